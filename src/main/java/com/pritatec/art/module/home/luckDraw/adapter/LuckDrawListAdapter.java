/*
 * Renders a two-level list of draw activities. Each GroupItem that carries an ActivityBean becomes
 * a summary row, and each ChildItem becomes an action row. BaseMultiItemQuickAdapter picks the
 * layout from each entity's item type. Callers must therefore give every entity type 0 or 1 to
 * match its class.
 */
package com.pritatec.art.module.home.luckDraw.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.GroupItem;

import java.util.List;

public class LuckDrawListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_HEADER = 0;  //一级条目
    public static final int TYPE_LEVEL_ITEM = 1;    //2级条目


    /**
     * Registers a layout for each item type: type 0 inflates item_luck_draw and type 1 inflates
     * item_luck_draw_footer.
     */
    public LuckDrawListAdapter(List data) {
        super(data);
        addItemType(TYPE_LEVEL_HEADER, R.layout.item_luck_draw);
        addItemType(TYPE_LEVEL_ITEM, R.layout.item_luck_draw_footer);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_HEADER:
                if (item instanceof GroupItem) {
                    // Header rows expect GroupItem data to be an ActivityBean with status and
                    // prizeData set. The tv_is_show view is visible only when status is "1", and
                    // with three prizes the count line reads "共 3 样奖品".
                    ActivityBean bean = (ActivityBean) ((GroupItem) item).getData();
                    helper.setText(R.id.tv_name, bean.title);
                    helper.setGone(R.id.tv_is_show, bean.status.equals("1"));
                    helper.setText(R.id.tv_start_time, "活动开始时间:" + bean.startDate);
                    helper.setText(R.id.tv_end_time, "活动结束时间:" + bean.endDate);
                    helper.setText(R.id.tv_count, "共 " + bean.prizeData.size() + " 样奖品");
                    // Taps on these views reach the adapter's child-click listener with this row's
                    // position, so the hosting screen tells menu, delete and edit apart by view
                    // id.
                    helper.addOnClickListener(R.id.menulayout, R.id.btn_del,R.id.btn_edit);
                }
                break;
            case TYPE_LEVEL_ITEM:
                if (item instanceof ChildItem) {
                    ChildItem bean = (ChildItem) item;

                    // Action rows bind no text; they only forward share, look and preview taps by
                    // view id.
                    helper.addOnClickListener(R.id.tv_share, R.id.tv_look,R.id.tv_preview);

                }
                break;
        }
    }


}
