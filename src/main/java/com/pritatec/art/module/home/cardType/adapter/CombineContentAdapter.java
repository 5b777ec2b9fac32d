/*
 * Binds one combined course package per row. Each row shows the package name with validNum in
 * parentheses, and below it the course names from all its places, in place order, one per line.
 * The row's menu layout and its delete and edit buttons are registered as child click targets for
 * the screen that owns the list.
 */
package com.pritatec.art.module.home.cardType.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CardNameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡类型
 */
public class CombineContentAdapter extends BaseQuickAdapter<CardNameBean.CombineBean, BaseViewHolder> {
    public CombineContentAdapter() {
        super(R.layout.item_combine_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardNameBean.CombineBean item) {
        helper.setText(R.id.tv_course_name, item.name + "(" + item.validNum + ")");

        List<CardNameBean.CourseBean> list = new ArrayList<>();


        for (CardNameBean.PlaceListBean bean : item.placeList) {
            list.addAll(bean.courseList);
        }
        String text = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                text += list.get(i).courseName;
            } else {
                text += list.get(i).courseName + "\n";
            }
            // At most five names are shown. With seven courses the text ends "E\n..." after the
            // fifth name, while exactly five courses end on the fifth name with no ellipsis.
            if (i == 4 && i != list.size() - 1) {
                text += "...";
                break;
            }
        }
        helper.setText(R.id.tv_user_name, text);

        helper.addOnClickListener(R.id.menulayout, R.id.btn_del, R.id.btn_edit);
    }
}
