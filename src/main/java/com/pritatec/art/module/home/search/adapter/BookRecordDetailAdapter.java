/*
 * Fills one item_record_book row per reservation record with the member's name, phone, course and
 * coach, avatar, a gender icon, the shortened reservation date with start time, and the status
 * text. The base adapter calls convert for each row it binds. The row's bottom separator is set
 * from the row's position compared with getData(), so it follows the list the adapter currently
 * holds.
 */
package com.pritatec.art.module.home.search.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ReserveRecordBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.LogUtils;

public class BookRecordDetailAdapter extends BaseQuickAdapter<ReserveRecordBean, BaseViewHolder> {

    private Context context;



    public BookRecordDetailAdapter(Context context) {
        super(R.layout.item_record_book);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReserveRecordBean item) {
        helper.setText(R.id.tv_name,item.trueName);
        helper.setText(R.id.tv_title, item.userMobile);

        helper.setText(R.id.tv_sub_title,item.courseName + " " + item.coachTrueName);
        ImageLoaderManager.loadImage(context,item.avatarUrl,(ImageView) helper.getView(R.id.iv_icon),
                R.drawable.default_mili);
        // Only the code "1" selects the boy icon; every other gender value shows the girl icon.
        if (item.gender.equals("1")){
            helper.setImageResource(R.id.iv_sex,R.drawable.boy);
        }else {
            helper.setImageResource(R.id.iv_sex,R.drawable.girl);
        }

        // Drops the first five characters of reserveDate, so the date must be at least five
        // characters long.
        helper.setText(R.id.tv_time,item.reserveDate.substring(5) + " " + item.reserveStartTime);
        helper.setText(R.id.tv_status,item.statusStr);
        int postion = helper.getAdapterPosition();
        LogUtils.d(String.format("postion == %d",postion));
        // setGone shows the view when its flag is true, so every row except the last gets a bottom
        // line; with three items, positions 0 and 1 show it and position 2 hides it.
        helper.setGone(R.id.bottom_line,postion != getData().size() - 1);
    }

}
