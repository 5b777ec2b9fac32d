/*
 * Shows an about screen titled by the base class, whose vision text is a fixed app label followed
 * by the installed version name read by a static helper that works with any Context.
 */
package com.pritatec.art.module.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    private TextView tvVision;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        initTitleLayout("关于我们");

        tvVision = (TextView)findViewById(R.id.tv_vision);
        // The label and version are separated by one space; if the lookup fails only the label and
        // that space appear.
        tvVision.setText("艺小粒 " + getLocalVersion(this));
    }


    /**
     * Asks the package manager for this app's own package with no extra flags and returns its
     * versionName; on NameNotFoundException it prints the trace and returns the empty initial
     * value.
     */
    public static String getLocalVersion(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }
}
