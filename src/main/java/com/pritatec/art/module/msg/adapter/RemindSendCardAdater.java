/*
 * Binds each ViperBean record to one row of the item_remind_send_card layout: card, member and
 * place names, avatar with a default image, payment, amount, time and operator, with a divider
 * shown only above the first row.
 */
package com.pritatec.art.module.msg.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.LogUtils;

public class RemindSendCardAdater extends BaseQuickAdapter<ViperBean,BaseViewHolder> {
    private Context context;

    public RemindSendCardAdater(Context context) {
        super(R.layout.item_remind_send_card);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperBean item) {
        helper.setText(R.id.tv_name,item.cardName);
        helper.setText(R.id.tv_title,item.trueName);
        helper.setText(R.id.tv_sub_title,item.placeName);
        ImageLoaderManager.loadImage(this.context, item.avatarUrl,(ImageView)helper.getView(R.id.iv_icon),R.drawable.default_mili);

        helper.setText(R.id.remind_item_coach,item.paymentName);
        helper.setText(R.id.remind_item_money,item.paidMoney);
        helper.setText(R.id.remind_item_time,item.createDate);
        helper.setText(R.id.remind_item_operator,"操作人:"+item.operateTrueName);

        int position = helper.getAdapterPosition();
        LogUtils.d(String.format("postion == %d",position));
        // setGone shows the view when the flag is true and hides it otherwise, so only the row at
        // adapter position 0 keeps its top line.
        helper.setGone(R.id.remind_top_line,position == 0);
    }
}
