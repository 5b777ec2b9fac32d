/*
 * Binds SMS template entries (NewsBean) to item_sms_psd_list rows with title and content. The type
 * label and the right arrow are toggled by tplType and by a flag passed in at construction.
 */
package com.pritatec.art.module.home.sms.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.NewsBean;

public class SmsPsdListAdatper extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    /**
     * Set once by the constructor, this decides whether tplType "1" rows show the detail arrow.
     */
    boolean isCanGoDetail = false;

    public SmsPsdListAdatper(boolean isGo) {
        super(R.layout.item_sms_psd_list);
        this.isCanGoDetail = isGo;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_title, item.title);
        // With setGone, a true condition makes the view visible and false hides it. So tv_type
        // shows only for tplType "0", and iv_right only for tplType "1" when isCanGoDetail is set.
        helper.setGone(R.id.tv_type, item.tplType.equals("0"));
        helper.setGone(R.id.iv_right, item.tplType.equals("1") && isCanGoDetail);
    }
}
