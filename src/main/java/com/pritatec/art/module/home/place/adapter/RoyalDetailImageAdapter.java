/*
 * Shows an editable image grid for the item_royal_image layout. A bean flagged isEmpty acts as the
 * add slot: it loads the detail_image_add placeholder and hides the delete view. Other beans load
 * a picture and show iv_del. Both iv_icon and iv_del are child click targets, so the host can tell
 * add, view and delete taps apart by view id and bean state.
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

public class RoyalDetailImageAdapter extends BaseQuickAdapter<GoodBean.GoodImageBean, BaseViewHolder> {

    private Context context;

    public RoyalDetailImageAdapter(Context context) {
        super(R.layout.item_royal_image);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodBean.GoodImageBean item) {
        helper.addOnClickListener(R.id.iv_icon, R.id.iv_del);
        // The add slot passes an empty URL, so the placeholder resource is what shows.
        if (item.isEmpty) {
            helper.setVisible(R.id.iv_del, false);
            ImageLoaderManager.loadImage(context, "", (ImageView) helper.getView(R.id.iv_icon), R.drawable.detail_image_add);

        } else {
            // A non-empty imagePath is used ahead of imageUrl. When imagePath is null or empty,
            // imageUrl is loaded instead.
            if (!StringUtil.isEmpty(item.imagePath)) {
                ImageLoaderManager.loadImage(context, item.imagePath, (ImageView) helper.getView(R.id.iv_icon));
            } else {
                ImageLoaderManager.loadImage(context, item.imageUrl, (ImageView) helper.getView(R.id.iv_icon));
            }


            helper.setVisible(R.id.iv_del, true);
        }

    }


}
