/*
 * Binds card catalog rows: an icon per cardType, the name, places, user count and price, a
 * validity-and-quota line, and flags for warnings, common cards and stopped sales. Delete, edit
 * and the menu area are registered as child clicks, so the hosting screen handles them through the
 * adapter's child click listener.
 */
package com.pritatec.art.module.home.vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.utils.StringUtil;

import java.util.Iterator;

public class CardNameListAdapter extends BaseQuickAdapter<CardNameBean, BaseViewHolder> {
    public CardNameListAdapter() {
        super(R.layout.item_card_name_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardNameBean item) {
        // There is no default branch, so a cardType outside 0 to 4 keeps the icon from the
        // holder's previous item.
        switch (item.cardType) {
            case "1":
                helper.setImageResource(R.id.iv_card, R.drawable.card_type_1);
                break;
            case "3":
                helper.setImageResource(R.id.iv_card, R.drawable.card_type_3);
                break;
            case "2":
                helper.setImageResource(R.id.iv_card, R.drawable.card_type_2);
                break;
            case "0":
                helper.setImageResource(R.id.iv_card, R.drawable.card_type_0);
                break;
            case "4":
                helper.setImageResource(R.id.iv_card, R.drawable.card_type_4);
                break;
        }
        helper.setText(R.id.tv_name, item.cardName);

        // Place names are separated by spaces, with one trailing space; a null list gives an empty
        // string.
        String str = "";
        if (item.placeNames != null) {
            Iterator iterator = item.placeNames.iterator();
            while(iterator.hasNext()) {
                String placeName = (String)iterator.next();
                str = str + placeName + " ";
            }
        }

        helper.setText(R.id.tv_count, item.useNum + "人在用");
        helper.setText(R.id.tv_place, str);
        helper.setText(R.id.tv_price, "售价：" + item.priceNum + "元");
        // The warning text and icon show when StringUtil.isEmptyOrZero(courseNum) holds, except
        // for cardType "0", which never shows them.
        helper.setGone(R.id.tv_warn, StringUtil.isEmptyOrZero(item.courseNum) && !item.cardType.equals("0"));
        helper.setGone(R.id.iv_warn, StringUtil.isEmptyOrZero(item.courseNum) && !item.cardType.equals("0"));

        String validTermNum = "";
        if (!StringUtil.isEmpty(item.validTermNum)) {
            // validTermOption "0", "1" and "2" append 无限制, 天 or 个月 to the number; any other option
            // leaves the prefix empty. Example: validTermNum "30", option "1", cardType "3" and
            // validValue "500" give "30天     额度 500元".
            if (item.validTermOption.equals("0")) {
                validTermNum = item.validTermNum + "无限制     ";
            } else if (item.validTermOption.equals("1")) {
                validTermNum = item.validTermNum + "天     ";
            } else if (item.validTermOption.equals("2")) {
                validTermNum = item.validTermNum + "个月     ";
            }
        }

        if (!StringUtil.isEmpty(item.validValue)) {
            if (item.cardType.equals("1")) {
                validTermNum = validTermNum + "额度 " + item.validValue + "次";
            } else if (item.cardType.equals("3")) {
                validTermNum = validTermNum + "额度 " + item.validValue + "元";
            }
        }
        helper.setText(R.id.tv_feeValue, validTermNum);
        // The common-card badge shows when cardCommon is "1" and the stop-sale label when status
        // is "2"; both are set on every bind.
        helper.setGone(R.id.iv_tongyongka, item.cardCommon.equals("1"));
        helper.setGone(R.id.tv_stop_sale, item.status.equals("2"));
        helper.addOnClickListener(R.id.menulayout,R.id.btn_del,R.id.btn_edit);
    }
}
