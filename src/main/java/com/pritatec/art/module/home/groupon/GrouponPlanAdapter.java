/*
 * Lets the user edit a list of group-price tiers, each with a people count and a price. Text typed
 * into the two fields is written straight back into the bound GroupDataModel. The delete view is
 * registered as a child click, so the owning screen handles removal through the adapter's
 * child-click listener.
 */
package com.pritatec.art.module.home.groupon;

import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.customview.MEditText;

public class GrouponPlanAdapter extends BaseQuickAdapter<ActivityBean.GroupDataModel, BaseViewHolder> {
        public GrouponPlanAdapter() {
            super(R.layout.item_group_plan);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityBean.GroupDataModel item) {
            // The item is stored as the view's tag and read back inside the listener. Holders are
            // recycled, and each convert resets the tag, so typing updates the item the row
            // currently shows.
            helper.setTag(R.id.ed_count, item);
            ((MEditText) helper.getView(R.id.ed_count)).setOnTextChangedListener(new MEditText.OnTextChangedListener() {
                @Override
                public void onTextChanged(EditText editText, String beforeStr, String afterStr) {
                    ((ActivityBean.GroupDataModel)editText.getTag()).peopleNum = afterStr;
                }
            });
            helper.setTag(R.id.ed_price, item);
            ((MEditText) helper.getView(R.id.ed_price)).setOnTextChangedListener(new MEditText.OnTextChangedListener() {
                @Override
                public void onTextChanged(EditText editText, String beforeStr, String afterStr) {
                    ((ActivityBean.GroupDataModel)editText.getTag()).tuanPrice = afterStr;
                }
            });
            // Fields are filled from the model after the tags are updated, so each field shows the
            // tier it is now bound to.
            helper.setText(R.id.ed_count,item.peopleNum);
            helper.setText(R.id.ed_price,item.tuanPrice);

            helper.addOnClickListener(R.id.tv_del);
        }
    }
