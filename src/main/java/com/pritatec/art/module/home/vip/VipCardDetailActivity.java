/*
 * Shows a member card's detail screen: a header with the holder's avatar, name, mobile and gender,
 * and four swipeable list tabs for reservation records, change records, balance details and card
 * detail. Each tab has its own RecyclerView, SpringView and page counter, kept in parallel lists
 * indexed by tab position. Requests go through getData, which posts the endpoint with place, user,
 * card and paging parameters. handleDate then parses retData for that endpoint and either replaces
 * or appends the adapter's rows. Refreshes, load-more, the reservation popup's sign-in or cancel,
 * returning screens and EventBus events all reload through the current tab's counter.
 */
package com.pritatec.art.module.home.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardChangeRecordBean;
import com.pritatec.art.bean.CardConsumeRecordBean;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.ReserveRecordBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.customview.CircularImage;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.event.DeleteVipCardEvent;
import com.pritatec.art.event.UserCardChangeRecardEvent;
import com.pritatec.art.module.home.vip.adapter.CardChangeRecordAdapter;
import com.pritatec.art.module.home.vip.adapter.CardConsemeRecordAdapter;
import com.pritatec.art.module.home.vip.adapter.CardDetailAdapter;
import com.pritatec.art.module.home.vip.adapter.CardDetailPagerAdapter;
import com.pritatec.art.module.home.vip.adapter.ReserveRecordAdapter;
import com.pritatec.art.module.home.vip.operateCard.CardModifySaleActivity;
import com.pritatec.art.module.home.vip.operateCard.ViperCardManagerActivity;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员卡 卡详情
 */
public class VipCardDetailActivity extends BaseActivity implements SpringView.OnFreshListener {

    /**
     * Header views; bindView fills them and sets their listeners only when showVipMsg is true.
     */
    private TextView tvName, tvMobile;
    private ImageView sexImg, btnMessage, btnPhone;
    private CircularImage ivUser;
    private RelativeLayout layoutDetial;

    /**
     * One inflated page per tab, in tab order, handed to the pager adapter.
     */
    private List<View> viewList = new ArrayList<>();

    /**
     * Tab titles; the order must match the switch cases in initView and refreshData: 0
     * reservations, 1 changes, 2 balance, 3 detail.
     */
    private String[] titleArray = {"预约记录", "变更记录", "余额明细", "详细资料"};


    /**
     * Popup views are created lazily in showCopyWindow; copyListener tells the buttons apart by
     * comparing view identity against these fields.
     */
    private TextView cancelText;
    private EasyPopup copyWindow;
    private TextView tvToCancel;
    private TextView tvToSure;
    /**
     * Set by the reservation row's child click just before the popup opens; cancelPunish reads its
     * reserveId.
     */
    ReserveRecordBean selectRecord;

    /**
     * The pager's current item decides which tab onRefresh reloads.
     */
    ViewPager pager;
    private SmartTabLayout tabLayout;

    /**
     * 4个适配器
     */
    private ArrayList<BaseQuickAdapter> adapterArrayList = new ArrayList<>();
    /**
     * 4个 springView
     */
    private ArrayList<SpringView> springViews = new ArrayList<>();
    /**
     * 分页加载
     */
    private ArrayList<PageIndexBean> pageIndexBeans = new ArrayList<>();

    /**
     * Sent with every list request; a returned list shorter than this ends load-more. For example,
     * 20 requested and 13 returned calls loadMoreEnd.
     */
    private int pageSize = 20;

    /**
     * Kept separately so the child-click listener can be attached after the loop; it is assigned
     * in the tab 0 case.
     */
    ReserveRecordAdapter reserveRecordAdapter;

    /**
     * Read from the "cardBean" extra; supplies puserId and userCardId for every request and the
     * header fields, and is passed on to the card manager.
     */
    ViperCardBean cardBean;

    /**
     * 是否需要查看会员数据
     */
    private boolean showVipMsg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_card_detial);
        // With no card, the method returns before any view setup or EventBus registration, after
        // showing an alert.
        cardBean = (ViperCardBean) getIntent().getSerializableExtra("cardBean");
        if (cardBean == null) {
            showAlert("卡资料 Error");
            return;
        }
        // Defaults to true when the extra is absent.
        showVipMsg = getIntent().getBooleanExtra("showVipMsg", true);
        if (showVipMsg) {
            initView();
            bindView();
            initTitleAndRightText("会员卡详情", "卡管理");
        } else {
            // The content layout is hidden and bindView is skipped, so the header's click, phone
            // and message listeners are never set in this mode.
            findViewById(R.id.layout_content).setVisibility(View.GONE);
            initTitleAndRightText("会员卡资料", "卡管理");
            // initView still runs here, so all four tabs load their data in either mode.
            initView();
        }

        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister only when registered, since onCreate may have returned before registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        sexImg = (ImageView) findViewById(R.id.iv_sex);
        ivUser = (CircularImage) findViewById(R.id.iv_user);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        btnMessage = (ImageView) findViewById(R.id.btn_message);
        btnPhone = (ImageView) findViewById(R.id.btn_phone);
        layoutDetial = (RelativeLayout) findViewById(R.id.layout_detial);

        // The point section is always hidden on this screen.
        findViewById(R.id.layout_point).setVisibility(View.GONE);

        // Builds the four tabs; i is the tab position shared by viewList, adapterArrayList,
        // springViews and pageIndexBeans.
        for (int i = 0; i < 4; i++) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View row = layoutInflater.inflate(R.layout.layout_recycleview, null);
            RecyclerView recyclerView = (RecyclerView) row.findViewById(R.id.choose_place_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            SpringView spring = (SpringView) row.findViewById(R.id.refresh_spring);
            spring.setHeader(new DefaultHeader(this));
            spring.setListener(this);
            // Each tab gets its own counter starting at page 1; final so the callbacks can advance
            // it.
            final PageIndexBean indexBean = new PageIndexBean();

            final BaseQuickAdapter adapter;
            switch (i) {
                case 0:
                    adapter = new ReserveRecordAdapter();
                    reserveRecordAdapter = (ReserveRecordAdapter) adapter;
                    // The first page is requested while the tab is still being built; the response
                    // fills the adapter later.
                    getData("placeUserCard.getReserveRecordList", indexBean, adapter, spring);
                    break;
                case 1:
                    adapter = new CardChangeRecordAdapter();
                    getData("placeUserCard.getChangeRecordList", indexBean, adapter, spring);
                    break;
                case 2:
                    // The balance adapter receives the card's type.
                    adapter = new CardConsemeRecordAdapter(cardBean.cardType);
                    getData("placeUserCard.getCardConsumeRecordList", indexBean, adapter, spring);
                    break;
                case 3:
                    adapter = new CardDetailAdapter();
                    getData("placeUserCard.getCardDetail", indexBean, adapter, spring);
                    break;
                default:
                    adapter = null;
                    break;
            }
            if (adapter != null) {
                adapter.bindToRecyclerView(recyclerView);
            }
            // All four lists are appended in the same order, so index i refers to the same tab in
            // each.
            viewList.add(row);
            adapterArrayList.add(adapter);
            springViews.add(spring);
            pageIndexBeans.add(indexBean);
            // Tab 3 shows a single card-detail row and gets no load-more. For the other tabs,
            // load-more reuses the stored counter, which getData advanced after the last success.
            // After page 1 loads, for example, the counter is 2 and page 2 is requested.
            if (i != 3) {
                //前3组加载更多
                final int finalI = i;
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        //加载更多
                        refreshData(finalI, pageIndexBeans.get(finalI));
                    }
                }, recyclerView);
            }
        }

        pager = (ViewPager) findViewById(R.id.view_pager);

        // The pager adapter receives the pages and titles in matching order.
        pager.setAdapter(new CardDetailPagerAdapter(viewList, titleArray));

        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        tabLayout.setViewPager(pager);

        // All four tab titles start in normal weight.
        setTabTextStyle(tabLayout, false, 0);
        setTabTextStyle(tabLayout, false, 1);
        setTabTextStyle(tabLayout, false, 2);
        setTabTextStyle(tabLayout, false, 3);

        // Tapping a child view in a reservation row stores that row and opens the sign-in or
        // cancel popup.
        reserveRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectRecord = (ReserveRecordBean) adapter.getData().get(position);
                showCopyWindow();
            }
        });
    }

    /**
     * 弹出预约选择窗口
     */
    private void showCopyWindow() {
        // The popup is built once and reused, so its listeners are bound only on the first show.
        if (copyWindow == null) {
            copyWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setContentView(this, R.layout.popu_reset_course_book)
                    .apply();
            tvToCancel = (TextView) copyWindow.findViewById(R.id.tv_to_cancel);
            tvToSure = (TextView) copyWindow.findViewById(R.id.tv_to_sure);
            cancelText = (TextView) copyWindow.findViewById(R.id.tv_cancel);
            tvToSure.setOnClickListener(copyListener);
            tvToCancel.setOnClickListener(copyListener);
            cancelText.setOnClickListener(copyListener);
        }


        // Shown centred over the whole window.
        copyWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER,
                0,
                0);


    }

    /**
     * A status of "2" signs the reservation in and "0" cancels it, as copyListener passes. The
     * remark follows from status: "2" gives "未签到->签到", anything else gives "未签到->取消".
     */
    private void cancelPunish(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("reserveId", selectRecord.reserveId);
        map.put("status", status);
        map.put("remark", "未签到->" + (status.equals("2") ? "签到" : "取消"));
        NetTools.shared().post(this, "reserve.revokeDuplicity", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // endRefresh runs before retCode is checked, so it runs on every successful
                // response.
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    //刷新
                    VipCardDetailActivity.this.onRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });

    }

    View.OnClickListener copyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cancel text only dismisses the popup; the sure button posts "2", and any other
            // clicked button posts "0".
            if (v != cancelText) {
                if (v == tvToSure) {
                    //签到
                    cancelPunish("2");
                } else {
                    //取消
                    cancelPunish("0");

                }
            }

            //关闭
            copyWindow.dismiss();
        }
    };

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // Card management requires the manage_vip_card power; without it only a message is shown.
        if (!MyApplication.placeHasPower("manage_vip_card")) {
            showMsg("权限不足");
            return;
        }
        Intent intent = new Intent(this, ViperCardManagerActivity.class);
        intent.putExtra("cardBean", cardBean);
        // Request code 0 is not handled in onActivityResult, so returning from the manager does
        // not refresh.
        pushNextWithResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 2000, set by jumpMobifySaleMoney, reloads the current tab.
        if (resultCode == Activity.RESULT_OK) {
            //变更记录
            if (requestCode == 2000) onRefresh();
        }
    }

    /**
     * A card change event reloads the current tab on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(UserCardChangeRecardEvent event) {
        onRefresh();
    }

    /**
     * A card deletion event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(DeleteVipCardEvent event) {
        finish();
    }

    /**
     * Assumes the tab layout's first child is a LinearLayout holding one view per tab. A missing
     * position returns null and is skipped, a non-TextView tab is left unchanged, and any
     * exception, such as a failed cast, is caught and printed.
     */
    public static void setTabTextStyle(SmartTabLayout tabLayout, boolean isBold, int position) {
        try {

            LinearLayout layout = ((LinearLayout) tabLayout.getChildAt(0));
            View tabView = layout.getChildAt(position);
            if (tabView != null && tabView instanceof TextView) {
                if (isBold) {
                    ((TextView) tabView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    ((TextView) tabView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindView() {

        // The avatar is loaded only when a URL is present; otherwise the view keeps its layout
        // default.
        if (!StringUtil.isEmpty(cardBean.avatarUrl)) {
            ImageLoaderManager.loadImage(this, cardBean.avatarUrl, ivUser);
        }
        tvName.setText(cardBean.trueName);

        // The full number is shown only with the phone_protect power; otherwise
        // StringUtil.protectPhone gives the displayed form.
        if (MyApplication.placeHasPower("phone_protect")) {
            tvMobile.setText(cardBean.userMobile);
        } else {
            tvMobile.setText(StringUtil.protectPhone(cardBean.userMobile));
        }

        // An empty gender hides the icon; "1" picks icon_nan and any other value picks icon_nv.
        if (StringUtil.isEmpty(cardBean.gender)) {
            sexImg.setVisibility(View.GONE);
        } else {
            sexImg.setImageResource(cardBean.gender.equals("1") ? R.drawable.icon_nan : R.drawable.icon_nv);
        }


        // Tapping the detail area fetches the holder's record and then opens their detail screen.
        layoutDetial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取学员详情
                getPlaceUserDetail();
            }
        });


        //拨打电话
        findViewById(R.id.btn_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dialling and messaging are both gated by the same phone_protect power that
                // controls the mobile display.
                if (!MyApplication.placeHasPower("phone_protect")) {
                    showMsg("权限不足");
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + cardBean.userMobile));
                startActivity(intent);
            }
        });


        //发送短信
        findViewById(R.id.btn_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!MyApplication.placeHasPower("phone_protect")) {
                    showMsg("权限不足");
                    return;
                }
                // Opens the SMS composer for the holder's number with an empty body.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + cardBean.userMobile));
                intent.putExtra("sms_body", "");
                startActivity(intent);
            }
        });

    }

    /**
     * 获取数据
     *
     * @param mothed       接口
     * @param pageIndexBea 请求index
     * @param adapter      适配器
     * @param springView   刷新控件
     */
    private void getData(final String mothed, final PageIndexBean pageIndexBea, final BaseQuickAdapter adapter, final SpringView springView) {

        // Both the user and the card ids are sent, with the counter's current page and the fixed
        // page size.
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("puserId", cardBean.puserId);
        map.put("userCardId", cardBean.userCardId);
        map.put("pageIndex", pageIndexBea.pageIndex + "");
        map.put("pageSize", pageSize + "");
        NetTools.shared().post(this, mothed, map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Stops both refresh and load-more indicators whatever the result.
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        String retData = response.getString("retData");

                        handleDate(mothed, pageIndexBea.pageIndex, adapter, retData);
                    }
                }
                // The counter advances on every success callback, even when retCode is not "200"
                // or retData is missing. A refresh sets it to 1, and a success leaves it at 2 for
                // the next load-more.
                pageIndexBea.pageIndex += 1;
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                springView.onFinishFreshAndLoad();
                // On failure the index stays on the page that was requested, and a failed
                // load-more is reported to the adapter so it can be retried.
                if (pageIndexBea.pageIndex > 1) {
                    adapter.loadMoreFail();
                }
            }
        });

    }

    /**
     * Picks the bean type by endpoint name; an unknown endpoint leaves dataList null, so nothing
     * changes.
     */
    private void handleDate(String mothed, int pageIndex, BaseQuickAdapter adapter, String retData) {
        List dataList = null;
        switch (mothed) {
            case "placeUserCard.getReserveRecordList":
                dataList = JSON.parseArray(retData, ReserveRecordBean.class);
                break;
            case "placeUserCard.getChangeRecordList":
                dataList = JSON.parseArray(retData, CardChangeRecordBean.class);
                break;
            case "placeUserCard.getCardConsumeRecordList":
                dataList = JSON.parseArray(retData, CardConsumeRecordBean.class);
                break;
            case "placeUserCard.getCardDetail":
                // The same JSON is parsed into two types: the ViperCardBean becomes the tab's
                // single row, and the CardNameBean goes to the adapter. This local shadows the
                // cardBean field, which is left unchanged.
                ViperCardBean cardBean = JSONObject.parseObject(retData, ViperCardBean.class);
                CardNameBean cardNameBean = JSONObject.parseObject(retData, CardNameBean.class);
                if (adapter != null) {
                    CardDetailAdapter cardDetailAdapter = (CardDetailAdapter) adapter;
                    cardDetailAdapter.setCardBean(cardNameBean);
                }
                dataList = new ArrayList();
                dataList.add(cardBean);
                break;
        }

        if (dataList != null) {
            if (adapter != null) {
                // Page 1 replaces the list, as after onRefresh reset the counter; later pages
                // append.
                if (pageIndex == 1) {
                    adapter.setNewData(dataList);
                } else {
                    adapter.addData(dataList);
                }
            }

        }
        if (dataList == null || adapter == null) {
            return;
        }
        // The card-detail tab always has one row, under pageSize, so it always ends load-more. A
        // full page of exactly pageSize rows keeps load-more open.
        if (dataList.size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * 获取VIP 资料
     */
    private void getPlaceUserDetail() {

        // No request is sent without a card.
        if (cardBean == null) return;

        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("puserId", cardBean.puserId);

        NetTools.shared().post(this, "placeUser.getPlaceUserDetail", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // endRefresh runs on both success and failure.
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        String retData = response.getString("retData");

                        // The detail screen receives the puserId from the response under the key
                        // "id".
                        ViperBean viperBean = JSON.parseObject(retData, ViperBean.class);
                        Intent intent = new Intent(VipCardDetailActivity.this, ViperDetailActivity.class);
                        intent.putExtra("id", viperBean.puserId);
                        pushNext(intent);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }


    @Override
    public void onRefresh() {
        //刷新
        int current = pager.getCurrentItem();
        // Only the current tab's counter is reset to 1, so its response replaces rather than
        // appends; other tabs keep their position.
        PageIndexBean indexBean = pageIndexBeans.get(current);
        indexBean.pageIndex = 1;
        refreshData(current, indexBean);

    }

    /**
     * Maps a tab index to its endpoint, with the same mapping as initView; any other index sends
     * nothing.
     */
    private void refreshData(int current, PageIndexBean indexBean) {
        switch (current) {
            case 0:
                getData("placeUserCard.getReserveRecordList", indexBean, adapterArrayList.get(current), springViews.get(current));
                break;
            case 1:
                getData("placeUserCard.getChangeRecordList", indexBean, adapterArrayList.get(current), springViews.get(current));
                break;
            case 2:
                getData("placeUserCard.getCardConsumeRecordList", indexBean, adapterArrayList.get(current), springViews.get(current));
                break;
            case 3:
                getData("placeUserCard.getCardDetail", indexBean, adapterArrayList.get(current), springViews.get(current));
                break;
        }
    }

    /**
     * Left empty; load-more comes from each adapter's listener instead.
     */
    @Override
    public void onLoadmore() {

    }

    /**
     * A mutable holder lets the network callback advance the same counter that the load-more
     * listener and onRefresh read.
     */
    public class PageIndexBean {
        public int pageIndex = 1;
    }


    /**
     * Opens the sale modification screen for a change record under "data", with request 2000 so a
     * RESULT_OK return reloads the current tab.
     */
    public void jumpMobifySaleMoney(CardChangeRecordBean item) {
        Intent intent = new Intent(this, CardModifySaleActivity.class);
        intent.putExtra("data", item);
        pushNextWithResult(intent, 2000);
    }
}
