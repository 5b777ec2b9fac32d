/*
 * Lets the user pick one value from a fixed list of minutes for a booking setting and saves it.
 * The current configValue of the "bean" extra is shown, tapping the row opens a picker, and a pick
 * updates both the label and msgBean.configValue, which is exactly what the save request sends.
 * Saving posts placeId, configKey, that value and status "1" to place.editPlaceConfigV2, then
 * closes with RESULT_OK on an accepted reply.
 */
package com.pritatec.art.module.home.systemSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BookSetBean;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 预约设置 - 选择
 * */


public class BookSetCoachSplitTimeActivity extends BaseActivity {

    private MRelativeLayout layoutTime;
    private TextView tvTime;

    private BookSetBean.BookSetItemBean msgBean;
    /**
     * Created on the first tap and reused afterwards, so its listener and option list are set up
     * once.
     */
    private PickerWindow openCardSetPicker;
    ArrayList<String> openCardSetArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set_select);
        initView();
    }

    private void initView() {
        layoutTime = findViewById(R.id.layout_time);
        tvTime = findViewById(R.id.tv_time);
        layoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOpenCardSetSelect();
            }
        });

        msgBean = (BookSetBean.BookSetItemBean)getIntent().getSerializableExtra("bean");
        initTitleAndRightText(msgBean.label, "保存");

        // The label starts from the stored value, which need not be one of the picker's options.
        tvTime.setText(msgBean.configValue);
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        requestEditPlaceConfig();
    }

    private void showOpenCardSetSelect() {

        if(openCardSetPicker == null) {
            openCardSetPicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {

                @Override
                public void onTextSelected(String item, int position) {

                    tvTime.setText(item);
                    // Writing into the bean rather than a separate field makes the pick the value
                    // sent on save; before any pick the original configValue is sent unchanged.
                    msgBean.configValue = item;
                }
            });

            // Options are added inside the null check so reopening the picker does not append
            // "15", "30" and "60" a second time.
            openCardSetArray.add("15");
            openCardSetArray.add("30");
            openCardSetArray.add("60");
        }

        openCardSetPicker.showData(openCardSetArray);
    }

    private void requestEditPlaceConfig() {

        if(msgBean == null) return;

        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("configKey", msgBean.configKey);
        params.put("configValue", msgBean.configValue);
        params.put("status", "1");

        NetTools.shared().post(this,
                "place.editPlaceConfigV2", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onFailure(int errorId, String error_msg) {
                    }

                    @Override
                    public void onSuccess(int errorId, JSONObject obj) {
                        // Only retCode "200" with retData present closes the screen; any other
                        // reply leaves it open.
                        if (obj.getString("retCode").equals("200")) {
                            if (obj.containsKey("retData")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                });
    }
}
