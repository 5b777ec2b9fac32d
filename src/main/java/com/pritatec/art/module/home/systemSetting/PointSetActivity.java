/*
 * Edits a brand's points settings. getPoint loads them through brand.getPoint into pointBean and
 * bindView copies them into the inputs. The save text copies the inputs back through setPointBean
 * and posts brand.setPoint, and the page closes once the server reports success. The two ratio
 * pairs update live preview texts through onTextChanged. One switch hides or shows the settings
 * section and the other only swaps a tip, both being read again at save time.
 */
package com.pritatec.art.module.home.systemSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandPointBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

// 积分设置界面
public class PointSetActivity extends BaseActivity implements MEditText.OnTextChangedListener {

    /**
     * These Get fields set the earning ratio (money spent to points earned); the Dikou fields
     * below set the deduction ratio (money to points).
     */
    private MEditText edAmountGet;
    private MEditText edPointGet;
    private MEditText edAmountDikou;
    private MEditText edPointDikou;
    private EditText edSignGroup;
    private TextView edSignCoach;
    private SwitchCompat switchSign;
    private TextView tvSignTip;
    private MEditText edShareCoach;
    private MEditText edShareCourse;
    private MEditText edSharePlacer;
    private LinearLayout layoutContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_set);
        initView();
        initTitleAndRightText("积分系统", "保存");
        getPoint();
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        setPoint();
    }

    /**
     * The brand comes from the place's stored brandId. The bean is replaced and pushed into the
     * views only when retCode is "200" and retData is present.
     */
    private void getPoint() {
        Map<String, String> params = new HashMap<>();
        params.put("brandId", MyApplication.getPlaceValue("brandId"));
        NetTools.shared().post(this, "brand.getPoint", params, null, true, new FastResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {
                endRefresh();
            }

            @Override
            public void onSuccess(int retCode, JSONObject transferData) {
                endRefresh();
                String code = transferData.getString("retCode");
                if (code.equals("200") && transferData.containsKey("retData")) {
                    pointBean  = JSON.parseObject(transferData.getString("retData"), BrandPointBean.class);
                    bindView();
                }
            }
        });
    }

    /**
     * setPointBean runs first, so every value sent is read from the views at the moment of saving,
     * not taken from what was loaded.
     */
    private void setPoint() {
        setPointBean();
        Map<String, String> params = new HashMap<>();
        params.put("brandId", MyApplication.getPlaceValue("brandId"));
        params.put("pointOpen", pointBean.pointOpen);
        params.put("pointEnterRmb", pointBean.pointEnterRmb);
        params.put("pointEnterVal", pointBean.pointEnterVal);
        params.put("pointOutVal", pointBean.pointOutVal);
        params.put("pointOutRmb", pointBean.pointOutRmb);
        params.put("pointSignType", pointBean.pointSignType);
        params.put("pointSignGroupNum", pointBean.pointSignGroupNum);
        params.put("pointSignCoachNum", pointBean.pointSignCoachNum);
        params.put("pointShareCoach", pointBean.pointShareCoach);
        params.put("pointSharePlace", pointBean.pointSharePlace);
        params.put("pointShareCourse", pointBean.pointShareCourse);
        NetTools.shared().post(this, "brand.setPoint", params, null, true, new FastResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {
                endRefresh();
            }

            @Override
            public void onSuccess(int retCode, JSONObject transferData) {
                endRefresh();
                String code = transferData.getString("retCode");
                if (code.equals("200") && transferData.containsKey("retData")) {
                    // The page closes only when retCode is "200" and retData is present; any other
                    // reply leaves the user on the page with the input intact.
                    finish();
                }
            }
        });
    }

    private void initView() {

        edSharePlacer = findViewById(R.id.ed_share_placer);
        edShareCourse = findViewById(R.id.ed_share_course);
        edShareCoach = findViewById(R.id.ed_share_coach);
        switchPoint = findViewById(R.id.switch_point);
        edAmountGet = findViewById(R.id.ed_amount_get);
        edPointGet = findViewById(R.id.ed_point_get);
        edAmountDikou = findViewById(R.id.ed_amount_dikou);
        edPointDikou = findViewById(R.id.ed_point_dikou);
        edSignGroup = findViewById(R.id.ed_sign_group);
        edSignCoach = findViewById(R.id.ed_sign_coach);
        switchSign = findViewById(R.id.switch_sign);
        tvSignTip = findViewById(R.id.tv_sign_tip);
        layoutContent = findViewById(R.id.layout_content);
        switchSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the tip changes here; the switch state is turned into pointSignType when
                // saving.
                tvSignTip.setText(b ? "开启-代签到获取积分" : "关闭-代签到不获取积分");
            }
        });
        switchPoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Hiding the section does not clear its fields, so their values are still sent
                // when saving.
                layoutContent.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        tvPoint = findViewById(R.id.tv_point);
        tvDikou = findViewById(R.id.tv_didkou);
        // All four ratio fields share one listener, and onTextChanged decides by the field which
        // preview to refresh.
        edAmountGet.setOnTextChangedListener(this);
        edPointGet.setOnTextChangedListener(this);
        edAmountDikou.setOnTextChangedListener(this);
        edPointDikou.setOnTextChangedListener(this);
    }

    private TextView tvPoint;
    private TextView tvDikou;
    private SwitchCompat switchPoint;

    BrandPointBean pointBean;
    @Override
    public void onTextChanged(EditText editText, String beforestr, String afterStr) {
        if (editText == edAmountGet || editText == edPointGet) {
            String amountStr = edAmountGet.getText().toString();
            String pointStr = edPointGet.getText().toString();
            if (StringUtil.isEmpty(amountStr) || StringUtil.isEmpty(pointStr)) {
                tvPoint.setText("请设置获取积分比例");
            } else {
                tvPoint.setText("每消费" + amountStr + "元，获取" + pointStr + "积分");
            }
        } else {
            String amountStr = edAmountDikou.getText().toString();
            String pointStr = edPointDikou.getText().toString();
            if (StringUtil.isEmpty(amountStr) || StringUtil.isEmpty(pointStr) || StringUtil.toFloat(pointStr) == 0) {
                tvDikou.setText("请设置抵扣积分比例");
            } else {
                tvDikou.setText("1个积分价值" + StringUtil.toFloat(amountStr)/StringUtil.toFloat(pointStr)+ "元");
            }
        }
        
    }

    /**
     * Value "1" turns each switch on; any other value leaves it off.
     */
    private void bindView() {
        edAmountGet.setText(pointBean.pointEnterRmb);
        edPointGet.setText(pointBean.pointEnterVal);

        edPointDikou.setText(pointBean.pointOutVal);
        edAmountDikou.setText(pointBean.pointOutRmb);

        edSignGroup.setText(pointBean.pointSignGroupNum);
        edSignCoach.setText(pointBean.pointSignCoachNum);

        switchPoint.setChecked(pointBean.pointOpen.equalsIgnoreCase("1"));
        switchSign.setChecked(pointBean.pointSignType.equalsIgnoreCase("1"));

        edShareCoach.setText(pointBean.pointShareCoach);
        edShareCourse.setText(pointBean.pointShareCourse);
        edSharePlacer.setText(pointBean.pointSharePlace);
    }

    private boolean setPointBean() {
        // A bean is created if loading failed, so saving still works with only the values typed
        // in.
        if (pointBean == null) pointBean = new BrandPointBean();

        pointBean.pointShareCoach = edShareCoach.getText().toString();
        pointBean.pointShareCourse = edShareCourse.getText().toString();
        pointBean.pointSharePlace = edSharePlacer.getText().toString();

        pointBean.pointEnterRmb = edAmountGet.getText().toString();
        pointBean.pointEnterVal = edPointGet.getText().toString();
        pointBean.pointOutVal = edPointDikou.getText().toString();
        pointBean.pointOutRmb = edAmountDikou.getText().toString();

        pointBean.pointSignGroupNum = edSignGroup.getText().toString();
        pointBean.pointSignCoachNum = edSignCoach.getText().toString();

        // The two switches are stored in different codes: points enabled uses "1"/"0", proxy
        // sign-in uses "1"/"2".
        pointBean.pointOpen = switchPoint.isChecked() ? "1" : "0";
        pointBean.pointSignType = switchSign.isChecked() ? "1" : "2";
        return true;
    }

}
