/*
 * Binds each ActivityBean as a presale card showing its product name, card name, deposit,
 * deduction, image and four action labels. Taps are handled by the adapter's owner through the
 * child-click listeners registered on each row.
 */
package com.pritatec.art.module.home.presale.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class PresaleListAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {
    private Context context;

    public PresaleListAdapter(Context context) {
        super(R.layout.item_acitivity);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        helper.setText(R.id.tv_activity_name, item.productName);
        helper.setText(R.id.tv_name, item.card.cardName);
        helper.setText(R.id.tv_value, "定金 ¥" + item.presaleDeposit);
        // setGone shows tv_sale only when status is "1" and hides it otherwise.
        helper.setGone(R.id.tv_sale, item.status.equals("1"));
        helper.setText(R.id.tv_price, "抵扣 ¥" + item.presaleDecPrice);
        helper.setText(R.id.tv_right_top, "");

        // The fourth action is made visible here and labelled below.
        helper.setGone(R.id.tv_action_3, true);
        helper.setText(R.id.tv_action_0, "查看订单");
        helper.setText(R.id.tv_action_1, "预售追踪");
        helper.setText(R.id.tv_action_2, "分享");
        helper.setText(R.id.tv_action_3, "到店签到");

        ImageLoaderManager.loadImage(context, item.imageUrl, (ImageView) helper.getView(R.id.icon), R.drawable.default_mili);
        // Registering these ids routes taps on the menu, delete, edit and action views to the
        // owner's item-child click listener.
        helper.addOnClickListener(R.id.menulayout, R.id.btn_del, R.id.btn_edit,
                R.id.tv_action_0, R.id.tv_action_1,R.id.tv_action_2,R.id.tv_action_3);
    }
}
