/*
 * Shows point history rows: the remark, a signed point amount, the date with the place name, and
 * the operator.
 */
package com.pritatec.art.module.home.vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.PointBean;

public class UserPointAdapter extends BaseQuickAdapter<PointBean, BaseViewHolder> {

    public UserPointAdapter() {
        super(R.layout.item_user_point);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointBean item) {
        helper.setText(R.id.tv_card_type, item.remark);
        String pre = "+";
        // Type "1" gets "+" and any other value gets "-". For example, type "2" with point "10"
        // shows "-10积分".
        if (item.type.equals("1")) {
            pre = "+";
        } else {
            pre = "-";
        }
        helper.setText(R.id.tv_point, pre + item.point + "积分");
        helper.setText(R.id.tv_date, item.createDate + "(" + item.placeName + ")");
        helper.setText(R.id.tv_name, item.operateTrueName);
    }
}
