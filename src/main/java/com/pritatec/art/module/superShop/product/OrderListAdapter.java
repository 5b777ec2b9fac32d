/*
 * Binds order list rows to four layouts, picked by each MExpandItem's item type: an order header,
 * a goods row, and two footer variants, one of which also has action buttons. The constructor maps
 * each type to its layout. convert casts a row's data to OrderBeanV2 for header and footer rows,
 * and to OrderBeanV2.DetailListBean for goods rows, so a row's type and data class must match.
 * Taps on the action footer's buttons reach whoever sets the base adapter's item-child click
 * listener.
 */
package com.pritatec.art.module.superShop.product;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.OrderBeanV2;
import com.pritatec.art.utils.ImageLoaderManager;

import java.util.List;

public class OrderListAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {
    /**
     * Item type values; each must equal what getItemType returns on the rows and is tied to its
     * layout in the constructor.
     */
    public static final int TOP = 0;
    public static final int CENTER = 1;
    public static final int BOTTOM = 2;
    public static final int BOTTOM_OPERATE = 3;
    Context mContext;

    public OrderListAdapter(Context context, List data) {
        super(data);
        this.mContext = context;
        addItemType(TOP, R.layout.item_order_header);
        addItemType(CENTER, R.layout.item_order_good);
        addItemType(BOTTOM, R.layout.item_order_bottom);
        addItemType(BOTTOM_OPERATE, R.layout.item_order_bottom2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {

        // Any exception while binding, such as a null nested bean, is printed and swallowed, so
        // the row keeps whatever was already set, including values left from a recycled use.
        try {
            switch (item.getItemType()) {
                case TOP:// 订单头部，包括，状态、编号
                    OrderBeanV2 orderListBean = (OrderBeanV2) item.getData();
                    helper.setText(R.id.tv_order_no, "订单号：" + orderListBean.orderSn);
                    helper.setText(R.id.tv_status, orderListBean.statusStr);

                    // 按订单状态设置状态文字颜色
                    switch (orderListBean.status  ) {
                        case "0":
                            helper.setTextColor(R.id.tv_status, Color.parseColor("#83878A"));
                            break;
                        case "1":
                            helper.setTextColor(R.id.tv_status, Color.parseColor("#ED8B2E"));

                            break;
                        case "2":
                            helper.setTextColor(R.id.tv_status, Color.parseColor("#1890ff"));

                            break;
                        case "3":
                            helper.setTextColor(R.id.tv_status, Color.parseColor("#ED8B2E"));

                            break;
                        case "10":
                            helper.setTextColor(R.id.tv_status, Color.parseColor("#83878A"));
                            break;
                        default:
                            helper.setTextColor(R.id.tv_status, Color.parseColor("#83878A"));
                            break;


                    }
                    break;
                case CENTER://商品部分
                    OrderBeanV2.DetailListBean detailListBean = (OrderBeanV2.DetailListBean) item.getData();
                    helper.setText(R.id.tv_name, detailListBean.productDetail.productName);
                    // Quantity and unit price share one line, e.g. buyNum 2 and price 9.9 give "x2
                    // ¥9.9".
                    helper.setText(R.id.tv_num, "x" + detailListBean.buyNum + "  ¥" + detailListBean.price);
                    ImageLoaderManager.loadImage(mContext, detailListBean.productDetail.imageUrl, (ImageView) helper.getView(R.id.iv_icon));
                    // In this adapter setGone with false makes the view GONE and with true makes
                    // it VISIBLE; the text is also cleared because holders are reused for other
                    // rows.
                    if (ObjectUtils.isEmpty(detailListBean.attrList)) {
                        helper.setGone(R.id.tv_sku, false);
                        helper.setText(R.id.tv_sku, "");
                    } else {
                        helper.setGone(R.id.tv_sku, true);
                        StringBuilder sb = new StringBuilder();
                        for (OrderBeanV2.AttrListBean bean : detailListBean.attrList) {
                            // Each attribute adds "parent:child ", so attributes Color/Red and
                            // Size/M give "Color:Red Size:M " with a trailing space.
                            sb.append(bean.parentAttrName).append(":").append(bean.childAttrName).append(" ");
                        }
                        helper.setText(R.id.tv_sku, sb);

                    }
                    break;
                case BOTTOM:
                    OrderBeanV2 bottomBean = (OrderBeanV2) item.getData();

                    // The creation date is followed by the buyer's real name in brackets; a null
                    // puserShort throws and lands in the catch above.
                    helper.setText(R.id.tv_time, bottomBean.createDate + "(" + bottomBean.puserShort.trueName + ")");
                    helper.setText(R.id.tv_price, "¥" + bottomBean.paidMoney);
                    // The remark shows only when non-empty and is otherwise removed from the
                    // layout; setting visibility in both branches keeps recycled rows correct.
                    if (ObjectUtils.isNotEmpty(bottomBean.remark)) {
                        helper.setGone(R.id.tv_remark, true);
                        helper.setText(R.id.tv_remark, bottomBean.remark);

                    } else {
                        helper.setGone(R.id.tv_remark, false);
                    }

                    break;
                case BOTTOM_OPERATE:
                    OrderBeanV2 bottomBean2 = (OrderBeanV2) item.getData();

                    helper.setText(R.id.tv_time, bottomBean2.createDate + "(" + bottomBean2.puserShort.trueName + ")");
                    helper.setText(R.id.tv_price, "¥" + bottomBean2.paidMoney);
                    // Registers the two buttons as item-child clicks, passed to the adapter's
                    // OnItemChildClickListener with the row position; otherwise this footer binds
                    // like BOTTOM.
                    helper.addOnClickListener(R.id.tv_convert, R.id.tv_cancel);
                    if (ObjectUtils.isNotEmpty(bottomBean2.remark)) {
                        helper.setGone(R.id.tv_remark, true);
                        helper.setText(R.id.tv_remark, bottomBean2.remark);

                    } else {
                        helper.setGone(R.id.tv_remark, false);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
