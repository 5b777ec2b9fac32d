/*
 * Edits an open-card record. The card's name, number, sale price and dates are shown from the
 * "cardBean" extra. The user may change the expiry date, the remark and, only for status "2", the
 * open date, and save posts them to "placeUser.editPlaceUserCard". One date dialog serves both
 * date rows, and which row it writes to is decided by the listener set on each show. The save
 * sends whatever the two date TextViews display, so untouched dates go back exactly as they were
 * loaded.
 */
package com.pritatec.art.module.home.vip.operateCard;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 说明：修改开卡记录-编辑
 */
public class CardEditActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout layoutOpenDate;
    private ImageView arrowOpenDate;
    private TextView tvCardName;
    private TextView tvCardNo;
    private TextView tvSalePrice;
    private TextView tvSendDate;
    private TextView tvOpenDate;
    private RelativeLayout layoutValidDate;
    private EditText edRemark;
    private TextView tvVaildDate;

    /**
     * Record being edited. Both initView and bindView read it, so it is assigned before either
     * runs.
     */
    ViperCardBean cardBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_edit);
        cardBean = (ViperCardBean) getIntent().getSerializableExtra("cardBean");
        initView();

        initTitleAndRightText("编辑", "保存");
        // Runs after initView because it fills the views that initView looks up.
        bindView();

    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        editPlaceUserCard();
    }

    private void initView() {
        layoutOpenDate = findViewById(R.id.layout_open_date);
        arrowOpenDate = findViewById(R.id.arrow_open_date);
        tvCardName = findViewById(R.id.tv_card_name);
        tvCardNo = findViewById(R.id.tv_card_no);
        tvSalePrice = findViewById(R.id.tv_sale_price);
        tvSendDate = findViewById(R.id.tv_send_date);
        tvOpenDate = findViewById(R.id.tv_open_date);
        tvVaildDate = findViewById(R.id.tv_vaild_date);

        layoutValidDate = findViewById(R.id.layout_valid_date);
        layoutValidDate.setOnClickListener(this);
        edRemark = findViewById(R.id.ed_remark);

        // The open date is editable only when the card status is "2". For any other status the row
        // gets the page background, loses its arrow and has no click listener, so taps on it do
        // nothing.
        if (cardBean.status.equals("2")) {
            layoutOpenDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimeSelectior("openDate");
                }
            });
        } else {
            layoutOpenDate.setBackgroundResource(R.color.page_bg);
            arrowOpenDate.setVisibility(View.GONE);
        }
    }

    private void bindView() {
        if (cardBean != null) {
            tvCardName.setText(cardBean.cardName);
            tvCardNo.setText(cardBean.cardNo);
            tvSalePrice.setText(cardBean.lastPriceNum);
            tvSendDate.setText(cardBean.sendDate);
            tvOpenDate.setText(cardBean.openDate);
            tvVaildDate.setText(cardBean.overDate);
            edRemark.setText(cardBean.lastRemark);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_valid_date:
                showTimeSelectior("overDate");
                break;
        }
    }


    DatePickDialog dialog;

    /**
     * The dialog is created once, but the sure-listener is replaced on every call, so the type
     * passed by the latest call decides the target. Tapping the expiry row and then the open-date
     * row writes the second pick to tvOpenDate.
     */
    private void showTimeSelectior(final String type) {
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            dialog.setYearLimt(5);
            dialog.setTitle("选择时间");
            dialog.setType(DateType.TYPE_YMD);
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));
        }
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // A type other than "overDate" or "openDate" matches neither branch, and the
                // picked date is dropped.
                if (type.equals("overDate")) {
                    tvVaildDate.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                } else if (type.equals("openDate")) {
                    tvOpenDate.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                }
            }
        });
        dialog.show();
    }


    public void editPlaceUserCard() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("puserId", cardBean.puserId);
        params.put("userCardId", cardBean.userCardId);
        // Dates come from the TextViews, so a picked date is sent as yyyy-MM-dd while an untouched
        // one is sent in whatever form the bean held it.
        params.put("openDate", tvOpenDate.getText().toString());
        params.put("overDate", tvVaildDate.getText().toString());
        params.put("lastRemark", edRemark.getText().toString());
        // validValue is passed back unchanged from the bean; this screen has no control for it.
        params.put("validValue", cardBean.validValue);

        NetTools.shared().post(this, "placeUser.editPlaceUserCard", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                // Closes with RESULT_OK only on retCode "200" with retData present. Otherwise the
                // screen stays open without a message.
                if (jsonObject.getString("retCode").equals("200")) {
                    if (jsonObject.containsKey("retData")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

}
