/*
 * A bottom popup for picking one entry from a list, built once per instance in the constructor.
 * Its layout holds both a WheelPicker and a PickerView. showData fills both, showDatas fills only
 * the wheel, and commit always reads the wheel's current item. On commit the text listener
 * receives the item's toString and the object listener receives the raw item, both with the same
 * index, and then the popup closes. The context must be an Activity.
 */
package com.pritatec.art.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pritatec.art.R;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.wheelpicker.WheelPicker;

import java.util.List;

import org.feezu.liuli.timeselector.view.PickerView;

public class PickerWindow {

    OnObjectSelectedListener onObjectSelectedListener;
    EasyPopup pickerPopu;
    private Context context;
    private WheelPicker wheelPicker;
    private PickerView picker;
    /**
     * Updated by the PickerView callback and by showData, but commit does not read it.
     */
    private String selectedText;
    OnTextSelectedListener onTextSelectedListener;

    /**
     * The listener is stored after init, which is fine because the commit handler reads the field
     * only when clicked.
     */
    public PickerWindow(Context context, OnTextSelectedListener onTextSelectedListener){
        this.context = context;
        init();
        this.onTextSelectedListener = onTextSelectedListener;
    }

    public interface OnTextSelectedListener{
        void onTextSelected(String text, int position);
    }

    public interface OnObjectSelectedListener{
        void onObjectSelected(Object o, int position);
    }

    private void init(){
        if(pickerPopu == null){
            pickerPopu = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5F)
                    .setBackgroundDimEnable(true)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setContentView(context, R.layout.layout_str_picker)
                    .apply();
            picker = pickerPopu.findViewById(R.id.picker);
            // Turns off wraparound, so scrolling stops at the first and last entries.
            picker.setIsLoop(false);

            pickerPopu.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickerPopu.dismiss();
                }
            });

            pickerPopu.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty wheel just closes the popup without any callback.
                    if(wheelPicker.getData().size() == 0){
                        pickerPopu.dismiss();
                        return;
                    }
                    // Both listeners can fire for the same commit; one receives the string form
                    // and the other the item itself.
                    if(onTextSelectedListener != null){
                        onTextSelectedListener.onTextSelected(wheelPicker.getData().get(wheelPicker.getCurrentItemPosition()).toString(),
                                wheelPicker.getCurrentItemPosition());
                    }
                    if(onObjectSelectedListener != null){
                        onObjectSelectedListener.onObjectSelected(wheelPicker.getData().get(wheelPicker.getCurrentItemPosition()),
                                wheelPicker.getCurrentItemPosition());
                    }

                    pickerPopu.dismiss();
                }
            });

            picker.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectedText = text;
                }
            });

            //设置选项中condition字体颜色
            wheelPicker = pickerPopu.findViewById(R.id.wheelpicker);

            wheelPicker.setItemTextColor(R.color.black);
            wheelPicker.setSelectedItemTextColor(R.color.black);
        }
    }

    public void showData(List<String> data){
        wheelPicker.setData(data);
        picker.setData(data);
        // An empty list still shows the popup, with no PickerView selection and selectedText
        // unchanged.
        if(data.size() > 0){
            picker.setSelected(0);
            selectedText = data.get(0);
        }
        pickerPopu.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only the wheel gets the new items, and the PickerView keeps its previous data. Commit
     * reports from the wheel either way.
     */
    public void showDatas(List datas){
        wheelPicker.setData(datas);
        pickerPopu.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Can be set at any time before commit; passing null stops the object callback.
     */
    public void setOnObjectSelectedListener(OnObjectSelectedListener onObjectSelectedListener) {
        this.onObjectSelectedListener = onObjectSelectedListener;
    }

}
