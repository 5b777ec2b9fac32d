/*
 * Shows staff members with name, tags and mobile number, an avatar loaded into the icon view
 * through ImageLoaderManager, and an icon that depends on isApprove.
 */
package com.pritatec.art.module.home.place.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class MemberAdapter extends BaseQuickAdapter<StaffBean, BaseViewHolder> {


    public MemberAdapter() {
        super(R.layout.item_member);
    }


    @Override
    protected void convert(BaseViewHolder helper, StaffBean item) {
            helper.setText(R.id.tv_title, item.trueName);
            helper.setText(R.id.tv_role, item.tags);
            helper.setText(R.id.tv_detail, item.userMobile);
            ImageLoaderManager.loadImage(mContext, item.avatarUrl, (ImageView) helper.getView(R.id.icon));
            // Only the exact string "1" picks phone_theme; any other value gives phone_gray.
            // isApprove must be non-null, because equals is called on it.
            helper.setImageResource(R.id.iv_approve, item.isApprove.equals("1") ? R.drawable.phone_theme : R.drawable.phone_gray);
    }


}
