/*
 * Binds SMS package purchase records to the same item_user_point row that SmsAdapter uses. Its
 * four text views are reused for the package name, the added count with balance, the pay time and
 * the expiry date.
 */
package com.pritatec.art.module.home.sms.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.SmsBean;

public class SmsPayAdapter extends BaseQuickAdapter<SmsBean, BaseViewHolder> {
    public SmsPayAdapter() {
        super(R.layout.item_user_point);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsBean item) {
        helper.setText(R.id.tv_card_type, item.setmealName);
        // Purchases always show "+", and the balance comes from decNumber rather than surNumber.
        helper.setText(R.id.tv_point, "+" + item.number + "(余额:" + item.decNumber + ")");
        helper.setText(R.id.tv_date, item.payTime);
        helper.setText(R.id.tv_name, "失效时间:" + item.expireDate);
    }
}
