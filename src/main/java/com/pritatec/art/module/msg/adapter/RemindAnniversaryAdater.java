/*
 * Binds ViperBean members into the item_remind_no_book_class row: name, memorialDate, the item's
 * dateDiff and yearDiff, avatar, gender icon and a return-visit marker. The phone and message
 * buttons are registered as child-click targets, so taps reach whatever OnItemChildClickListener
 * the owning screen sets on this adapter.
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

public class RemindAnniversaryAdater extends BaseQuickAdapter<ViperBean, BaseViewHolder> {
    private Context context;

    public RemindAnniversaryAdater(Context context) {
        super(R.layout.item_remind_no_book_class);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperBean item) {
        helper.setText(R.id.tv_name,item.trueName);
        helper.setText(R.id.tv_title,String.format("入会时间: %s",item.memorialDate));
        DateUtil.getDiscrepantDays(DateUtil.getNowDateStr(),item.birthday);
        // dateDiff and yearDiff come from the item as delivered and are not computed in this
        // class; %s prints a null field as the text null.
        helper.setText(R.id.tv_sub_title,String.format("%s 天后 %s周年",item.dateDiff,item.yearDiff));
        ImageLoaderManager.loadImage(context,item.avatarUrl,(ImageView) helper.getView(R.id.iv_icon),R.drawable.default_mili);

        int postion= helper.getAdapterPosition();
        LogUtils.d(String.format("postion == %d",postion));

        // setGone shows the view when its flag is true, so the divider is visible whenever the
        // adapter position differs from getData().size().
        helper.setGone(R.id.bottom_line,postion!=getData().size());

        // gender "1" selects the boy icon and any other value selects the girl icon; a null gender
        // throws NullPointerException.
        helper.setImageResource(R.id.iv_sex,item.gender.equals("1")? R.drawable.boy:R.drawable.girl);
        helper.addOnClickListener(R.id.remind_iv_phone);
        helper.addOnClickListener(R.id.remind_iv_msg);
        // The visited marker is shown for any isReturnVisit other than "0" and hidden for "0"; a
        // null value throws.
        helper.setGone(R.id.remind_iv_visited,!item.isReturnVisit.equals("0"));

    }
}
