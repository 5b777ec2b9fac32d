/*
 * Binds one ledger entry to a row holding its type, paid amount, payment name, customer, date,
 * operator and card details. The oval behind the type label is picked from the entry's changeType
 * code.
 */
package com.pritatec.art.module.home.account;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CardSaleReportBean;

public class AccountDetailAdapter extends BaseQuickAdapter<CardSaleReportBean, BaseViewHolder> {
  private Context context;

  public AccountDetailAdapter() {
    super(R.layout.item_card_sale_report);
  }

  @Override protected void convert(BaseViewHolder helper, CardSaleReportBean item) {
    helper.setText(R.id.tv_type, item.changeTypeStr);
    helper.setText(R.id.tv_amount, "实收金额：" + item.paidMoney);
    helper.setText(R.id.tv_payment, item.paymentName);
    helper.setText(R.id.tv_name, item.trueName);
    helper.setText(R.id.tv_date, item.createDate);
    helper.setText(R.id.tv_operate, "操作人:" + item.operateTrueName);
    helper.setText(R.id.tv_card_name, item.cardName);
    helper.setText(R.id.tv_card_type, item.cardTypeStr);
    // A changeType of "1" gets shape _0 and "7" gets shape _1; every other value falls through to
    // shape _2.
    if (item.changeType.equals("1")) {
      helper.setBackgroundRes(R.id.tv_type, R.drawable.shape_oval_salecard_0);
    } else if (item.changeType.equals("7")) {
      helper.setBackgroundRes(R.id.tv_type, R.drawable.shape_oval_salecard_1);
    } else {
      helper.setBackgroundRes(R.id.tv_type, R.drawable.shape_oval_salecard_2);
    }
  }
}
