/*
 * Binds a two-level course list for a membership card form. Header rows show a CheckBean as a
 * checkbox with its text; Body rows show a CourseBean with a checkbox, its name and an editable
 * value. Taps on the checkboxes are reported through the adapter's child-click listener, so the
 * host must change isChecked or isSelected and rebind. Text typed in a Body row is written
 * straight back into that row's CourseBean, and the labels around the input follow cardType.
 */
package com.pritatec.art.module.home.courseManager.course.vipCard;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CheckBean;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.customview.MEditText;

import java.util.List;

public class CardSupportCourseAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {

    /**
     * View type ids registered in the constructor. Each MExpandItem's item type must be one of
     * them to get a layout.
     */
    public static final int Header = 0;
    public static final int Body = 1;

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Card type text chosen on the host screen. It must be set before any Body row binds, since
     * switching on a null String throws NullPointerException.
     */
    private String cardType;

    public CardSupportCourseAdapter(Context context, List data) {
        super(data);

        addItemType(Header, R.layout.item_course_type);
        addItemType(Body, R.layout.item_course_select);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MExpandItem item) {


        switch (helper.getItemViewType()) {
            case Header:

                CheckBean childListBean = (CheckBean) item.getData();
                final CheckBox checkBox = helper.getView(R.id.box_course_name);
                checkBox.setClickable(false);
                // Checked state is always taken from the bean, so a recycled row shows only its
                // own item's state.
                checkBox.setChecked(childListBean.isChecked);
                helper.addOnClickListener(R.id.box_course_name);
                helper.setText(R.id.box_course_name, childListBean.text + "");
                break;

            case Body:
                CourseBean courseBean = (CourseBean) item.getData();
                // The bean is stored as the input's tag, and the listener reads it back from the
                // view. On a recycled row, typed text therefore goes into the bean bound now, not
                // one bound earlier.
                helper.setTag(R.id.ed_input, courseBean);

                helper.setText(R.id.box_course_name, courseBean.courseName);

                final CheckBox courseBox = helper.getView(R.id.box_course_name);
                courseBox.setClickable(false);
                courseBox.setChecked(courseBean.isSelected);
                helper.addOnClickListener(R.id.box_course_name);
                helper.setText(R.id.ed_input, courseBean.value);
                MEditText mEditText = helper.getView(R.id.ed_input);
                mEditText.setOnTextChangedListener(new MEditText.OnTextChangedListener() {
                    @Override
                    public void onTextChanged(EditText view, String beforeStr, String afterStr) {
                        CourseBean data = (CourseBean) view.getTag();
                        // Keeps typed text in the bean so it survives scrolling and can be read
                        // from the data list.
                        data.value = afterStr;
                    }
                });

                //UI适应已选会员卡类型
                switch (cardType) {
                    case "期限卡":
                        helper.setGone(R.id.layout_input,false);  //期限卡隐藏输入框
                        break;
                    case "次数卡":
                        helper.setText(R.id.tv_left,"每节课扣次：");
                        helper.setText(R.id.tv_right,"次/人：");
                        break;
                    case "储值卡":
                        helper.setText(R.id.tv_left,"每节课收费：");
                        helper.setText(R.id.tv_right,"元/人：");
                        break;
                    case "支付卡":
                        helper.setText(R.id.tv_left,"每节课收费：");
                        helper.setText(R.id.tv_right,"元/人：");
                        break;
                }

                break;
            default:
                break;
        }


    }

}
