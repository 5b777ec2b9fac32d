/*
 * Binds a mixed list of MExpandItem rows. The item type chooses both the layout registered in the
 * constructor and the bean that convert casts getData() to: OrderBean for TOP, BOTTOM and
 * BOTTOM_OPERATE, and GoodBean for CENTER.
 */
package com.pritatec.art.module.home.secondKill;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.GoodBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.OrderBean;
import com.pritatec.art.utils.ImageLoaderManager;

import java.util.List;

public class SecondKillOrderListAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {
    public final static int TOP = 0;
    public final static int CENTER = 1;
    public final static int BOTTOM = 2;
    public final static int BOTTOM_OPERATE = 3;

    Context mContext;
    /**
     * Each type constant is mapped to its layout here; convert has no branch for any other type.
     */
    public SecondKillOrderListAdapter(Context context, List<MExpandItem> data) {
        super(data);
        mContext = context;
        addItemType(TOP, R.layout.item_order_header);
        addItemType(CENTER, R.layout.item_order_good);
        addItemType(BOTTOM, R.layout.item_order_bottom);
        addItemType(BOTTOM_OPERATE, R.layout.item_order_bottom2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        if(item.getItemType()==TOP){
            OrderBean data = (OrderBean) item.getData();
            helper.setText(R.id.tv_order_no,"订单号"+data.orderSn);
            // Status "1" and status "2" each get their own color, and any other value gets a
            // third. The text shown is statusStr, not status itself.
            if(data.status.equals("1")){
                helper.setTextColor(R.id.tv_status, Color.parseColor("#f4892b"));
            }else if(data.status.equals("2")){
                helper.setTextColor(R.id.tv_status, Color.parseColor("#aab0ed"));
            }else{
                helper.setTextColor(R.id.tv_status, Color.parseColor("#595959"));
            }
            helper.setText(R.id.tv_status,data.statusStr);
        }else if(item.getItemType()==CENTER){
            GoodBean data = (GoodBean) item.getData();
            helper.setText(R.id.tv_name,data.productName);
            // For example, buyNum 2, price 9.9 and sellPoints 100 give "x2  ¥9.9 + 100积分".
            helper.setText(R.id.tv_num,"x"+data.buyNum+"  ¥"+data.price+" + "+data.sellPoints+"积分");
            ImageLoaderManager.loadImage(mContext,data.imageUrl,(ImageView)helper.getView(R.id.iv_icon));
        }else if(item.getItemType()==BOTTOM){
            OrderBean data = (OrderBean) item.getData();
            helper.setText(R.id.tv_time,data.createDate+"("+data.trueName+")");
            helper.setText(R.id.tv_price,"¥"+data.paidMoney+" + "+data.paidPoints+"积分");

        }else if(item.getItemType()==BOTTOM_OPERATE){
            OrderBean data = (OrderBean) item.getData();
            helper.setText(R.id.tv_time,data.createDate+"("+data.trueName+")");
            helper.setText(R.id.tv_price,"¥"+data.paidMoney+" + "+data.paidPoints+"积分");

            // Only BOTTOM_OPERATE rows register child clicks for tv_convert and tv_cancel, so an
            // item-child-click listener on this adapter receives these two buttons; BOTTOM rows
            // have no actions.
            helper.addOnClickListener(R.id.tv_convert,R.id.tv_cancel);
        }
    }

}
