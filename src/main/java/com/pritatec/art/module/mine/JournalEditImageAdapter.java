/*
 * Binds each grid cell of the journal editor from a GoodImageBean. A placeholder shows the add
 * drawable and hides the delete button, while a real image loads from its local path if set,
 * otherwise from its remote URL, and shows the delete button. Taps on the icon and delete views
 * are handled by the activity's child-click listener, and dragging comes from the base class.
 */
package com.pritatec.art.module.mine;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

import java.util.List;

public class JournalEditImageAdapter extends BaseItemDraggableAdapter<GoodBean.GoodImageBean, BaseViewHolder> {

    public JournalEditImageAdapter(List<GoodBean.GoodImageBean> data) {
        super(R.layout.item_product_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodBean.GoodImageBean item) {

        // Registering both views on every bind routes their taps, with the cell's position, to the
        // activity's child-click listener.
        helper.addOnClickListener(R.id.iv_icon, R.id.iv_del);


        if(item.isEmpty){
            helper.setVisible(R.id.iv_del, false);
            ImageLoaderManager.loadImage(mContext, "" , (ImageView) helper.getView(R.id.iv_icon), R.drawable.detail_image_add);
        }
        else{

            if(!StringUtil.isEmpty(item.imagePath)){
                ImageLoaderManager.loadImage(mContext, item.imagePath , (ImageView) helper.getView(R.id.iv_icon));
            }
            else{
                ImageLoaderManager.loadImage(mContext, item.imageUrl , (ImageView) helper.getView(R.id.iv_icon));
            }
            helper.setVisible(R.id.iv_del, true);

        }


    }
}
