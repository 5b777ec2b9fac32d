/*
 * Shows and edits the bank card used as a withdrawal account, and binds a new card after an SMS
 * code check. onCreate reads two intent flags: isEmp switches every request to the employee
 * endpoints, and isRemoveBind opens a blank form instead of fetching the current account. An
 * account counts as bound when its id is non-null and atType is "3". In that case the form is
 * locked and the main button opens a second instance in rebind mode. Otherwise the button
 * validates the fields and posts the binding. The bank list is loaded in the background and passed
 * to a chooser screen; the bank picked there fills selectBank.
 */
package com.pritatec.art.module.home.brand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CommonBean;
import com.pritatec.art.bean.EarnAccountBean;
import com.pritatec.art.module.ChooseCommonActivity;
import com.pritatec.art.utils.MessageEvent;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EarnAccountActivity extends BaseActivity {
	private RelativeLayout layoutBank;
	private TextView tvBank;
	private EditText edName;
	private EditText edCode;
	private Button btnSure;

	private RelativeLayout layoutSendCode;
	private EditText edSms;
	private Button btnSendSms;

	/**
	 * Starts as an empty bean so the bound-state checks can read it before any response arrives.
	 * It is replaced only when the server returns a non-null bean.
	 */
	private EarnAccountBean accountBean = new EarnAccountBean();
	boolean isRemoveBind = false;
	/**
	 * A new Timer is created for each countdown and cancelled when the countdown reaches zero.
	 */
	private Timer timer = null;

	boolean isEmp = false;

	/**
	 * Filled by requestBankList and sent whole to the chooser. If the chooser is opened before the
	 * response arrives, it gets an empty list.
	 */
	ArrayList<CommonBean> bankList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earn_account);
		isEmp = getIntent().getBooleanExtra("isEmp", false);
		isRemoveBind = getIntent().getBooleanExtra("isRemoveBind", false);
		initView();

		// In rebind mode nothing is fetched, so the form starts empty with the SMS row shown,
		// ready for a new card.
		if (isRemoveBind) {
			setBindStatus(false);
		} else {
			requestEarnAccount();
		}
		requestBankList();
	}

	/**
	 * Sends an SMS to the mobile number stored for the user, with sendType "3". The countdown
	 * starts only when retCode is "200", so a failed send leaves the button usable.
	 */
	private void requestGetSmsCode() {
		Map<String, String> map = new HashMap<>();
		map.put("mobile", MyApplication.getUserValue("userMobile"));
		map.put("sendType", "3");
		NetTools.shared().post(EarnAccountActivity.this, "public.sendSms", map, null, true, new FastResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				if (response.getString("retCode").equals("200")) {
					countDownTimer();
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {

			}
		});
	}

	/**
	 * Seconds left on the resend countdown, reset to 60 each time a countdown starts.
	 */
	private int recLen = 60;

	/**
	 * Disables the send button, then schedules a tick every 1000 ms starting at once. The first
	 * tick shows 59, so the 60th tick, about 59 s later, reaches 0, cancels the timer and restores
	 * the button.
	 */
	private void countDownTimer() {
		btnSendSms.setEnabled(false);
		recLen = 60;
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Timer tasks run on a background thread, so the counter and button changes are
				// posted to the UI thread.
				runOnUiThread(new Runnable() { // UI thread
					@Override
					public void run() {
						recLen--;
						btnSendSms.setText("剩余" + recLen + "秒");
						if (recLen <= 0) {
							timer.cancel();
							btnSendSms.setText("获取");
							btnSendSms.setEnabled(true);
						}
					}
				});
			}
		};
		timer = new Timer();
		timer.schedule(task, 0, 1000);
	}

	/**
	 * When bound, fills the fields from accountBean, disables them and hides the SMS row, since
	 * the button then starts a rebind. When not bound, clears the fields and shows the SMS row for
	 * a new binding.
	 */
	void setBindStatus(boolean isBind) {
		if (isBind) {
			edName.setText(accountBean.atName);
			edCode.setText(accountBean.atNumber);
			tvBank.setText(accountBean.atBankName);
			layoutBank.setEnabled(false);
			edName.setEnabled(false);
			edCode.setEnabled(false);
			btnSure.setText("更改绑定");

			layoutSendCode.setVisibility(View.GONE);
		} else {
			edName.setText("");
			edCode.setText("");
			tvBank.setText("请选择");
			btnSure.setText("银行卡提现绑定");

			layoutSendCode.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		initTitleLayout("银行卡提现绑定");
		layoutBank = (RelativeLayout) findViewById(R.id.layout_bank);
		tvBank = (TextView) findViewById(R.id.tv_bank);
		edName = (EditText) findViewById(R.id.ed_name);
		edCode = (EditText) findViewById(R.id.ed_code);
		btnSure = (Button) findViewById(R.id.btn_sure);
		layoutSendCode = (RelativeLayout) findViewById(R.id.layout_send_code);
		edSms = (EditText) findViewById(R.id.ed_sms);
		btnSendSms = (Button) findViewById(R.id.btn_send_sms);

		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same bound test as requestEarnAccount: a bound account leads to a
				// rebind screen, and anything else is submitted as a new binding.
				if (accountBean != null && accountBean.id != null && accountBean.atType.equals("3")) {
					jumpSetNewAccount();
				} else {
					requestBindPayAccount();
				}
			}
		});

		layoutBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EarnAccountActivity.this, ChooseCommonActivity.class);
				intent.putExtra("data", bankList);
				intent.putExtra("title", "选择银行");
				// Request code 101 is the one onActivityResult treats as a bank choice.
				pushNextWithResult(intent, 101);
			}
		});

		btnSendSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestGetSmsCode();
			}
		});

	}

	// 获取收益账户
	private void requestEarnAccount() {
		// Takes no parameters; isEmp alone chooses the endpoint.
		String url = "brand.transaction.accountDef";
		if (isEmp) {
			url = "brand.employe.transaction.accountDef";
		}
		NetTools.shared().post(EarnAccountActivity.this, url, null, null, true, new FastResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				if (response.getString("retCode").equals("200")) {
					// A null parse result leaves the previous accountBean in place, so the bound
					// state is then computed from the old value.
					EarnAccountBean bean = JSON.parseObject(response.getString("retData"), EarnAccountBean.class);
					if (bean != null) {
						accountBean = bean;
					}
					setBindStatus(accountBean != null && accountBean.id != null && accountBean.atType.equals("3"));
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {

			}
		});
	}

	/**
	 * Opens a second instance in rebind mode with request code 100. When it returns RESULT_OK,
	 * onActivityResult fetches the account again.
	 */
	void jumpSetNewAccount() {
		EventBus.getDefault().unregister(this);
		Intent intent = new Intent(EarnAccountActivity.this, EarnAccountActivity.class);
		intent.putExtra("isRemoveBind", true);
		pushNextWithResult(intent, 100);
	}

	void openWx() {
		if (StringUtil.isEmpty(edName.getText().toString())) {
			showMsg("请输入姓名");
			return;
		}
		if (StringUtil.isEmpty(selectBank.value)) {
			showMsg("请选择银行");
			return;
		}
		if (StringUtil.isEmpty(edCode.getText().toString())) {
			showMsg("请输入银行卡号");
			return;
		}

		if (StringUtil.isEmpty(edSms.getText().toString())) {
			showMsg("请输入验证码");
			return;
		}



	}


	/**
	 * Checks name, chosen bank, card number and SMS code in that order. The first empty one shows
	 * a prompt and stops. The card is then sent as atName, atNumber, atBankCode and smsCode.
	 */
	private void requestBindPayAccount() {
		if (StringUtil.isEmpty(edName.getText().toString())) {
			showMsg("请输入姓名");
			return;
		}
		// selectBank.value stays empty until the chooser returns a bank.
		if (StringUtil.isEmpty(selectBank.value)) {
			showMsg("请选择银行");
			return;
		}
		if (StringUtil.isEmpty(edCode.getText().toString())) {
			showMsg("请输入银行卡号");
			return;
		}

		if (StringUtil.isEmpty(edSms.getText().toString())) {
			showMsg("请输入验证码");
			return;
		}

		Map<String, String> map = new HashMap<>();
		map.put("atName", edName.getText().toString());
		map.put("atNumber", edCode.getText().toString());
		map.put("atBankCode", selectBank.value);
		map.put("smsCode", edSms.getText().toString());
		String url = "brand.transaction.accountBank";
		if (isEmp) {
			url = "brand.employe.transaction.accountBank";
		}
		NetTools.shared().post(EarnAccountActivity.this, url, map, null, true, new FastResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				if (response.getString("retCode").equals("200")) {
					// Tells the caller the binding succeeded.
					setResult(RESULT_OK);
					// When this instance was opened in rebind mode, RESULT_OK makes the parent's
					// onActivityResult fetch the account again.
					goPop();
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {

			}
		});
	}


	public void requestBankList() {
		NetTools.shared().post(this, "public.wxBankList", null, null, false, new FastResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				if (response.getString("retCode").equals("200")) {
					String retData = response.getString("retData");
					// Cleared before refilling so a repeated call does not duplicate entries.
					bankList.clear();
					List<CommonBean> list = JSON.parseArray(response.getString("retData"), CommonBean.class);
					for (CommonBean commonBean1 : list) {
						CommonBean commonBean = commonBean1;
						// The chooser shows text and returns the whole bean, and value later
						// becomes atBankCode. So each bank's name and code are copied into those
						// fields.
						commonBean.text = commonBean.name;
						commonBean.value = commonBean.code;
						bankList.add(commonBean);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {

			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. Code 101 is a bank choice, and any other code, such
		// as 100 from the rebind screen, triggers a refetch of the account.
		if (resultCode == RESULT_OK) {
			if (requestCode == 101) {
				CommonBean bean = (CommonBean) data.getSerializableExtra("data");
				tvBank.setText(bean.text);
				selectBank = bean;
			} else {
				requestEarnAccount();
			}

		}
	}

	/**
	 * Holds the bank returned by the chooser. It starts empty so validation can read value before
	 * any choice is made.
	 */
	CommonBean selectBank = new CommonBean();

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMain(MessageEvent event) {
		String msg = event.getMessage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered in onStart and unregistered in onStop, so onEventMain receives events only
		// while the screen is visible.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}


}
