/*
 * Base activity for the app's screens. onCreate sets the status bar colour, keep-screen-on, a
 * white window background and, on most API levels, portrait orientation. The class also gives
 * subclasses helpers for title bars, pull-to-refresh, slide and fade transitions, CircleDialog
 * alerts, a loading popup and logout. Touch dispatch hides the soft keyboard when a finger lifts
 * outside the EditTexts gathered in onStart, or when it drags more than 10 pixels. getResources is
 * overridden, so every resource lookup here goes through a default configuration. The dialog and
 * loading helpers post to the main thread, so any thread may call them.
 */
package com.pritatec.art.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.pritatec.art.R;
import com.pritatec.art.customview.ViewUtil;
import com.pritatec.art.module.login.LoginActivity;
import com.pritatec.art.utils.AlertHandler;
import com.pritatec.art.utils.ButtonUtils;
import com.pritatec.art.utils.KeyboardChangeListener;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.MobclickAgentUtils;
import com.pritatec.art.utils.ToastUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;

/**
 * 基类的activity
 *
 */

public class BaseActivity extends AppCompatActivity implements KeyboardChangeListener.KeyBoardListener {

	/**
	 * True from onPause until the next onResume, so subclasses can tell whether the screen is in
	 * the background.
	 */
	public boolean ActivityIsPause = false;
	public View decorView;
	public SpringView springView;
	/**
	 * Static, so it is shared by every BaseActivity instance. The first onStart that runs with
	 * clickEmptyHiddenKeyboard set fills it in, and hideIme relies on that.
	 */
	public static InputMethodManager inputMethodManager;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN. The ACTION_MOVE branch measures drag
	 * distance from this point.
	 */
	private int downX = 0;
	private int downY = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// setThemeStatus reads its colour through the overridden getResources below, so it already
		// sees the reset configuration.
		setThemeStatus();
		//竖屏
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			// Portrait is requested on every API level except 26 (Android 8.0). On that level the
			// orientation is left as the manifest sets it.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		//屏幕保持状态
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Gives the whole window a white background behind the content views.
		getWindow().getDecorView().setBackgroundColor(Color.parseColor("#ffffff"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityIsPause = true;
	}

	public void setWhiteTheme() {
		// From API 23 (M) the status bar is white. Older versions fall back to the theme colour.
		// Both calls pass true as the third StatusBarCompat argument.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
		} else {
			//系统版本低于23时使用主题色
			StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorTheme), true);
		}
	}
	/**
	 * 设置主题色状态栏
	 */
	public void setThemeStatus() {
		StatusBarCompat.setStatusBarColor(this,
				getResources().getColor(R.color.colorTheme));
	}

	/**
	 * 设置页面背景色状态栏
	 */
	public void setBgStatus() {
		StatusBarCompat.setStatusBarColor(this,
				getResources().getColor(R.color.page_bg));
	}

	// 只显示标题
	public void initOnlyTitle(String title) {
		TextView titleTV = (TextView) findViewById(R.id.top_title);
		View rightLayout = findViewById(R.id.layout_text_right);
		// title must not be null, because equals is called on it. An empty title also hides the
		// right-hand text layout when the layout has one.
		if (title.equals("") && rightLayout != null) {
			rightLayout.setVisibility(View.GONE);
		}
		if (titleTV != null) {
			titleTV.setText(title);
		}

		// Unlike initTitleLayout, this variant hides the back and right buttons instead of wiring
		// them. Each view lookup is null-checked, so layouts without these ids are fine.
		View backbtn = findViewById(R.id.top_back_btn);
		if (backbtn != null) {
			backbtn.setVisibility(View.GONE);
		}

		View rightbtn = findViewById(R.id.top_right_btn);
		if (rightbtn != null) {
			rightbtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 如果左侧返回按钮的id不是“top_back_btn”，请重写onBackClick函数：这个可以重写onBackClick而不改变
	 *
	 * @param title
	 */
	public void initTitleLayout(String title) {
		TextView titleTV = (TextView) findViewById(R.id.top_title);
		View rightLayout = findViewById(R.id.layout_text_right);
		if (title.equals("") && rightLayout != null) {
			rightLayout.setVisibility(View.GONE);
		}
		if (titleTV != null) {
			titleTV.setText(title);
		}

		// A back tap goes to onBackClick, then back, then goPop. Subclasses can override either
		// hook to intercept it without rebinding the button.
		View backbtn = findViewById(R.id.top_back_btn);
		if (backbtn != null) {
			backbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackClick();
				}
			});
		}

		TextView rightBtn = (TextView) findViewById(R.id.right_title_text_view);
		if (rightBtn != null) {
			// Clears the right-hand text so nothing from an earlier setup lingers.
			// initTitleAndRightText and initTitleAndText rely on this and set their own text
			// afterwards.
			rightBtn.setText("");
		}
		View rightTitle = findViewById(R.id.top_right_btn);
		if (rightTitle != null) {
			rightTitle.setVisibility(View.GONE);
		}
		View rightTitle2 = findViewById(R.id.top_right_btn_2);
		if (rightTitle2 != null) {
			rightTitle2.setVisibility(View.GONE);
		}
	}

	protected void onBackClick() {
		back();
	}

	/**
	 * Does nothing unless the layout contains refresh_spring. A pull-down calls the overridable
	 * onRefresh, and load-more is ignored. A subclass must call endRefresh once its data arrives,
	 * or the header stays open.
	 */
	protected void initRefreshLayout() {
		springView = (SpringView) findViewById(R.id.refresh_spring);
		if (springView != null) {
			springView.setHeader(new DefaultHeader(this));
			springView.setListener(new SpringView.OnFreshListener() {
				@Override
				public void onRefresh() {
					BaseActivity.this.onRefresh();
				}

				@Override
				public void onLoadmore() {
					//上拉加载
				}
			});
		}
	}

	protected void onRefresh() {
		//子类实现
	}

	protected void endRefresh() {
		if (springView != null) {
			springView.onFinishFreshAndLoad();
		}
	}

	/**
	 * Default back behaviour: finish with the slide-out-to-right animation from goPop.
	 */
	protected void back() {
		goPop();
	}

	protected void onRightTextClick(View v) {

	}

	public void initTitleAndRightText(String title, String rightText) {
		// Calls initTitleLayout first so the back button is wired and stale right-hand views are
		// hidden. It then fills in the right text.
		initTitleLayout(title);
		TextView rightBtn = (TextView) findViewById(R.id.right_title_text_view);
		if (rightBtn != null) {
			rightBtn.setText(rightText);
			rightBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v1) {
					// The double-click check is keyed by the view id, so rapid repeated taps on
					// the right text reach onRightTextClick only once.
					if (!ButtonUtils.isFastDoubleClick(R.id.right_title_text_view)) {
						onRightTextClick(v1);

					}
				}
			});
		}
	}

	protected void onLeftTextClick(View v2) {

	}

	public void initTitleAndText(String title, String leftText, String RightText) {
		initTitleLayout(title);
		TextView rightBtn = (TextView) findViewById(R.id.right_title_text_view);
		// The left text is placed in the view with id tv_right_0. Its clicks go to onLeftTextClick
		// without the fast-double-click guard used on the right text.
		TextView leftBtn = (TextView) findViewById(R.id.tv_right_0);
		if (rightBtn != null) {
			rightBtn.setText(RightText);
			rightBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v1) {
					if (!ButtonUtils.isFastDoubleClick(R.id.right_title_text_view)) {
						onRightTextClick(v1);
					}
				}
			});
		}
		if (leftBtn != null) {
			leftBtn.setText(leftText);
			leftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v2) {
					onLeftTextClick(v2);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityIsPause = false;
		LogUtils.d("-------------------" + getLocalClassName() + "-------------------");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.d("销毁" + this.getClass().toString());
	}

	public void goPop() {
		// finish comes first, then overridePendingTransition. The exit animation slides this
		// screen to the right, mirroring the slide-in from pushNext.
		finish();
		overridePendingTransition(0, R.anim.anim_to_right);
	}

	/**
	 * Activity的进场动画
	 *
	 * @param targetIntent
	 */
	public void pushNext(Intent targetIntent) {
		startActivity(targetIntent);
		// Slides the new screen in from the right and leaves the current one unanimated (0).
		// pushNextWithResult does the same for startActivityForResult.
		overridePendingTransition(R.anim.anim_from_right, 0);
	}

	/**
	 * Activity的进场动画
	 *
	 * @param targetIntent
	 * @param code
	 */
	public void pushNextWithResult(Intent targetIntent, int code) {
		startActivityForResult(targetIntent, code);
		overridePendingTransition(R.anim.anim_from_right, 0);
	}

	public void finishAndJump(Intent targetIntent) {
		// Starts the target and finishes this screen with a fade on both sides, so the current
		// screen does not stay on the back stack.
		startActivity(targetIntent);
		finish();
		overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
	}

	// 提示对话框
	public void showAlert(final String text) {
		// Posting to the main looper lets worker threads call this. The dialog is shown on this
		// activity's support FragmentManager.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				new CircleDialog.Builder()
						.setTitle("提示")
						.setWidth(0.7f)
						.setText(text)
						.setPositive("确定", null)
						.show(getSupportFragmentManager());
			}
		});
	}

	// 自定义提示对话框
	public void showAlert(final String text, String msg, String sureTitle) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				new CircleDialog.Builder()
						.setTitle(text)
						.setWidth(0.7f)
						.setText(msg)
						.setPositive(sureTitle, null)
						.show(getSupportFragmentManager());
			}
		});
	}

	// 取消提示
	public void showCancelAlert(final String title, String msg, final AlertHandler handler) {
		// Uses the default button texts 取消 (cancel) and 确认 (confirm).
		showCancelAlert(title, msg,"取消","确认", handler);
	}

	// 自定义取消提示
	public void showCancelAlert(final String title, String msg,String cancelTitle,String sureTitle, final AlertHandler handler) {
		Handler handler1 = new Handler(Looper.getMainLooper());
		handler1.post(new Runnable() {
			public void run() {
				new CircleDialog.Builder()
						.setTitle(title)
						.setWidth(0.7f)
						.setText(msg)
						.setNegative(cancelTitle, new View.OnClickListener(){
							@Override
							public void onClick(View view) {
								// The negative button maps to handler.cancel and the positive one
								// to handler.success, so callers get exactly one callback per
								// button pressed.
								handler.cancel();
							}
						})
						.setPositive(sureTitle, new View.OnClickListener(){
							@Override
							public void onClick(View view) {
								handler.success();
							}
						})
						.show(getSupportFragmentManager());

			}
		});
	}

	public void showMsg(final String msg) {
		ToastUtils.showMessage(this,msg);
	}

	public void Logout() {

		//退出登录
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Runs on the UI thread because it starts an activity and finishes this one. It
				// records the analytics event, sends the logout request and clears MyApplication
				// data before opening LoginActivity.
				MobclickAgentUtils.event(BaseActivity.this, "LOGOUT");
				requestLogout();
				MyApplication.clearData();
				Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
				finish();
			}
		});

	}

	/**
	 * 登出
	 *
	 */
	public void requestLogout() {

		// Both callbacks are empty, so logout goes ahead locally whether the server call succeeds
		// or fails.
		NetTools.shared().post(this, "user.logout", null, null, false, new FastResponseHandler() {
			@Override
			public void onSuccess(int code, JSONObject obj) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}

	/**
	 * Accepts both IME action ids and hardware key codes in one keycode argument. With a KeyEvent,
	 * only the ACTION_UP of a matching code counts: pressing Enter returns false on key-down and
	 * true on key-up. With a null event (a soft keyboard action), only DONE or SEARCH return true.
	 */
	public boolean isKeyEnter(int keycode, KeyEvent event) {
		boolean handled = false;
		if (event != null) {
			handled |= keycode == EditorInfo.IME_ACTION_UNSPECIFIED;
			handled |= keycode == EditorInfo.IME_ACTION_DONE;
			handled |= keycode == KeyEvent.KEYCODE_ENTER;
			handled |= keycode == KeyEvent.KEYCODE_SEARCH;
			handled |= keycode == KeyEvent.KEYCODE_DPAD_CENTER;
			handled = handled && event.getAction() == KeyEvent.ACTION_UP;
		} else {
			// 使用软键盘触发
			if (keycode == EditorInfo.IME_ACTION_DONE
					|| keycode == EditorInfo.IME_ACTION_SEARCH) {
				handled = true;
			}
		}
		return handled;
	}

	public void setText(int tvId, String text) {
		TextView tv = (TextView) findViewById(tvId);
		if (tv != null) {
			tv.setText(text);
		}
	}

	/**
	 * 是否点击空白处隐藏键盘
	 */
	public boolean clickEmptyHiddenKeyboard = true;
	/**
	 * The keyboard change listener field and onKeyboardChange give subclasses a
	 * keyboard-visibility hook. The base implementation reacts to nothing.
	 */
	private KeyboardChangeListener mKeyboardChangeListener;
	public boolean edIsFocusd = false;
	/**
	 * Filled once, from the EditTexts that getTouchables reports at the first onStart that finds a
	 * decor view. EditTexts added later are not in it, so taps on them count as outside.
	 */
	private final ArrayList<EditText> editTextArray = new ArrayList<>();

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// When the flag is off, touches pass straight through and the keyboard is never hidden
		// here.
		if (clickEmptyHiddenKeyboard == false) return super.dispatchTouchEvent(event);
		int action = event.getAction();
		int curX = (int) event.getRawX();
		int curY = (int) event.getRawY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				// On finger-up, the keyboard hides unless the raw point lies inside one of the
				// collected EditTexts.
				if (!ViewUtil.isConatinTouchPointInView(editTextArray, curX, curY)) {
					if (clickEmptyHiddenKeyboard) {
						hideIme();
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int totalX = curX - downX;
				int totalY = curY - downY;
				// Any drag beyond 10 pixels on either axis also hides the keyboard. For example, a
				// down at (100,200) and a move to (105,215) gives dy=15 and hides it. The event is
				// still dispatched normally afterwards.
				if (Math.abs(totalX) > 10 || Math.abs(totalY) > 10) {
					if (clickEmptyHiddenKeyboard) {
						hideIme();
					}
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Skipped entirely when clickEmptyHiddenKeyboard is false at start. decorView then stays
		// null, and hideIme does nothing for this activity.
		if (clickEmptyHiddenKeyboard == false) return;
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}
		if (decorView == null) {
			// peekDecorView returns the decor view only if it already exists. Because decorView is
			// set once, the EditText scan runs at most once per activity.
			decorView = getWindow().peekDecorView();
			if (decorView != null) {
				ArrayList<View> touchables = decorView.getTouchables();
				for (int i = 0; i < touchables.size(); i++) {
					View view = touchables.get(i);
					if (view instanceof EditText) {
						editTextArray.add((EditText) view);
					}
				}
			}
		}
	}

	public void hideIme() {
		// Needs both a decor view and a window token, and calls hideSoftInputFromWindow only while
		// the input method manager reports itself active.
		if (decorView != null) {
			IBinder token = decorView.getWindowToken();
			if (token != null) {
				if (inputMethodManager.isActive()) {
					// 隐藏键盘
					inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
				}
			}
		}
	}

	@Override
	public void onKeyboardChange(boolean isShow, int keyboardHeight) {

	}

	@Override
	public Resources getResources() {
		// Each call resets the Resources configuration to defaults (for example a font scale of 1)
		// before returning it. System font-size and similar settings therefore do not change
		// layouts built from these resources.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	/**
	 * The popup currently shown, or null. creLoading uses it to avoid opening a second loading
	 * popup, and dismissLoading clears it.
	 */
	private LoadingPopupView mProgressDialog;

	public void showLoading() {
			// Both showLoading overloads run creLoading on the UI thread. The no-argument form
			// passes an empty title, so the popup keeps its own default title.
			runOnUiThread(() -> {

				creLoading("");
			});
	}

	public void showLoading(String title) {
		runOnUiThread(() -> {

			creLoading(title);
		});
	}


	private void creLoading (String title) {
		if (this.isFinishing()) {
			return;
		}

		// Returns early while a popup is already showing, so repeated showLoading calls open one
		// popup.
		if (this.mProgressDialog != null && this.mProgressDialog.isShow()) {
			return;
		}

		//显示loadingpopup
			this.mProgressDialog = new LoadingPopupView(this,0);

		if (!TextUtils.isEmpty(title)) {
			this.mProgressDialog.setTitle(title);
		}
		// The popup cannot be dismissed by touching outside and is destroyed when dismissed, so a
		// fresh one is built after each dismissal.
		new XPopup.Builder(this)
				.autoOpenSoftInput(false)
				.isDestroyOnDismiss(true)
				.hasShadowBg(false)
				.isRequestFocus(false)
				.dismissOnTouchOutside(false)
				.asCustom(mProgressDialog)
				.show()
				.popupInfo.isRequestFocus = true;
	}

	private void dismissLoading () {
		// The finishing check comes first. If the activity is finishing, the popup is neither
		// dismissed nor cleared.
		if (this.isFinishing()) {
			return;
		}
		//隐藏loadingpopup
			if (this.mProgressDialog != null && this.mProgressDialog.isShow()) {
				this.mProgressDialog.dismiss();
				// Cleared after dismiss so the next creLoading builds a new popup instead of
				// reusing the destroyed one.
				this.mProgressDialog = null;
			}
	}

	public void stopLoading() {

			runOnUiThread(() -> {

				dismissLoading();
			});
	}
}
