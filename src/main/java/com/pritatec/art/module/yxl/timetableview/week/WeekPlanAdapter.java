/*
 * Binds each row to a WeekPlanLayout. Each item is a list of PlanItemBean, which the row's layout
 * turns into one horizontal strip of plan cards. The listener is handed on so each card can report
 * its clicks.
 */
package com.pritatec.art.module.yxl.timetableview.week;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.module.yxl.timetableview.OnPlanItemListener;
import com.pritatec.art.module.yxl.timetableview.PlanItemBean;

import java.util.List;

public class WeekPlanAdapter extends BaseQuickAdapter<List<PlanItemBean>, BaseViewHolder> {
    private static final String TAG = "WeekAdapter";
    private OnPlanItemListener listener;

    public WeekPlanAdapter() {
        super(R.layout.item_week_layout);
    }

    /**
     * Only rows bound after this call get the new listener, since convert reads the field each
     * time it binds a row.
     */
    public void setListener(OnPlanItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<PlanItemBean> item) {
        WeekPlanLayout layout = helper.getView(R.id.weekPlanLayout);
        layout.setItemViews(item, listener);
        Log.e(TAG, "------------------------------convert: " + helper.getLayoutPosition());
    }
}
