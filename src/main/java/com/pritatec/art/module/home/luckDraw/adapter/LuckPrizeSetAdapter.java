/*
 * Lists the prizes of one draw activity. Each row shows the prize's stock and its share of the
 * summed probability of every prize currently in the adapter.
 */
package com.pritatec.art.module.home.luckDraw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;

/**
 * 抽奖设置适配器
 */

public class LuckPrizeSetAdapter extends BaseQuickAdapter<ActivityBean.PrizeBean, BaseViewHolder> {


    public LuckPrizeSetAdapter() {
        super(R.layout.item_prize);
    }

    /**
     * Sums each prize's probNum parsed as a float; a probNum that is not a number throws
     * NumberFormatException.
     */
    float getTotalPro(){
        float tmpAll = 0;
        for (ActivityBean.PrizeBean tmp:mData){
            tmpAll = tmpAll +Float.valueOf(tmp.probNum);
        }

        return tmpAll;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean.PrizeBean item) {
        helper.setText(R.id.tv_name, item.prizeName);
        helper.setText(R.id.tv_count, "x" + item.stockNum);
        // When the total is zero, the raw probNum is shown as is. Otherwise values are normalised:
        // probNum "1" and "3" display as 25.00% and 75.00%.
        if (getTotalPro()==0){
            helper.setText(R.id.tv_prob, item.probNum + "%");
        }else
        {
            helper.setText(R.id.tv_prob, String.format("%.2f",Float.valueOf(item.probNum)/getTotalPro()*100)+ "%");
        }

        // Labels the prize with the holder's adapter position.
        helper.setText(R.id.tv_header_title, "奖项" + helper.getAdapterPosition());
        ImageLoaderManager.loadImage(mContext, item.imageUrl, (ImageView) helper.getView(R.id.icon), R.drawable.default_mili);
        helper.addOnClickListener(R.id.tv_del);
    }
}
