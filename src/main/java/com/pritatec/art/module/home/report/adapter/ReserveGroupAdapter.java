/*
 * Binds one reservation row: avatar, name with a visitor tag for non-members, remaining card
 * balance with a unit chosen by card type, card and place text, and remark. Status-dependent
 * widgets come last. Every conditional widget is hidden first, and the status switch shows only
 * those that apply. The action views are registered as child clicks so the hosting screen handles
 * them.
 */
package com.pritatec.art.module.home.report.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ReserveGroupDetialBean;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

public class ReserveGroupAdapter extends BaseQuickAdapter<ReserveGroupDetialBean.ReserveListBean, BaseViewHolder> {

    public ReserveGroupAdapter() {
        super(R.layout.item_reserve_group);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReserveGroupDetialBean.ReserveListBean item) {

        ImageLoaderManager.loadImage(mContext, item.avatarUrl, (ImageView) holder.getView(R.id.iv_user));
        // isMember, cardType, isOutside and status all have equals called on them, so each must be
        // non-null. A member gets no suffix and anyone else gets the visitor tag.
        holder.setText(R.id.tv_name, item.trueName + (item.isMember.equals("1") ? "" : "(访客)"));

        if (!StringUtil.isEmpty(item.validValue)) {
            String unit = "";
            // Card types 0 and 1 count in times, 2 and 4 in days, and 3 in yuan; any other type
            // gets no unit. Type 0 also prefixes setmealName, so cardType "2" with validValue "30"
            // shows "30天".
            switch (item.cardType) {
                case "0":
                case "1":
                    unit = "次";
                    break;
                case "2":
                case "4":
                    unit = "天";
                    break;
                case "3":
                    unit = "元";
                    break;
            }

            if (item.cardType.equals("0")) {
                holder.setText(R.id.tv_balance, item.setmealName + item.validValue + unit);
            } else {
                holder.setText(R.id.tv_balance, item.validValue + unit);
            }

        } else {
            holder.setText(R.id.tv_balance, "");
        }

        if (item.isOutside.equals("1")) { //场外课
            holder.setText(R.id.tv_type, item.cardName + " " + item.placeName);
        } else {
            holder.setText(R.id.tv_type, item.cardName);
        }

        // The remark line is shown only when a remark exists; for setGone, true means visible and
        // false means gone.
        holder.setGone(R.id.tv_remark, !StringUtil.isEmpty(item.remark));
        holder.setText(R.id.tv_remark, "备注: " + item.remark);
        holder.setGone(R.id.tv_outSide, item.isOutside.equals("1"));
        holder.setText(R.id.tv_statu, item.statusStr);

        // Rows are recycled, so every status-specific view is hidden before the switch; otherwise
        // a row would keep buttons or labels from the reservation it showed before.
        holder.setGone(R.id.layout_sign, false);
        holder.setGone(R.id.tv_statu, false);
        holder.setGone(R.id.layout_btns, false);
        holder.setGone(R.id.tv_cancel_punish, false);
        holder.setGone(R.id.tv_cancel_queue, false);
        holder.setGone(R.id.iv_queue, false);

        switch (item.status) {
            case "0":  //已取消
                holder.setGone(R.id.tv_statu, true);
                holder.setText(R.id.tv_statu, item.cancelRemark);
                holder.setTextColor(R.id.tv_statu, Color.parseColor("#ffa500"));
                break;

            case "1":  //预约中
                holder.setGone(R.id.layout_btns, true);
                break;

            case "2":  //已签到
                holder.setGone(R.id.layout_sign, true);
                holder.setGone(R.id.tv_statu, false);
                DateUtil.compareDate(item.scheduleDate, DateUtil.getNextDay("yyyy-MM-dd", 0));
                holder.setGone(R.id.tv_record, item.isNotesStatus.equals("0"));
                holder.setGone(R.id.tv_go_record, !item.isNotesStatus.equals("0"));

                break;

            case "3":  //已处罚
                holder.setGone(R.id.tv_cancel_punish, true);
                break;

            case "99":  //排队中
                holder.setGone(R.id.tv_cancel_queue, true);
                holder.setGone(R.id.iv_queue, true);
                break;
        }

        // These child ids are forwarded to the adapter's OnItemChildClickListener, which receives
        // the row position and the clicked view.
        holder.addOnClickListener(R.id.btn_sign, R.id.btn_cancel, R.id.btn_cancel_sign, R.id.tv_cancel_punish, R.id.tv_cancel_queue,R.id.tv_record,R.id.tv_go_record);

    }
}
