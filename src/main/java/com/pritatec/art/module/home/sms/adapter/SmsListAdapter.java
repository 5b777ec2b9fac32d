/*
 * Binds sent-SMS batch records to item_sms_list rows, showing the messages consumed, any failures,
 * the content, a status coloured by its code, and the time. The divider under each row is hidden
 * on the last row of the adapter's data.
 */
package com.pritatec.art.module.home.sms.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.SmsBean;

public class SmsListAdapter extends BaseQuickAdapter<SmsBean, BaseViewHolder> {
    public SmsListAdapter() {
        super(R.layout.item_sms_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsBean item) {
        // The consumed count is feeNum times successNum, and the failure note appears only when
        // failNum is positive. For example, feeNum "2", successNum "10" and failNum "1" give
        // "消耗20条, 1人发送失败". All three fields must hold integer text for Integer.valueOf.
        helper.setText(R.id.tv_title, "消耗" + Integer.valueOf(item.feeNum) * Integer.valueOf(item.successNum) + "条" + (Integer.valueOf(item.failNum) > 0 ? (", " + item.failNum + "人发送失败") : ""));
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_status, item.statusStr);
        // Status "0" is shown in orange and "1" in grey. Any other code gets a check mark before
        // statusStr and turns green.
        if (item.status.equals("0")) {
            helper.setTextColor(R.id.tv_status, Color.parseColor("#FF5722"));
        } else if (item.status.equals("1")) {
            helper.setTextColor(R.id.tv_status, Color.parseColor("#666666"));
        } else {
            helper.setText(R.id.tv_status, "✓ " + item.statusStr);
            helper.setTextColor(R.id.tv_status, Color.parseColor("#2bc689"));
        }
        // Comparing the adapter position with the last data index hides the bottom line only on
        // the final row.
        helper.setVisible(R.id.bottom_line, helper.getAdapterPosition() != getData().size() - 1);
        helper.setText(R.id.tv_time, item.createDate);
    }
}
