/*
 * Shows one business-report message in detail: its period title and counts for cards, reservations
 * and members. The RemindBean passed in as the "msg" extra supplies dataType, displayDate and
 * createDate. onCreate starts two independent requests. One loads the brand's places and shows a
 * filter button only when there is more than one place. The other loads the statistics for all
 * places, using an empty placeId. Choosing a place in the picker sets tvName and loads the
 * statistics again, filtered by that place's id.
 */
package com.pritatec.art.module.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.bean.RemindBean;
import com.pritatec.art.customview.PickerCommonWindow;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgBusinessDetailActivity extends BaseActivity {

    private ImageView addImg;
    private TextView tvName, tvMoney, tvCardCur, tvCardAdd, tvCardPast,
            tvGroupNum, tvGroupSign, tvGroupCancel,
            tvSmallNum, tvSmallSign, tvSmallCancel,
            tvPrivateNum, tvPrivateSign, tvPrivateCancel,
            tvViperNum, tvViperLast, tvViperAdd;


    /**
     * receiveMsg is set once in onCreate and is read again by every statistics request.
     */
    private RemindBean receiveMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);

        initView();

        // receiveMsg is dereferenced straight away, so this screen requires the "msg" extra to be
        // present.
        receiveMsg = (RemindBean) getIntent().getSerializableExtra("msg");

        // dataType "1" and "2" pick their own title word. Any other value, for example "3", falls
        // through to the last title. displayDate is appended in parentheses in all three cases.
        if (receiveMsg.msgParams.dataType.equals("1")) {
            initTitleLayout("经营日报(" + receiveMsg.msgParams.displayDate + ")");
        }
        else if (receiveMsg.msgParams.dataType.equals("2")) {
            initTitleLayout("经营周报(" + receiveMsg.msgParams.displayDate + ")");
        }
        else {
            initTitleLayout("经营月报(" + receiveMsg.msgParams.displayDate + ")");
        }

        getBrandDetial();
        // An empty placeId asks for the statistics of all places together, the same as choosing
        // the prepended first picker entry.
        requestGetBirthday("");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        addImg = findViewById(R.id.top_right_btn);
        addImg.setImageResource(R.drawable.menu_filter);

        tvName = findViewById(R.id.tv_name);
        tvMoney = findViewById(R.id.tv_money);
        tvCardCur = findViewById(R.id.tv_card_cur);
        tvCardAdd = findViewById(R.id.tv_card_add);
        tvCardPast = findViewById(R.id.tv_cur_past);
        tvGroupNum = findViewById(R.id.tv_group_num);
        tvGroupSign = findViewById(R.id.tv_group_sign);
        tvGroupCancel = findViewById(R.id.tv_group_cancel);

        tvSmallNum = findViewById(R.id.tv_small_num);
        tvSmallSign = findViewById(R.id.tv_small_sign);
        tvSmallCancel = findViewById(R.id.tv_small_cancel);

        tvPrivateNum = findViewById(R.id.tv_private_num);
        tvPrivateSign = findViewById(R.id.tv_private_sign);
        tvPrivateCancel = findViewById(R.id.tv_private_cancel);

        tvViperNum = findViewById(R.id.tv_viper_num);
        tvViperLast = findViewById(R.id.tv_viper_last);
        tvViperAdd = findViewById(R.id.tv_viper_add);
    }

    private void getBrandDetial() {
        Map<String, String> params = new HashMap<>();
        // The brand is looked up by MyApplication.getUserId_2(), and the result supplies
        // placeList.
        params.put("puserId", MyApplication.getUserId_2());
        NetTools.shared().post(this, "brand.getBrandDetail", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        final BrandBean brandBean = JSON.parseObject(response.getString("retData"), BrandBean.class);
                        final ArrayList<PlaceBean> arr = new ArrayList();
                        // With one place or none there is nothing to choose between, so no
                        // listener is attached and the button keeps its layout visibility.
                        if (brandBean.placeList.size() > 1) {
                            arr.addAll(brandBean.placeList);
                            // The extra entry with id "" is placed at index 0, so the first picker
                            // option requests all places. For example, two places give a picker of
                            // three options.
                            PlaceBean baseBean = new PlaceBean();
                            baseBean.id = "";
                            baseBean.placeName = "机构";
                            arr.add(0, baseBean);

                            addImg.setVisibility(View.VISIBLE);
                            // The click listener captures arr, so every tap shows the same list of
                            // places.
                            addImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showChooseWindow(arr);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Only a failed request reaches endRefresh. A response with another retCode, or
                // with no retData, changes nothing.
                endRefresh();
            }
        });
    }

    private void showChooseWindow(ArrayList<PlaceBean> placeBeans) {
        // With an empty list no picker is shown and no request is made.
        if (placeBeans.isEmpty()) {
            return;
        }

        List<CommonBean> list = new ArrayList<>();
        for (PlaceBean placeBean : placeBeans) {
            // Each place becomes a CommonBean whose text is its name and whose value is its id.
            // That value is the placeId used in the next request.
            list.add(new CommonBean(placeBean.placeName, placeBean.id));
        }

        PickerCommonWindow.shared().showWindow(this, list, new PickerCommonWindow.OnObjectSelectedListener() {
            @Override
            public void onObjectSelected(CommonBean o, int position) {
                // The name label is updated as soon as a place is chosen, before its statistics
                // arrive.
                tvName.setText(o.text);

                requestGetBirthday(o.value);
            }
        });
    }

    /**
     * Requests statistics for the message's period. dataType selects daily, weekly or monthly
     * totals, and placeId narrows them to one place, with an empty string meaning all places.
     */
    public void requestGetBirthday(String placeId) {
        Map<String, String> params = new HashMap<>();
        params.put("dataType", receiveMsg.msgParams.dataType);
        // The reference date sent is createDate, the message's creation date, not the displayDate
        // shown in the title.
        params.put("nowDate", receiveMsg.createDate);
        params.put("placeId", placeId);

        NetTools.shared().post(this, "brand.placeStatistics.getDailybusiness", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Every value is read along a fixed path under retData. If a key along the path is
                // missing, the exception is swallowed by the empty catch: views set before the
                // failure show the new values, and the rest keep their old text.
                try {
                    tvMoney.setText(response.getJSONObject("retData").getJSONObject("sendCardTotal").getJSONObject("cardPrice").getString("cuPriceNum"));
                    tvCardCur.setText(response.getJSONObject("retData").getJSONObject("sendCardTotal").getJSONObject("cardNum").getString("cuCardNum"));
                    tvCardPast.setText(response.getJSONObject("retData").getJSONObject("sendCardTotal").getJSONObject("cardNum").getString("coCardNum"));
                    // The incpn value is shown as a percentage by adding "%" to the server's
                    // string, so for example "12" is shown as "12%".
                    tvCardAdd.setText(response.getJSONObject("retData").getJSONObject("sendCardTotal").getJSONObject("cardNum").getString("incpn") + "%");

                    tvGroupNum.setText(response.getJSONObject("retData").getJSONObject("reserveTotal").getJSONObject("groupNum").getString("totalNum"));
                    tvGroupSign.setText(response.getJSONObject("retData").getJSONObject("reserveTotal").getJSONObject("groupNum").getString("signNum"));
                    tvGroupCancel.setText(response.getJSONObject("retData").getJSONObject("reserveTotal").getJSONObject("groupNum").getString("cancelNum"));

                    tvSmallNum.setText(response.getJSONObject("retData").getJSONObject("reserveTotal").getJSONObject("smallNum").getString("totalNum"));
                    tvSmallSign.setText(response.getJSONObject("retData").getJSONObject("reserveTotal").getJSONObject("smallNum").getString("signNum"));
                    tvSmallCancel.setText(response.getJSONObject("retData").getJSONObject("reserveTotal").getJSONObject("smallNum").getString("cancelNum"));

                    // The "coachNum" totals fill the private-class views.
                    tvPrivateNum.setText(response.getJSONObject("retData").getJSONObject("reserveTotal").getJSONObject("coachNum").getString("totalNum"));
                    tvPrivateSign.setText(response.getJSONObject("retData").getJSONObject("reserveTotal").getJSONObject("coachNum").getString("signNum"));
                    tvPrivateCancel.setText(response.getJSONObject("retData").getJSONObject("reserveTotal").getJSONObject("coachNum").getString("cancelNum"));

                    tvViperNum.setText(response.getJSONObject("retData").getJSONObject("userTotal").getString("cuUserNum"));
                    tvViperLast.setText(response.getJSONObject("retData").getJSONObject("userTotal").getString("coUserNum"));
                    // The member growth rate is shown the same way as the card growth rate, with
                    // "%" appended.
                    tvViperAdd.setText(response.getJSONObject("retData").getJSONObject("userTotal").getString("incpn") + "%");
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
