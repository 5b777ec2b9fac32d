/*
 * Binds each order of an activity to an item_share_order row for ShareOrderActivity, showing the
 * name, points, phone, time and avatar. It registers the menu area and the delete button so that
 * the activity's child-click listener handles them.
 */
package com.pritatec.art.module.home.activityShare;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

public class ShareOrderAdapter extends BaseQuickAdapter<ActivityBean.ActivityOrderBean, BaseViewHolder> {
    public ShareOrderAdapter() {
        super(R.layout.item_share_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean.ActivityOrderBean item) {
        helper.setText(R.id.tv_title, item.trueName);
        // Points get a leading plus sign, so 15 shows as +15; a value that StringUtil.isEmpty
        // accepts shows blank.
        helper.setText(R.id.tv_point, StringUtil.isEmpty(item.point) ? "" : "+" + item.point);
        helper.setText(R.id.tv_phone, item.userMobile);
        helper.setText(R.id.tv_time, item.createDate);
        ImageLoaderManager.loadImage(mContext, item.avatarUrl, (ImageView) helper.getView(R.id.iv_icon), R.drawable.default_mili);
        helper.addOnClickListener(R.id.menulayout, R.id.btn_del);
    }

}
