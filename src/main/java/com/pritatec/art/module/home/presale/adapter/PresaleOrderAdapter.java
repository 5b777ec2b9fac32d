/*
 * Renders presale orders as MExpandItem rows in two layouts. TOP rows show the order number and
 * status, and CENTER rows show the buyer, amount, creation time and avatar. Both kinds read an
 * OrderBean from getData. BOTTOM and BOTTOM_OPERATE have no layout registered in this adapter.
 */
package com.pritatec.art.module.home.presale.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.OrderBean;
import com.pritatec.art.utils.ImageLoaderManager;

import java.util.List;

// 预售订单
public class PresaleOrderAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {

    /**
     * Values compared with getItemType to pick the layout and the binding branch.
     */
    public static final int TOP = 0;
    public static final int CENTER = 1;
    public static final int BOTTOM = 2;
    public static final int BOTTOM_OPERATE = 3;
    Context mContext;

    public PresaleOrderAdapter(Context context, List data) {
        super(data);
        mContext = context;
        addItemType(TOP, R.layout.item_order_header);
        addItemType(CENTER, R.layout.item_order_presale);
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        if (item.getItemType() == TOP) {
            OrderBean data = (OrderBean) item.getData();
            helper.setText(R.id.tv_order_no, "No." + data.orderSn);
            helper.setText(R.id.tv_status, data.orderStatusText);
        } else if (item.getItemType() == CENTER) {
            OrderBean data = (OrderBean) item.getData();
            helper.setText(R.id.tv_name, data.trueName);
            // Status "1" shows only the deposit and keeps tv_pay_over visible. Status "2" shows
            // the deposit plus the final payment, marked as manual completion when lastPay is "0".
            // Other statuses leave tv_money untouched.
            if(data.orderStatus.equals("1")) {
                helper.setText(R.id.tv_money, "¥" + data.presaleDeposit);
            }else if(data.orderStatus.equals("2")) {
                helper.setText(R.id.tv_money, "¥" + data.presaleDeposit + "+ ¥" + data.presaleLastPrice +
                        (data.lastPay.equals("0") ? "(手动完结)" : ""));
            }
            // 按钮
            helper.setGone(R.id.tv_pay_over, data.orderStatus.equals("1"));
            helper.setText(R.id.tv_time, data.createDate);

            ImageLoaderManager.loadImage(mContext, data.avatarUrl, (ImageView) helper.getView(R.id.iv_icon));
            // Taps on the pay-over button go to the owner's item-child click listener.
            helper.addOnClickListener(R.id.tv_pay_over);
        }
    }

}
