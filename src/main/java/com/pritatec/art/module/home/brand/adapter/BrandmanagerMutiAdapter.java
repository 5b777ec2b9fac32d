/*
 * Binds the brand management screen, where each brand appears as a header followed by its places
 * and an optional add row. GroupItem headers wrap a BrandBean, which controls the edit button, the
 * VIP tag and the tappable areas. Place rows wrap a PlaceBean, and their role label, highlight and
 * dimming depend on the founder flag, the current place in MyApplication and the status. The add
 * row has a fixed layout and no data.
 */
package com.pritatec.art.module.home.brand.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

import java.util.List;

public class BrandmanagerMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_MSG = 0;
    public static final int TYPE_LEVEL_PLACE = 1;
    public static final int TYPE_LEVEL_ADD = 2;
    /**
     * Holds the list handed to setBrandBeans. convert does not read it.
     */
    public List<BrandBean> brandBeans;

    public BrandmanagerMutiAdapter(List data) {
        super(data);
        addItemType(TYPE_LEVEL_MSG, R.layout.item_choose_place_header);
        addItemType(TYPE_LEVEL_PLACE, R.layout.item_choose_place);
        addItemType(TYPE_LEVEL_ADD, R.layout.item_add_place);
    }

    public void setBrandBeans(List<BrandBean> brandBeans) {
        this.brandBeans = brandBeans;
    }
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_MSG:
                if (item instanceof GroupItem) {
                    BrandBean bean = (BrandBean) ((GroupItem) item).getData();
                    helper.setText(R.id.tv_brand_name, bean.brandName);
                    helper.setText(R.id.tv_id,"ID:"+bean.displayId);
                    ImageView iv_brand = helper.getView(R.id.iv_brand);
                    ImageView iv_bg = helper.getView(R.id.iv_bg);
                    TextView tv_vip = helper.getView(R.id.tv_vip);
                    TextView tv_brand_name = helper.getView(R.id.tv_brand_name);
                    // The edit button shows only for founders ("1"), and the VIP tag shows only
                    // for brandLevel "2". Both fields must not be null.
                    helper.setGone(R.id.tv_edit,bean.isFounder.equals("1"));
                    helper.setGone(R.id.tv_vip,bean.brandLevel.equals("2"));
                    // These child views are registered so that taps on the brand area, the logo or
                    // the edit button reach the adapter's child click listener, which can tell
                    // them apart by view id.
                    helper.addOnClickListener(R.id.view_brand, R.id.iv_brand, R.id.tv_edit);
                    ImageLoaderManager.loadImage(mContext, bean.logoImage, iv_brand);
                }
                break;
            case TYPE_LEVEL_PLACE:
                if (item instanceof ChildItem) {
                    PlaceBean bean = (PlaceBean) ((ChildItem) item).getData();
                    helper.setText(R.id.tv_place_name, bean.placeName);
                    // A founder always shows "创建者". Other members show their roleName, or "自定义"
                    // when it is empty.
                    if(bean.isFounder.equals("1")){
                        helper.setText(R.id.tv_sub,"创建者");
                    }else{
                        helper.setText(R.id.tv_sub,StringUtil.isEmpty(bean.roleName)?"自定义":bean.roleName);

                    }
                    // Only the place whose id equals MyApplication.getPlaceId() gets the theme
                    // background. Both branches set a background so recycling cannot leave two
                    // rows highlighted. getPlaceId() must not return null.
                    if(MyApplication.getPlaceId().equals(bean.placeId)){
                        helper.setBackgroundRes(R.id.layout_place, R.drawable.corner_8_theme);
                    }else{
                        helper.setBackgroundRes(R.id.layout_place, R.drawable.corner8_white);
                    }
                    RelativeLayout layout_place = helper.getView(R.id.layout_place);
                    // Places with status "0" are drawn at half opacity, and any other status at
                    // full opacity. The alpha is reset on every bind for the same recycling
                    // reason.
                    layout_place.setAlpha((float) (bean.status.equals("0") ? 0.5 : 1.0));

                }
                break;
            case TYPE_LEVEL_ADD:
                // The cast requires add-row items to be ChildItem, or it throws
                // ClassCastException. Nothing is bound because the layout is static.
                ChildItem childItem = (ChildItem) item;
                break;
        }
    }

}
