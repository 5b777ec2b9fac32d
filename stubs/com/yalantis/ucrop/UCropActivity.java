// Stand-in for uCrop as PictureSelector uses it (com.yalantis.ucrop), not served here:
// shows the (first) image; on confirm, cuts each image to the centred aspect ratio and returns the JPEG(s).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The preview is a plain image with cancel and confirm buttons, so the picture cannot be moved,
 * zoomed or rotated as in the library's gesture crop view, and the cut is always the centred
 * region.
 */
public class UCropActivity extends Activity {
    private Uri mSource;
    private Uri mDestination;
    private List<String> mSources = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mSource = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        mDestination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        ArrayList<String> dataSource = intent.getStringArrayListExtra(UCrop.EXTRA_DATA_SOURCE);
        if (dataSource != null && dataSource.size() > 1) {
            mSources = dataSource;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (UCrop.imageEngine != null) {
            UCrop.imageEngine.loadImage(this, mSource.toString(), preview);
        }
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());
        Button sure = new Button(this);
        sure.setText("确定");
        sure.setOnClickListener(v -> crop());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private void crop() {
        try {
            Intent result = new Intent();
            if (mSources.isEmpty()) {
                Bitmap bitmap = cropTo(mSource, mDestination);
                // The result here holds only the output Uri and the size; the library's result
                // also carries the crop aspect ratio and the x and y offsets.
                result.putExtra(UCrop.EXTRA_OUTPUT_URI, mDestination)
                        .putExtra(UCrop.EXTRA_IMAGE_WIDTH, bitmap.getWidth())
                        .putExtra(UCrop.EXTRA_IMAGE_HEIGHT, bitmap.getHeight());
            } else {
                // several images: a JSON list, in the given order, of where each one went
                File dir = new File(mDestination.getPath()).getParentFile();
                JSONArray outputs = new JSONArray();
                for (int i = 0; i < mSources.size(); i++) {
                    String source = mSources.get(i);
                    Uri from = source.contains("://") ? Uri.parse(source) : Uri.fromFile(new File(source));
                    File to = new File(dir, "CROP_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    Bitmap bitmap = cropTo(from, Uri.fromFile(to));
                    outputs.put(new JSONObject().put("outPutPath", to.getPath())
                            .put("imageWidth", bitmap.getWidth()).put("imageHeight", bitmap.getHeight()));
                }
                result.putExtra(UCrop.EXTRA_OUTPUT_URI, outputs.toString());
            }
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    /**
     * Decoding, cutting and writing all run on the main thread at full size here; the library
     * crops in a background task and honours a maximum result size.
     */
    private Bitmap cropTo(Uri from, Uri to) throws Exception {
        Bitmap source;
        try (InputStream in = "file".equals(from.getScheme()) ? new FileInputStream(from.getPath()) : getContentResolver().openInputStream(from)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IllegalArgumentException("not an image: " + from);
        }
        float x = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int width = source.getWidth();
        int height = source.getHeight();
        if (x > 0 && y > 0) {
            if (width * y > height * x) {
                width = Math.round(height * x / y);
            } else {
                height = Math.round(width * y / x);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        try (OutputStream out = "file".equals(to.getScheme()) ? new FileOutputStream(to.getPath()) : getContentResolver().openOutputStream(to)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return cropped;
    }
}
