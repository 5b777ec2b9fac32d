/*
 * Same grid behaviour as RoyalDetailImageAdapter but inflates item_product_image. Beans flagged
 * isEmpty become add slots with the detail_image_add placeholder and a hidden iv_del. Others load
 * imagePath when StringUtil finds it non-empty, else imageUrl, and show iv_del. Both views are
 * registered for child clicks.
 */
package com.pritatec.art.module.home.place.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

public class RoyalDetailImageAdapter2 extends BaseQuickAdapter<GoodBean.GoodImageBean, BaseViewHolder> {

    private Context context;

    public RoyalDetailImageAdapter2(Context context) {
        super(R.layout.item_product_image);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodBean.GoodImageBean item) {
        helper.addOnClickListener(R.id.iv_icon, R.id.iv_del);
        // isEmpty marks the add slot, not a missing image. A normal bean with neither path nor URL
        // still goes to the else branch.
        if (item.isEmpty) {
            helper.setVisible(R.id.iv_del, false);
            ImageLoaderManager.loadImage(context, "", (ImageView) helper.getView(R.id.iv_icon), R.drawable.detail_image_add);

        } else {
            // A local imagePath takes precedence over the remote imageUrl.
            if (!StringUtil.isEmpty(item.imagePath)) {
                ImageLoaderManager.loadImage(context, item.imagePath, (ImageView) helper.getView(R.id.iv_icon));
            } else {
                ImageLoaderManager.loadImage(context, item.imageUrl, (ImageView) helper.getView(R.id.iv_icon));
            }


            helper.setVisible(R.id.iv_del, true);
        }

    }


}
