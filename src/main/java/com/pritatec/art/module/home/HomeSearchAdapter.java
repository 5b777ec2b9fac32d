/*
 * Lists function search results, each row showing a title and description with the current search
 * key highlighted in both. setKey only stores the key without notifying, so new highlighting
 * appears after the next rebind.
 */
package com.pritatec.art.module.home;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.VipFuncSectionBean;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;

public class HomeSearchAdapter extends BaseQuickAdapter<VipFuncSectionBean.VipFuncItemBean, BaseViewHolder> {

    public HomeSearchAdapter() {
        super(R.layout.item_home_search);
    }

    // 搜索关键字
    private String mKey = "";

    public void setKey(String key) {
        mKey = key;
    }

    ArrayList<String> selectData = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, VipFuncSectionBean.VipFuncItemBean longItem) {

        // The about icon shows when the item has related entries. Its clicks reach the adapter's
        // child-click listener through addOnClickListener below.
        helper.setGone(R.id.iv_about, longItem.about.size() > 0);

        helper.setText(R.id.tv_name, longItem.title);
        helper.setText(R.id.tv_desp, longItem.discription);
        // The right arrow appears only for items that have a jumpKey to open.
        helper.setGone(R.id.iv_right, !StringUtil.isEmpty(longItem.jumpKey));

        // Highlighting runs after setText so the span applies to the newly bound text.
        StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.tv_name), 0, Color.parseColor("#FF5722"), 0, mKey);
        StringUtil.setSignedTxtSpan((TextView) helper.getView(R.id.tv_desp), 0, Color.parseColor("#FF5722"), 0, mKey);

        helper.addOnClickListener(R.id.iv_about);
    }
}
