/*
 * Lists coaches with their name, avatar and a summary of their most recent leave, taken from
 * leaveLast.
 */
package com.pritatec.art.module.home.bookCourse.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.utils.ImageLoaderManager;

/**
 * 教练请假
 */

public class CoachAskLeaveAdater extends BaseQuickAdapter<StaffBean, BaseViewHolder> {

    /**
     * The Context passed to the constructor is the one the avatar loader uses, together with a
     * default drawable.
     */
    private Context context;

    public CoachAskLeaveAdater(Context context) {
        super(R.layout.item_ask_leave);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffBean item) {

        helper.setText(R.id.tv_name, item.coachTrueName);

        if (item.leaveLast == null) helper.setText(R.id.tv_detail, "无");
        else {
            // With no leaveLast the detail reads "无"; otherwise start and end each show as MM-dd
            // plus time, with the year removed by substring(5).
            helper.setText(R.id.tv_detail, String.format("最近:%s", item.leaveLast.startDate.substring(5)+" "+item.leaveLast.startTime + " 至 " + item.leaveLast.endDate.substring(5)+" "+item.leaveLast.endTime));
        }

        ImageLoaderManager.loadImage(context, item.coachAvatarUrl, (ImageView) helper.getView(R.id.iv_user), R.drawable.default_mili);
    }
}
