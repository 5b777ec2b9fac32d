/*
 * Binds selectable courses as checkboxes labelled with the course name and a type label. One
 * shared listener keeps each CourseBean's isSelect in step with its checkbox, finding the bean
 * through the view tag. Beans with isCanSelect set to false are shown dimmed and disabled, so the
 * user cannot change them.
 */
package com.pritatec.art.module.home.cardType.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.customview.ViewUtil;

/**
 * 选择组合课程
 */
public class CombineContentEditAdapter extends BaseQuickAdapter<CardNameBean.CourseBean, BaseViewHolder> {
    public CombineContentEditAdapter() {
        super(R.layout.item_coach);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CardNameBean.CourseBean item) {
        String type = MyApplication.courseNamePublic;
        // Types "2", "3" and "4" map to the coach label, the small-class label and a fixed
        // class-course label; any other value falls back to the public course name.
        if (item.courseType.equals("2")) {
            type = MyApplication.courseNameCoach;
        } else if (item.courseType.equals("3")) {
            type = MyApplication.courseNameSmall;
        } else if (item.courseType.equals("4")) {
            type = "班课";
        }
        helper.setText(R.id.box, item.courseName + " (" + type + ")");

        CheckBox view = helper.getView(R.id.box);

        view.setCompoundDrawables(null, null, mContext.getResources().getDrawable(R.drawable.selector_muti_checkbox), null);
        // The listener is detached before setChecked so that a recycled view cannot write this
        // row's state into the previous row's bean, whose tag is still on the view.
        view.setOnCheckedChangeListener(null);
        view.setChecked(item.isSelect);
        ViewUtil.setBtnImg(view, 23, 2);
        view.setOnCheckedChangeListener(l);
        view.setTag(item);

        if (!item.isCanSelect) {
            view.setEnabled(false);
            view.setAlpha(0.4f);
        } else {
            view.setEnabled(true);
            view.setAlpha(1f);
        }
    }

    CompoundButton.OnCheckedChangeListener l = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CardNameBean.CourseBean item = (CardNameBean.CourseBean) buttonView.getTag();
            item.isSelect = isChecked;
        }
    };
}
