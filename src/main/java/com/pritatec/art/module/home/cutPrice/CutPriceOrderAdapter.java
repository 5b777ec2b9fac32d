/*
 * Binds each bargain order row to item_cut_price_order from an OrderBean, filling in the name,
 * date, bargained amount, paid amount and order number.
 */
package com.pritatec.art.module.home.cutPrice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.OrderBean;
import com.pritatec.art.utils.StringUtil;

public class CutPriceOrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public CutPriceOrderAdapter() {
        super(R.layout.item_cut_price_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        // Any exception, such as a null status at the equals call, is printed, and the row keeps
        // whatever texts were set before it.
        try {
            helper.setText(R.id.tv_right1, item.trueName);
            // The top spacer shows only on the first row (adapter position 0).
            helper.setGone(R.id.view_top, helper.getAdapterPosition() != 0);
            helper.setText(R.id.tv_right3, item.createDate);
            helper.setText(R.id.tv_right4, "已砍：¥" + item.bargainPrice);
            // An empty paidMoney is shown as it is; otherwise it gets a ¥ prefix, so "12.5"
            // becomes "¥12.5".
            helper.setText(R.id.tv_right5, StringUtil.isEmpty(item.paidMoney) ? item.paidMoney : "¥" + item.paidMoney);
            helper.setText(R.id.tv_order_no, "No." + item.bargainSn);
            helper.setGone(R.id.iv_right, item.status.equals("3"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
