/*
 * Binds a draggable list of images for the edit screen, where an item flagged isEmpty acts as the
 * add placeholder with no delete icon. A real image loads from the local imagePath when it is set,
 * and otherwise from imageSubUrl. Clicks on both the image and the delete icon go to the adapter's
 * child-click listener.
 */
package com.pritatec.art.module.home.vip.bodySet.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

import java.util.List;

public class BodyEditImageAdapter extends BaseItemDraggableAdapter<GoodBean.GoodImageBean, BaseViewHolder> {


    /**
     * Read on each bind. At 2, delete icons on real images are hidden; any other value shows them.
     */
    public int status = 0;
    public BodyEditImageAdapter(List<GoodBean.GoodImageBean> data) {
        super(R.layout.item_product_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodBean.GoodImageBean item) {
        helper.addOnClickListener(R.id.iv_icon,R.id.iv_del);
        if(item.isEmpty){
            helper.setVisible(R.id.iv_del,false);
            ImageLoaderManager.loadImage(mContext,"",(ImageView)helper.getView(R.id.iv_icon),R.drawable.detail_image_add);
        }else{
            if(!StringUtil.isEmpty(item.imagePath)){
                ImageLoaderManager.loadImage(mContext,item.imagePath,(ImageView)helper.getView(R.id.iv_icon));
            }else{
                ImageLoaderManager.loadImage(mContext,item.imageSubUrl,(ImageView)helper.getView(R.id.iv_icon));
            }
            helper.setGone(R.id.iv_del,status!=2);
        }
    }
}
