/*
 * Lists customer tag filters grouped by section, with at most one tag marked as the active filter.
 * Type 0 rows are headers carrying a ViperBean.LabelSectionBean and type 1 rows carry a
 * ViperBean.LabelBean; type 2 uses item_clear with no binding. initSelect stores the active
 * LabelBean and each tag row compares its label code with it on bind, so the caller must refresh
 * the list after changing it.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.ViperBean;

import java.util.List;

public class ViperTagFilterAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {
    ViperBean.LabelBean selectBean;
    public void initSelect(ViperBean.LabelBean selectBean){
        this.selectBean = selectBean;
    }
    public ViperTagFilterAdapter(List<MExpandItem> data) {
        super(data);
        addItemType(0, R.layout.item_logfilter_group);
        addItemType(1, R.layout.item_viper_filter_tag);
        addItemType(2, R.layout.item_clear);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MExpandItem item) {
        if (item.getItemType() == 0) {
            ViperBean.LabelSectionBean group = (ViperBean.LabelSectionBean) item.getData();
            TextView tv_group = (TextView) helper.getView(R.id.tv_group);
            tv_group.setTypeface(null, Typeface.NORMAL);
            tv_group.setTextColor(Color.parseColor("#999999"));
            tv_group.setTextSize(13f);
            helper.setText(R.id.tv_group, group.groupName);
        } else if (item.getItemType() == 1) {
            ViperBean.LabelBean data = (ViperBean.LabelBean) item.getData();
            helper.setText(R.id.tv_tag, data.name);
            // Matching is by the label field; with no selection every tag is unchecked and its
            // count hidden.
            if (selectBean!=null && selectBean.label.equals(data.label)){
                helper.setChecked(R.id.tv_tag, true);
                // The count comes from selectBean, not the row's own bean, so a count of 15 shows
                // "15名".
                helper.setText(R.id.tv_count,selectBean.count+"名");
                helper.setGone(R.id.tv_count,true);
            }else {
                helper.setChecked(R.id.tv_tag, false);
                helper.setGone(R.id.tv_count,false);
            }
            // tv_tag gives up focus and clicks so touches reach the row's item-click listener.
            helper.getView(R.id.tv_tag).setFocusableInTouchMode(false);
            helper.getView(R.id.tv_tag).setFocusable(false);
            helper.getView(R.id.tv_tag).setClickable(false);
        }
    }
}
