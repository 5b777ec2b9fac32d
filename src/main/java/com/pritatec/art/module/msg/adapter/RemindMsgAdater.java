/*
 * Binds RemindBean notifications into item_remind_msg, with the title in tv_content, the content
 * in tv_title and createDate without its first five characters in tv_sub_title. The icon comes
 * from matching msgParams.type against fixed codes in an if-else chain. msg_mili is the fallback
 * when msgParams or its type is null, and also when the code matches no branch.
 */
package com.pritatec.art.module.msg.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.RemindBean;

public class RemindMsgAdater extends BaseQuickAdapter<RemindBean, BaseViewHolder> {
    private Context context;

    public RemindMsgAdater(Context context) {
        super(R.layout.item_remind_msg);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RemindBean item) {
        helper.setText(R.id.tv_content, item.title);
        helper.setText(R.id.tv_title, item.content);
        // createDate must be non-null and at least five characters long, or substring throws; a
        // value of exactly five characters yields an empty subtitle.
        helper.setText(R.id.tv_sub_title, item.createDate.substring(5));
        // Checking msgParams and type for null first lets records without parameters bind with the
        // default icon instead of failing in equals.
        if (item.msgParams != null && item.msgParams.type != null) {
            if (item.msgParams.type.equals("card_upgrade")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_card_up);
            } else if (item.msgParams.type.equals("card_renew")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_card_renew);
            } else if (item.msgParams.type.equals("card_send")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_remind_sale);
            } else if (item.msgParams.type.equals("receive_type")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_gift);
            } else if (item.msgParams.type.equals("reserve_coach")) {
                if (item.title.equals("预约私教")) {
                    helper.setImageResource(R.id.iv_icon, R.drawable.msg_book_private);
                } else if (item.title.equals("取消预约私教")) {
                    helper.setImageResource(R.id.iv_icon, R.drawable.msg_remind_cancel);
                } else {
                    helper.setImageResource(R.id.iv_icon, R.drawable.msg_remind_private);
                }
            } else if (item.msgParams.type.equals("course_cancel")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_remind_cancel);
            } else if (item.msgParams.type.equals("user_experience")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_remind_apply);
            }else if (item.msgParams.type.equals("group_course_start")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_remind_group);
            }else if (item.msgParams.type.equals("vip_overdue")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_remind_vip);
            }else if (item.msgParams.type.equals("user_card_stop")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_card_stop);
            }else if (item.msgParams.type.equals("card_variety")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_card_change);
            }else if (item.msgParams.type.equals("user_card_leave")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_card_leave);
            }else if (item.msgParams.type.equals("birthday_day_7")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_viper_birthday);
            }else if (item.msgParams.type.equals("follow_have")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_remind_task);
            }else if (item.msgParams.type.equals("follow_remind")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_remind_task);
            } else {
                helper.setImageResource(R.id.iv_icon, R.drawable.msg_mili);
            }
        } else {
            helper.setImageResource(R.id.iv_icon, R.drawable.msg_mili);
        }
    }
}
