/*
 * Shows one presale order received as the serializable extra "data": the buyer's avatar, name and
 * phone, the card name and type, the deposit and balance amounts with their dates, the total
 * price, the salesperson, and the payment method. All binding happens in initView during onCreate,
 * and it requires the order and its nested card and employe objects to be present.
 */
package com.pritatec.art.module.home.presale;

import android.os.Bundle;
import android.widget.TextView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.OrderBean;
import com.pritatec.art.customview.CircularImage;
import com.pritatec.art.utils.ImageLoaderManager;

public class PresaleOrderDetailActivity extends BaseActivity {

    private CircularImage ivUser;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvCardName;
    private TextView tvCardType;
    private TextView tvBook;
    private TextView tvBookTime;
    private TextView tvPay;
    private TextView tvPayTime;
    private TextView tvSalePrice;
    private TextView tvSaleUser;
    private TextView tvPayType;
    OrderBean orderBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presale_order_detail);
        // The cast expects an OrderBean; a missing extra leaves orderBean null, and initView then
        // fails when it reads its fields.
        orderBean = (OrderBean)getIntent().getSerializableExtra("data");
        initView();
    }

    private void initView() {
        initTitleLayout("订单详情");
        ivUser = (CircularImage)findViewById(R.id.iv_user);
        tvName = (TextView)findViewById(R.id.tv_name);
        tvPhone = (TextView)findViewById(R.id.tv_phone);
        tvCardName = (TextView)findViewById(R.id.tv_card_name);
        tvCardType = (TextView)findViewById(R.id.tv_card_type);
        tvBook = (TextView)findViewById(R.id.tv_book);
        tvBookTime = (TextView)findViewById(R.id.tv_book_time);
        tvPay = (TextView)findViewById(R.id.tv_pay);
        tvPayTime = (TextView)findViewById(R.id.tv_pay_time);
        tvSalePrice = (TextView)findViewById(R.id.tv_sale_price);
        tvSaleUser = (TextView)findViewById(R.id.tv_sale_user);
        tvPayType = (TextView)findViewById(R.id.tv_pay_type);

        ImageLoaderManager.loadImage(this,orderBean.avatarUrl,ivUser);
        tvName.setText(orderBean.trueName);
        tvPhone.setText(orderBean.userMobile);
        tvCardName.setText(orderBean.card.cardName);
        tvBook.setText(orderBean.presaleDeposit);
        tvBookTime.setText(orderBean.createDate);
        tvPay.setText(orderBean.presaleLastPrice);
        tvPayTime.setText(orderBean.presaleLastDate);
        tvSalePrice.setText(orderBean.presaleTotalPrice);
        tvSaleUser.setText(orderBean.employe.trueName);

        tvPayType = (TextView)findViewById(R.id.tv_pay_type);
        // Maps the lastPay code to a label: "0" means finished manually and "1" means paid online.
        // Any other value leaves the layout's text as is, and a null code makes the string switch
        // throw.
        switch (orderBean.lastPay){// 付款方式  0  手动完结  1  线上付款
            case "0":
                tvPayType.setText("手动完结");
                break;
            case "1":
                tvPayType.setText("线上付款");
                break;
        }

        // Maps card type codes "0" to "4" to their labels; an unknown code leaves the text
        // unchanged.
        switch (orderBean.card.cardType){// 状态0  套餐卡 1 次数卡 2 期限卡 3 储值卡 4支付卡
            case "0":
                tvCardType.setText("套餐");
                break;
            case "1":
                tvCardType.setText("次数卡");
                break;
            case "2":
                tvCardType.setText("期限卡");
                break;
            case "3":
                tvCardType.setText("储值卡");
                break;
            case "4":
                tvCardType.setText("支付卡");
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }
}
