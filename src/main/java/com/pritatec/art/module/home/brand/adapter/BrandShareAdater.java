/*
 * Binds the list of shared brands, showing each brand's name and logo and whether the share earned
 * a reward. An empty giveType means the brand only registered, and any other value shows the
 * reward text from giveStr.
 */
package com.pritatec.art.module.home.brand.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class BrandShareAdater extends BaseQuickAdapter<BrandBean, BaseViewHolder> {
 private Context context;
    public BrandShareAdater(Context context) {
        super(R.layout.item_brand_share);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandBean item) {
        helper.setText(R.id.tv_name,item.brandName);
        // giveType must not be null. Only the exact empty string counts as "no reward".
        if(item.giveType.equals("")){
            helper.setText(R.id.tv_status,"已注册");
            // The gift text is cleared explicitly because a recycled row could otherwise still
            // show the reward of an earlier brand.
            helper.setText(R.id.tv_gift,"");
        }else{
            helper.setText(R.id.tv_status,"获得奖励");
            helper.setText(R.id.tv_gift,item.giveStr);

        }
        // R.drawable.default_mili is passed as the fallback image for the logo.
        ImageLoaderManager.loadImage(mContext,item.logoImage, (ImageView) helper.getView(R.id.iv_brand), R.drawable.default_mili);
    }

}
