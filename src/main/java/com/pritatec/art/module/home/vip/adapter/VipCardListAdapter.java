/*
 * Binds member card rows with an optional edit mode. In edit mode a checkbox appears whose checked
 * state mirrors item.isSelected, and the CheckBox carries its bean as a tag. Only cards with
 * status "1" or "4" can be checked; others are disabled and dimmed. Each row also gets a balance
 * with its unit, type and status icons, and the search key applied to both card number and holder
 * name.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.customview.ViewUtil;
import com.pritatec.art.utils.StringUtil;

public class VipCardListAdapter extends BaseQuickAdapter<ViperCardBean, BaseViewHolder> {
    /**
     * When false, every checkbox is hidden and unchecked. Callers change it through setEditStatus
     * and then rebind the list.
     */
    private boolean isEditStatus;
    /**
     * Starts empty rather than null and is passed unchanged to both span calls.
     */
    private String key = "";

    public VipCardListAdapter() {
        super(R.layout.item_user_card);
    }

    public void setEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperCardBean item) {
        helper.setText(R.id.tv_card_no, item.cardNo);
        helper.setText(R.id.tv_card_name, item.cardName);
        //单选框设置
        CheckBox checkBox = helper.getView(R.id.check_box);
        // The bean is attached so code holding only the CheckBox can reach the row's item through
        // getTag.
        checkBox.setTag(item);
        ViewUtil.setBtnImg(checkBox, 18, 0);

        // The checked state is set on every bind because rows are recycled. Outside edit mode it
        // is forced off without touching item.isSelected.
        if (isEditStatus) {
            checkBox.setChecked(item.isSelected);
        } else {
            checkBox.setChecked(false);
        }
        // Per the status switch below, "1" is normal and "4" is expired. Disabled checkboxes
        // receive no clicks, so the child click registered next does not fire for other statuses.
        if (item.status.equals("1") || item.status.equals("4")) {
            checkBox.setEnabled(true);
            checkBox.setAlpha(1);
        } else {
            checkBox.setEnabled(false);
            checkBox.setAlpha(0.2f);
        }
        helper.addOnClickListener(R.id.check_box);
        if (isEditStatus) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // The unit is "次" unless the type is "3". For example, validValue "300" with type "3"
        // shows "余额：300元".
        String unit = "次";
        if (item.cardType.equals("3")) {
            unit = "元";
        }
        helper.setText(R.id.tv_card_balance, "余额：" + item.validValue + unit);
        helper.setText(R.id.tv_card_overdate, "有效期至：" + item.overDate);
        helper.setText(R.id.tv_truename, item.trueName);
        TextView tvCardNo = helper.getView(R.id.tv_card_no);
        TextView tvTruename = helper.getView(R.id.tv_truename);
        // Both calls run after their setText, so the key is applied to the final text.
        StringUtil.setSignedTxtSpan(tvCardNo, 0, Color.parseColor("#ff0000"), 0, key);
        StringUtil.setSignedTxtSpan(tvTruename, 0, Color.parseColor("#ff0000"), 0, key);
        // Only type "2" hides the balance here, while ViperCardAdapter also hides it for type "4".
        helper.setGone(R.id.tv_card_balance, !item.cardType.equals("2"));
        helper.setGone(R.id.iv_tiyanka, item.cardCate.equals("2"));
        // In this list the holder name is always shown and the arrow is always hidden.
        helper.setGone(R.id.tv_truename, true);
        helper.setGone(R.id.iv_arrow, false);
        // Types outside "0" to "4" set no image, so a recycled row keeps the icon it had before.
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
        // Statuses outside "1" to "7" likewise leave the previous status image in place.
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

    public void setKey(String key) {
        this.key = key;
    }
}
