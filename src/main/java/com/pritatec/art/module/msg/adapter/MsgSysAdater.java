/*
 * Binds RemindBean items into the item_sys_msg row: title, content and the createDate string as
 * given, plus a remote image from msgParams.imageUrl. ImageLoaderManager loads that image with
 * default_mili_5_2 as the placeholder.
 */
package com.pritatec.art.module.msg.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.RemindBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class MsgSysAdater extends BaseQuickAdapter<RemindBean, BaseViewHolder> {
    private Context context;

    public MsgSysAdater(Context context) {
        super(R.layout.item_sys_msg);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RemindBean item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_time, item.createDate);

        // The context stored by the constructor is what the loader receives; msgParams must be
        // non-null here.
        ImageLoaderManager.loadImage(context, item.msgParams.imageUrl, (ImageView) helper.getView(R.id.icon), R.drawable.default_mili_5_2);

    }
}
