/*
 * Binds the day-grouped earnings list, using the same GroupItem and ChildItem wrapping of
 * EarnArrBean.EarnBean as the other earnings adapter. Each row shows the time of day and a
 * "+"-prefixed amount in one fixed colour, with no income or outflow branch.
 */
package com.pritatec.art.module.home.brand.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.EarnArrBean;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.utils.StringUtil;

import java.util.List;

public class BrandEarnNewMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_HEADER = 0;
    public static final int TYPE_LEVEL_DATA = 1;

    public BrandEarnNewMutiAdapter(List data) {
        super(data);
        addItemType(TYPE_LEVEL_HEADER, R.layout.item_earn_header);
        addItemType(TYPE_LEVEL_DATA, R.layout.item_earn_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_HEADER:
                if (item instanceof GroupItem) {
                    EarnArrBean.EarnBean bean = (EarnArrBean.EarnBean) ((GroupItem) item).getData();
                    // The header shows the first 10 characters of createTime, which is the date
                    // part of a "yyyy-MM-dd HH:mm:ss" value.
                    helper.setText(R.id.tv_parent, bean.createTime.substring(0, 10));
                }
                break;
            case TYPE_LEVEL_DATA:
                if (item instanceof ChildItem) {
                    EarnArrBean.EarnBean earnBean = (EarnArrBean.EarnBean) ((ChildItem) item).getData();
                    String placeName = earnBean.placeName;
                    // An empty placeName falls back to the brand name from MyApplication.
                    helper.setText(R.id.tv_place_name, StringUtil.isEmpty(placeName) ? MyApplication.getBrandValue("brandName") : placeName);
                    helper.setText(R.id.tv_source, earnBean.fromStr);
                    // substring(11) drops the date and the separator. For example, "yyyy-MM-dd
                    // HH:mm:ss" becomes "HH:mm:ss". createTime shorter than 11 characters throws.
                    helper.setText(R.id.tv_time,earnBean.createTime.substring(11));
                    helper.setText(R.id.tv_value, "+"+earnBean.money);

                        // Every row is treated as income, so the colour is set the same way for
                        // all of them.
                        helper.setTextColor(R.id.tv_value, Color.parseColor("#b1c36c"));


                }
                break;
        }
    }
}
