/*
 * Uses the same row layout as ShareDataAdapter but shows points instead of money. It relabels
 * textView11 with a points label and puts totalPoint into tv_content with no currency prefix.
 * ShareDataDetailActivity feeds it one page at a time.
 */
package com.pritatec.art.module.home.groupon;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class ShareDataDetailAdapter extends BaseQuickAdapter<ActivityBean.ShareDataBean, BaseViewHolder> {
    public ShareDataDetailAdapter() {
        super(R.layout.item_share_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean.ShareDataBean item) {
        helper.setText(R.id.tv_title, item.trueName);
        helper.setText(R.id.textView11, "积分");
        helper.setText(R.id.tv_content, item.totalPoint);
        helper.setText(R.id.tv_sub_title3, "浏览人数"+item.sharePeoleNum);
        helper.setText(R.id.tv_sub_title, "浏览量"+item.shareTotlNum);

        ImageLoaderManager.loadImage(mContext, item.avatarUrl, (ImageView) helper.getView(R.id.iv_icon), R.drawable.default_mili);

    }
}
