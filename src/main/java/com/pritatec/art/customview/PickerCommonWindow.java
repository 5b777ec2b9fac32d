/*
 * Shows a bottom popup holding a wheel of CommonBean items through one shared instance. Each
 * showWindow call rebuilds the popup and the picker for the given context in init, stores the
 * listener, then loads the list and shows it. Pressing commit dismisses the popup and hands the
 * current bean and its index to the listener. The context must be an Activity, because showing the
 * popup casts it to reach the decor view.
 */
package com.pritatec.art.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pritatec.art.R;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.wheelpicker.WheeCommonPicker;

import java.util.List;

public class PickerCommonWindow {

    /**
     * Created on the first call to shared() and reused afterwards; it holds the context from the
     * last showWindow call.
     */
    private static PickerCommonWindow instance;

    OnObjectSelectedListener onObjectSelectedListener;
    EasyPopup pickerPopu;
    private Context context;
    private WheeCommonPicker wheelPicker;


    public static PickerCommonWindow shared(){
        if(instance == null){
            instance = new PickerCommonWindow();
        }
        return instance;
    }


    public interface OnObjectSelectedListener{
        void onObjectSelected(CommonBean o, int position);
    }

    public void showWindow(Context context, List<CommonBean> arr, OnObjectSelectedListener onObjectSelectedListener){
        // A null or empty list returns before anything is built, leaving any earlier popup and
        // listener untouched.
        if(arr == null || arr.size() == 0){
            return;
        }
        this.context = context;
        // init must come before setDataAndShow, because wheelPicker and pickerPopu are assigned
        // there.
        init();
        this.onObjectSelectedListener = onObjectSelectedListener;
        this.setDataAndShow(arr);
    }

    private void init(){
        // A new popup is built on every call, so each show uses the layout of the current context.
        pickerPopu = EasyPopup.create()
                .setDimColor(Color.BLACK)
                .setDimValue(0.5F)
                .setBackgroundDimEnable(true)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentView(context, R.layout.layout_common_picker)
                .apply();


        pickerPopu.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerPopu.dismiss();
            }
        });

        pickerPopu.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then reports. An empty wheel reports nothing.
                pickerPopu.dismiss();
                if(wheelPicker.getData().size() == 0){
                    return;
                }
                if(onObjectSelectedListener != null){
                    onObjectSelectedListener.onObjectSelected((CommonBean) wheelPicker.getData().get(wheelPicker.getCurrentItemPosition()),
                            wheelPicker.getCurrentItemPosition());
                }

            }
        });

        wheelPicker = pickerPopu.findViewById(R.id.wheelpicker);


        //设置选项中condition字体颜色
        wheelPicker.setItemTextColor(R.color.black);
        wheelPicker.setSelectedItemTextColor(R.color.black);

        // The handler is empty; the selection is read only when commit is pressed.
        wheelPicker.setOnItemSelectedListener(new WheeCommonPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheeCommonPicker picker, Object data, int position) {
            }
        });

    }


    public void setDataAndShow(List<CommonBean> data){
        wheelPicker.setData(data);
        // Selection resets to the first item on every show, so an earlier position is not kept.
        wheelPicker.setSelectedItemPosition(0);
        pickerPopu.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
