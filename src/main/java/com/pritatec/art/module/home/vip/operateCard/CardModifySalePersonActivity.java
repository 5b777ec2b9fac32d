/*
 * Changes the sales consultant on a card change record. The staff list is loaded lazily from
 * "place.getCoachList" on the first tap of the selection row. It is then shown in a shared picker
 * whose entries carry each staff member's employeId, and the chosen id is stored in salePersonId.
 * Saving posts that id with the record and card ids to "placeUserCard.editChangeRecord" and closes
 * with RESULT_OK on success.
 */
package com.pritatec.art.module.home.vip.operateCard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CardChangeRecordBean;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.PickerCommonWindow;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardModifySalePersonActivity extends BaseActivity {
    CardChangeRecordBean cardBean;
    private TextView tvPerson;
    /**
     * Starts null even though tvPerson shows the current consultant's name, so saving demands an
     * explicit pick on this screen.
     */
    private String salePersonId;
    /**
     * Cached staff list. Once it is non-empty, later taps reuse it without another request.
     */
    List<StaffBean> tjrBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_modify_sale_person);
        cardBean = (CardChangeRecordBean) getIntent().getSerializableExtra("data");
        initView();

        initTitleAndRightText("修改销售顾问", "保存");
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        editSalePerson();
    }


    private void initView() {
        tvPerson = findViewById(R.id.tv_person_name);
        tvPerson.setText(cardBean.referrerUserName);
        findViewById(R.id.layout_select_person).setOnClickListener(view -> {
            showChooseStaffWindow();
        });
    }

    private void showChooseStaffWindow() {
        if (tjrBeanList == null || tjrBeanList.isEmpty()) {
            getStaffList();
            return;
        }
        // Picker entries are rebuilt on each tap. The label joins name and mobile with a space
        // (trueName "A" and userMobile "123" give "A 123"), and the value is employeId, which
        // becomes salePersonId when chosen.
        List<CommonBean> list = new ArrayList<>();
        for (StaffBean bean : tjrBeanList) {
            list.add(new CommonBean(bean.trueName + " " + bean.userMobile, bean.employeId));
        }
        PickerCommonWindow.shared().showWindow(this, list, new PickerCommonWindow.OnObjectSelectedListener() {
            @Override
            public void onObjectSelected(CommonBean commonBean, int i) {
                tvPerson.setText(commonBean.text);
                salePersonId = commonBean.value;
            }
        });
    }

    /**
     * 获取销售顾问列表
     */
    private void getStaffList() {
        Map<String, String> params = new HashMap<>();
        // An empty keyword is sent with the request.
        params.put("keyword", "");

        NetTools.shared().post(this, "place.getCoachList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                // endRefresh runs on both success and failure, before the reply is inspected.
                endRefresh();
                if (jsonObject.getString("retCode").equals("200")) {
                    if (jsonObject.containsKey("retData")) {
                        tjrBeanList = JSON.parseArray(jsonObject.getString("retData"), StaffBean.class);

                        // an empty list would otherwise trigger another request endlessly
                        if (tjrBeanList != null && !tjrBeanList.isEmpty()) {
                            showChooseStaffWindow();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                endRefresh();
            }
        });
    }


    public void editSalePerson() {
        Map<String, String> params = new HashMap<>();

        // Checked before any request is built, so closing the picker without choosing sends
        // nothing.
        if (StringUtil.isEmpty(salePersonId)) {
            showMsg("请点击选择销售顾问");
            return;
        }

        params.put("changeId", cardBean.id);
        params.put("salePersonId", salePersonId);
        params.put("userCardId", cardBean.userCardId);

        NetTools.shared().post(this, "placeUserCard.editChangeRecord", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                // On retCode "200" with retData present, sets RESULT_OK and shows a success
                // message before closing. Any other reply or a failure is silent and leaves the
                // screen open.
                if (jsonObject.getString("retCode").equals("200")) {
                    if (jsonObject.containsKey("retData")) {
                        setResult(RESULT_OK);
                        showMsg("修改销售顾问成功");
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
