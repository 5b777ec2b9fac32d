/*
 * Lets the user view and save one advertising card made of a name, a contact and an address. On
 * creation it inflates the form, sets the title bar with a save action and requests the stored
 * card. If the server returns a card with a carteId, that bean replaces the empty placeBean and
 * fills the three fields. Tapping save checks the fields and posts an add or an edit request,
 * chosen by whether placeBean has a carteId. On success it sets RESULT_OK and closes.
 */
package com.pritatec.art.module.home.ad;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class AdCardActivity extends BaseActivity {

    private EditText edPlaceName;
    private EditText edMobile;
    private EditText edAddress;

    /**
     * Starts as an empty bean so addPlace can read carteId even when no card was loaded; an empty
     * carteId means the save is sent as an add.
     */
    PlaceBean placeBean = new PlaceBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_card_msg);
        initView();
        initTitleAndRightText("自定义广告名片", "保存");
        // Runs after initView because its callback writes into the EditText fields that initView
        // looks up.
        getPlaceDetail();
    }


    private void initView() {
        edPlaceName = findViewById(R.id.ed_place_name);
        edMobile = findViewById(R.id.ed_mobile);
        edAddress = findViewById(R.id.ed_address);
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        addPlace();
    }

    private void addPlace() {
        // Checks run in name, contact, address order and stop at the first empty field, so each
        // tap shows at most one prompt and sends no request.
        if(StringUtil.isEmpty(edPlaceName.getText().toString())){
            showMsg("请输入名片名称");
            return;
        }
        if(StringUtil.isEmpty(edMobile.getText().toString())){
            showMsg("请输入联系方式");
            return;
        }
        if(StringUtil.isEmpty(edAddress.getText().toString())){
            showMsg("请输入地址");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("carteAddress", edAddress.getText().toString());
        map.put("carteContact",edMobile.getText().toString());
        map.put("carteName",edPlaceName.getText().toString());

        // carteId is sent only for a loaded card, and the same test below picks the edit method
        // with it and the add method without it.
        if(!StringUtil.isEmpty(placeBean.carteId)){
            map.put("carteId",placeBean.carteId);
        }

        NetTools.shared().post(this, StringUtil.isEmpty(placeBean.carteId)?"place.activeHeadlineCarteAdd":"place.activeHeadlineCarteEdit",
                map, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        endRefresh();
                        // Closing needs both retCode "200" and a retData key; the RESULT_OK set
                        // here makes the list screen reload.
                        if (response.getString("retCode").equals("200")) {
                            if (response.containsKey("retData")) {
                                setResult(RESULT_OK);
                                finish();

                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure only the refresh indicator ends, so the form stays open with
                        // the user's input.
                        endRefresh();
                    }
                });
    }

    private void getPlaceDetail() {

        // The detail request carries no parameters.
        NetTools.shared().post(this, "place.activeHeadlineCarteDetail",
                null, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        endRefresh();
                        if (response.getString("retCode").equals("200")) {
                            if (response.containsKey("retData")) {
                                PlaceBean placeBeans = JSON.parseObject(response.getString("retData"), PlaceBean.class);
                                // A returned bean without a carteId is ignored, which leaves
                                // placeBean empty so the next save is an add.
                                if(placeBeans!=null && !StringUtil.isEmpty(placeBeans.carteId)) {
                                    placeBean = placeBeans;
                                    edPlaceName.setText(placeBeans.carteName);
                                    edMobile.setText(placeBeans.carteContact);
                                    edAddress.setText(placeBeans.carteAddress);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        endRefresh();
                    }
                });
    }
}
