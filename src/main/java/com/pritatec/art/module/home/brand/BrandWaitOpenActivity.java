/*
 * Shows a waiting screen whose two contact buttons change label and action according to a status
 * code, and moves the user into MainActivity once a usable place is found. onCreate sets default
 * type "0", then brand.registerGuide returns the real type, which setWaitType applies. Every
 * onResume asks place.getSelfHavePlaces whether the user already has a brand, and the "0" button
 * repeats that check with auto-skip on. The demo path runs confirm dialog, then user.exampleLogin,
 * then the same place choice. Both paths end in saveBrand, then place.getPlaceDetail, then
 * savePlace, then jumpMain, so the brand is stored before the place and the place before leaving.
 */
package com.pritatec.art.module.home.brand;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.customview.BenefitView;
import com.pritatec.art.module.MainActivity;
import com.pritatec.art.utils.ContactUtil;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.SPSingleton;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandWaitOpenActivity extends BaseActivity {

    private Toolbar mToolbar;
    /**
     * Tappable container for the top button; setWaitType replaces its click listener on each call.
     */
    private RelativeLayout layoutContactTop;
    private ImageView forgotBack;
    private TextView tvContactBottom, tvContactTop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_not_open);
        setWhiteTheme();
        forgotBack = findViewById(R.id.forgot_back);
        forgotBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow logs out instead of simply closing, so the user cannot leave this
                // screen still signed in.
                Logout();
            }
        });

        layoutContactTop = findViewById(R.id.layout_contact_top);
        tvContactTop = findViewById(R.id.tv_contact_top);
        tvContactBottom = findViewById(R.id.tv_contact_bottom);
        // Default layout so the top button works even if the config request below fails, because
        // its onFailure does nothing and type "0" then stays.
        setWaitType("0");
        requestGetApplyConfig();

    }


    /**
     * Maps a status string to labels and listeners: "0" means use now, "1" means open with demo
     * below, "2" swaps those two, and "3" means demo only. Any other value leaves the previous
     * labels and listeners in place.
     */
    void setWaitType(String type) {
        if (type.equals("0")) {
            tvContactTop.setText("立即使用");
            tvContactBottom.setText("");

            layoutContactTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the stored push registration id into MyApplication.jpush_token before
                    // the brand lookup runs.
                    MyApplication.jpush_token = SPSingleton.get().getString("key_jpush_registration", "");
                    // Passes true so that a brand with status "10", which onResume ignores, is
                    // still taken through to the main screen.
                    requestGetHaveBrand(true);
                }
            });

        } else if (type.equals("1")) {
            tvContactTop.setText("立即开通");
            tvContactBottom.setText("体验一下");

            layoutContactTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BenefitView.shared().showWindow(BrandWaitOpenActivity.this, true, null);
                }
            });

            tvContactBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showGoTestPlaceAlert();
                }
            });

        } else if (type.equals("2")) {

            tvContactTop.setText("体验一下");
            tvContactBottom.setText("立即开通");

            layoutContactTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showGoTestPlaceAlert();
                }
            });
            tvContactBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BenefitView.shared().showWindow(BrandWaitOpenActivity.this, true, null);

                }
            });

        } else if (type.equals("3")) {
            tvContactTop.setText("体验一下");
            tvContactBottom.setText("");

            layoutContactTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showGoTestPlaceAlert();
                }
            });
        }
    }

    /**
     * The only action in this dialog is the confirm button, which starts the demo login.
     */
    void showGoTestPlaceAlert() {
        new CircleDialog.Builder()
                .setTitle("温馨提示")
                .setWidth(0.7f)
                .setText("您即将进入演示校区，当前为虚拟数据，正式使用请联系客服！")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestTestLoginSubmit();
                    }
                })
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("BrandWaitOpenActivity");
        // Passes false, so a resume moves on automatically only when the first brand's status is
        // not "10".
        requestGetHaveBrand(false);

    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        Logout();
    }


    private void requestTestLoginSubmit() {

        NetTools.shared().post(this, "user.exampleLogin", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                // Any other retCode is ignored silently, and onFailure does nothing, so the user
                // simply stays on this screen.
                if (jsonObject.getString("retCode").equals("200")) {
                    try {
                        // The user id must be present before anything is stored; otherwise nothing
                        // is saved.
                        if (StringUtil.isEmpty(jsonObject.getJSONObject("retData").getString("id"))) {
                            showAlert("puserId 获取异常");
                            return;
                        }
                        // The user JSON is persisted and the session is flagged as a demo login
                        // before the brand list is checked, so these stay stored even if a later
                        // check stops the flow.
                        MyApplication.app.mmkv.encode("key_user", jsonObject.getJSONObject("retData").toJSONString());
                        SPSingleton.get().putBoolean("key_test_login", true);

                        List<BrandBean> mList = JSON.parseArray(jsonObject.getJSONObject("retData").getString("brandList"), BrandBean.class);
                        if (mList == null) {
                            showAlert("login;brandList异常，请联系客服");
                            return;
                        }

                        if (mList.size() == 0) {
                            showAlert("异常:brandList数量为0");
                            return;
                        }

                        // The two returns above mean the list here is non-null and non-empty.
                        if (mList != null && mList.size() > 0) {
                            BrandBean brandBean = mList.get(0);
                            // Only the first brand is considered; status "10" ends the flow here
                            // without an alert.
                            if (!brandBean.status.equals("10")) {
                                PlaceBean placeBean;
                                // The first place is the candidate, and an empty or missing list
                                // stops with an alert.
                                if (brandBean.placeList != null && brandBean.placeList.size() != 0) {
                                    placeBean = brandBean.placeList.get(0);
                                } else {
                                    showAlert("无校区，请联系管理员配置");
                                    return;
                                }
                                //校区有效性判断
                                if (!placeBean.status.equals("1")) {
                                    //无效校区-匹配其他校区
                                    boolean isGoOn = false;
                                    // The scan starts again from the first place and takes the
                                    // first one with status "1". For example, statuses
                                    // ["0","2","1"] pick the third place.
                                    for (PlaceBean importBean : brandBean.placeList) {
                                        if (importBean.status.equals("1")) {
                                            placeBean = importBean;
                                            isGoOn = true;
                                            break;
                                        }
                                    }
                                    if (!isGoOn) {
                                        showAlert("机构下无可用校区");
                                        return;
                                    }
                                }
                                // The brand is saved before the detail request, so it stays stored
                                // even if that request fails.
                                MyApplication.saveBrand(brandBean);
                                requestGetPlaceDetail(placeBean.id);
                            }
                        }
                    } catch (Exception e) {
                        showAlert("登录信息异常");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


    /**
     * Looks up the user's brands and, if a usable place exists, continues to the place detail and
     * the main screen. isAutoSkip decides whether status "10" blocks that.
     */
    private void requestGetHaveBrand(boolean isAutoSkip) {
        Map<String, String> myMap = new HashMap();
        myMap.put("puserId", MyApplication.getUserId_2());
        // The fixed value "special" is sent as the status filter on every call.
        myMap.put("status", "special");

        NetTools.shared().post(this, "place.getSelfHavePlaces", myMap, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                if (jsonObject.getString("retCode").equals("200")) {

                    List<BrandBean> mList = JSONObject.parseArray(jsonObject.getJSONArray("retData").toJSONString(), BrandBean.class);
                    // An empty or null brand list does nothing, and the user stays waiting.
                    if (mList != null && mList.size() > 0) {
                        BrandBean brandBean = mList.get(0);
                        // With isAutoSkip false, status "10" returns here. With true it falls
                        // through and is treated like any other status.
                        if (brandBean.status.equals("10")) {
                            if (!isAutoSkip) {
                                return;
                            }

                        }
                        // The place choice matches the demo login: the first place, or else the
                        // first with status "1", or else an alert.
                        PlaceBean placeBean;
                        if (brandBean.placeList != null && brandBean.placeList.size() != 0) {
                            placeBean = brandBean.placeList.get(0);
                        } else {
                            showAlert("无校区，请联系管理员配置");
                            return;
                        }
                        //校区有效性判断
                        if (!placeBean.status.equals("1")) {
                            //无效校区-匹配其他校区
                            boolean isGoOn = false;
                            for (PlaceBean importBean : brandBean.placeList) {
                                if (importBean.status.equals("1")) {
                                    placeBean = importBean;
                                    isGoOn = true;
                                    break;
                                }
                            }
                            if (!isGoOn) {
                                showAlert("机构下无可用校区");
                                return;
                            }
                        }

                        MyApplication.saveBrand(brandBean);
                        requestGetPlaceDetail(placeBean.id);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


    /**
     * Fetches the registration guide; its retData.status is handed to setWaitType and replaces the
     * default "0".
     */
    private void requestGetApplyConfig() {
        NetTools.shared().post(this, "brand.registerGuide", null, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                if (jsonObject.getString("retCode").equals("200")) {
                    setWaitType(jsonObject.getJSONObject("retData").getString("status"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });

    }


    /**
     * Loads the full place record, saves it, and re-reads the place id from MyApplication to
     * confirm the save worked before leaving the screen.
     */
    private void requestGetPlaceDetail(String placeId) {
        Map<String, String> myMap = new HashMap<>();
        myMap.put("placeId", placeId);

        //获取校区信息
        NetTools.shared().post(this, "place.getPlaceDetail", myMap, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                // The response must have retCode "200" and a retData key; otherwise nothing is
                // saved and no navigation happens.
                if (jsonObject.getString("retCode").equals("200") && jsonObject.containsKey("retData")) {
                    PlaceBean placeBean = JSON.parseObject(jsonObject.getString("retData"), PlaceBean.class);
                    MyApplication.savePlace(placeBean);
                    if (!StringUtil.isEmpty(MyApplication.getPlaceId())) {
                        jumpMain();
                    } else {
                        showAlert("login 储存placeId 失败");
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * finish() removes this screen, so pressing back in MainActivity does not return to it.
     */
    public void jumpMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    void callPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call-permission check
        // is needed here.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "10000000000");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Copies a support account id to the clipboard, then asks whether to open the chat app. Cancel
     * only closes the dialog.
     */
    void copyAndOpenWX() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", "example_service01");
        cmb.setPrimaryClip(clipData);

        new CircleDialog.Builder()
                .setTitle("微信号 example_service01 已复制到剪贴板")
                .setWidth(0.7f)
                .setText("现在去添加客服微信,加速审核进程")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWx();

                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }


    void openWx() {
        // The install check guards the explicit-component start below, which would otherwise throw
        // ActivityNotFoundException.
        if (ContactUtil.isWeixinAvilible(this)) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the external app in its own task, not on top of this app's back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } else {
            showMsg("微信未安装");
        }
    }
}
