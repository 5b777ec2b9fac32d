/*
 * Binds one group-buy order per row: status text, buyer name, price, date, joined and required
 * counts, and the order number. By status, the third line becomes a running countdown ("3"), a
 * completion time ("4") or a fixed failure reason (anything else).
 */
package com.pritatec.art.module.home.groupon;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;

public class GrouponOrderAdapter extends BaseQuickAdapter<ActivityBean.ActivityOrderBean, BaseViewHolder> {
    public GrouponOrderAdapter() {
        super(R.layout.item_groupon_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean.ActivityOrderBean item) {

        try {
            helper.setText(R.id.tv_status, item.statusStr);
            helper.setText(R.id.tv_name, item.trueName);


            helper.setText(R.id.tv_right1, "团购价:" + item.tuanPrice);
            helper.setText(R.id.tv_right2, item.createDate);
            helper.setText(R.id.tv_right41, item.joinNum);
            helper.setText(R.id.tv_right42, "人/" + item.peopleNum + "人团");
            helper.setText(R.id.tv_order_no, "No." + item.tuanSn);

            // Both optional views are hidden first because recycled rows may still show the
            // countdown or the time line from an earlier order.
            helper.setGone(R.id.count_down, false);
            helper.setGone(R.id.tv_right3, false);

            // A status of "3" leaves the first block without returning and falls through to start
            // the countdown below.
            if (item.status.equals("3")) {
                helper.setText(R.id.tv_left3, "倒计时");

                helper.setGone(R.id.count_down, true);
            } else {

                if (item.status.equals("4")) {
                    helper.setText(R.id.tv_left3, "成团时间");
                    helper.setText(R.id.tv_right3, item.finishDate);

                    helper.setGone(R.id.tv_right3, true);
                }else{
                    helper.setText(R.id.tv_left3, "失败原因");
                    helper.setText(R.id.tv_right3, "人数不足");

                    helper.setGone(R.id.tv_right3, true);
                }
                // Statuses other than "3" return here, so the countdown is never started for
                // finished or failed orders.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {

            CountdownView countdownView = helper.getView(R.id.count_down);

            // Appending three zeros turns seconds into milliseconds: diffValidTime 3600 becomes
            // 3600000, one hour. A value that does not parse throws, and the countdown stays
            // visible but is not started.
            countdownView.start(Long.valueOf(item.diffValidTime + "000")); // 毫秒

        } catch (Exception e) {
        }

    }
}
