/*
 * Binds each ActivityBean to an item_acitivity_poster row: the name, a sale or down marker chosen
 * by status, the product image, the market price and a price line. The wording of the price line
 * depends on productCategory. The context passed to the constructor is kept only for loading
 * images.
 */
package com.pritatec.art.module.home.poster.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.utils.ImageLoaderManager;

public class PosterActivityAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {
    private Context context;
    public PosterActivityAdapter(Context context) {
        super(R.layout.item_acitivity_poster);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        helper.setText(R.id.tv_activity_name, item.productName);
        // setGone shows the view when the flag is true and sets it GONE otherwise, so exactly one
        // of tv_sale and tv_down is visible: tv_sale for status "1", tv_down for any other value.
        helper.setGone(R.id.tv_sale, item.status.equals("1"));
        helper.setGone(R.id.tv_down, !item.status.equals("1"));
        ImageLoaderManager.loadImage(context , item.imageUrl , (ImageView) helper.getView(R.id.icon) , R.drawable.default_mili);
        helper.setText(R.id.tv_name, "¥" + item.marketPrice);

        switch (item.productCategory){
            case "1": // 积分
                helper.setText(R.id.tv_price, "积分:" + (item.sellPoints));
                break;
            case "2": // 秒杀
                helper.setText(R.id.tv_price, "秒杀价 " + "¥" + item.price);
                break;
            case "3": // 最低售价
                helper.setText(R.id.tv_price, "最低售价 " + "¥" + item.price);
                break;
            case "4": // 团购
                String s = "";
                // Appends every group tier with a trailing separator, so tiers (2, 99) and (5, 80)
                // give "2人/¥99; 5人/¥80; ". An empty list leaves the price line empty.
                for (ActivityBean.GroupDataModel model : item.tuanDataList) {
                    s = s + model.peopleNum + "人/¥" +model.tuanPrice+  "; ";
                }
                helper.setText(R.id.tv_price, s);
                break;
            case "6": // 预售
                helper.setText(R.id.tv_price, "定金 " + "¥" + item.presaleDeposit + "抵扣 ¥" + item.presaleDecPrice);
                break;
        }
    }
}
