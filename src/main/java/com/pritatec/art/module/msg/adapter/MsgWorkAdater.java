/*
 * Binds RemindBean items into the item_remind_msg row, with the title in tv_content, the content
 * in tv_title and a StringUtil.timeFriendly time in tv_sub_title.
 */
package com.pritatec.art.module.msg.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.RemindBean;
import com.pritatec.art.utils.StringUtil;

public class MsgWorkAdater extends BaseQuickAdapter<RemindBean, BaseViewHolder> {
    private Context context;

    public MsgWorkAdater(Context context) {
        super(R.layout.item_remind_msg);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RemindBean item) {
        helper.setText(R.id.tv_content, item.title);
        helper.setText(R.id.tv_title, item.content);
        helper.setText(R.id.tv_sub_title, StringUtil.timeFriendly(item.createDate));
        // The icon is always msg_day, and msgParams is never read, so items without it still bind.
        helper.setImageResource(R.id.iv_icon, R.drawable.msg_day);
    }
}
