/*
 * Renders a grouped list of SMS rules, with header rows carrying a group title and data rows
 * carrying a rule description and an on/off switch. Each item's view type picks its layout, and
 * the adapter itself is the single click listener for every switch. A click writes the switch
 * state back into the rule bean as "1" or "0", so the adapter's list data holds the edited state
 * for whoever reads it later.
 */
package com.pritatec.art.module.home.sms.adapter;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.SmsRuleBean;

import java.util.List;

public class SmsRuleMutiAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> implements View.OnClickListener {
    public static final int TYPE_LEVEL_HEADER = 0;
    public static final int TYPE_LEVEL_DATA = 1;

    /**
     * Each list entry must be an MExpandItem whose type is one of the two constants. Its getData
     * must be a String for headers and a SmsRuleContentBean for data rows, or the casts in convert
     * fail.
     */
    public SmsRuleMutiAdapter(List data) {
        super(data);
        this.addItemType(TYPE_LEVEL_HEADER, R.layout.item_sms_rule_header);
        this.addItemType(TYPE_LEVEL_DATA, R.layout.item_sms_rule);
    }

    // 绑定数据的方法
    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_HEADER: {
                helper.setText(R.id.tv_parent, (String) item.getData());
                break;
            }
            case TYPE_LEVEL_DATA: {
                SmsRuleBean.SmsRuleContentBean contentBean = (SmsRuleBean.SmsRuleContentBean) item.getData();
                helper.setText(R.id.tv_parent, contentBean.desc);
                ((SwitchCompat) helper.getView(R.id.switch_open)).setChecked(contentBean.status.equals("1"));
                // The bean is stored as the switch's tag on every bind, so a recycled switch
                // always points at the rule it currently shows. This lets the one shared listener
                // find it.
                helper.setTag(R.id.switch_open, contentBean);
                helper.getView(R.id.switch_open).setOnClickListener(this);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        SmsRuleBean.SmsRuleContentBean bean = (SmsRuleBean.SmsRuleContentBean) v.getTag();
        // By the time onClick runs, the switch has already toggled, so isChecked gives the new
        // state. The bean is changed in place and nothing is notified.
        bean.status = ((SwitchCompat) v).isChecked() ? "1" : "0";
    }
}
