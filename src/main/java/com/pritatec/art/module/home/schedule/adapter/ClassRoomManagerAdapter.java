/*
 * Binds each classroom row in one of two modes chosen by item.isSelected: a read-only view or an
 * inline editor for the room name and capacity. Tags carry what the click handler needs. The save
 * button holds both edit fields, keyed by their ids, plus the room id. The delete button holds the
 * bean. The edit icon holds the show layout. Taps on the four buttons go to the adapter's
 * child-click listener.
 */
package com.pritatec.art.module.home.schedule.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ClassRoomBean;

//场馆排课 教室设置
public class ClassRoomManagerAdapter extends BaseQuickAdapter<ClassRoomBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ClassRoomBean item) {
        helper.setText(R.id.tv_name, item.roomName);
        helper.setText(R.id.tv_qty, item.peopleNum);

        helper.setText(R.id.ed_room, item.roomName);
        helper.setText(R.id.ed_qty, item.peopleNum);

        View showLayout = helper.getView(R.id.layout_show);
        View btn = helper.getView(R.id.iv_edit);
        // The edit icon's selected state tracks isSelected, so its drawable can tell apart the
        // editing and viewing states.
        btn.setTag(showLayout);
        btn.setSelected(item.isSelected);


        // setGone hides a view when its flag is true. Exactly one of the two layouts is therefore
        // visible at a time.
        helper.setGone(R.id.layout_show, !item.isSelected);
        helper.setGone(R.id.layout_edit, item.isSelected);
        helper.setTag(R.id.iv_save, R.id.ed_room, helper.getView(R.id.ed_room));
        helper.setTag(R.id.iv_save, R.id.ed_qty, helper.getView(R.id.ed_qty));
        helper.setTag(R.id.iv_save, R.id.iv_save, item.id);
        helper.setTag(R.id.btn_del, item);

        helper.addOnClickListener(R.id.btn_del, R.id.btn_edit, R.id.iv_edit, R.id.iv_save);

    }

    public ClassRoomManagerAdapter(Context c) {
        super(R.layout.item_classroom);

    }


}
