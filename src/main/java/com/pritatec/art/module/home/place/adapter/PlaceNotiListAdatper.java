/*
 * Lists place notices. Each row shows a prefixed title, a range written as startDate ~ endDate, a
 * status tag whose text and background colour depend on isDisplay, and createDate without its
 * first five characters.
 */
package com.pritatec.art.module.home.place.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.NewsBean;

public class PlaceNotiListAdatper extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    public PlaceNotiListAdatper() {
        super(R.layout.item_place_noti_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.tv_content, "\u516c\u544a: " + item.title);
        helper.setText(R.id.tv_detail, " " + item.startDate + " ~ " + item.endDate);
        // Only the exact string "1" selects the first tag text on #24B4B4. Any other value gives
        // the second text on #999999. isDisplay must be non-null for equals to be called.
        if (item.isDisplay.equals("1")) {
            helper.setText(R.id.tv_tag, "上架中");
            helper.setBackgroundColor(R.id.tv_tag, Color.parseColor("#24B4B4"));
        } else {
            helper.setText(R.id.tv_tag, "未上架");
            helper.setBackgroundColor(R.id.tv_tag, Color.parseColor("#999999"));
        }

        // createDate needs at least five characters for substring(5) to succeed.
        helper.setText(R.id.tv_time, item.createDate.substring(5));
    }


}
