/*
 * Fills the image rows of a product image grid and passes taps on the icon and on the delete badge
 * to the owning adapter's child-click listener. An item flagged isEmpty becomes an add tile with
 * the placeholder drawable and no delete badge. Any other item shows its image, taking the local
 * imagePath first and the remote imageUrl only when that path is empty, with the delete badge
 * visible.
 */
package com.pritatec.art.module.home.secondKill;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

public class SecondKillDetailImageAdapter extends BaseQuickAdapter<GoodBean.GoodImageBean, BaseViewHolder> {

    private Context context;

    private int maxCount = 3;

    public SecondKillDetailImageAdapter(Context context) {
        super(R.layout.item_product_image);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodBean.GoodImageBean item) {
        // Both ids are registered on every bind so a single child-click listener can tell the icon
        // tap from the delete tap by view id.
        helper.addOnClickListener(R.id.iv_icon, R.id.iv_del);
        if (item.isEmpty) {
            helper.setVisible(R.id.iv_del, false);
            // An empty path with the detail_image_add fallback leaves only the placeholder
            // drawable showing, so this row acts as the add slot.
            ImageLoaderManager.loadImage(context, "", (ImageView) helper.getView(R.id.iv_icon), R.drawable.detail_image_add);
        } else {
            if (!StringUtil.isEmpty(item.imagePath)) {
                ImageLoaderManager.loadImage(context, item.imagePath, (ImageView) helper.getView(R.id.iv_icon));
            } else {
                ImageLoaderManager.loadImage(context, item.imageUrl, (ImageView) helper.getView(R.id.iv_icon));
            }
            helper.setVisible(R.id.iv_del, true);
        }

    }
}
