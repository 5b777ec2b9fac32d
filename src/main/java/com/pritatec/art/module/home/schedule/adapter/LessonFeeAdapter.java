/*
 * Shows a flat list of three row kinds: a course header with a colour bar, one row per coach fee,
 * and a bottom row for adding a coach fee. Each item's isSelected switches its row between display
 * mode and an inline editor. Every bottom-row price field is registered once in allPriceEditArray
 * and shares one FloatTextWatcher. On each change, the watcher copies the focused field's text
 * into the LessonFeeBean tagged on that field, so a typed price survives the row being bound
 * again. Button taps go to the child-click listener, and tags carry the views or beans the handler
 * reads.
 */
package com.pritatec.art.module.home.schedule.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.LessonFeeBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.FloatTextWatcher;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

//教练设置课时费
public class LessonFeeAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {

    public static final int TYPE_TOP = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_BOTTOM = 2;


    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        int itemViewType = item.getItemType();
        switch (itemViewType) {
            case TYPE_TOP:
                LessonFeeBean section = (LessonFeeBean) item.getData();
                helper.setText(R.id.tv_lesson_name,section.courseName);
                // '#' is always added. A colour that already starts with '#', or a null colour,
                // fails to parse, the exception is ignored, and the bar keeps its layout colour.
                try{helper.setBackgroundColor(R.id.view_color, Color.parseColor("#"+section.courseColor));
                }catch (Exception e){}
                break;
            case TYPE_ITEM:
                LessonFeeBean.LessonFeeListBean data = (LessonFeeBean.LessonFeeListBean) item.getData();
                // Both the display buttons and the inline save button of a coach row report
                // through the child-click listener.
                helper.addOnClickListener(R.id.iv_edit, R.id.btn_edit, R.id.btn_del, R.id.iv_save_item);
                ImageView img = (ImageView) helper.getView(R.id.img);
                ImageLoaderManager.loadImage(mContext,data.avatarUrl,img);

                helper.setText(R.id.tv_name,data.trueName);
                helper.setText(R.id.tv_price, "￥"+data.lessonFee);

                View showLayout = helper.getView(R.id.layout_show);
                View btn = helper.getView(R.id.iv_edit);
                btn.setTag(showLayout);
                // A selected item hides the display layout and shows the inline fee editor.
                // Otherwise the reverse happens.
                helper.setGone(R.id.layout_edit_item, item.isSelected);
                helper.setGone(R.id.layout_show, !item.isSelected);

                img = (ImageView) helper.getView(R.id.img_bottom_item);
                ImageLoaderManager.loadImage(mContext,data.avatarUrl,img);
                helper.setText(R.id.tv_name_choose_item, data.trueName);
                helper.setText(R.id.ed_price_item, data.lessonFee);
                // The save button carries the price field so the click handler can read the new
                // fee from it.
                helper.setTag(R.id.iv_save_item, helper.getView(R.id.ed_price_item));
                break;
            case TYPE_BOTTOM:
                helper.addOnClickListener(R.id.btn_edit_bottom,R.id.tv_name_choose,R.id.iv_save);

                // When selected, the add-fee editor is hidden, the toggle shows its selected
                // state, and its label reads 取消 (cancel). When not selected, the label reads
                // 新增教练课时费 (add coach lesson fee).
                helper.setGone(R.id.layout_edit, item.isSelected);
                helper.getView(R.id.btn_edit_bottom).setSelected(item.isSelected);
                helper.setTag(R.id.tv_name_choose,helper.getView(R.id.layout_bottom_edit) );
                helper.setTag(R.id.iv_save,helper.getView(R.id.layout_bottom_edit) );
                helper.setText(R.id.tv_bottom,item.isSelected?"取消":"新增教练课时费" );

                LessonFeeBean lessonFeeBean= (LessonFeeBean) item.getData();
                //编辑数据

                LessonFeeBean.EditBean editBean=lessonFeeBean.editBean;
                // The tag is set before the text is written below. If this field has focus, the
                // watcher fired by setText then writes into this row's bean and not into the bean
                // of a row this view showed before.
                helper.setTag(R.id.ed_price,lessonFeeBean);
                
                // Recycled views come back as the same EditText, and addToList ignores ones it
                // already holds, so each field gets only one watcher.
                addToList((EditText)helper.getView(R.id.ed_price));
                img = (ImageView) helper.getView(R.id.img_bottom);
                // With no edit data, the avatar, coach name and price are all reset, so a recycled
                // view does not show another row's half-entered choice.
                if(editBean!=null){
                    StaffBean staffBean=editBean.coachBean;
                    if(staffBean!=null){
                        ImageLoaderManager.loadImage(mContext,staffBean.avatarUrl,img);
                        helper.setText(R.id.tv_name_choose, staffBean.trueName);
                    }else{
                        img.setImageResource(R.drawable.default_mili);
                        helper.setText(R.id.tv_name_choose, "");
                    }
                    // An empty price clears the field instead of leaving text from the row this
                    // view showed before.
                    if(!StringUtil.isEmpty(editBean.price)){
                        helper.setText(R.id.ed_price,editBean.price);
                    }else{
                        helper.setText(R.id.ed_price,"");
                    }
                }else{
                    img.setImageResource(R.drawable.default_mili);
                    helper.setText(R.id.tv_name_choose, "");
                    helper.setText(R.id.ed_price, "");
                }
                break;
            default:
                break;
        }

    }

    public LessonFeeAdapter(List<MExpandItem> data) {
        super(data);
        addItemType(TYPE_TOP, R.layout.item_fee_0);
        addItemType(TYPE_ITEM, R.layout.item_fee_1);
        addItemType(TYPE_BOTTOM, R.layout.item_fee_2);

    }



    /**
     * Holds every bottom-row price field this adapter has bound. The shared watcher searches it to
     * find which field changed.
     */
    private ArrayList<EditText> allPriceEditArray = new ArrayList<>();

    private void addToList(EditText editText) {
        if (!allPriceEditArray.contains(editText)) {
            allPriceEditArray.add(editText);
            editText.addTextChangedListener(floatTextWatcher);
        }
    }

    /**
     * One watcher instance is shared by all price fields. Its constructor arguments are passed to
     * FloatTextWatcher as given.
     */
    private FloatTextWatcher floatTextWatcher = new FloatTextWatcher(8, 4) {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            LessonFeeBean lessonFeeBean;
            for (EditText editText : allPriceEditArray) {
                // The Editable does not say which field it belongs to, so the focused field is
                // taken to be the one being typed in. Only the first focused field is written.
                if (editText.isFocused()) {
                    lessonFeeBean = (LessonFeeBean) editText.getTag();
                    // editBean is created the first time a price is typed for this row. It may
                    // already hold a chosen coach, which is kept.
                    if (lessonFeeBean.editBean == null) {
                        lessonFeeBean.editBean = new LessonFeeBean.EditBean();
                    }
                    lessonFeeBean.editBean.price = editText.getText().toString();
                    break;
                }
            }
        }
    };
}
