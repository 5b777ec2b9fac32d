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

/**
 * Leave expiry reminders, drawn in the shared item_remind_no_book_class row layout.
 */
public class RemindLeaveOverAdater extends BaseQuickAdapter<ViperBean, BaseViewHolder> {
    private Context context;

    public RemindLeaveOverAdater(Context context) {
        super(R.layout.item_remind_no_book_class);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperBean item) {
        helper.setText(R.id.tv_name,item.trueName);
        helper.setText(R.id.tv_title,String.format("%s",item.cardName));
        // Today comes first and leaveEndDate second, the same order as the other countdown
        // adapters.
        int days = DateUtil.getDiscrepantDays(DateUtil.getNowDateStr(),item.leaveEndDate);
        helper.setText(R.id.tv_sub_title,String.format("%d 天后请假到期",days));
        ImageLoaderManager.loadImage(context,item.avatarUrl,(ImageView) helper.getView(R.id.iv_icon),R.drawable.default_mili);

        int postion= helper.getAdapterPosition();
        LogUtils.d(String.format("postion == %d",postion));

        // The divider is visible unless the adapter position equals the data size, which needs a
        // row such as a header before the data.
        helper.setGone(R.id.bottom_line,postion!=getData().size());

        // gender and isReturnVisit must be non-null here and below. gender "1" shows the boy icon
        // and any other value the girl icon.
        helper.setImageResource(R.id.iv_sex,item.gender.equals("1")? R.drawable.boy:R.drawable.girl);
        helper.addOnClickListener(R.id.remind_iv_phone);
        helper.addOnClickListener(R.id.remind_iv_msg);
        helper.setGone(R.id.remind_iv_visited,!item.isReturnVisit.equals("0"));
    }
}
