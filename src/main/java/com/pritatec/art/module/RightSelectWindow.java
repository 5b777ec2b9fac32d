/*
 * Builds a dimmed drop-down popup with one clickable row per given string and reports the tapped
 * row's text through OnItemClickListener. The popup is built once in the constructor, and show and
 * dismiss reuse it.
 */
package com.pritatec.art.module;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatec.art.R;
import com.pritatec.art.customview.easypopu.EasyPopup;

public class RightSelectWindow {
    private EasyPopup chooseRightWindow;

    public RightSelectWindow(Context context, ViewGroup dimView, OnItemClickListener clickListener, String... strList) {

        init(context, dimView, clickListener, strList);
    }

    /**
     * Picks each row's layout by position. A single string uses the num1 layout; otherwise the
     * first row is top, the last is bottom and the rest are center, so three strings give top,
     * center, bottom. An empty array gives a popup with no rows.
     */
    private void init(Context context, ViewGroup dimView, final OnItemClickListener clickListener, String[] strArr) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.popu_right_string_select, null);
        for (int i = 0; i < strArr.length; i++) {
            View vv = null;
            if (strArr.length == 1) {
                vv = LayoutInflater.from(context).inflate(R.layout.item_right_string_select_num1, null);
            } else {
                if (i == 0) {
                    vv = LayoutInflater.from(context).inflate(R.layout.item_right_string_select_top, null);
                } else if (i == (strArr.length - 1)) {
                    vv = LayoutInflater.from(context).inflate(R.layout.item_right_string_select_bottom, null);
                } else {
                    vv = LayoutInflater.from(context).inflate(R.layout.item_right_string_select_center, null);
                }
            }
            // Rows fill the popup's width and wrap their height.
            vv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv_tite = (TextView) vv.findViewById(R.id.tv_item);
            tv_tite.setText(strArr[i]);
            tv_tite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener a tap does nothing and the popup stays open.
                    if (clickListener != null) {
                        chooseRightWindow.dismiss();
                        TextView tv = (TextView) view;
                        // The listener receives the displayed text, not an index, so rows with the
                        // same string cannot be told apart.
                        clickListener.onItemClick(tv.getText().toString());
                    }
                }
            });
            viewGroup.addView(vv);
        }
        chooseRightWindow = EasyPopup.create()
                .setDimColor(Color.BLACK)
                .setDimValue(0.5f)
                .setBackgroundDimEnable(true)
                .setContext(context)
                .setContentView(viewGroup)
                .apply();
        // A dim view is set only when one is passed in.
        if (dimView!=null){
            chooseRightWindow.setDimView(dimView);
        }
        chooseRightWindow.setNeedReMeasureWH(true);
        chooseRightWindow.apply();
    }


    /**
     * x and y are offsets from the anchor view's bottom-left corner.
     */
    public void show(View view, int x, int y) {
        chooseRightWindow.showAsDropDown(view, x, y);
    }

    /*完成选择回调*/
    public interface OnItemClickListener {
        void onItemClick(String selectStr);
    }

    public void show(View view) {
        chooseRightWindow.showAsDropDown(view, 0, 0);
    }

    public void dismiss() {
        chooseRightWindow.dismiss();
    }

}
