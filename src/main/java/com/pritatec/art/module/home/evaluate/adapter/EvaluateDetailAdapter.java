/*
 * Binds individual evaluations to detail rows showing the reviewer avatar, a friendly time, name,
 * optional comment text and a score line. The score line is built from the question list given to
 * setQuestionArr, which decides which scores appear and in what order, so it must be set before
 * rows are drawn. When isCourse is true, each row also shows a display switch checked from
 * isDisplay, registered for child clicks.
 */
package com.pritatec.art.module.home.evaluate.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.EvaluateBean;
import com.pritatec.art.bean.EvaluateBean.EvaLibBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;

public class EvaluateDetailAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {

    public boolean isCourse = true;
    ArrayList<EvaLibBean> displayQuestionArr;

    public EvaluateDetailAdapter() {
        super(R.layout.item_evaluate_detail);
    }

    public void setQuestionArr(ArrayList<EvaLibBean> arr) {
        displayQuestionArr = arr;
    }


    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean item) {
        ImageLoaderManager.loadImage(mContext, item.avatarUrl, (ImageView) helper.getView(R.id.iv_icon), R.drawable.default_mili);
        helper.setText(R.id.tv_time, StringUtil.timeFriendly(item.createDate));
        helper.setText(R.id.tv_start, getStrFromItems(item.items));
        helper.setVisible(R.id.layout_content, !StringUtil.isEmpty(item.content));
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_name, item.trueName);

        if (isCourse) {
            helper.setGone(R.id.layout_display, true);//显示上课评价
            helper.setChecked(R.id.switch_display, item.isDisplay.equals("1") ? true : false);
            helper.addOnClickListener(R.id.switch_display);
        } else {
            helper.setGone(R.id.layout_display, false);//不显示
        }

    }

    /**
     * Goes through the display questions in order and finds the first item with the same review
     * library id, then appends its score and a star. A "/" follows every entry except the last
     * question's, so scores 4 and 5 give "4☆/5☆"; a question with no matching item adds nothing.
     */
    String getStrFromItems(ArrayList<EvaLibBean> items) {
        String s = "";
        for (int i = 0; i < displayQuestionArr.size(); i++) {
            EvaLibBean libBean = displayQuestionArr.get(i);
            for (EvaLibBean bean : items) {
                if (bean.reviewLibId.equals(libBean.reviewLibId)) {
                    if (i == displayQuestionArr.size() - 1) {
                        s += bean.score + "☆";
                    } else {
                        s += bean.score + "☆/";
                    }
                    break;
                }
            }
        }
        return s;
    }

}
