/*
 * Binds each ActivityBean to an item_acitivity row for ShareListActivity, showing its name,
 * shortened start and end dates, signup info and image. It also registers the row's tappable
 * children so that the activity's child-click listener receives them.
 */
package com.pritatec.art.module.home.activityShare;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class ShareListAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {
    private Context context;

    public ShareListAdapter(Context context) {
        super(R.layout.item_acitivity);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {

        helper.setText(R.id.tv_activity_name, item.productName);
        // substring(5) drops the first five characters of each date string, so both dates must
        // have at least five characters.
        helper.setText(R.id.tv_name, "开始:" + item.sellStartDate.substring(5));
        helper.setText(R.id.tv_value, "结束:" + item.sellEndDate.substring(5));
        // setGone with false hides the third action button on every row.
        helper.setGone(R.id.tv_action_2, false);
        // applyStatus "1" shows 已报名 with the signup count; any other value shows 无需报名.
        helper.setText(R.id.tv_price, item.applyStatus.equals("1") ? "已报名" + item.applyNum + "人" : "无需报名");

        helper.setText(R.id.tv_right_top, "");

        helper.setText(R.id.tv_action_0, "查看数据");

        ImageLoaderManager.loadImage(context, item.imageUrl, (ImageView) helper.getView(R.id.icon), R.drawable.default_mili_5_2);

        helper.addOnClickListener(R.id.menulayout, R.id.btn_del, R.id.btn_edit,
                R.id.tv_action_0, R.id.tv_action_1);
    }

}
