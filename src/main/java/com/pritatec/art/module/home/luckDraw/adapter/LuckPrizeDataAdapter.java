/*
 * Binds one participant's draw record per row: name, time, phone, avatar, a win-or-loss line and
 * two status views. Only the convert button forwards taps to the hosting screen.
 */
package com.pritatec.art.module.home.luckDraw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.LuckRecordBean;
import com.pritatec.art.utils.ImageLoaderManager;

/**
 * 抽奖数据
 */

public class LuckPrizeDataAdapter extends BaseQuickAdapter<LuckRecordBean,BaseViewHolder> {


    public LuckPrizeDataAdapter() {
        super(R.layout.item_prize_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckRecordBean item) {
        helper.setText(R.id.tv_name,item.trueName);
        helper.setText(R.id.tv_time,item.createDate);
        // A prizeType of "1" marks a win, so the line reads "中 " plus the prize name; any other
        // value reads "未中 " plus the prize name.
        helper.setText(R.id.tv_msg,item.prizeType.equals("1")?"中 "+item.prizeName:"未中 "+item.prizeName);
        helper.setText(R.id.tv_phone,item.userMobile);
        // Status "2" shows tv_get_prize. The convert button shows only for status "1" on a winning
        // record, otherwise it is GONE.
        helper.setGone(R.id.tv_get_prize,item.status.equals("2"));
        helper.setGone(R.id.tv_convert,item.status.equals("1")&&item.prizeType.equals("1"));
        ImageLoaderManager.loadImage(mContext ,item.avatarUrl,(ImageView)helper.getView(R.id.icon), R.drawable.default_mili);
        helper.addOnClickListener(R.id.tv_convert);
    }
}
