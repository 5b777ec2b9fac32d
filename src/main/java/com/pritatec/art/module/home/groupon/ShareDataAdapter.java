/*
 * Binds a share-statistics row: member name, total money prefixed with ¥, viewer count and view
 * count with their labels, and the avatar with default_mili passed as the default image.
 * ShareDataListActivity fills it from place.activeApplyShareList.
 */
package com.pritatec.art.module.home.groupon;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class ShareDataAdapter extends BaseQuickAdapter<ActivityBean.ShareDataBean, BaseViewHolder> {
    public ShareDataAdapter() {
        super(R.layout.item_share_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean.ShareDataBean item) {
        helper.setText(R.id.tv_title, item.trueName);
        helper.setText(R.id.tv_content, "¥"+item.totalMoney);
        helper.setText(R.id.tv_sub_title3, "浏览人数"+item.sharePeoleNum);
        helper.setText(R.id.tv_sub_title, "浏览量"+item.shareTotlNum);

        ImageLoaderManager.loadImage(mContext, item.avatarUrl, (ImageView) helper.getView(R.id.iv_icon), R.drawable.default_mili);

    }
}
