/*
 * Binds one product to a list row: name, top, on-sale or off-sale badges, stock and sales counts,
 * a price line combining money and points, and a sale window. It registers the two action buttons
 * for clicks that the list activity handles.
 */
package com.pritatec.art.module.superShop.product;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

public class ProductListAdapter extends BaseQuickAdapter<GoodBean, BaseViewHolder> {
    private Context context;

    public ProductListAdapter(Context context) {
        super(R.layout.item_product);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodBean item) {
        helper.setText(R.id.tvAtyName, item.productName);
        // All badges are hidden first because rows are recycled, then only those matching this
        // item are shown.
        helper.setGone(R.id.tv_top, false);
        helper.setGone(R.id.tv_sale, false);
        helper.setGone(R.id.tv_down, false);
        if (item.top.equals("1")) {
            helper.setGone(R.id.tv_top, true);
        }
        // Status "1" shows the on-sale badge; any other status shows the off-sale badge.
        if (item.status.equals("1")) {
            helper.setGone(R.id.tv_sale, true);
        } else {
            helper.setGone(R.id.tv_down, true);
        }

        // Missing counts are written back into the item as "0", so the bean itself is changed.
        if (ObjectUtils.isEmpty(item.stockNum)) {
            item.stockNum = "0";
        }
        if (ObjectUtils.isEmpty(item.sellNum)) {
            item.sellNum = "0";
        }

        helper.setText(R.id.tv_num, "库存：" + item.stockNum + "  已售：" + item.sellNum);
        // Both price and points non-zero show "¥" + price + " + " + points + "积分", e.g. price 9.9
        // and 100 points give "¥9.9 + 100积分"; points alone show only points; otherwise only the
        // price is shown.
        if (!StringUtil.isEmptyOrZero(item.price) && !StringUtil.isEmptyOrZero(item.sellPoints)) {
            helper.setText(R.id.tv_price, "¥" + item.price + " + " + item.sellPoints + "积分");
        } else if (!StringUtil.isEmptyOrZero(item.sellPoints)) {
            helper.setText(R.id.tv_price, item.sellPoints + "积分");
        } else {
            helper.setText(R.id.tv_price, "¥" + item.price);
        }

        helper.setGone(R.id.tv_time, false);
        // With neither date set the row reads as unlimited; if either is set the limited-time
        // badge shows and both dates are listed, an empty one as blank.
        if (StringUtil.isEmpty(item.sellStartDate) && StringUtil.isEmpty(item.sellEndDate)) {
            helper.setText(R.id.tv_date, "时间：不限制");
        } else {
            helper.setGone(R.id.tv_time, true);
            helper.setText(R.id.tv_time, "限时商品");

            helper.setText(R.id.tv_date, "开始时间：" + dateFormatTransform(item.sellStartDate) + "\n结束时间：" + dateFormatTransform(item.sellEndDate));
        }
        ImageLoaderManager.loadImage(context, item.imageUrl, (ImageView) helper.getView(R.id.icon), R.drawable.default_mili);

        helper.addOnClickListener(R.id.tv_action_0);
        helper.addOnClickListener(R.id.tv_action_1);
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string and reformats it as yyyy-MM-dd HH:mm, dropping the
     * seconds; empty input gives "".
     */
    private String dateFormatTransform(String dateStr) {
        if (ObjectUtils.isEmpty(dateStr)) {
            return "";
        }
        return TimeUtils.millis2String(TimeUtils.string2Millis(dateStr, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
    }
}
