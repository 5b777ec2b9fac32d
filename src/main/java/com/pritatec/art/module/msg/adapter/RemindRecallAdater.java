/*
 * Binds ViperBean members into the item_remind_no_book_class row: name, remindDate, a day count
 * toward that date, avatar, gender icon and return-visit marker. The phone and message buttons are
 * registered as child-click targets so the owning screen's listener receives those taps.
 */
package com.pritatec.art.module.msg.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.LogUtils;

public class RemindRecallAdater extends BaseQuickAdapter<ViperBean, BaseViewHolder> {
    private Context context;

    public RemindRecallAdater(Context context) {
        super(R.layout.item_remind_no_book_class);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperBean item) {
        helper.setText(R.id.tv_name,item.trueName);
        helper.setText(R.id.tv_title,String.format("%s",item.remindDate));
        // remindDate feeds both the title and the DateUtil call, with today's date string as the
        // first argument; the int result fills %d.
        int days = DateUtil.getDiscrepantDays(DateUtil.getNowDateStr(),item.remindDate);
        helper.setText(R.id.tv_sub_title,String.format("%d 天后回访",days));
        ImageLoaderManager.loadImage(context,item.avatarUrl,(ImageView) helper.getView(R.id.iv_icon),R.drawable.default_mili);

        int postion= helper.getAdapterPosition();
        LogUtils.d(String.format("postion == %d",postion));

        // The divider is visible whenever the position differs from the data size.
        helper.setGone(R.id.bottom_line,postion!=getData().size());
        // gender "1" maps to the boy icon, any other value to the girl icon; null throws.
        helper.setImageResource(R.id.iv_sex,item.gender.equals("1")? R.drawable.boy:R.drawable.girl);
        helper.addOnClickListener(R.id.remind_iv_phone);
        helper.addOnClickListener(R.id.remind_iv_msg);
        // The marker is hidden only for isReturnVisit "0".
        helper.setGone(R.id.remind_iv_visited,!item.isReturnVisit.equals("0"));
    }
}
