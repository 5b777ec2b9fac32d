/*
 * Binds each booking-setting item into a row: an optional section header, a VIP badge, the label,
 * an on/off status and a summary line in tv_value1. The summary comes from a cascade of checks. A
 * remark holding the #var# placeholder has it replaced by a value taken from configValue, which is
 * then highlighted. Otherwise, certain configKeys have their JSON configValue turned into fixed
 * sentences, and any other row shows its remark unchanged. The whole bind runs inside one try
 * block, so a null or parse failure stops the row partway with later views left unset by this
 * call.
 */
package com.pritatec.art.module.home.systemSetting.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.BookSetBean;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookSetAdapter extends BaseQuickAdapter<BookSetBean.BookSetItemBean, BaseViewHolder> {


    /**
     * Keys whose on/off label is hidden at bind time; the daily and cancel keys listed here also
     * have their own summary branches further down.
     */
    List<String> statusIgnordArr = new ArrayList<>(Arrays.asList("reserve_coach_cancel_way_time", "reserve_group_cancel_way_time", "reserve_coach_daily_way_time", "reserve_group_daily_way_time"));

    public BookSetAdapter() {
        super(R.layout.item_book_set);
    }


    @Override
    protected void convert(BaseViewHolder helper, BookSetBean.BookSetItemBean item) {
        try {
            // BaseViewHolder.setGone shows the view when the flag is true and sets it GONE
            // otherwise, so the header block appears only on rows with hasHeader.
            helper.setGone(R.id.ll_header, item.hasHeader);
            helper.setGone(R.id.tv_vip, item.vip.equals("1"));
            helper.setText(R.id.tv_header, item.headTitle);
            helper.setText(R.id.tv_name, item.label);
            // Only status "1" counts as on ("开启"); any other value shows closed ("关闭"), and a null
            // status throws into the catch.
            helper.setText(R.id.tv_statu, item.status.equals("1") ? "开启" : "关闭");
            ((TextView) helper.getView(R.id.tv_statu)).setTextColor(Color.parseColor(item.status.equals("1") ? "#24B4B4" : "#999999"));
            // The status label is shown for every key except those in statusIgnordArr.
            helper.setGone(R.id.tv_statu, !statusIgnordArr.contains(item.configKey));

            // The placeholder check runs before any key-specific branch, so a remark with #var#
            // wins even for keys handled below.
            if (item.remark.contains("#var#")) {
                String varStr;
                String remarkStr;
                if (item.type.equals("range_time")) {
                    // For example, configValue {"start":"08:00","end":"22:00"} gives varStr
                    // "08:00-22:00", which replaces #var# and is passed with the highlight color
                    // to setSignedTxtSpan.
                    JSONObject processObject = JSONObject.parseObject(item.configValue);
                    varStr = processObject.getString("start") + "-" + processObject.getString("end");
                    remarkStr = item.remark.replace("#var#", varStr);
                    helper.setText(R.id.tv_value1, remarkStr);
                    StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.tv_value1), 0, Color.parseColor("#FF5722"), 0, varStr);
                } else if (item.type.equals("single_date")) {
                    // single_date text is only built while the setting is on; otherwise the text
                    // is cleared so a recycled row does not keep an earlier value.
                    if (item.status.equals("1")) {
                        JSONObject processObject = JSONObject.parseObject(item.configValue);
                        varStr = processObject.getString("start_date") + "-" + processObject.getString("end_date");
                        remarkStr = item.remark.replace("#var#", varStr);
                        helper.setText(R.id.tv_value1, remarkStr);
                        StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.tv_value1), 0, Color.parseColor("#FF5722"), 0, varStr);
                    } else {
                        helper.setText(R.id.tv_value1, "");
                    }
                } else {
                    // Other types insert the raw configValue string into the remark.
                    varStr = item.configValue;
                    remarkStr = item.remark.replace("#var#", varStr);
                    helper.setText(R.id.tv_value1, remarkStr);
                    StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.tv_value1), 0, Color.parseColor("#FF5722"), 0, varStr);
                }
            } else if (item.configKey.equals("reserve_group_sign_new_oneself") || item.configKey.equals("reserve_group_sign_new_scan") || item.configKey.equals("reserve_coach_sign_new_oneself") || item.configKey.equals("reserve_coach_sign_new_scan")) {
                JSONObject processObject = JSONObject.parseObject(item.configValue);
                String value = "";
                if (processObject.getString("time").equals("not_allow")) {
                    value = "不允许";
                } else if (processObject.getString("time").equals("any_time")) {
                    value = "上课当日随时可以签到";
                } else if (processObject.getString("time").equals("range_time")) {
                    value = "签到时间：从课程开始前" + processObject.getString("minute") + "分钟，截止课程结束后" + processObject.getString("end") + "分钟";
                } else if (processObject.getString("time").equals("before_time")) {
                    value = "签到时间：从课程开始前" + processObject.getString("minute") + "分钟，截止课程开始";
                } else if (processObject.getString("time").equals("after_time")) {
                    value = "签到时间：从课程结束开始，截止" + processObject.getString("end") + "分钟";
                }
                helper.setText(R.id.tv_value1, value);

            } else if (item.configKey.equals("reserve_group_daily_way_time") || item.configKey.equals("reserve_coach_daily_way_time")) {
                // The JSON "type" picks one of three sentences (not_allow, not_time, range_time);
                // any other type shows empty text.
                JSONObject processObject = JSONObject.parseObject(item.configValue);
                String value = "";
                if (processObject.getString("type").equals("not_allow")) {
                    value = "不允许会员自主预约";
                } else if (processObject.getString("type").equals("not_time")) {
                    value = "不限制会员预约时间";
                } else if (processObject.getString("type").equals("range_time")) {
                    value = "按照条件限制会员预约";
                }
                helper.setText(R.id.tv_value1, value);
            } else if ((item.configKey.equals("reserve_coach_cancel_way_time") || item.configKey.equals("reserve_group_cancel_way_time"))) {
                JSONObject processObject = JSONObject.parseObject(item.configValue);
                // Only type range_time shows a deadline, with start_time as minutes before class
                // start; e.g. "120" gives "取消时间：截止课程开始前120分钟；". Every other type reads as not
                // allowed.
                String value = processObject.getString("type").equals("range_time") ? "取消时间：截止课程开始前" + processObject.getString("start_time") + "分钟；" : "不允许取消";
                helper.setText(R.id.tv_value1, value);
            } else if (item.configKey.equals("wehcat_reserve_ide_limit")) {
                List<String> limitList = new ArrayList<>(Arrays.asList("不限制", "仅会员", "会员及访客"));
                // configValue is a zero-based index: "0" no limit, "1" members only, "2" members
                // and visitors; a non-number or out-of-range value throws into the catch.
                String value = limitList.get(Integer.valueOf(item.configValue));
                helper.setText(R.id.tv_value1, value);
            } else if (item.configKey.equals("reserve_group_page_show")) {
                List<String> showItemArr = new ArrayList<>(Arrays.asList("还可预约几人", "已约人数/容纳人数", "预约满几人开课"));
                // config values are 1-based
                int index = Integer.valueOf(item.configValue);
                // With three entries, "2" selects the second; "0" or "4" is out of range and
                // throws.
                String value = showItemArr.get(index - 1);
                helper.setText(R.id.tv_value1, value);
            } else if (item.configKey.equals("reserve_group_lineup_open")) {
                // When the waitlist is on, each non-empty field adds its own clause, so both empty
                // yields an empty line.
                if (item.status.equals("1")) {
                    String value = "";
                    JSONObject processObject = JSONObject.parseObject(item.configValue);
                    if (StringUtil.isNotEmpty(processObject.getString("limit_num"))) {
                        value += "最大排队人数" + processObject.getString("limit_num") + "人；";
                    }

                    if (StringUtil.isNotEmpty(processObject.getString("cancel_min"))) {
                        value += "开课前" + processObject.getString("cancel_min") + "分钟停止候补；";
                    }

                    helper.setText(R.id.tv_value1, value);
                } else {
                    helper.setText(R.id.tv_value1, "");
                }
            } else {
                // Fallback: rows with no placeholder and no special key show the remark unchanged.
                helper.setText(R.id.tv_value1, item.remark);
            }
        } catch (Exception ignored) {
        }
    }

}
