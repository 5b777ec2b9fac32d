/*
 * Handles JPush broadcasts. A registration id is saved to preferences and MyApplication and then
 * sent to the server. A tapped notification is parsed from its extras JSON. If its brand differs
 * from the saved brand, it takes the switch-brand path; otherwise it takes the normal path. Each
 * path opens MainActivity when isAppAlive gives 0, and otherwise shows a CircleDialog on the
 * current BaseActivity.
 */
package com.pritatec.art.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.utils.ActivityUtils;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.SPSingleton;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.lang.reflect.Field;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// On API versions where registration arrives through this action, the id is stored and
			// pushed to the server only when it is non-empty.
			registrationPushID(bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			// Custom messages and received notifications are only printed. Work happens only when
			// a notification is opened.
			System.out.println("==================收到了自定义消息。消息内容是："+bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			System.out.println("====================收到了通知");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			System.out.println("==================用户点击打开了通知");
			processCustomMessage(context, bundle);
			LogUtils.d("bundle:"+bundle.toString());
		}
	}

	private void registrationPushID(String registrationID) {
		if (!StringUtil.isEmpty(registrationID)) {
			SPSingleton.get().putString("key_jpush_registration", registrationID);
			MyApplication.jpush_token = registrationID;
			NetTools.requestRegisterJpushId();
		}
	}

	//send msg to MainActivity
	private void processCustomMessage(Context context, Bundle bundle) {
		dealWithNoti(context, bundle);
	}

	private void dealWithNoti(Context context, Bundle bundle) {
		try {
			String savedBrandId = MyApplication.getBrandValue("brandId");
			// Nothing happens on a tap until a brand id has been saved locally.
			if(savedBrandId.equals("")) return;
			String message = bundle.getString(JPushInterface.EXTRA_ALERT);
			// The extras JSON must hold a msg_data object. If it or the extras are missing, the
			// lookups fail, and the catch below shows the exception message in a dialog.
			JSONObject jsonObject = JSONObject.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));

			JSONObject msgData = jsonObject.getJSONObject("msg_data");
			String brandId = msgData.getString("brand_id");
			// An empty push brand id counts as a match and goes to dealWithJSON. Only a non-empty,
			// different id triggers the switch path.
			if (StringUtil.isEmpty(brandId) == false && brandId.equals(savedBrandId) == false) {
				//push brand id not equal local brand id, we need switch brand id.
				requestSwitchBrand(context, message, jsonObject);
			} else {
				dealWithJSON(message,context,jsonObject);
			}
		} catch (Exception e) {
			// The error dialog appears only when an activity is registered as current. The stack
			// trace is printed only in that case too.
			final BaseActivity activity = ActivityUtils.getInstance().getCurrentActivity();
			if (activity != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						new CircleDialog.Builder()
								.setTitle("通知异常")
								.setWidth(0.7f)
								.setText(e.getMessage())
								.setPositive("确定", null)
								.show(activity.getSupportFragmentManager());
					}
				});
				e.printStackTrace();
			}
		}
	}

	private void dealWithJSON(String message,Context context,JSONObject jsonObject) {
		String typeName = jsonObject.getString("type_name");
		String type = jsonObject.getString("type");
		String placeName = jsonObject.getJSONObject("msg_data").getString("place_name");
		// When isAppAlive gives 0, MainActivity is started directly. FLAG_ACTIVITY_NEW_TASK is
		// required to start an activity from the receiver's non-activity context.
		int appAlive = isAppAlive(context);
		if (0 == appAlive) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			//传递到MainActivity当中
			intent.putExtra("isSwitchMsg",false);
			intent.putExtra("type", type);
			intent.putExtra("typeName", typeName);
			context.startActivity(intent);
		} else {
			final BaseActivity activity = ActivityUtils.getInstance().getCurrentActivity();
			if (activity != null) {
				String title = "";
				if (StringUtil.isEmpty(placeName) == false) {
					title = "(" + placeName + ")";
				}
				// The title is prefixed with the place in parentheses when one is present. Place
				// "A" gives "(A)收到一条通知", and no place gives "收到一条通知".
				title += "收到一条通知";
				// Shown without posting to the main looper. This works because onReceive runs on
				// the main thread.
				new CircleDialog.Builder()
						.setTitle(title)
						.setWidth(0.7f)
						.setText(message)
						.setPositive("立即查看", new View.OnClickListener(){
							@Override
							public void onClick(View view) {
								// 立即查看 (view now) opens MainActivity with the same extras as the
								// other branch.
								Intent  intent = new Intent(context,MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								//传递到MainActivity当中
								intent.putExtra("isSwitchMsg",false);
								intent.putExtra("type", type);
								intent.putExtra("typeName", typeName);
								context.startActivity(intent);
							}
						})
						.setNegative("关闭", null)
						.show(activity.getSupportFragmentManager());

			}
		}
	}

	/**
	 * Returns 1 only when that process name is "com.pritatec.art"; a null or other name gives 0.
	 */
	public static int isAppAlive(Context context) {
		// Relies on getCurrentPkgName, which reports the process name of a foreground process, not
		// a package name.
		String packageName = getCurrentPkgName(context);
		if (StringUtil.isEmpty(packageName)) {
			return 0;
		} else if (packageName.equals("com.pritatec.art")) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Reads the processState field by reflection, then takes the first running process whose
	 * importance is foreground and whose processState equals the local START_TASK_TO_FRONT
	 * constant. It returns that process's name, or null when no process matches.
	 */
	private static String getCurrentPkgName(Context context) {
		String currentPackageName = null;
		Field field = null;
		int START_TASK_TO_FRONT = 2;
		try {
			field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
		} catch (Exception e) {
			e.printStackTrace();
		}

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		ActivityManager.RunningAppProcessInfo currentInfo = null;
		for (int i = 0; i < processes.size(); i++) {
			ActivityManager.RunningAppProcessInfo app = processes.get(i);
			if(app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				Integer state = null;
				try {
					state = field.getInt(app);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (state != null && state == START_TASK_TO_FRONT) {
					currentInfo = app;
					break;
				}
			}
		}
		if (currentInfo != null) {
			currentPackageName = currentInfo.processName;
		}
		return currentPackageName;
	}

	private void requestSwitchBrand(final Context context, final String message, final JSONObject jsonObject) {
		try {
			String brandId = jsonObject.getJSONObject("msg_data").getString("brand_id");
			String placeName = jsonObject.getJSONObject("msg_data").getString("place_name");
			// The switch path reads msg_type, not type, and passes it with isSwitchMsg true so
			// MainActivity can tell the two paths apart.
			String msgType = jsonObject.getString("msg_type");
			int appAlive = isAppAlive(context);
			if (0 == appAlive) {
				Intent intent = new Intent(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				//传递到MainActivity当中
				intent.putExtra("isSwitchMsg",true);
				intent.putExtra("type", msgType);
				context.startActivity(intent);
			} else {
				final BaseActivity activity = ActivityUtils.getInstance().getCurrentActivity();
				if (activity != null) {
					String title = "(" + placeName + ")";
					title += "收到一条通知";
					new CircleDialog.Builder()
							.setTitle(title)
							.setWidth(0.7f)
							.setText(message)
							.setPositive("确定", new View.OnClickListener(){
								@Override
								public void onClick(View view) {

								}
							})
							.show(activity.getSupportFragmentManager());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
