/*
 * Binds each plan item to an item_my_plan row showing the time range, title, course, teacher
 * avatar and name, and place, plus a sign-status badge. The badge text, badge color and row
 * background all follow signStatus. Tapping a row opens the plan detail only when the plan's
 * placeId matches the current place from MyApplication; otherwise a toast asks the user to switch
 * to that place. getItemCount caps the list at maxCount, which setMaxCount updates before
 * redrawing.
 */
package com.pritatec.art.module.fragment.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.module.yxl.scheduling.PlanDetailActivity;
import com.pritatec.art.module.yxl.timetableview.PlanItemBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 主页我的计划
 */
public class MyPlanAdapter extends BaseQuickAdapter<PlanItemBean, BaseViewHolder> {

    /**
     * Display cap: zero or a negative value means no cap, and a value at or above the data size
     * also shows every item.
     */
    public int maxCount = -1;

    public MyPlanAdapter() {
        super(R.layout.item_my_plan);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanItemBean item) {

        // Any exception while binding is printed and swallowed, so the row keeps whatever was set
        // before the failure instead of the list crashing.
        try {

            helper.setText(R.id.tvTime, item.scheduleStartTime + "-" + item.scheduleEndTime);
            helper.setText(R.id.tvClassesName, item.getPlanTitle());
            helper.setText(R.id.tvCourseName, item.courseName);
            if (item.employeShort != null) {
                ImageLoaderManager.loadImage(mContext, item.employeShort.avatarUrl, (ImageView) helper.getView(R.id.ivTeacherHead));
                helper.setText(R.id.tvTeacherName, item.employeShort.trueName);
            } else {
                ((ImageView) helper.getView(R.id.ivTeacherHead)).setImageDrawable(null);
                helper.setText(R.id.tvTeacherName, "");
            }

            helper.setText(R.id.tvPlaceName, item.placeName);

            QMUIRoundButton btnStatusReday = helper.getView(R.id.btnStatusReday);

            View rootView = helper.getView(R.id.rootView);
            //未点名
            if (!item.signStatus) {
                helper.setText(R.id.btnStatusReday, "未点名");
                btnStatusReday.setBackgroundColor(Color.parseColor("#ED7B34"));
                rootView.setBackgroundResource(R.drawable.shape_bg_paln_3);
            } else {
                helper.setText(R.id.btnStatusReday, "已点名");
                btnStatusReday.setBackgroundColor(Color.parseColor("#1D90FF"));
                rootView.setBackgroundResource(R.drawable.shape_bg_paln_4);
            }

            helper.itemView.setOnClickListener(v -> {
                // The place check runs at tap time, so it uses the place selected then, not the
                // one current when the row was bound.
                if (!MyApplication.getPlaceId().equals(item.placeId)) {
                    ToastUtils.showShort("请切换至" + item.placeName + "查看课程详情");
                } else {
                    PlanDetailActivity.Companion.startAty(item.planId);
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // Example: maxCount 3 with 10 items returns 3; maxCount 3 with 2 items falls through to
        // super.getItemCount().
        if (maxCount > 0 && maxCount < getData().size()) {
            return maxCount;
        }
        return super.getItemCount();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // A full refresh is needed because the visible row count itself changes.
        notifyDataSetChanged();
    }


}
