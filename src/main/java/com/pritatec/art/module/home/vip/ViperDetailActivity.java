/*
 * Shows one member's detail screen: the member id arrives in the launching intent, the record is
 * fetched from the server on each resume, and the parsed ViperBean fills the header, counters and
 * tag chips. Four fragment tabs sit in a ViewPager driven by a MagicIndicator title strip. Click
 * handlers check place permissions, and for some features whether the shop is VIP, before opening
 * sub-screens with the loaded bean as an extra. The shared viperBean field is null until the first
 * successful fetch, and the star toggle posts a request and then refetches rather than changing
 * the icon locally.
 */
package com.pritatec.art.module.home.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.CircularImage;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.module.RightSelectWindow;
import com.pritatec.art.module.home.vip.bodySet.BodyAssessListActivity;
import com.pritatec.art.module.home.vip.exerciseData.ViperExerciseDataActivity;
import com.pritatec.art.module.home.vip.fragment.ViperAddTaskFragment;
import com.pritatec.art.module.home.vip.fragment.ViperAnalysisFragment;
import com.pritatec.art.module.home.vip.fragment.ViperArchiveFragment;
import com.pritatec.art.module.home.vip.fragment.ViperCardsFragment;
import com.pritatec.art.module.home.vip.jourinal.ViperJournalRecordActivity;
import com.pritatec.art.module.home.vip.protrol.ViperProtrolListActivity;
import com.pritatec.art.utils.FragmentLazyStatePageAdapter;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Holds the member record in viperBean and rebuilds the header from it after each successful
 * detail request.
 */
public class ViperDetailActivity extends BaseActivity {

    private MagicIndicator magicIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_detail_new);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.page_bg));
        // The "id" extra is the member id sent with both server requests, so the caller must
        // supply it.
        puserId = getIntent().getStringExtra("id");
        // Placeholder title; bindView replaces it with the member or visitor title once the guest
        // flag is known.
        initTitleAndRightText("会员详情", "详细资料");
        // Views and listeners are wired here before any data exists, and the first fetch happens
        // in onResume, which runs after onCreate.
        initView();
    }

    public String puserId;
    /**
     * Null until getPlaceUserDetail succeeds, then replaced by a freshly parsed object on every
     * successful refetch; the handlers read this field at click time, so they pass whatever was
     * last loaded.
     */
    ViperBean viperBean;
    /**
     * Starts as "0" and is overwritten from the bean in bindView, then forwarded to the profile
     * editor.
     */
    private String isGuest = "0";//是否是游客

    /**
     * Returns the last loaded record, which is null before the first successful fetch.
     */
    public ViperBean getViper() {
        return viperBean;
    }

    ImageView addImg;
   RightSelectWindow  rightSelectWindow;


    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // The bean is the payload of the next screen, so taps before the first load are ignored.
        if (viperBean == null) {
            return;
        }
        if (!MyApplication.placeHasPower("viper_msg")) {
            showMsg("权限不足");
            return;
        }
        Intent intent = new Intent(this, ViperMsgActivity.class);
        intent.putExtra("bean", viperBean);
        intent.putExtra("isGuest", isGuest);
        intent.putExtra("isEditStatu", true);
        // Request code 10 is not handled in onActivityResult; updated data appears because
        // onResume refetches when this screen returns.
        pushNextWithResult(intent,10);

    }

    private ImageView btnMessage;
    private ImageView btnPhone;
    private LinearLayout layoutTagSet;
    private RelativeLayout layoutBody;// 体态评估

    private LinearLayout layoutTag; // 标签  包含多个动态标签

    private CircularImage ivUser;
    private TextView tvName;
    private ImageView ivSex;

    private TextView tvMobile;

    private MRelativeLayout layoutPoint; // 积分

    private TextView tvPoint;
    private TextView tvBody;

    private ImageView ivMsg;
    private ImageView ivPhone;
    private ImageView ivStart;

    private RelativeLayout layoutReport1;// 练习时长
    private TextView tvReport1;
    private RelativeLayout layoutReport2;// 注释
    private TextView tvReport2;
    private RelativeLayout layoutReport3;// 签到
    private TextView tvReport3;

    private void initView() {
        // Tab pages in display order; the indicator labels come from the separate mTitleDataList
        // below, so both lists must keep the same order.
        FragmentLazyStatePageAdapter adapter = new FragmentLazyStatePageAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this).add("卡/套餐", ViperCardsFragment.class).add("会员档案", ViperArchiveFragment.class)
                .add("会员分析", ViperAnalysisFragment.class)
                .add("跟进记录", ViperAddTaskFragment.class)
                .create());

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not
        // recreate fragments.
        viewPager.setOffscreenPageLimit(4);
        final List<String> mTitleDataList = new ArrayList<>();
        mTitleDataList.add("卡/套餐");
        mTitleDataList.add("会员档案 ");
        mTitleDataList.add("会员分析");
        mTitleDataList.add("跟进记录");
        magicIndicator = (MagicIndicator) findViewById(R.id.tablayout);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles over the full width; with getTitleWeight returning 1.0f
        // for each, every tab gets a quarter.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The list is final and never null here, so this returns 4.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                {
                    ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                    colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                    // The selected text colour matches the underline colour set in getIndicator.
                    colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#24B4B4"));
                    colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking a title moves the pager; the reverse direction, swipe to
                            // title, is handled by ViewPagerHelper.bind.
                            viewPager.setCurrentItem(index);
                        }
                    });

                    return colorTransitionPagerTitleView;
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);

                // The underline is as wide as the title text rather than the whole tab cell.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#24B4B4"));
                return indicator;
            }


            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers appear only between titles, inset 15dp at top and bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Forwards pager scroll and selection events to the indicator so the highlight follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        layoutTagSet = findViewById(R.id.layout_tag_set);
        layoutBody = findViewById(R.id.layout_body);
        layoutTag = findViewById(R.id.layout_tag);

        ivUser = findViewById(R.id.iv_user);
        tvName = findViewById(R.id.tv_name);
        ivSex = findViewById(R.id.iv_sex);
        tvMobile = findViewById(R.id.tv_mobile);
        btnMessage = findViewById(R.id.btn_message);
        btnPhone = findViewById(R.id.btn_phone);

        layoutPoint = findViewById(R.id.layout_point);
        tvPoint = findViewById(R.id.tv_point);
        tvBody = findViewById(R.id.tv_body);

        ivMsg = findViewById(R.id.iv_msg);
        ivPhone = findViewById(R.id.iv_phone);
        ivStart = findViewById(R.id.iv_start);


        layoutReport1 = findViewById(R.id.layout_report_1);
        tvReport1 = findViewById(R.id.tv_report_1);
        layoutReport2 = findViewById(R.id.layout_report_2);
        tvReport2 = findViewById(R.id.tv_report_2);
        layoutReport3 = findViewById(R.id.layout_report_3);
        tvReport3 = findViewById(R.id.tv_report_3);

        layoutTagSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpLayoutTag();
            }
        });
        // 体态评估
        layoutBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sub-screen is gated by its own permission key and receives the current
                // bean, which is still null if the detail request has not yet succeeded.
                if (!MyApplication.placeHasPower("viper_body")) {
                    showMsg("权限不足");
                    return;
                }
                Intent intent = new Intent(ViperDetailActivity.this, BodyAssessListActivity.class);
                intent.putExtra("viper", viperBean);
                pushNext(intent);
            }
        });

        // 打开练习数据
        layoutReport1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.placeHasPower("viper_exercise")) {
                    showMsg("权限不足");
                    return;
                }
                Intent intent = new Intent(ViperDetailActivity.this, ViperExerciseDataActivity.class);
                intent.putExtra("viper", viperBean);
                pushNext(intent);
            }
        });

        // 照片
        layoutReport2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.placeHasPower("viper_pic")) {
                    showMsg("权限不足");
                    return;
                }
                Intent intent = new Intent(ViperDetailActivity.this, ViperJournalRecordActivity.class);
                intent.putExtra("viper", viperBean);
                pushNext(intent);
            }
        });

        //打开电子 协议
        layoutReport3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP check runs before the permission check, so a non-VIP shop sees the
                // upgrade prompt even when the user lacks the protocol permission.
                if (!MyApplication.isVipShop()) {
                    MyApplication.app.showVipMsg("会员协议");
                    return;
                }
                if (!MyApplication.placeHasPower("protocol")) {
                    showMsg("权限不足");
                    return;
                }
                Intent intent = new Intent(ViperDetailActivity.this, ViperProtrolListActivity.class);
                intent.putExtra("viper", viperBean);
                pushNext(intent);
            }
        });
    }

    /**
     * Request code 998 is not handled in onActivityResult; edited tags show up through the refetch
     * in onResume.
     */
    void jumpLayoutTag() {
        Intent intent = new Intent(this, ViperTagActivity.class);
        intent.putExtra("viper", viperBean);
        pushNextWithResult(intent, 998);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume is what refreshes the screen after returning from the editor,
        // tag, point or other sub-screens.
        getPlaceUserDetail();


    }

    /**
     * Precondition: viperBean is non-null; it is called only from the detail request's success
     * path right after parsing.
     */
    private void bindView() {


        // Only the practice-duration text is guarded; a failure there is swallowed and binding
        // continues.
        try {
            tvReport1.setText(viperBean.practiceDurationNum);
        } catch (Exception e) {

        }
        tvReport2.setText(viperBean.notesTotalNum);
        tvReport3.setText(viperBean.signNum);

        ImageLoaderManager.loadImage(this, viperBean.avatarUrl, ivUser);
        tvName.setText(viperBean.trueName);

        // Users with phone_protect see the full number; others see the version masked by
        // StringUtil.protectPhone.
        if (MyApplication.placeHasPower("phone_protect")) {
            tvMobile.setText(viperBean.userMobile);
        } else {
            tvMobile.setText(StringUtil.protectPhone(viperBean.userMobile));
        }


        tvPoint.setText(viperBean.point);
        tvBody.setText(viperBean.bodyAssessNum);

        // Guest flag "0" gives the member title; any other value gives the visitor title.
        isGuest = viperBean.isGuest;
        initTitleAndRightText(viperBean.isGuest.equals("0") ? "会员详情" : "访客详情", "详细资料");

        // Gender "1" selects the male icon; every other value selects the female icon.
        ivSex.setImageResource(viperBean.gender.equals("1") ? R.drawable.icon_nan : R.drawable.icon_nv);

        ivStart.setImageResource(viperBean.isStar.equals("1") ? R.drawable.viper_start : R.drawable.viper_no_start);

        // Listeners are set again on each bind; setOnClickListener replaces the previous one, so
        // repeated resumes do not stack handlers.
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUserSetStar();
            }
        });

        // 查看积分
        layoutPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.placeHasPower("viper_point")) {
                    showMsg("权限不足");
                    return;
                }
                // Here permission is checked before the VIP status, the reverse of the protocol
                // handler's order.
                if (!MyApplication.isVipShop()) {
                    MyApplication.app.showVipMsg("会员积分");
                    return;
                }
                Intent intent = new Intent(ViperDetailActivity.this, UserPointActivity.class);
                intent.putExtra("puserId", viperBean.puserId);
                pushNextWithResult(intent, 10);

            }
        });

        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling and texting are gated by the same phone_protect permission that unmasks
                // the number.
                if (!MyApplication.placeHasPower("phone_protect")) {
                    showMsg("权限不足");
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + viperBean.userMobile);
                intent.setData(data);
                startActivity(intent);
            }
        });
        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.placeHasPower("phone_protect")) {
                    showMsg("权限不足");
                    return;
                }
                // Opens the SMS app addressed to the member with an empty message body.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                        + viperBean.userMobile));
                intent.putExtra("sms_body", "");
                startActivity(intent);
            }
        });

        //一个标签都没有 时 添加到集合中
        if (viperBean.labelList != null) {
            // Cleared first because bindView runs after every refetch; without this the chips
            // would be appended again on each resume.
            layoutTag.removeAllViews();
            // An empty list gets one placeholder entry added to the bean's own list, so, for
            // example, zero labels render as a single "click to add tag" chip; the next fetch
            // replaces the bean, so placeholders do not accumulate.
            if (viperBean.labelList.size() == 0) {
                ViperBean.LabelBean labelBean = new ViperBean.LabelBean();
                labelBean.labelName = "点击添加标签";
                viperBean.labelList.add(labelBean);
            }
            for (int i = 0; i < viperBean.labelList.size(); i++) {
                ViperBean.LabelBean labelBean = viperBean.labelList.get(i);
                {
                    // Inflated without a parent, then added to the tag row in label order.
                    View view = getLayoutInflater().inflate(R.layout.item_viper_tag, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_label);
                    textView.setText(labelBean.labelName);
                    layoutTag.addView(view);
                }
            }
        }
    }

    /**
     * Only delegates to the base class; results from request codes 10 and 998 are not read here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Posts placeId and puserId; only retCode "200" with a retData key replaces the bean and
     * rebinds, while any other code or a failure just ends the refresh and leaves the previous
     * bean on screen.
     */
    private void getPlaceUserDetail() {
        Map<String, String> options = new HashMap<String, String>();
        options.put("placeId", MyApplication.getPlaceId());
        options.put("puserId", puserId);
        NetTools.shared().post(this, "placeUser.getPlaceUserDetail", options, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (!response.getString("retCode").equals("200")) {
                    return;
                }
                if (response.containsKey("retData")) {
                    viperBean = JSON.parseObject(response.getString("retData"), ViperBean.class);
                    bindView();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();//结束刷新
            }
        });
    }


    /**
     * Sends only puserId; on retCode "200" it refetches the detail so the star icon is redrawn
     * from the server's isStar value, and on any other outcome the icon stays as it was.
     */
    private void requestUserSetStar() {
        Map<String, String> options = new HashMap<String, String>();
        options.put("puserId", puserId);
        NetTools.shared().post(this, "placeUser.setStar", options, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (!response.getString("retCode").equals("200")) {
                    return;
                }
                getPlaceUserDetail();


            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();//结束刷新
            }
        });
    }


    private void showRightSelectWindow() {
    }
}
