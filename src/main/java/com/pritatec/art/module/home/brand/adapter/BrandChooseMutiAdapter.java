/*
 * Binds a two-level brand picker list in which each item's view type chooses the layout. GroupItem
 * entries carry a String section title for header rows, and ChildItem entries carry a BrandBean
 * shown as a name, a logo and a status badge.
 */
package com.pritatec.art.module.home.brand.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pritatec.art.R;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.utils.ImageLoaderManager;

import java.util.List;

public class BrandChooseMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_HEADER = 0;
    public static final int TYPE_LEVEL_DATA = 1;

    public BrandChooseMutiAdapter(List data) {
        super(data);
        addItemType(TYPE_LEVEL_HEADER, R.layout.item_brand_choose_header);
        addItemType(TYPE_LEVEL_DATA, R.layout.item_brand_choose_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_HEADER:
                // The instanceof check skips binding when the type and the class do not match. The
                // row then keeps whatever a recycled view last showed.
                if (item instanceof GroupItem) {
                    helper.setText(R.id.tv_parent, (String) ((GroupItem) item).getData());
                }
                break;
            case TYPE_LEVEL_DATA:
                if (item instanceof ChildItem) {
                    // The cast assumes every ChildItem in this list wraps a BrandBean. Any other
                    // payload throws ClassCastException.
                    BrandBean bean = (BrandBean) ((ChildItem) item).getData();
                    ImageView iv_brand = helper.getView(R.id.iv_brand);
                    helper.setText(R.id.tv_name, bean.brandName);
                    // The badge is visible only when status equals "10" and gone for any other
                    // value. status must not be null, since equals is called on it.
                    helper.setGone(R.id.tv_status, bean.status.equals("10"));
                    ImageLoaderManager.loadImage(mContext, bean.logoImage, iv_brand);
                }
                break;
        }
    }

}
