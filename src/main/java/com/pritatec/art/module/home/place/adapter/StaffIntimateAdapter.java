/*
 * Lists share tasks with product name, sell start date, earned intimacy points, a product image
 * with default_mili_5_2 as placeholder, and total views and viewer count on two lines. The
 * tv_share view is restyled on every bind and registered as a child click target.
 */
package com.pritatec.art.module.home.place.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class StaffIntimateAdapter extends BaseQuickAdapter<ActivityBean.ShareDataBean, BaseViewHolder> {
    public StaffIntimateAdapter() {
        super(R.layout.item_share_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean.ShareDataBean item) {
        helper.setText(R.id.tv_title, item.productName);
        helper.setText(R.id.tv_time, item.sellStartDate);
        TextView textView=helper.getView(R.id.tv_share);
        // Clears the text and restores the corner4_white background and #999999 text colour on
        // each bind. A recycled row therefore starts from the same look whatever it showed before.
        textView.setText("");
        textView.setBackgroundResource(R.drawable.corner4_white);
        textView.setTextColor(Color.parseColor("#999999"));
        helper.setText(R.id.tv_intimate, "+" + item.totalIntimate + " 亲密度");
        // The trailing 4 is passed to ImageLoaderManager as given.
        ImageLoaderManager.loadImage(mContext, item.imageUrl, (ImageView) helper.getView(R.id.icon), R.drawable.default_mili_5_2,4);
        helper.addOnClickListener(R.id.tv_share);
        helper.setText(R.id.tv_msg, "浏览量:" + item.shareTotlNum + "\n浏览人数:" + item.sharePeoleNum);

    }

}
