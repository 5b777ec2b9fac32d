/*
 * Binds one row per assigned staff member, showing the name, target price and count. The count
 * appears as plain text or as an editable field depending on isEdit. When edited, the typed count
 * is written to the row's model, and the price is recomputed as minPrice times the count. The
 * model is found through the field's tag, and the watcher is kept under the ed_count tag so each
 * rebind can remove the old one.
 */
package com.pritatec.art.module.home.presale.adapter;

import android.text.Editable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.customview.FloatTextWatcher;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.utils.StringUtil;

public class PresaleTargetAdapter extends BaseQuickAdapter<ActivityBean.PreSaleDataModel, BaseViewHolder> {

    /**
     * The owner sets this before setNewData. It switches the rows between text and input.
     */
    public boolean isEdit = false;
    /**
     * Unit price supplied by the owner, which multiplies the typed count.
     */
    public float minPrice = 0;
    public PresaleTargetAdapter() {
        super(R.layout.item_presale_target);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean.PreSaleDataModel item) {

        helper.setText(R.id.tv_name, item.trueName);
        helper.setText(R.id.tv_sub, "¥"+item.targetPrice);
        TextView tvSub = helper.getView(R.id.tv_sub);

        helper.setGone(R.id.tv_count, !isEdit);
        helper.setGone(R.id.ed_count, isEdit);
        MEditText inputEdit = helper.getView(R.id.ed_count);
        // The plain tag points at the item bound now, so the watcher writes to this row's model
        // even after the view is recycled.
        inputEdit.setTag(item);
        // The old watcher is removed before setText, so filling in the new item's count does not
        // fire a watcher from an earlier bind and watchers do not pile up.
        Object oldWatcher = inputEdit.getTag(R.id.ed_count);
        if (oldWatcher instanceof FloatTextWatcher) {
            inputEdit.removeTextChangedListener((FloatTextWatcher) oldWatcher);
        }
        helper.setText(R.id.ed_count, item.targetNum);
        helper.setText(R.id.tv_count, item.targetNum);

        FloatTextWatcher watcher = new FloatTextWatcher(10,4){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                ActivityBean.PreSaleDataModel model = (ActivityBean.PreSaleDataModel) inputEdit.getTag();
                model.targetNum = inputEdit.getText().toString();
                if(StringUtil.isNotEmpty(model.targetNum)) {
                    // With minPrice 20 and input "5", the price becomes "100.00".
                    model.targetPrice = String.format("%.2f", minPrice * Float.valueOf(model.targetNum));
                }else{
                    // Clearing the field also clears the price.
                    model.targetPrice = "";
                }

                tvSub.setText("¥"+model.targetPrice);
            }
        };
        inputEdit.addTextChangedListener(watcher);
        inputEdit.setTag(R.id.ed_count, watcher);
    }


}
