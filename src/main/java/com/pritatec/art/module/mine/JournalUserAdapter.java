/*
 * Binds one journal post per row: time, text, like count, like icon, an optional nine-image grid,
 * and clickable child views whose clicks JournalUserActivity handles through its item-child
 * listener.
 */
package com.pritatec.art.module.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.JournalBean;
import com.pritatec.art.customview.com.lzy.ninegrid.NGImageInfo;
import com.pritatec.art.customview.com.lzy.ninegrid.NineGridView;
import com.pritatec.art.customview.com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;

public class JournalUserAdapter extends BaseQuickAdapter<JournalBean, BaseViewHolder> {

    /**
     * Passed to setGone for tv_del, so true shows the delete button and false hides it.
     */
    public boolean isShowDel=true;
    public JournalUserAdapter() {
        super(R.layout.item_user_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, JournalBean item) {
        helper.setText(R.id.tv_time, item.createDate);
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_praise_count, item.zanNum);
        // Only "1" shows the liked icon; any other value shows the plain one.
        if (item.zanStatus.equals("1")) {
            helper.setBackgroundRes(R.id.iv_zan,R.drawable.icon_zan2);
        } else {
            helper.setBackgroundRes(R.id.iv_zan,R.drawable.icon_zan);
        }

        helper.setGone(R.id.tv_del, isShowDel);

        NineGridView ninePhotoView = helper.getView(R.id.imageLayout);
        // The grid appears only when there is at least one image, and each URL serves as both
        // thumbnail and full-size image.
        if (item.imageList != null && item.imageList.size() > 0) {
            ninePhotoView.setVisibility(View.VISIBLE);
            ArrayList<NGImageInfo> imageInfo = new ArrayList<>();
            for (String url : item.imageList) {
                NGImageInfo info = new NGImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            ninePhotoView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        } else {
            ninePhotoView.setVisibility(View.GONE);
        }

        // These ids must match the ids checked in JournalUserActivity's child click listener.
        helper.addOnClickListener(R.id.iv_more, R.id.iv_zan, R.id.tv_del);
    }
}
