/*
 * Shows note type titles. The edit icon appears or hides according to a flag that callers set
 * through setKey.
 */
package com.pritatec.art.module.home.vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.NoteBean;

public class NoteTypeAdapter extends BaseQuickAdapter<NoteBean, BaseViewHolder> {

    private boolean isEdit=false;
    public NoteTypeAdapter() {
        super(R.layout.item_note_type);
    }

    /**
     * The flag is read only in convert, so rows already on screen change only after the adapter is
     * notified to rebind.
     */
    public void  setKey(boolean isEdit){
        this.isEdit=isEdit;
    }


    @Override
    protected void convert(BaseViewHolder helper, NoteBean item) {
        helper.setText(R.id.tv_type, item.title);
        helper.setGone(R.id.iv_edit,isEdit);
    }
    
}
