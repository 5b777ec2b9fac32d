// Stand-in for KProgressHUD (com.kaopiz.kprogresshud), not served here:
// a small dialog with a label and a determinate progress bar.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    public enum Style {
        ANNULAR_DETERMINATE
    }

    private final Dialog mDialog;
    private final ProgressBar mProgressBar;
    private final TextView mLabel;

    private KProgressHUD(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        // The stub shows a horizontal bar in place of the library's annular ring, whatever style
        // is set.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        box.addView(mProgressBar, new LinearLayout.LayoutParams(padding * 6, LinearLayout.LayoutParams.WRAP_CONTENT));
        box.addView(mLabel);
        mDialog.setContentView(box);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xCC000000));
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** Only the determinate style is used, and it is the one shown. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel.setText(label);
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        mProgressBar.setMax(maxProgress);
        return this;
    }

    public KProgressHUD show() {
        mDialog.show();
        return this;
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
