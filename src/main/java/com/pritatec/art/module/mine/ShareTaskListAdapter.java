/*
 * Binds ActivityBean rows into item_share_task in one of two styles chosen by the constructor
 * flag. With the flag set, a row shows view and visitor counts and the intimacy earned, next to a
 * blank grey button; without it, a row shows a share button and a fixed +1 hint. The share button
 * is registered for child clicks so the hosting activity can handle taps.
 */
package com.pritatec.art.module.mine;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class ShareTaskListAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    /**
     * Set once from isIntimate in the constructor and checked in convert for every row.
     */
    private boolean isComplete = false;

    public ShareTaskListAdapter(boolean isIntimate) {
        super(R.layout.item_share_task);
        this.isComplete = isIntimate;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        helper.setText(R.id.tv_title, item.productName);
        helper.setText(R.id.tv_time, item.sellStartDate);
        TextView shareBtn = (TextView) helper.getView(R.id.tv_share);
        if (isComplete) {
            shareBtn.setText("");
            // For shareTotlNum 12 and sharePeoleNum 5 this shows "浏览量:12" and "浏览人数:5" on two
            // lines.
            helper.setText(R.id.tv_msg, "浏览量:" + item.shareTotlNum + "\n浏览人数:" + item.sharePeoleNum);
            shareBtn.setBackgroundResource(R.drawable.corner4_white);
            shareBtn.setTextColor(Color.parseColor("#999999"));
            helper.setText(R.id.tv_intimate,"+" + item.totalIntimate + " 亲密度");
        } else {
            shareBtn.setText("分享");
            shareBtn.setBackgroundResource(R.drawable.shape_roundconer_whitebg_share_15px);
            shareBtn.setTextColor(Color.parseColor("#E1C080"));
            helper.setText(R.id.tv_time, item.sellStartDate);
            helper.setText(R.id.tv_intimate,"完成分享可获取亲密度 +1");
        }

        ImageLoaderManager.loadImage(mContext, item.imageUrl, ((ImageView) helper.getView(R.id.icon)), R.drawable.default_mili_5_2, 4);

        // Registered in both styles, so rows of either list report taps on tv_share to any
        // item-child listener attached.
        helper.addOnClickListener(R.id.tv_share);

    }
}
