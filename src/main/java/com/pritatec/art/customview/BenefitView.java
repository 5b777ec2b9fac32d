/*
 * Shows a shared bottom popup with two contact routes: copying an id and opening a chat app, or
 * opening the dialer. showWindow and showGiftWindow first set the isClose and isGift flags. init
 * then builds a new popup whose texts depend on those flags, and show places it over the activity.
 * wxServiceContact binds the btn_wx action; in normal mode it runs only after getWxUser's request
 * succeeds, with the returned customerId as its code. Several paths cast the stored context, so
 * callers must pass an Activity that is also a BaseActivity.
 */
package com.pritatec.art.customview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.utils.ContactUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

// 权益窗口
public class BenefitView {
    private static BenefitView instance;
    EasyPopup pickerPopu;
    OnObjectClickListener onObjectClickListener;
    private Context context;
    /**
     * Only showWindow sets this. showGiftWindow leaves it as the last showWindow call set it, so
     * the stopped-account message can appear in the gift popup.
     */
    boolean isClose = false;
    boolean isGift = false;

    public static BenefitView shared() {
        if (instance == null) {
            instance = new BenefitView();
        }
        return instance;
    }

    public void showGiftWindow(Context context, OnObjectClickListener onObjectSelectedListener) {
        // The flags must be set before init(), which reads them while filling in the texts.
        isGift = true;
        this.context = context;
        init();
        onObjectClickListener = onObjectSelectedListener;
        show();
        wxServiceContact("1");
    }

    public void showWindow(Context context, Boolean isNormal, OnObjectClickListener onObjectSelectedListener) {
        isClose = !isNormal;
        isGift = false;
        this.context = context;
        init();
        onObjectClickListener = onObjectSelectedListener;
        show();
        // A stopped account gets the button bound at once. A normal one waits for the server, so
        // btn_wx has no click action until a successful response arrives.
        if (isClose) {
            wxServiceContact("1");
        } else {
            getWxUser();
        }
    }

    void wxServiceContact(String code) {
        // Both branches give btn_wx the same action; code "2" also swaps the image in iv_wx, and
        // any other code, "1" included, keeps the layout's image.
        if (code.equals("2")) {
            pickerPopu.findViewById(R.id.btn_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerPopu.dismiss();
                    openWx("example_service");
                }
            });
            ImageView imageView = pickerPopu.findViewById(R.id.iv_wx);
            imageView.setImageResource(R.drawable.wx_001);
        } else {
            pickerPopu.findViewById(R.id.btn_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerPopu.dismiss();
                    openWx("example_service");
                }
            });
        }
    }

    // 获取微信号
    private void getWxUser() {
        NetTools.shared().post((BaseActivity) context, "brand.registerCustomer", null, null, false,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject ret_data) {
                        // A retCode other than "200", a parse error or a failed request leaves
                        // btn_wx without an action, and none of these errors is reported.
                        if (ret_data.getString("retCode").equals("200")) {
                            try {
                                JSONObject data = ret_data.getJSONObject("retData");
                                String code = data.getString("customerId");
                                wxServiceContact(code);
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    private void init() {
        // Each call makes a fresh popup and drops the reference to the earlier one; outside taps
        // dismiss it and the background dims to half black.
        pickerPopu = EasyPopup.create().setDimColor(Color.BLACK).setDimValue(0.5f)
                .setBackgroundDimEnable(true).setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setFocusAndOutsideEnable(true)
                .setContentView(context, R.layout.popu_contact).apply();
        Button btnWx = pickerPopu.findViewById(R.id.btn_wx); // 跳转微信
        TextView tvMsg = pickerPopu.findViewById(R.id.tv_msg);
        TextView tvName = pickerPopu.findViewById(R.id.tv_name);
        TextView tvOldPrice = pickerPopu.findViewById(R.id.tv_sub);

        if (isGift) {
            tvName.setTextColor(Color.RED);
            tvName.setText("新用户特惠：¥1099");
            tvOldPrice.setText("原价：¥1398");
            // setFlags replaces all paint flags and so clears antialiasing, which is why
            // setAntiAlias(true) is called again after it.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldPrice.setTextColor(Color.parseColor("#999999"));
            tvOldPrice.getPaint().setAntiAlias(true);
        }
        // isClose picks between the stopped-account message and the general support message.
        if (isClose) {
            tvMsg.setText("您好，账号已被停用，如需使用请联系客服！");
        } else {
            tvMsg.setText("您好，如果您有任何使用问题，建议或好的想法，添加我的微信，随时为您服务！");
        }

        btnWx.setText("复制微信号&打开微信");
        pickerPopu.findViewById(R.id.btn_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerPopu.dismiss();
                callPhone();
            }
        });
    }

    // 打电话
    void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "13800000000");
        intent.setData(data);
        context.startActivity(intent);
    }

    //复制微信号&打开微信
    void openWx(String wxCode) {
        // The id is copied before the install check, so it reaches the clipboard even when the app
        // is missing.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", wxCode);
        clipboard.setPrimaryClip(clip);
        if (ContactUtil.isWeixinAvilible(context)) {
            Intent intent = new Intent();
            // Launches the app's launcher activity by explicit component; FLAG_ACTIVITY_NEW_TASK
            // starts it in its own task.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } else {
            // 没有安装微信
            ((BaseActivity) context).showMsg("微信未安装");
        }
    }

    public void show() {
        // Anchored to the activity's decor view, so the popup sits at the bottom of the whole
        // window.
        pickerPopu.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnObjectClickListener {
        void onObjectClick(String data);
    }
}
