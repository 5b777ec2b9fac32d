/*
 * Binds each NewsBean to an item_ad_list row: title, date range, status label or failure reason,
 * and cover image, with tv_view registered for child clicks.
 */
package com.pritatec.art.module.home.ad;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.NewsBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class AdListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    public AdListAdapter() {
        super(R.layout.item_ad_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.tv_title,item.title);
        // Keeps the first 11 characters of each date string, so both startDate and endDate must be
        // at least that long.
        helper.setText(R.id.tv_time,item.startDate.substring(0, 11) + " 至 " + item.endDate.substring(0, 11));
        // Rows are recycled, so every bind resets the defaults: status label shown, reason hidden.
        helper.setGone(R.id.tv_status,true);
        helper.setText(R.id.tv_status,item.statusStr);
        helper.setGone(R.id.tv_reason,false);

        // Status "1" keeps the defaults, "2" hides the status label, and any other value also
        // shows failDesc as the reason.
        if(!item.status.equals("1")){
            if(item.status.equals("2")){
                helper.setGone(R.id.tv_status,false);
            }else{
                helper.setGone(R.id.tv_reason,true);
                helper.setText(R.id.tv_reason,item.failDesc);

            }
        }

        ImageLoaderManager.loadImage(mContext,item.imageUrl,(ImageView) helper.getView(R.id.icon),R.drawable.default_mili_5_2);
        helper.addOnClickListener(R.id.tv_view);
    }
}
