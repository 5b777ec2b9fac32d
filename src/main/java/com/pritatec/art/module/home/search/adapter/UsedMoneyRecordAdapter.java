/*
 * Shows balance changes on cards in item_remind_send_card rows: card name, member, remark, avatar,
 * the changed amount formatted by card type, whether the balance went up or down, the date and the
 * operator. Only the first row shows its top separator.
 */
package com.pritatec.art.module.home.search.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.LogUtils;

public class UsedMoneyRecordAdapter extends BaseQuickAdapter<ViperCardBean, BaseViewHolder> {

    private Context context;

    public UsedMoneyRecordAdapter(Context context) {
        super(R.layout.item_remind_send_card);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperCardBean item) {
        helper.setText(R.id.tv_name,item.cardName);
        helper.setText(R.id.tv_title, item.trueName);
        // The Chinese "remark" label is joined directly to the remark text, with no separator.
        helper.setText(R.id.tv_sub_title, "备注" + item.remark);

        ImageLoaderManager.loadImage(context,item.avatarUrl,(ImageView) helper.getView(R.id.iv_icon),
                R.drawable.default_mili);

        // Card type "1" adds a "times" suffix, so 5 shows as "5次"; type "3" adds a yuan sign in
        // front, so 20 shows as "¥20"; other types set no amount here.
        if (item.cardType.equals("1")){
            helper.setText(R.id.remind_item_money,item.feeValue + "次");
        }else if (item.cardType.equals("3")){
            helper.setText(R.id.remind_item_money,"¥" + item.feeValue);
        }

        // feeOption "1" shows "increase" and "2" shows "decrease"; this label is written to the
        // remind_item_coach view.
        if (item.feeOption.equals("1")){
            helper.setText(R.id.remind_item_coach,"增加");
        }else if (item.feeOption.equals("2")){
            helper.setText(R.id.remind_item_coach,"减少");
        }
        helper.setText(R.id.remind_item_time,item.createDate);
        helper.setText(R.id.remind_item_operator, "操作人:" + item.operateTrueName);

        int postion = helper.getAdapterPosition();
        LogUtils.d(String.format("postion == %d",postion));
        // The top line is visible only at adapter position 0.
        helper.setGone(R.id.remind_top_line,postion == 0);
    }
}
