/*
 * Collects a withdrawal amount for a given account and submits it. The intent supplies the isEmp
 * flag, the account bean and the available balance string, which is shown as-is. While the user
 * types, a watcher reverts any value above 10000 and previews the amount received as the input
 * times 0.993. Tapping the title's right text validates the amount against a range of 100 to 10000
 * and posts the money with the account id. It then closes with RESULT_OK once retCode is "200".
 */
package com.pritatec.art.module.home.brand;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.EarnAccountBean;
import com.pritatec.art.customview.FloatTextWatcher;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class ExportMoneyActivity extends BaseActivity {
	private TextView tvMoney;
	private EditText edMoney;
	private TextView tvGetMoney;

	private EarnAccountBean accountBean = new EarnAccountBean();

	/**
	 * Shown until the intent supplies a non-empty balance string.
	 */
	String allMoney = "0.00";

	boolean isEmp=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_export_money);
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
		tvGetMoney = (TextView) findViewById(R.id.tv_get_money);

		tvMoney.setText(allMoney);

		edMoney.addTextChangedListener(new FloatTextWatcher(
				10, 2) {
			// Holds the text as it was before each edit, so an amount above the limit can be put
			// back.
			String befStr = "";

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				super.beforeTextChanged(s, start, count, after);
				befStr = edMoney.getText().toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				// A non-empty value that changed is checked and previewed. Empty text, or text
				// equal to befStr, clears the preview.
				if (!StringUtil.isEmpty(edMoney.getText().toString()) && !edMoney.getText().toString().equals(befStr)) {
					if (StringUtil.toFloat(edMoney.getText().toString()) > 10000) {
						showMsg("最低100元，最高10000元，超过10000元，请分多笔申请提现");
						edMoney.setText(befStr);
						return;
					}
					// Shows the input times 0.993, with two decimals. For example, 1000 gives
					// "993.00".
					String getMoney = String.format("%.2f",StringUtil.toFloat(edMoney.getText().toString()) * 0.993);

					tvGetMoney.setText(getMoney);
				}else {
					tvGetMoney.setText("");
				}

			}

		});


	}

	@Override
	protected void onRightTextClick(View v) {
		super.onRightTextClick(v);
		requestEarnExport();
	}


	private void requestEarnExport() {

		// Rejects an empty or zero amount first, with its own message, before the range check.
		if (StringUtil.isEmptyOrZero(edMoney.getText().toString())) {
			showMsg("提现金额需大于0");
			return;
		}
		// Both bounds are inclusive: 50 is rejected, while 100 and 10000 pass.
		if (StringUtil.toFloat(edMoney.getText().toString()) > 10000||StringUtil.toFloat(edMoney.getText().toString())<100) {
			showMsg("最低100元，最高10000元");
			return;
		}

		Map<String, String> map = new HashMap<>();
		map.put("money", edMoney.getText().toString());
		map.put("accountId", accountBean.id);

		// isEmp switches the request to the employee withdrawal endpoint.
		String url = "brand.transaction.withdrawAdd";
		if (isEmp) {
			url = "brand.employe.transaction.withdrawAdd";
		}
		NetTools.shared().post(ExportMoneyActivity.this, url, map, null, true, new FastResponseHandler() {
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
