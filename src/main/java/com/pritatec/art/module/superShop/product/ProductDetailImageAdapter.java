/*
 * Binds each image bean to a grid cell. The placeholder shows the add drawable with its delete
 * button hidden, while a real image loads its local path if set, else its remote URL, with the
 * delete button shown.
 */
package com.pritatec.art.module.superShop.product;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

public class ProductDetailImageAdapter extends BaseQuickAdapter<GoodBean.GoodImageBean, BaseViewHolder> {
    private Context context;

    public ProductDetailImageAdapter(Context context) {
        super(R.layout.item_product_image);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodBean.GoodImageBean item) {
        // Registers both the icon and the delete button for child clicks, which the activity uses
        // to open the picker or remove an item.
        helper.addOnClickListener(R.id.iv_icon, R.id.iv_del);
        if (item.isEmpty) {
            helper.setVisible(R.id.iv_del, false);
            ImageLoaderManager.loadImage(context, "", (ImageView) helper.getView(R.id.iv_icon), R.drawable.detail_image_add);
        } else {
            // A local path wins over the URL, so freshly picked files preview before they are
            // uploaded.
            if (!StringUtil.isEmpty(item.imagePath)) {
                ImageLoaderManager.loadImage(context, item.imagePath, (ImageView) helper.getView(R.id.iv_icon));
            } else {
                ImageLoaderManager.loadImage(context, item.imageUrl, (ImageView) helper.getView(R.id.iv_icon));
            }
            helper.setVisible(R.id.iv_del, true);
        }
    }
}
