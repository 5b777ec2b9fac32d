/*
 * Binds member rows into the item_remind_no_book_class layout. Each row shows name, phone,
 * creation date, an avatar loaded through ImageLoaderManager with default_mili as fallback, and a
 * gender icon. The phone and message icons are routed as child clicks, and the visited icon is
 * hidden.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.LogUtils;

public class NewViperAdater extends BaseQuickAdapter<ViperBean, BaseViewHolder> {

    private Context context;

    public NewViperAdater(Context context) {
        super(R.layout.item_remind_no_book_class);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViperBean item) {
        helper.setText(R.id.tv_name, item.trueName);
        helper.setText(R.id.tv_title, String.format("%s", item.userMobile));
        helper.setText(R.id.tv_sub_title, String.format("创建日期:%s", item.memorialDate));
        // The Context given to the constructor is what the image loader receives, so the adapter
        // must be built with a usable one.
        ImageLoaderManager.loadImage(context, item.avatarUrl, (ImageView) helper.getView(R.id.iv_icon), R.drawable.default_mili);
        int postion = helper.getAdapterPosition();
        LogUtils.d(String.format("postion == %d", postion));
        helper.setGone(R.id.bottom_line, postion != getData().size());
        // gender must be non-null. Any value other than "1" shows the girl icon.
        helper.setImageResource(R.id.iv_sex, item.gender.equals("1") ? R.drawable.boy : R.drawable.girl);
        // Taps on these icons reach the adapter's item-child click listener, where the view id
        // tells the two apart.
        helper.addOnClickListener(R.id.remind_iv_phone);
        helper.addOnClickListener(R.id.remind_iv_msg);
        // This list always hides the visited icon of the shared reminder layout.
        helper.setGone(R.id.remind_iv_visited,false);
    }
}
