/*
 * Binds a wallet history grouped by day. GroupItem headers and ChildItem rows both wrap an
 * EarnArrBean.EarnBean, with the header taking the date part of createTime. Each row shows the
 * place, the source, the money and the balance left, and creType picks the colour and icon for
 * income or outflow.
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

public class BrandEarnMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_HEADER = 0;
    public static final int TYPE_LEVEL_DATA = 1;

    public BrandEarnMutiAdapter(List data) {
        super(data);
        addItemType(TYPE_LEVEL_HEADER, R.layout.item_earn_header);
        addItemType(TYPE_LEVEL_DATA, R.layout.item_earn);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_HEADER:
                if (item instanceof GroupItem) {
                    EarnArrBean.EarnBean bean = (EarnArrBean.EarnBean) ((GroupItem) item).getData();
                    // substring(0, 10) keeps the date part of a "yyyy-MM-dd HH:mm:ss" style
                    // timestamp. createTime must have at least 10 characters, or this throws
                    // StringIndexOutOfBoundsException.
                    helper.setText(R.id.tv_parent, bean.createTime.substring(0, 10));
                }
                break;
            case TYPE_LEVEL_DATA:
                if (item instanceof ChildItem) {
                    EarnArrBean.EarnBean earnBean = (EarnArrBean.EarnBean) ((ChildItem) item).getData();
                    String placeName = earnBean.placeName;
                    // An empty place name falls back to the brand name stored in MyApplication, so
                    // rows without a place still show a label.
                    helper.setText(R.id.tv_place_name, StringUtil.isEmpty(placeName) ? MyApplication.getBrandValue("brandName") : placeName);
                    helper.setText(R.id.tv_source, earnBean.fromStr);
                    helper.setText(R.id.tv_balance, earnBean.surMoney);
                    helper.setText(R.id.tv_value, earnBean.money);

                    // Only creType "1" gets the teal colour and add icon, and every other value
                    // gets the olive colour and export icon. Both branches set the colour and the
                    // icon, so a recycled row never keeps the previous entry's look.
                    if (earnBean.creType.equals("1")) {
                        helper.setTextColor(R.id.tv_value, Color.parseColor("#24B4B4"));
                        helper.setImageResource(R.id.iv_type, R.drawable.earn_add);
                    } else {
                        helper.setTextColor(R.id.tv_value, Color.parseColor("#b1c36c"));
                        helper.setImageResource(R.id.iv_type, R.drawable.earn_export);
                    }

                }
                break;
        }
    }
}
