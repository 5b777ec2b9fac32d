/*
 * Renders a grouped form of body assessment fields from a flat list of GroupItem headers and
 * ChildItem fields, choosing the layout by item type: 0 header, 1 text input, 2 label, 3 up to
 * three radio choices, 4 multi-line text, 5 selection row, 6 bottom text input, 99 footer. Text
 * inputs write each edit straight back into the bound BodyNodesBean's value, so the bean list
 * itself holds the form's answers. Radio and select rows only register child clicks here, which
 * leaves changing their value to the adapter's child-click listener. Setting status to 2 before
 * binding makes text fields non-focusable and attaches no watchers.
 */
package com.pritatec.art.module.home.vip.bodySet.adapter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pritatec.art.R;
import com.pritatec.art.bean.BodyItemBean;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.utils.StringUtil;

import java.util.List;

public class BodyEditMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_HEADER = 0;
    public static final int TYPE_LEVEL_DATA = 1;

    /**
     * Each entity's item type must be one of the keys registered here to find a layout.
     * TYPE_LEVEL_DATA shares the value 1 with the text-input row, and the other field types are
     * registered by their literal numbers.
     */
    public BodyEditMutiAdapter(List data) {
        super(data);
        addItemType(TYPE_LEVEL_HEADER, R.layout.item_body_header);
        addItemType(1, R.layout.item_body_text);
        addItemType(2, R.layout.item_body_label);
        addItemType(3, R.layout.item_body_radio);
        addItemType(4, R.layout.item_body_textarea);
        addItemType(5, R.layout.item_body_select);
        addItemType(6, R.layout.item_body_text_bottom);
        addItemType(99, R.layout.item_footer_corner);

    }

    /**
     * Read at bind time, so a change reaches only rows that are bound or refreshed afterwards.
     */
    public int status = 0;
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        String hint = "选填";
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_HEADER:
                // The header's data is cast to BodyItemBean; the score view is cleared and hidden
                // on every header.
                if(item instanceof GroupItem){
                    BodyItemBean headerBean = (BodyItemBean)(((GroupItem) item).getData());
                    helper.setText(R.id.tv_parent,headerBean.title);
                    helper.setText(R.id.tv_score,"");
                    helper.setVisible(R.id.tv_score,false);
                }
                break;
            //文本输入
            case 1:
                if(item instanceof ChildItem){
                    final BodyItemBean.BodyNodesBean bean = (BodyItemBean.BodyNodesBean)(((ChildItem) item).getData());
                    helper.setText(R.id.tv_title,bean.name);
                    final EditText ed_right = (EditText) helper.getView(R.id.ed_right);
                    // A recycled EditText may still carry the watcher of the bean it showed
                    // before. Removing it first keeps the setText below from writing this row's
                    // text into that earlier bean, and stops watchers from piling up.
                    if(ed_right.getTag() instanceof TextWatcher){
                        ed_right.removeTextChangedListener((TextWatcher)ed_right.getTag());
                    }
                    ed_right.setText(bean.value);

                    // required "1" shows the required hint, and any other value the optional one.
                    // required and keyboard must be non-null, since equals is called on them.
                    ed_right.setHint(bean.required.equals("1")?"必填":hint);
                    // keyboard "int" gives a digits-only keyboard and "double" digits with a
                    // decimal point; any other value gives plain text.
                    if(bean.keyboard.equals("int")){
                        ed_right.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }else if(bean.keyboard.equals("double")){
                        ed_right.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
                    }else{
                        ed_right.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    // In status 2 no watcher is attached, and since the old one was removed above,
                    // the field holds none.
                    if(status==2){
                        ed_right.setFocusable(false);
                    }else{
                        TextWatcher watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // bean is captured final, so every edit goes to the bean bound
                                // when this watcher was made.
                                bean.value = s.toString();
                            }
                        };
                        ed_right.addTextChangedListener(watcher);
                        // Keeping the watcher in the tag is what lets the next bind of this view
                        // find and remove it.
                        ed_right.setTag(watcher);
                    }

                }
                break;
            case 2:
                if(item instanceof ChildItem){
                    BodyItemBean.BodyNodesBean  bean = (BodyItemBean.BodyNodesBean)(((ChildItem) item).getData());
                    helper.setText(R.id.tv_title,bean.name);
                }
                break;
            case 3:
                if(item instanceof ChildItem) {
                    final BodyItemBean.BodyNodesBean bean = (BodyItemBean.BodyNodesBean) (((ChildItem) item).getData());
                    helper.setText(R.id.tv_title,bean.name);
                    // Only the first three options get a slot: the first two fill fixed slots, and
                    // the third slot is shown only when there are at least three options. Each
                    // slot's tag carries its CommonBean for the click handler.
                    if(bean.options.size()>0){
                        helper.setText(R.id.tv_radio_1,bean.options.get(0).name);
                        helper.getView(R.id.layout_radio_1).setTag(bean.options.get(0));
                    }
                    if(bean.options.size()>1){
                        helper.setText(R.id.tv_radio_2,bean.options.get(1).name);
                        helper.getView(R.id.layout_radio_2).setTag(bean.options.get(1));
                    }
                    if(bean.options.size()>2){
                        helper.setText(R.id.tv_radio_3,bean.options.get(2).name);
                        helper.setVisible(R.id.layout_radio_3,true);
                        helper.getView(R.id.layout_radio_3).setTag(bean.options.get(2));
                    }else{
                        helper.setVisible(R.id.layout_radio_3,false);
                    }
                    // All three indicators are reset first because the view is recycled. For
                    // example, options valued "1" and "2" with bean.value "2" select only slot 2.
                    helper.setBackgroundRes(R.id.iv_radio_1,R.drawable.no_select_gray);
                    helper.setBackgroundRes(R.id.iv_radio_2, R.drawable.no_select_gray);
                    helper.setBackgroundRes(R.id.iv_radio_3,R.drawable.no_select_gray);
                    // Any matching index of 2 or more lights the third indicator.
                    for(int i = 0; i< bean.options.size(); i++){
                        if(bean.options.get(i).value.equals(bean.value)){
                            if(i==0){
                                helper.setBackgroundRes(R.id.iv_radio_1,R.drawable.select_theme);
                            }else if(i==1){
                                helper.setBackgroundRes(R.id.iv_radio_2, R.drawable.select_theme);
                            }else{
                                helper.setBackgroundRes(R.id.iv_radio_3,R.drawable.select_theme);
                            }
                        }
                    }
                    // Clicks on all three slots reach the adapter's child-click listener.
                    helper.addOnClickListener(R.id.layout_radio_1,R.id.layout_radio_2,R.id.layout_radio_3);
                }
                break;
            case 4:
                if(item instanceof ChildItem){
                    final  BodyItemBean.BodyNodesBean  bean = (BodyItemBean.BodyNodesBean)(((ChildItem) item).getData());
                    helper.setText(R.id.tv_title,bean.name);
                    final EditText ed_right = (EditText) helper.getView(R.id.ed_textarea_right);
                    if(ed_right.getTag() instanceof TextWatcher){
                        ed_right.removeTextChangedListener((TextWatcher)ed_right.getTag());
                    }
                    ed_right.setText(bean.value);
                    // Same keyboard choice as the text row, except the default also allows
                    // multiple lines.
                    if(bean.keyboard.equals("int")){
                        ed_right.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }else if(bean.keyboard.equals("double")){
                        ed_right.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
                    }else{
                        ed_right.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    }
                    if(status==2){
                        ed_right.setFocusable(false);
                    }else{
                        // Unlike the text row, this one sets the optional hint only while
                        // editable, and never shows the required hint.
                        ed_right.setHint("选填");
                        TextWatcher watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                bean.value = s.toString();
                            }
                        };
                        ed_right.addTextChangedListener(watcher);
                        ed_right.setTag(watcher);

                    }
                }
                break;
            case 5:
                if(item instanceof ChildItem){
                    final BodyItemBean.BodyNodesBean bean = (BodyItemBean.BodyNodesBean)(((ChildItem) item).getData());
                    helper.setText(R.id.tv_title,bean.name);
                    helper.addOnClickListener(R.id.layout_select);
                    // An empty value shows the choose prompt. Otherwise the name of the first
                    // option whose value equals bean.value is shown.
                    if(StringUtil.isEmpty(bean.value)){
                        helper.setText(R.id.tv_right,"请选择");
                    }else {
                        for (int i=0; i< bean.options.size(); i++){
                            CommonBean bean1 = bean.options.get(i);
                            if(bean1.value.equals(bean.value)){
                                helper.setText(R.id.tv_right,bean1.name);
                                break;
                            }
                        }

                    }
                }
                break;
            case 6:
                if(item instanceof ChildItem){
                    final BodyItemBean.BodyNodesBean  bean = (BodyItemBean.BodyNodesBean)(((ChildItem) item).getData());
                    helper.setText(R.id.tv_title,bean.name);
                    final EditText ed_right = (EditText) helper.getView(R.id.ed_right);
                    if(ed_right.getTag() instanceof TextWatcher){
                        ed_right.removeTextChangedListener((TextWatcher)ed_right.getTag());
                    }
                    ed_right.setText(bean.value);
                    // This key is always shown read-only with no hint, whatever status is; other
                    // keys are made focusable in touch mode.
                    if(bean.key.equals("last_basic_situation")){
                        ed_right.setFocusable(false);
                        ed_right.setHint("");
                    }else{
                        ed_right.setFocusableInTouchMode(true);
                    }
                    // With status 2 the tag stays this String. The instanceof check at the top of
                    // this case skips it on the next bind, which is correct because no watcher was
                    // attached.
                    ed_right.setTag(bean.value);
                    if(status==2){
                        ed_right.setFocusable(false);
                    }else{
                        TextWatcher watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                bean.value = s.toString();
                            }
                        };
                        ed_right.addTextChangedListener(watcher);
                        ed_right.setTag(watcher);
                    }
                }
                break;
            // The footer layout has nothing to bind.
            case 99:

                break;
        }
    }
}
