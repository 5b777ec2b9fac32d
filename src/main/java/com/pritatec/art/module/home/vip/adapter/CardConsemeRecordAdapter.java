/*
 * Binds consumption records for one card. The card's type is taken once in the constructor, so
 * every row uses the same unit for its amount and remaining balance. Each row's title and icon
 * come from the record's own type, and its sign and colour from its feeOption.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CardConsumeRecordBean;
import com.pritatec.art.utils.StringUtil;

public class CardConsemeRecordAdapter extends BaseQuickAdapter<CardConsumeRecordBean, BaseViewHolder> {
    private String cardType;

    public CardConsemeRecordAdapter(String cardType) {
        super(R.layout.item_card_value_record);
        this.cardType = cardType;
    }


    @Override
    protected void convert(BaseViewHolder helper, CardConsumeRecordBean item) {
        helper.setText(R.id.tv_remark, item.remark);
        String time = item.createDate;
        // Reservation date plus start time replace createDate only when both are non-empty; the
        // chosen text is then formatted by StringUtil.chinaTime.
        if (!StringUtil.isEmpty(item.reserveDate) && !StringUtil.isEmpty(item.reserveStartTime)) {
            time = item.reserveDate + " " + item.reserveStartTime;
        }
        helper.setText(R.id.tv_sub_title, item.operateTrueName + "  " + StringUtil.chinaTime(time));
        // The colour is reset to black on each bind because holders are reused. feeOption "1"
        // switches to teal with a plus sign; every other value keeps black with a minus.
        helper.setTextColor(R.id.tv_value, Color.parseColor("#000000"));
        String opent = "-";
        if (item.feeOption.equals("1")) {
            helper.setTextColor(R.id.tv_value, Color.parseColor("#24B4B4"));
            opent = "+";
        }

        // Type 2 labels the row by feeOption: "2" as 减少 and any other value as 增加. Type 1 shows
        // the course name with an icon chosen by courseType. Other types show the card name and
        // number.
        if (item.type.equals("2")) {
            helper.setText(R.id.tv_name, item.feeOption.equals("2") ? "减少": "增加");
            helper.setImageResource(R.id.iv_statu, R.drawable.shoudongtiaozheng_s);

        } else if (item.type.equals("1")) {
            if (item.courseType.equals("2")) {
                helper.setImageResource(R.id.iv_statu, R.drawable.yuyuesijiao);
            } else {
                helper.setImageResource(R.id.iv_statu, R.drawable.yuyuetuanke_s);
            }
            helper.setText(R.id.tv_name, item.courseName);
        } else {
            helper.setImageResource(R.id.iv_statu, R.drawable.qita_s);
            helper.setText(R.id.tv_name, item.cardName + "(" + item.cardNo + ")");
        }
        // Example: cardType "1", feeOption "2", feeValue "1" and feeLater "9" give "-1次" and
        // "余额:9次". Type 4 shows only the amount, and any unlisted type blanks both fields.
        if (cardType.equals("1")) {
            helper.setText(R.id.tv_value, opent + item.feeValue + "次");
            helper.setText(R.id.tv_validValue, "余额:" + item.feeLater + "次");
        } else if (cardType.equals("3")) {
            helper.setText(R.id.tv_value, opent + "¥" + item.feeValue);
            helper.setText(R.id.tv_validValue, "余额:¥" + item.feeLater);
        }else if (cardType.equals("0")) {
            helper.setText(R.id.tv_value, item.setmealName+" "+opent + item.feeValue + "次");
            helper.setText(R.id.tv_validValue, "余额:"+item.setmealName+" "+item.feeLater + "次");
        }else if (cardType.equals("4")){
            helper.setText(R.id.tv_value, opent  + "¥" + item.feeValue );
            helper.setText(R.id.tv_validValue, "");

        } else {
            helper.setText(R.id.tv_value, "");
            helper.setText(R.id.tv_validValue, "");
        }
    }
}
