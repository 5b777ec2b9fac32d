/*
 * Binds a place picker grouped by brand. GroupItem headers wrap a BrandBean that shows its name
 * and logo, and ChildItem rows wrap a PlaceBean whose isSelect flag switches the row between the
 * highlighted and plain look. Changing isSelect only shows on screen once the adapter is notified
 * and the row is bound again.
 */
package com.pritatec.art.module.home.brand.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pritatec.art.R;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.utils.ImageLoaderManager;

import java.util.List;

public class ChoosePlaceMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_HEADER = 0;
    public static final int TYPE_LEVEL_ITEM = 1;

    public ChoosePlaceMutiAdapter(List data) {
        super(data);
        addItemType(TYPE_LEVEL_HEADER, R.layout.item_choose_place_header);
        addItemType(TYPE_LEVEL_ITEM, R.layout.item_choose_place);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_HEADER:
                // A header whose item is not a GroupItem is left unbound and keeps its recycled
                // contents.
                if (item instanceof GroupItem) {
                    BrandBean bean = (BrandBean) ((GroupItem) item).getData();
                    helper.setText(R.id.tv_brand_name, bean.brandName);
                    ImageView iv_brand = helper.getView(R.id.iv_brand);
                    ImageLoaderManager.loadImage(mContext, bean.logoImage, iv_brand);
                }
                break;
            case TYPE_LEVEL_ITEM:
                if (item instanceof ChildItem) {
                    // The cast assumes each ChildItem here wraps a PlaceBean.
                    PlaceBean placeBean = (PlaceBean) ((ChildItem) item).getData();
                    helper.setText(R.id.tv_place_name, placeBean.placeName);
                    TextView tv_place_name = helper.getView(R.id.tv_place_name);
                    // A selected place gets white text on the theme pill, and an unselected one
                    // gets dark grey text on the grey pill. Both the colour and the background are
                    // set in each branch, so recycled rows never keep an old highlight.
                    if(placeBean.isSelect){
                        tv_place_name.setTextColor(Color.WHITE);
                        tv_place_name.setBackgroundResource(R.drawable.corner2_theme);
                    }else{
                        tv_place_name.setTextColor(Color.DKGRAY);
                        tv_place_name.setBackgroundResource(R.drawable.corner2_gray);
                    }
                }
                break;
        }
    }

}
