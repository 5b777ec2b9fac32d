/*
 * Binds reminder settings: label, on/off text, and a summary line built from configValue. When the
 * value is set and the reminder is on, the summary is a key-specific prefix, the value and a
 * key-specific suffix, with the value highlighted. An empty value shows nothing, and an off
 * reminder shows "未设置".
 */
package com.pritatec.art.module.home.systemSetting.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.MsgBean;
import com.pritatec.art.utils.StringUtil;

public class ReminAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    public ReminAdapter() {
        super(R.layout.item_remind);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
        helper.setText(R.id.tv_name,item.label);
        // This raw value is always replaced by one of the branches below.
        helper.setText(R.id.tv_value1,item.configValue);
        helper.setText(R.id.tv_statu,item.status.equals("1")?"开启":"关闭");
        // The empty-value check comes before the status check, so an empty value shows blank even
        // when the reminder is off.
        if (StringUtil.isEmpty(item.configValue)) {
            helper.setText(R.id.tv_value1, "");
        }else{
            if (item.status.equals("1")) {
                // E.g. remind_card_num_notenough with "5" becomes "次数卡不足 5 次提醒", and the span call
                // is handed "5" to highlight.
                helper.setText(R.id.tv_value1, getStartStr(item.configKey) + item.configValue + getEndStr(item.configKey));
                StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.tv_value1), 0, Color.parseColor("#FF5722"), 0, item.configValue);

                // remind_course_cancel has no prefix or suffix, and its summary is cleared, so an
                // enabled row shows only its label and status.
                if (item.configKey .equals("remind_course_cancel")) {
                    helper.setText(R.id.tv_value1, "");
                }
            }else {
                helper.setText(R.id.tv_value1, "未设置");
            }
        }
    }

    /**
     * Keys not listed here fall through to an empty prefix, so the value is shown without leading
     * text.
     */
    private String getStartStr(String configKey){
        String str="";
        switch (configKey) {
            case "remind_nothave_attend_class":
                str = "会员连续 ";
                break;
            case "remind_card_vaild_date":
                str = "有效期剩余 ";
                break;
            case "remind_card_num_notenough":
                str = "次数卡不足 ";
                break;
            case "remind_card_money_notenough":
                str = "充值卡不足 ";
                break;
            case "remind_course_cancel":
                str = "";
                break;
            case "remind_birthday_day":
               str= "会员生日前 ";
                break;
            case "remind_card_open":
                str= "开卡日期前 ";
                break;
            case "remind_anniversary":
                str = "会员入会纪念日前 ";
                break;
            case "remind_leave_over": {
                str = "请假截止日期 ";
                break;
            }
        }
        return str;
    }

    /**
     * The five day-count keys share one " 天提醒" suffix; any unlisted key gets an empty suffix.
     */
    private String getEndStr(String configKey){
        String str="";

        switch (configKey) {
            case "remind_nothave_attend_class":
                str=" 天未来上课提醒";
                break;
            case "remind_card_num_notenough": {
                str=" 次提醒";
                break;
            }
            case "remind_card_money_notenough": {
                str=" 元提醒";
                break;
            }
            case "remind_course_cancel": {
               str="";
                break;
            }
            case "remind_card_vaild_date":
            case "remind_leave_over":
            case "remind_birthday_day":
            case "remind_card_open":
            case "remind_anniversary":
                str=" 天提醒";
                break;
        }
        return str;
    }

}
