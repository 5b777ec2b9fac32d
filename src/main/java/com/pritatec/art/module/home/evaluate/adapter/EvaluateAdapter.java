/*
 * Binds each evaluation summary to a single-layout list row showing its title, its count of
 * evaluations followed by "次评价  平均", and its compound score followed by a star.
 */
package com.pritatec.art.module.home.evaluate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.EvaluateBean;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {

    public EvaluateAdapter() {
        super(R.layout.item_evaluate_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean item) {

        helper.setText(R.id.tv_name, item.diaplayTitle);
        helper.setText(R.id.tv_count, item.scoreNum + "次评价  平均");
        helper.setText(R.id.tv_start, item.compoundScore + "☆");
    }

}
