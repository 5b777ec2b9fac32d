/*
 * Binds card rows showing card number, name, balance with unit, expiry date, an other-venue mark,
 * a category mark, and type and status icons chosen by string code. It matches the display part of
 * VipCardListAdapter, without edit mode or key highlighting.
 */
package com.pritatec.art.module.home.vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.utils.StringUtil;

public class ViperCardAdapter extends BaseQuickAdapter<ViperCardBean, BaseViewHolder> {
    public ViperCardAdapter() {
        super(R.layout.item_viper_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperCardBean item) {
        helper.setText(R.id.tv_card_no, item.cardNo);
        helper.setText(R.id.tv_card_name, item.cardName);
        // The unit is "次" unless the type is "3". For example, validValue "12" with type "1" shows
        // "余额：12次".
        String unit = "次";
        if (item.cardType.equals("3")) {
            unit = "元";
        }
        helper.setText(R.id.tv_card_balance, "余额：" + item.validValue + unit);
        helper.setText(R.id.tv_card_overdate, "有效期至：" + item.overDate);
        //当前馆

        if (StringUtil.isNotEmpty(item.isCurrentPlace)) {
            if (!item.isCurrentPlace.equals("1")) {
                helper.setGone(R.id.tv_outSide, true);
            } else {
                helper.setGone(R.id.tv_outSide, false);
            }
        }
        // The balance is hidden for types "2" and "4" and shown for every other type.
        helper.setGone(R.id.tv_card_balance, !item.cardType.equals("2") && !item.cardType.equals("4"));
        // cardCate must be non-null. Only "2" shows the iv_tiyanka image.
        helper.setGone(R.id.iv_tiyanka, item.cardCate.equals("2"));
        // Types outside "0" to "4" set no image, so a recycled row keeps its previous card icon.
        switch (item.cardType) {
            case "0":
                helper.setImageResource(R.id.iv_card, R.drawable.card_type_0);
                break;
            case "1":
                helper.setImageResource(R.id.iv_card, R.drawable.card_type_1);
                break;
            case "2":
                helper.setImageResource(R.id.iv_card, R.drawable.card_type_2);
                break;
            case "3":
                helper.setImageResource(R.id.iv_card, R.drawable.card_type_3);
                break;
            case "4":
                helper.setImageResource(R.id.iv_card, R.drawable.card_type_4);
                break;
        }
        // Statuses outside "1" to "7" leave iv_statu showing whatever it last displayed.
        switch (item.status) {
            case "1":
                //正常
                helper.setImageResource(R.id.iv_statu, R.drawable.zhengchang);
                break;
            case "2":
                //未开卡
                helper.setImageResource(R.id.iv_statu, R.drawable.weikaika);
                break;
            case "3":
                helper.setImageResource(R.id.iv_statu, R.drawable.yiqingjia);
                break;
            case "4":
                //已过期
                helper.setImageResource(R.id.iv_statu, R.drawable.yiguoqi);
                break;
            case "5":
                //已挂失
                helper.setImageResource(R.id.iv_statu, R.drawable.yiguashi);
                break;
            case "6":
                //已退卡
                helper.setImageResource(R.id.iv_statu, R.drawable.yituika);
                break;
            case "7":
                helper.setImageResource(R.id.iv_statu, R.drawable.yitingka);
                break;
        }
    }
}
