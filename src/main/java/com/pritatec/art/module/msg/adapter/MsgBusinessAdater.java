/*
 * Binds RemindBean items into the item_remind_msg row. The title goes in tv_content, the content
 * in tv_title, and a relative time from StringUtil.timeFriendly in tv_sub_title; the icon is
 * chosen from msgParams.dataType.
 */
package com.pritatec.art.module.msg.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.RemindBean;
import com.pritatec.art.utils.StringUtil;

public class MsgBusinessAdater extends BaseQuickAdapter<RemindBean, BaseViewHolder> {
    private Context context;

    public MsgBusinessAdater(Context context) {
        super(R.layout.item_remind_msg);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RemindBean item) {
        helper.setText(R.id.tv_content, item.title);
        helper.setText(R.id.tv_title, item.content);
        helper.setText(R.id.tv_sub_title, StringUtil.timeFriendly(item.createDate));
        // "3" picks the month icon and "2" the week icon; any other value falls through to the day
        // icon. msgParams and dataType must be non-null, or the equals call throws
        // NullPointerException.
        if (item.msgParams.dataType.equals("3")) {
            helper.setImageResource(R.id.iv_icon, R.drawable.msg_month);
        } else if (item.msgParams.dataType.equals("2")) {
            helper.setImageResource(R.id.iv_icon, R.drawable.msg_week);
        } else {
            helper.setImageResource(R.id.iv_icon, R.drawable.msg_day);
        }
    }
}
