/*
 * Shows one shared confirm dialog with a title, a subtitle and a tappable row that toggles a check
 * image, then reports the toggle state to a callback when the confirm button is pressed. showData
 * stores the activity and callback, calls initData to inflate the layout and wire the buttons,
 * fills in the texts and the starting state, shows the dialog and sizes its window. The cancel
 * button only dismisses, so the callback fires on confirm alone. When the current dialog closes,
 * its dismiss listener clears every view, the context and the callback, so showData must run again
 * before any of them is used.
 */
package com.pritatec.art.customview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.liaoinstan.springview.utils.DensityUtil;
import com.pritatec.art.R;
import com.pritatec.art.customview.easypopu.EasyPopup;

/**
 * Because shared() hands every caller the same object, a second showData call replaces the first
 * call's dialog, views and callback.
 */
public class AlertSelectView {
    private static AlertSelectView instance;
    EasyPopup pickerPopu;
    private TextView tvTitle;
    private TextView tvSub;
    private TextView btnSure;
    private TextView btnCancel;
    private RelativeLayout layoutSelect;
    private ImageView ivSelect;
    /**
     * Toggle state for the dialog on screen: showData seeds it, taps on layoutSelect flip it, and
     * confirm passes it to the callback.
     */
    boolean isSelected;
    private CallbackInterface mResponseHandler;
    AlertDialog dialog;

    public interface CallbackInterface {
        void callbackfun(boolean data);
    }

    public static AlertSelectView shared() {
        if (instance == null) {
            instance = new AlertSelectView();
        }
        return instance;
    }

    private Context context;

    /**
     * This must run before showData touches tvTitle, ivSelect or dialog. Those fields are set only
     * here and are cleared when the dialog closes.
     */
    private void initData() {
        // pickerPopu is never assigned in this class, so this branch runs on every call and each
        // showData gets a new dialog and view tree.
        if (pickerPopu == null) {
            dialog = new AlertDialog.Builder(context, R.style.AlertDialog2).create();
            View view = LayoutInflater.from(context).inflate(R.layout.popu_alert_select, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            dialog.setView(view);
            // Back presses and outside taps do not close it, so only the two buttons end the
            // dialog.
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                // The identity check keeps a late dismiss of an older dialog from clearing the
                // views of a newer one that showData has built since.
                @Override
                public void onDismiss(DialogInterface d) {
                    // Drop the screen references once this dialog closes. showData rebuilds them.
                    if (d == dialog) {
                        context = null;
                        mResponseHandler = null;
                        dialog = null;
                        tvTitle = null;
                        tvSub = null;
                        btnSure = null;
                        btnCancel = null;
                        layoutSelect = null;
                        ivSelect = null;
                    }
                }
            });
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvSub = (TextView) view.findViewById(R.id.tv_sub);
            btnSure = (TextView) view.findViewById(R.id.btn_sure);
            btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
            layoutSelect = (RelativeLayout) view.findViewById(R.id.layout_select);
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mResponseHandler.callbackfun(isSelected);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            layoutSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the local state and the image change here; nothing is reported until
                    // confirm.
                    isSelected = !isSelected;
                    ivSelect.setImageResource(isSelected ? R.drawable.muti_selected : R.drawable.muti_no_selected_gray);
                }
            });
        }
    }

    public void showData(Activity mContext, String title, String sub, Boolean isSelect, CallbackInterface callbackInterface) {
        mResponseHandler = callbackInterface;
        context = mContext;
        initData();
        tvTitle.setText(title);
        tvSub.setText(sub);
        // isSelect is unboxed here, so a null Boolean throws NullPointerException.
        isSelected = isSelect;
        ivSelect.setImageResource(isSelect ? R.drawable.muti_selected : R.drawable.muti_no_selected_gray);
        dialog.show();
        //设置宽度
        int width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(100);
        // The width is the screen width minus 100dp as converted by DensityUtil: if that
        // conversion gives 300 pixels on a 1080-pixel screen, the dialog is 780 pixels wide. It is
        // set after show() so the sizing the dialog applies when shown does not replace it.
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
