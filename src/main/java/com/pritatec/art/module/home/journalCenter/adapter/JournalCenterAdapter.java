/*
 * Binds one journal post per row of the item_journal_center layout. For each post, convert shows
 * the time, text, author and like count, picks the like icon from the like status, builds the
 * photo grid from paired full-size and thumbnail lists, and registers child clicks on the more,
 * like and avatar views. The host screen handles those clicks and refreshes the row after a like.
 */
package com.pritatec.art.module.home.journalCenter.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.JournalBean;
import com.pritatec.art.customview.com.lzy.ninegrid.NGImageInfo;
import com.pritatec.art.customview.com.lzy.ninegrid.NineGridView;
import com.pritatec.art.customview.com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.pritatec.art.utils.ImageLoaderManager;

import java.util.ArrayList;

public class JournalCenterAdapter extends BaseQuickAdapter<JournalBean, BaseViewHolder> {
    public JournalCenterAdapter() {
        super(R.layout.item_journal_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, JournalBean item) {

        helper.setText(R.id.tv_time,item.createDate);

        helper.setText(R.id.tv_content,item.content);
        // The author's name and avatar are read from formUser with no null check, so every post
        // must carry one.
        helper.setText(R.id.tv_name,item.formUser.trueName);
        helper.setText(R.id.tv_praise_count,item.zanNum);

        ImageLoaderManager.loadImage(mContext,item.formUser.avatarUrl,((ImageView)helper.getView(R.id.iv_icon)),R.drawable.default_mili);
        // A zanStatus of "1" selects the filled icon_zan2 background; any other value selects the
        // plain icon_zan.
        if (item.zanStatus.equals("1")) {
            helper.setBackgroundRes(R.id.iv_zan,R.drawable.icon_zan2);
        }else{
            helper.setBackgroundRes(R.id.iv_zan,R.drawable.icon_zan);
        }

        NineGridView nineGridview = (NineGridView)helper.getView(R.id.imageLayout);
        // The grid is shown only for a non-empty imageList. A new click adapter is set each time,
        // so the grid always matches the current post.
        if (item.imageList != null && item.imageList.size() > 0) {
            nineGridview.setVisibility(View.VISIBLE);
            ArrayList<NGImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < item.imageList.size(); i++) {
                String url = item.imageList.get(i);
                // Each thumbnail is taken from imageAlbumList at the same index as its full image,
                // so both lists must line up.
                String thumbnailUrl = item.imageAlbumList.get(i);
                // 如果厂商返回了缩略图地址，这里最好将地址放到NGImageInfo的thumbnailUrl上。
                NGImageInfo imageInfo1 = new NGImageInfo();
                imageInfo1.setThumbnailUrl(thumbnailUrl);
                imageInfo1.setBigImageUrl(url);
                imageInfo.add(imageInfo1);
            }
            NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(mContext, imageInfo);
            nineGridview.setAdapter(nineGridViewClickAdapter);
        }else{
            nineGridview.setVisibility(View.GONE);
        }

        // These three child views report clicks to the adapter's child-click listener, so the host
        // can tell a like, an avatar tap and a more tap apart.
        helper.addOnClickListener(R.id.iv_more);
        helper.addOnClickListener(R.id.iv_zan);
        helper.addOnClickListener(R.id.iv_icon);

    }
}
