/*
 * Binds one flat list of label groups and their labels. Type 0 rows are group headers showing a
 * `LabelBean` name, and type 1 rows are labels showing a `LabelBean.ChildListBean` name. A label
 * row's background reflects its `ChildItem.isSelected`. Label taps go to the adapter's
 * item-child-click listener, with the `ChildItem` stored as the view's tag.
 */
package com.pritatec.art.module.home.courseManager.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pritatec.art.R;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class LabelMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public LabelMutiAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.textview);
        addItemType(1, R.layout.checkbox);

    }

    /**
     * A null argument to `setLabelData` is ignored, and the previous list is kept.
     */
    ArrayList<String> selectArr = new ArrayList<>();

    public void setLabelData(ArrayList<String> arr) {
        if (arr != null)
            this.selectArr = arr;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Any item that is not a `GroupItem` is cast to `ChildItem`, so the list may hold only
        // these two kinds.
        if (item instanceof GroupItem) {
            helper.setText(R.id.tv_group, ((LabelBean) ((GroupItem) item).getData()).lableName);
        } else {
            final ChildItem itemData = (ChildItem) item;
            helper.setText(R.id.box_label, ((LabelBean.ChildListBean) itemData.getData()).lableName);
            // The tag gives a click handler the `ChildItem` behind the tapped view, so it can flip
            // `isSelected` and rebind.
            helper.setTag(R.id.box_label, itemData);

            if (itemData.isSelected)
                helper.setBackgroundRes(R.id.box_label, R.drawable.shape_roundconer_lightbluebg_6px);
            else
                helper.setBackgroundRes(R.id.box_label, R.drawable.shape_roundconer_graybg2_6px);
            helper.addOnClickListener(R.id.box_label);
        }

    }
}
