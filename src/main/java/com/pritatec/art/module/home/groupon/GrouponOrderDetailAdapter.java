/*
 * Binds each participant of a group-buy order into a row: name, join time, mobile number, paid
 * amount and avatar loaded through ImageLoaderManager. GrouponOrderDetailActivity supplies the
 * rows by passing the order's orderList to setNewData.
 */
package com.pritatec.art.module.home.groupon;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class GrouponOrderDetailAdapter extends BaseQuickAdapter<ActivityBean.ActivityOrderItemBean, BaseViewHolder> {
        public GrouponOrderDetailAdapter() {
            super(R.layout.item_groupon_order_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityBean.ActivityOrderItemBean goodBean) {
            helper.setText(R.id.tv_name, goodBean.trueName);
            helper.setText(R.id.tv_time, goodBean.createDate);
            helper.setText(R.id.tv_phone, goodBean.userMobile);
            // paidMoney is concatenated as it is, e.g. 9.9 shows as "¥9.9".
            helper.setText(R.id.tv_price, "¥"+goodBean.paidMoney);
            ImageLoaderManager.loadImage(mContext, goodBean.avatarUrl,(ImageView) helper.getView(R.id.icon));
        }
    }
