/*
 * Binds each payment method's total to a shared two-text row: the payment name as the title and
 * the paid amount, prefixed with ¥, as the detail.
 */
package com.pritatec.art.module.home.account;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.PaymentBean;

public class AccountListAdatper extends BaseQuickAdapter<PaymentBean, BaseViewHolder> {
  public AccountListAdatper() {
    super(R.layout.item_common_display);
  }

  @Override protected void convert(BaseViewHolder helper, PaymentBean item) {
    helper.setText(R.id.tv_title, item.paymentName);
    helper.setText(R.id.tv_detail, "¥" + item.paidMoney);
  }
}
