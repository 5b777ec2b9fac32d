/*
 * Binds note label rows. Each row shows the label name and has three clickable children (the menu
 * layout, delete and edit), which are forwarded through the adapter's item-child click listener.
 */
package com.pritatec.art.module.home.vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.NoteBean;

public class NoteEditTypeAdapter extends BaseQuickAdapter<NoteBean.NoteLabelBean, BaseViewHolder> {

    private boolean isEdit=false;
    public NoteEditTypeAdapter() {
        super(R.layout.item_eva_set_center);
    }

    public void setKey(boolean isEdit) {
        this.isEdit = isEdit;
    }


    @Override
    protected void convert(BaseViewHolder helper, NoteBean.NoteLabelBean item) {
        helper.setText(R.id.tv_name, item.name);
        // The listener tells the three children apart by view id and gets the row position with
        // it.
        helper.addOnClickListener(R.id.menulayout);
        helper.addOnClickListener(R.id.btn_del);
        helper.addOnClickListener(R.id.btn_edit);
    }
}
