/*
 * Binds an award row: member name, a reward summary, the creation date and the avatar, with
 * default_mili passed as the default image.
 */
package com.pritatec.art.module.home.groupon;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

public class SharePrizeAdapter extends BaseQuickAdapter<ActivityBean.ShareDataBean, BaseViewHolder> {
    public SharePrizeAdapter() {
        super(R.layout.item_share_prize);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean.ShareDataBean item) {
        helper.setText(R.id.tv_title, item.trueName);
        // The summary joins only the non-empty award fields, in the fixed order money, card name,
        // points, each followed by a space. For example, money 5 and points 10 give "¥5 10 ", and
        // a row with no awards shows an empty summary.
        String strNote = "";
        if (!StringUtil.isEmpty(item.awardMoney)) {
            strNote += "¥"+item.awardMoney+" ";
        }
        if (!StringUtil.isEmpty(item.awardCardName)) {
            strNote += item.awardCardName+" ";
        }
        if (!StringUtil.isEmpty(item.awardPoint)) {
            strNote += item.awardPoint+" ";
        }
        helper.setText(R.id.tv_content, strNote);
        helper.setText(R.id.tv_sub_title, item.createDate);

        ImageLoaderManager.loadImage(mContext, item.avatarUrl, (ImageView) helper.getView(R.id.iv_icon), R.drawable.default_mili);

    }
}
