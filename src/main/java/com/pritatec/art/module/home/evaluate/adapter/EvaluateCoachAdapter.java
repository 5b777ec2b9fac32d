/*
 * Binds each coach evaluation summary to a list row with the same title, count and average-score
 * text as the plain evaluation list. It also loads the coach avatar into the icon view, passing a
 * default drawable to the image loader.
 */
package com.pritatec.art.module.home.evaluate.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.EvaluateBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class EvaluateCoachAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {

    public EvaluateCoachAdapter() {
        super(R.layout.item_evaluate_coach_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean item) {
        helper.setText(R.id.tv_name, item.diaplayTitle);
        helper.setText(R.id.tv_count, item.scoreNum + "次评价  平均");
        helper.setText(R.id.tv_start, item.compoundScore + "☆");
        ImageLoaderManager.loadImage(mContext,item.coachAvatarUrl,(ImageView) helper.getView(R.id.iv_icon),R.drawable.default_mili);
    }

}
