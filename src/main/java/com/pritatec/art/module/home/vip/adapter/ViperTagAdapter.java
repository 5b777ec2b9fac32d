/*
 * Shows a customer's tags grouped into sections in a multi-type list, where each MExpandItem
 * carries its type and payload. Type 0 rows are headers holding a String and type 1 rows are tags
 * holding a ViperBean.LabelBean; type 2 has a layout but no binding here. Selection comes from
 * each item's isSelected flag. Delete icons appear only after setIsShowDelete(true) and only on
 * qualifying tags.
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
import com.pritatec.art.utils.StringUtil;

import java.util.List;

public class ViperTagAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {
    Boolean isShowDel = false;

    public void setIsShowDelete(boolean show) {
        this.isShowDel = show;
    }

    public ViperTagAdapter(List<MExpandItem> data) {
        super(data);
        // These numbers must match the values MExpandItem.getItemType returns for each row.
        addItemType(0, R.layout.item_logfilter_group);
        addItemType(1, R.layout.item_viper_tag_set);
        addItemType(2, R.layout.item_report_room);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MExpandItem item) {
        if (item.getItemType() == 0) {
            String group = (String) item.getData();
            helper.setText(R.id.tv_group, group);
            TextView tv_group = (TextView) helper.getView(R.id.tv_group);
            tv_group.setTypeface(null, Typeface.NORMAL);
            tv_group.setTextColor(Color.parseColor("#999999"));
            tv_group.setTextSize(13f);

        } else if (item.getItemType() == 1) {
            ViperBean.LabelBean data = (ViperBean.LabelBean) item.getData();
            helper.setText(R.id.tv_tag, data.labelName);
            // The delete icon is hidden first so recycled rows reset, then shown only for tags
            // with labelType other than "0" and a non-empty labelId while delete mode is on.
            helper.setGone(R.id.iv_del, false);
            if (!data.labelType.equals("0") && !StringUtil.isEmpty(data.labelId)) {
                if (isShowDel) {
                    helper.setGone(R.id.iv_del, true);
                }
            }
            // tv_tag is made non-focusable and non-clickable so touches go to the row and its
            // item-click listener instead of the checkable view.
            helper.getView(R.id.tv_tag).setFocusableInTouchMode(false);
            helper.getView(R.id.tv_tag).setFocusable(false);
            helper.getView(R.id.tv_tag).setClickable(false);
            helper.setChecked(R.id.tv_tag, item.isSelected);
            // A tag with no labelId is always drawn teal whatever its selection; other tags are
            // teal when selected and grey otherwise.
            if (StringUtil.isEmpty(data.labelId)) {
                helper.setTextColor(R.id.tv_tag, Color.parseColor("#24B4B4"));
            } else {
                if (item.isSelected) {
                    helper.setTextColor(R.id.tv_tag, Color.parseColor("#24B4B4"));
                } else {
                    helper.setTextColor(R.id.tv_tag, Color.parseColor("#666666"));
                }
            }
        }
    }
}
