/*
 * Binds selectable options as checkboxes: each row's CheckBox shows the option text and the item's
 * isSelected flag, and carries the item as its tag. The box is also registered as a child click
 * target, so the adapter's child-click listener receives taps and can read the tapped item from
 * the tag.
 */
package com.pritatec.art.module.home.systemSetting.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.customview.ViewUtil;

import java.util.ArrayList;

public class BookSetSelectAdapter extends BaseQuickAdapter<CommonBean, BaseViewHolder> {
     Context context;
    private ArrayList<CommonBean> displayList;
    public BookSetSelectAdapter(Context context) {
        super(R.layout.item_coach);
        this.context=context;
    }

   public void setBookData(ArrayList<CommonBean> arr){
        this.displayList=arr;
   }

    @Override
    protected void convert(BaseViewHolder helper, CommonBean item) {
        helper.setText(R.id.box, item.text);
        CheckBox view = (CheckBox) helper.getView(R.id.box);
        view.setChecked(item.isSelected);
        ViewUtil.setBtnImg(view, 23, 2);
        // The tag lets a click handler work from the view alone, without looking up the position.
        view.setTag(item);
        helper.addOnClickListener(R.id.box);
    }
}
