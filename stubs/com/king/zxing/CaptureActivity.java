// Stand-in for zxing-lite (com.king.zxing); its CameraX dependencies are not served:
// there is no camera here: the screen shows its title and a field (filled from a SCAN_RESULT extra
// it was started with, if any) and returns that text as the scan result.
package com.king.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("key_title"));
        final EditText code = new EditText(this);
        code.setText(getIntent().getStringExtra(CameraScan.SCAN_RESULT));
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, code.getText().toString()));
            finish();
        });
        root.addView(title);
        root.addView(code);
        root.addView(done);
        setContentView(root);
    }
}
