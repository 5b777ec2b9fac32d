/*
 * Hosts the app's main screen: a pager of four fragments with custom tab views from
 * SmartTabLayout, where only tab clicks, setIndex and setSelectViperFragment change the page. Tab
 * clicks pass through a power check for index 1, and lastPosition remembers the last other tab so
 * the refusal dialog can move the pager back to it. On creation it tags crash reports with user
 * data and, when the launch intent carries a message "type", either shows a warning or opens the
 * message list. Every resume re-queries the brand status to decide whether the viewPro banner
 * shows and what tapping viewPro2 opens. Back pops the fragment back stack, or exits only on a
 * second press within two seconds.
 */
package com.pritatec.art.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.HomeMsgSectionBean;
import com.pritatec.art.customview.BenefitView;
import com.pritatec.art.customview.MViewPager;
import com.pritatec.art.module.fragment.DataStatisticsTabFragment;
import com.pritatec.art.module.fragment.HomeFragment;
import com.pritatec.art.module.fragment.NewMineCenterFragment;
import com.pritatec.art.module.msg.MsgListActivity;
import com.pritatec.art.module.yxl.classes.ClassListFragment;
import com.pritatec.art.utils.AppLogUtil;
import com.pritatec.art.utils.FragmentLazyStatePageAdapter;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.SPSingleton;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {
    private SmartTabLayout tabLayout;
    private MViewPager viewPager;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint.
     */
    private long firstTime;
    private FragmentManager manager;
    /**
     * viewPro is the banner that requestBrandStatus shows or hides, and viewPro2 is the view whose
     * click action it rebinds.
     */
    private View viewPro, viewPro2;
    /**
     * Badge text view of the tab at index 1, captured when that tab's view is created.
     */
    private TextView tvMsgCount;
    /**
     * Last selected tab other than index 1, the tab the pager returns to after the power dialog is
     * confirmed.
     */
    private int lastPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorTheme));
        // Kept so onKeyDown can check and pop the fragment back stack.
        manager = getSupportFragmentManager();
        setContentView(R.layout.activity_main);
        init();
        MyApplication.getInstance().getUpdateMsg();
    }

    /**
     * Switches pages without animation; index must be 0 to 3 to match the four pages added in
     * init.
     */
    public void setIndex(int index) {
        viewPager.setCurrentItem(index, false);
    }

    private void init() {
        viewPro = findViewById(R.id.viewPro);
        viewPro2 = findViewById(R.id.viewPro2);
        // Attaches the stored mobile number and the user id to crash reports so that each report
        // can be tied to a user.
        CrashReport.putUserData(MainActivity.this, "loginId", SPSingleton.get().getUserValue("userMobile"));
        CrashReport.putUserData(MainActivity.this, "cli", MyApplication.getUserId_2());

        // The order of these four entries fixes the page indices 0 to 3 that the tab click
        // listener, the custom tab provider and setSelectViperFragment rely on, so all of them
        // must change together.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this)
                .add("首页", HomeFragment.class)
                .add("班级", ClassListFragment.class)
                .add("统计", DataStatisticsTabFragment.class)
                .add("我的", NewMineCenterFragment.class);

        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        FragmentLazyStatePageAdapter adapter = new FragmentLazyStatePageAdapter(getSupportFragmentManager(), creator.create());
        viewPager = (MViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setScrollable(false);
        // A limit of 4 exceeds the farthest distance, 3, between any two of the four pages, so a
        // page stays in memory once it is created.
        viewPager.setOffscreenPageLimit(4);

        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Only index 1 is gated, on the "classes_module" power. The dialog cannot be
                // cancelled, so its confirm button is the only way out, and that button puts the
                // pager back on lastPosition.
                if (position == 1) {
                    if (!MyApplication.placeHasPower("classes_module")) {
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText("权限不足")
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setPositive("确定", view -> {
                                    viewPager.setCurrentItem(lastPosition, false);
                                })
                                .show(getSupportFragmentManager());
                        return;
                    }
                }
                viewPager.setCurrentItem(position, false);
                // Index 1 is never stored, so the fallback after a refusal is always a tab that
                // needs no check.
                if (position != 1) {
                    lastPosition = position;
                }
            }
        });

        // The tab provider must be set before setViewPager, which builds the tab views from it.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tabV = getLayoutInflater().inflate(R.layout.layout_tab, null);
                ImageView iv_icon = (ImageView) tabV.findViewById(R.id.iv_icon);
                TextView tv_home_tip = (TextView) tabV.findViewById(R.id.tv_home_tip);
                TextView tv_msg_count = (TextView) tabV.findViewById(R.id.tv_msg_count);
                switch (position) {
                    case 0:
                        iv_icon.setImageResource(R.drawable.selector_src_home);
                        tv_home_tip.setText("首页");
                        break;
                    case 1:
                        iv_icon.setImageResource(R.drawable.selector_src_msg);
                        tv_home_tip.setText("班级");
                        // Only the badge of the tab at index 1 is kept; the badges of the other
                        // tabs are left as inflated.
                        tvMsgCount = tv_msg_count;
                        break;
                    case 2:
                        iv_icon.setImageResource(R.drawable.selector_src_manager);
                        tv_home_tip.setText("统计");
                        break;
                    case 3:
                        iv_icon.setImageResource(R.drawable.selector_src_mine);
                        tv_home_tip.setText("我的");
                        break;
                }
                return tabV;
            }
        });
        tabLayout.setViewPager(viewPager);
        try {
            // Handles a launch from a notification. An empty "type" stops here. When "isSwitchMsg"
            // is true, only an alert is shown; otherwise a bean built from "type" and "typeName"
            // opens the message list. Any exception is only logged, so a malformed intent still
            // leaves the tabs usable.
            Boolean isSwitchMsg = getIntent().getBooleanExtra("isSwitchMsg", false);
            String type = getIntent().getStringExtra("type");
            if (StringUtil.isEmpty(type)) {
                return;
            }
            if (isSwitchMsg) {
                showAlert("非本机构通知，切换至对应机构查看");
            } else {
                String typeName = getIntent().getStringExtra("typeName");
                HomeMsgSectionBean bean = new HomeMsgSectionBean();
                bean.type = type;
                bean.typeName = typeName;
                jumpMsgVC(bean);
            }
        } catch (Exception e) {
            LogUtils.e("系统通知 =" + e.toString());
        }
    }

    /**
     * Logs an event whose key is "msg_" plus the type (type "3" gives "msg_3"), then opens
     * MsgListActivity with the bean as the "msg" extra.
     */
    void jumpMsgVC(HomeMsgSectionBean bean) {
        AppLogUtil.insertLog("消息提醒-" + bean.typeName + "提醒", "msg_" + bean.type, false);
        Intent intent = new Intent(this, MsgListActivity.class);
        intent.putExtra("msg", bean);
        pushNext(intent);
    }

    /**
     * Posts the user id with status "special" and scans the returned places for the current brand
     * only. Status "10" shows the banner, which then opens the benefit window. mpLevel "1" with
     * brandLevel "2" leaves the banner hidden. Any other match shows the banner with the VIP
     * message. A failure changes nothing, so the banner keeps its previous state.
     */
    private void requestBrandStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("puserId", MyApplication.getUserId_2());
        map.put("status", "special");
        NetTools.shared().post(this, "place.getSelfHavePlaces", map, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Hiding first means a non-200 code, an empty list or no matching brand all end
                // with the banner hidden.
                viewPro.setVisibility(View.GONE);
                if (response.getString("retCode").equals("200")) {
                    List<BrandBean> dataList = JSONObject.parseArray(response.getJSONArray("retData").toJSONString(), BrandBean.class);
                    if (dataList != null && dataList.size() > 0) {
                        // only the entry of the current brand is evaluated
                        for (BrandBean bBean : dataList) {
                            if (bBean.brandId.equals(MyApplication.getBrand().brandId)) {
                                if (bBean.status.equals("10")) {
                                    viewPro.setVisibility(View.VISIBLE);
                                    viewPro2.setOnClickListener((v) -> {
                                        BenefitView.shared().showWindow(MainActivity.this, true, null);
                                    });
                                    // Returning at the first match means later entries with the
                                    // same brandId are ignored.
                                    return;
                                }
                                if (bBean.mpLevel.equals("1") && bBean.brandLevel.equals("2")) {
                                    return;
                                }
                                viewPro.setVisibility(View.VISIBLE);
                                viewPro2.setOnClickListener((v) -> {
                                    MyApplication.app.showVipMsg(MyApplication.getBrandValue("brandName"));
                                });
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Moves straight to index 1 without the power check that tab clicks apply.
     */
    public void setSelectViperFragment() {
        viewPager.setCurrentItem(1, false);
    }

    public void setMsgCount(String msgCount) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts without parameters and parses "retData" as a JSON string. A non-null "notReadNum" is
     * passed to setMsgCount, and anything else is ignored.
     */
    private void requestGetMsgCount() {
        NetTools.shared().post(this, "brand.message.notReadNum", null, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    JSONObject odata = JSON.parseObject(response.getString("retData"));
                    String count = odata.getString("notReadNum");
                    if (count != null) {
                        setMsgCount(count);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("main onResume");
        // The request is repeated on each resume so that a brand status changed on another screen
        // is reflected when the user returns.
        requestBrandStatus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. It pops a fragment if the back stack has one, and
        // otherwise goes through exitApp with a 2000 ms window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (manager.getBackStackEntryCount() != 0) {
                manager.popBackStack();
            } else {
                exitApp(2000L);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With a first press at t, the hint shows and firstTime becomes t. A press at t+1500 gives
     * 1500 < 2000, so the app finishes and the process exits. A press at t+2500 instead shows the
     * hint again and restarts the window.
     */
    private void exitApp(long entityTime) {
        if (System.currentTimeMillis() - firstTime >= entityTime) {
            showMsg("再按一次退出程序");
            firstTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
}
