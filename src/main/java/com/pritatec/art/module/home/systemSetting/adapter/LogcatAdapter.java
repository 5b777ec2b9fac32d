/*
 * Renders one operation-log entry per row: action name, "(place)operator", the change text, the
 * date, and the operator's real name.
 */
package com.pritatec.art.module.home.systemSetting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.LogcatBean;

public class LogcatAdapter extends BaseQuickAdapter<LogcatBean, BaseViewHolder> {
    public LogcatAdapter() {
        super(R.layout.item_logcat);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogcatBean item) {
        helper.setText(R.id.tv_name, item.actionName);
        helper.setText(R.id.tv_operateName, "(" + item.placeName + ")" + item.operateName);
        // Markers in content are rewritten for display, e.g. "价格#old#100#new#120" becomes "价格100
        // →120", and #br# becomes a line break.
        helper.setText(R.id.tv_content, item.content.replace("#br#", "\n").replace("#old#", "").replace("#new#", " →"));
        helper.setText(R.id.tv_date, item.createDate);
        helper.setText(R.id.tv_truename,"操作人："+ item.trueName);
    }
}
