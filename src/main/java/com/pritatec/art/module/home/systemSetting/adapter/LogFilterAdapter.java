/*
 * Renders a mixed filter list whose layout and binding follow the item type. Type 0 is a group
 * title taken from LogFilterBean, and type 1 is an operation row from LogFilterBean.OperateBean
 * whose checked state mirrors item.isSelected. Type 2 rows get a layout but nothing is bound to
 * them.
 */
package com.pritatec.art.module.home.systemSetting.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.LogFilterBean;
import com.pritatec.art.bean.MExpandItem;

import java.util.List;

public class LogFilterAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {
    public LogFilterAdapter(List<MExpandItem> data) {
        super(data);
        addItemType(0, R.layout.item_logfilter_group);
        addItemType(1, R.layout.item_card_name);
        addItemType(2, R.layout.item_report_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.tv_group, ((LogFilterBean) item.getData()).name);
                break;

            case 1:
                helper.setText(R.id.tv_card_name, ((LogFilterBean.OperateBean) item.getData()).name);
                helper.setChecked(R.id.tv_card_name, item.isSelected);
                // The checkable view can't take focus or clicks, so taps are left to the row and
                // the checked state comes only from isSelected.
                helper.getView(R.id.tv_card_name).setFocusableInTouchMode(false);
                helper.getView(R.id.tv_card_name).setFocusable(false);
                helper.getView(R.id.tv_card_name).setClickable(false);
            // Case 1 has no break and runs on into case 2, which binds nothing.
            case 2:

                break;
        }
    }
}
