/*
 * Binds SMS usage records to the shared item_user_point row, showing the source text, a signed
 * amount with the remaining balance, the creation date and the place name.
 */
package com.pritatec.art.module.home.sms.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.SmsBean;

public class SmsAdapter extends BaseQuickAdapter<SmsBean, BaseViewHolder> {
    public SmsAdapter() {
        super(R.layout.item_user_point);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsBean item) {
        helper.setText(R.id.tv_card_type, item.fromStr);
        // A creType of "0" prints the number with no sign, and any other value adds "+". For
        // example, creType "1", number 5 and surNumber 20 give "+5(余额:20)".
        helper.setText(R.id.tv_point, (item.creType.equals("0") ? "" : "+") + item.number + "(余额:" + item.surNumber + ")");
        helper.setText(R.id.tv_date, item.createDate);
        helper.setText(R.id.tv_name, item.placeName);
    }
}
