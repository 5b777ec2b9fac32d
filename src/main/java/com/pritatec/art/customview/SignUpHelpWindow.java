/*
 * A centered popup with two choice areas and a close icon, built once in the constructor. Tapping
 * the first area reports "open", tapping the second reports "try", and each then dismisses the
 * popup. The close icon dismisses without a callback. show places the popup over the Activity's
 * decor view, so the context must be an Activity.
 */
package com.pritatec.art.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pritatec.art.R;
import com.pritatec.art.customview.easypopu.EasyPopup;

import org.feezu.liuli.timeselector.view.PickerView;

public class SignUpHelpWindow {

    OnObjectClickListener onObjectClickListener;
    EasyPopup pickerPopu;
    private Context context;
    private PickerView picker;
    private String selectedText;
    private RelativeLayout layout1, layout2;

    /**
     * Stored after init. The click handlers call it with no null check, so it must be non-null
     * before either area is tapped.
     */
    public SignUpHelpWindow(Context context, OnObjectClickListener onObjectClickListener){
        this.context = context;
        init();
        this.onObjectClickListener = onObjectClickListener;
    }

    public interface OnObjectClickListener{
        void onObjectClick(String type);
    }

    private void init(){
        if(pickerPopu == null){
            // WRAP_CONTENT width lets the popup size itself to the layout instead of spanning the
            // screen.
            pickerPopu = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5F)
                    .setBackgroundDimEnable(true)
                    .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(false)
                    .setContentView(context, R.layout.layout_signuphelp)
                    .apply();
            layout1 = pickerPopu.findViewById(R.id.layout_1);
            layout2 = pickerPopu.findViewById(R.id.layout_2);

            pickerPopu.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickerPopu.dismiss();
                }
            });

            pickerPopu.findViewById(R.id.layout_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs before dismiss, so the listener sees the popup still
                    // showing.
                    onObjectClickListener.onObjectClick("open");
                    pickerPopu.dismiss();
                }
            });

            pickerPopu.findViewById(R.id.layout_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onObjectClickListener.onObjectClick("try");
                    pickerPopu.dismiss();
                }
            });
        }
    }




    public void show(){
        // Centered with zero offsets over the Activity's decor view.
        pickerPopu.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
