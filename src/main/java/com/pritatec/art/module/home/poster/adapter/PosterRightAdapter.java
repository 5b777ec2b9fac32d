/*
 * Shows each poster of a section as its preview image in an item_poster cell, with iv_select
 * visible only while that poster's isSelect is true; the base class's mContext is used to load the
 * image.
 */
package com.pritatec.art.module.home.poster.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.PosterSectionBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class PosterRightAdapter extends BaseQuickAdapter<PosterSectionBean.PosterBean, BaseViewHolder> {
    public PosterRightAdapter(){
        super(R.layout.item_poster);
    }

    @Override
    protected void convert(BaseViewHolder helper, PosterSectionBean.PosterBean item) {
        ImageLoaderManager.loadImage(mContext ,item.previewUrl , (ImageView) helper.getView(R.id.iv_icon));
        helper.setGone(R.id.iv_select,item.isSelect);
    }
}
