/*
 * Fills each seckill order row in this order: order number, status text and its color, buyer name
 * and avatar from puserShort, paid amount and creation date. The whole bind runs inside a try, so
 * an exception logs a stack trace and leaves every field after the failing step unset for that
 * row. The status color comes from the string status code, and any code without its own case falls
 * back to the default gray.
 */
package com.pritatec.art.module.home.secondKill;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.OrderBeanV2;
import com.pritatec.art.utils.ImageLoaderManager;

public class SecondKillOrderAdapter extends BaseQuickAdapter<OrderBeanV2, BaseViewHolder> {

    public SecondKillOrderAdapter() {
        super(R.layout.item_secondkill_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBeanV2 item) {
        try {
            helper.setText(R.id.tv_order_no, "NO." + item.orderSn);
            helper.setText(R.id.tv_status, item.statusStr);

            // Codes "1" and "3" are orange (#ED8B2E) and "2" is blue (#1890ff). Codes "0", "10"
            // and any unlisted code all get gray (#83878A).
            switch (item.status) {
                case "0":
                    helper.setTextColor(R.id.tv_status, Color.parseColor("#83878A"));
                    break;
                case "1":
                    helper.setTextColor(R.id.tv_status, Color.parseColor("#ED8B2E"));
                    break;
                case "2":
                    helper.setTextColor(R.id.tv_status, Color.parseColor("#1890ff"));
                    break;
                case "3":
                    helper.setTextColor(R.id.tv_status, Color.parseColor("#ED8B2E"));
                    break;
                case "10":
                    helper.setTextColor(R.id.tv_status, Color.parseColor("#83878A"));
                    break;
                default:
                    helper.setTextColor(R.id.tv_status, Color.parseColor("#83878A"));
                    break;
            }


            // If puserShort is null, this line throws, so the name, avatar, price and time of that
            // row keep whatever the recycled view last showed.
            helper.setText(R.id.tv_name, item.puserShort.trueName);
            ImageLoaderManager.loadImage(mContext, item.puserShort.avatarUrl, (ImageView) helper.getView(R.id.icon));
            // The amount is shown as received, with the full-width ￥ sign and colon prefix and no
            // number formatting.
            helper.setText(R.id.tv_price, "￥：" + item.paidMoney);
            helper.setText(R.id.tv_time, item.createDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
