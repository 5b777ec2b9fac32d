/*
 * Binds a drag-reorderable list of rows, each with a title and an on/off switch, from CommonBean
 * items. A switch click writes its new state straight back into the row's bean, so the data list
 * holds the user's choices. Title taps are passed on as child clicks to any adapter listener.
 */
package com.pritatec.art.module.home.wechat;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CommonBean;

import java.util.List;

public class WxMenuAdapter extends BaseItemDraggableAdapter<CommonBean, BaseViewHolder> implements View.OnClickListener {

    public WxMenuAdapter(List data) {
        super(R.layout.item_open_drag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonBean item) {
        helper.setText(R.id.tv_name_child, item.title);
        helper.setChecked(R.id.switchView, item.isSelected);
        // The bean is stored as the switch's tag on every bind, because a recycled row can be
        // showing a different bean than before.
        helper.setTag(R.id.switchView, item);
        helper.getView(R.id.switchView).setOnClickListener(this);
        helper.addOnClickListener(R.id.tv_name_child);
    }

    @Override
    public void onClick(View v) {
        CommonBean item = (CommonBean) v.getTag();
        // By the time this runs the switch has already toggled itself, so its checked state is the
        // new value.
        item.isSelected = ((SwitchCompat) v).isChecked();
    }

}
