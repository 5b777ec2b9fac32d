/*
 * Binds task records to list rows laid out by item_task. Each row shows the creator, the creation
 * date, the type, the assignees and the remark. It then either shows the action buttons for status
 * "1" or shows the operator's result for any other status. Taps on the user block and on both
 * buttons go to the adapter's child-click listener.
 */
package com.pritatec.art.module.home.task.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.TaskBean;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.ImageLoaderManager;

public class TaskCenterAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    public TaskCenterAdapter() {
        // The base adapter inflates this layout for each row and calls convert to fill it with the
        // item at that position.
        super(R.layout.item_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        helper.setText(R.id.tv_1, item.createEmploye.trueName);
        helper.setText(R.id.tv_2, item.createDate);
        helper.setText(R.id.tv_3, item.typeStr);
        // Names are joined with single spaces and no trailing space, e.g. ["A","B","C"] becomes "A
        // B C". With a null or empty list tv_4 is cleared.
        if (item.employeList != null && item.employeList.size() > 0) {
            String s = "";
            for (int i = 0; i < item.employeList.size(); i++) {
                if (i == item.employeList.size() - 1) {
                    s += item.employeList.get(i).trueName;
                } else {
                    s += item.employeList.get(i).trueName + " ";
                }
            }
            helper.setText(R.id.tv_4, s);
        } else {
            helper.setText(R.id.tv_4, "");
        }
        // setGone shows a view when its flag is true and hides it when false. Status "1" therefore
        // shows layout_btns and hides layout_sure, and every other status does the reverse.
        helper.setGone(R.id.layout_btns, item.status.equals("1"));
        helper.setGone(R.id.layout_sure, !item.status.equals("1"));
        helper.setText(R.id.tv_5, item.remark);
        // Operator name, date and remark are written only when status is not "1", which is exactly
        // when layout_sure is visible.
        if (!item.status.equals("1")) {
            helper.setText(R.id.tv_11, item.operateEmploye.trueName);
            int day = DateUtil.getBetweenDay(item.createDate, item.operateDate);
            // The day count comes from DateUtil comparing the creation date with the operation
            // date. For example, a count of 3 shows operateDate followed by " (3天)".
            helper.setText(R.id.tv_12, item.operateDate + " (" + day + "天)");
            helper.setText(R.id.tv_13, item.operateRemark);
        }

        // Status "2" and status "1" each get their own text colour, and any other status falls
        // back to grey.
        if (item.status.equals("2")) {
            helper.setTextColor(R.id.tv_status, Color.parseColor("#24B4B4"));
        } else if (item.status.equals("1")) {
            helper.setTextColor(R.id.tv_status, Color.parseColor("#FFC666"));
        } else {
            helper.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
        }
        helper.setText(R.id.tv_name, item.user.trueName);
        helper.setText(R.id.tv_status, item.statusStr);
        ImageLoaderManager.loadImage(mContext, item.user.avatarUrl, (ImageView) helper.getView(R.id.iv_user), R.drawable.default_mili);
        // Taps on these three view ids go to the item-child click listener instead of the row
        // click, and the view id tells them apart.
        helper.addOnClickListener(R.id.layout_user, R.id.tv_cancel, R.id.tv_sure);
    }
}
