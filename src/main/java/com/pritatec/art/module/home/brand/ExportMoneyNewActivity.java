/*
 * Takes a withdrawal amount and a free-text remark and posts them to brandMerchant.postWithdraw
 * when the title's right text is tapped. The available balance comes from the intent's allMoney
 * extra, defaulting to "0.00", and is only displayed. The amount is checked just for being empty
 * or zero, with no upper or lower limit. No account id is sent. On retCode "200" the screen
 * returns RESULT_OK to its caller and closes.
 */
package com.pritatec.art.module.home.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.EarnAccountBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class ExportMoneyNewActivity extends BaseActivity {
	private TextView tvMoney;
	private EditText edMoney;
	private MEditText edRemark;

	private EarnAccountBean accountBean = new EarnAccountBean();

	String allMoney = "0.00";

	boolean isEmp=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_export_money_new);
		isEmp = getIntent().getBooleanExtra("isEmp",false);
		EarnAccountBean accountBean1 = (EarnAccountBean) getIntent().getSerializableExtra("account");
		if (accountBean1 != null) {
			accountBean = accountBean1;
		}
		String getAllMoney = getIntent().getStringExtra("allMoney");
		if (!StringUtil.isEmpty(getAllMoney)) {
			allMoney = getAllMoney;
		}

		initView();
		initTitleAndRightText("提现申请", "提交");
	}

	private void initView() {
		tvMoney = (TextView) findViewById(R.id.tv_money);
		edMoney = (EditText) findViewById(R.id.ed_money);
		edRemark = (MEditText) findViewById(R.id.ed_remark);

		tvMoney.setText(allMoney);


	}

	@Override
	protected void onRightTextClick(View v) {
		super.onRightTextClick(v);
		requestEarnExport();
	}


	private void requestEarnExport() {

		// This is the only validation: any other non-zero amount is sent exactly as typed.
		if (StringUtil.isEmptyOrZero(edMoney.getText().toString())) {
			showMsg("提现金额需大于0");
			return;
		}


		Map<String, String> map = new HashMap<>();
		map.put("money", edMoney.getText().toString());
		// The remark is sent even when empty.
		map.put("remark", edRemark.getText().toString());

		String url = "brandMerchant.postWithdraw";
		NetTools.shared().post(ExportMoneyNewActivity.this, url, map, null, true, new FastResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				if (response.getString("retCode").equals("200")) {
					setResult(RESULT_OK);
					goPop();
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {

			}
		});
	}
}
