/*
 * Lists banners with a prefixed jump URL and the banner image loaded into iv_icon, with
 * default_mili_5_2 as placeholder. Loading uses the context passed to the constructor rather than
 * the base class's.
 */
package com.pritatec.art.module.home.place.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.NewsBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class WechatBannerListAdatper extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    private Context context;

    public WechatBannerListAdatper(Context context) {
        super(R.layout.item_wechat_banner);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.tv_link, "链接地址: " + item.jumpUrl);
        ImageLoaderManager.loadImage(context, item.imageUrl, (ImageView) helper.getView(R.id.iv_icon), R.drawable.default_mili_5_2);
    }
}
