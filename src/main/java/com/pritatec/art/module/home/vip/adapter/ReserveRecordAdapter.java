/*
 * Binds reservation history rows: course type, name, place, points earned, status, date and time,
 * an outside-venue mark, and the coach with the amount consumed. When status is "3", a
 * cancel-punish button replaces the status label and is exposed as a child click.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ReserveRecordBean;
import com.pritatec.art.utils.StringUtil;

public class ReserveRecordAdapter extends BaseQuickAdapter<ReserveRecordBean, BaseViewHolder> {
    public ReserveRecordAdapter() {
        super(R.layout.item_card_reserve_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReserveRecordBean item) {
        helper.setText(R.id.tv_type, item.courseTypeStr);
        helper.setText(R.id.tv_course_name, item.courseName);
        helper.setText(R.id.tv_place_name, item.placeName);
        // An empty or "0" point value shows nothing. For example, "5" shows "+5积分".
        if (StringUtil.isEmpty(item.point) || item.point.equals("0")) {
            helper.setText(R.id.tv_point, "");
        } else {
            helper.setText(R.id.tv_point, "+" + item.point + "积分");
        }
        helper.setText(R.id.tv_statu, item.statusStr);
        // The two views are toggled together, so exactly one of them is visible on each row.
        if (item.status.equals("3")) {
            helper.setGone(R.id.tv_statu, false);
            helper.setGone(R.id.tv_cancel_punish, true);
        } else {
            helper.setGone(R.id.tv_statu, true);
            helper.setGone(R.id.tv_cancel_punish, false);
        }
        // Color is chosen from the display text rather than the status code. Only an exact 已取消
        // gets grey; anything else is teal.
        if (item.statusStr.equals("已取消")) {
            helper.setTextColor(R.id.tv_statu, Color.parseColor("#999999"));
        } else {
            helper.setTextColor(R.id.tv_statu, Color.parseColor("#24B4B4"));
        }
        helper.setText(R.id.tv_date, item.reserveDate + " " + item.reserveStartTime);
        // isOutSide must be non-null. Only "1" shows the outside mark.
        helper.setGone(R.id.tv_outSide, item.isOutSide.equals("1"));
        // Type "1" reports a count and "3" a fee. For example, coach "Coach", type "3" and
        // feeValue "50" give "Coach/ 扣费50元"; other types show the coach name alone.
        switch (item.cardType) {
            case "1":
                helper.setText(R.id.tv_feeValue,item.coachTrueName + "/ 消耗" + item.feeValue + "次");
                break;
            case "3":
                helper.setText(R.id.tv_feeValue,item.coachTrueName + "/ 扣费" + item.feeValue + "元");
                break;
            default:
                helper.setText(R.id.tv_feeValue, item.coachTrueName );
        }
        helper.addOnClickListener(R.id.tv_cancel_punish);
    }
}
