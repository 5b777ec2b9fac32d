/*
 * Shows the brands the user holds and their campuses as one flow-laid, expandable list, and lets
 * the user pick the campus to work in. Loading starts in onCreate with requestGetHaveBrand, which
 * turns each BrandBean into a group row followed by campus rows and, for founders, an add-campus
 * row. Pull-to-refresh and a RESULT_OK return for request code 100 reload the same list. Tapping a
 * campus saves its brand through setBrandInfo, then requestGetPlaceDetail fetches and saves the
 * campus and closes the screen with RESULT_OK. displayBrandList holds the last loaded brands so
 * that a tapped campus can be matched back to its brand.
 */
package com.pritatec.art.module.home.brand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.BrandBean;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.bean.HandleType;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.module.home.brand.adapter.BrandmanagerMutiAdapter;
import com.pritatec.art.module.home.cardType.BrandCardTypeListActivity;
import com.pritatec.art.module.home.place.PlaceMsgActivity;
import com.pritatec.art.module.home.report.LessonFeeReportActivity;
import com.pritatec.art.module.home.sms.SmsActivity;
import com.pritatec.art.module.home.systemSetting.PointSetActivity;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.SPSingleton;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandManageActivity extends BaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout springView;

    private BrandmanagerMutiAdapter adapter;
    private TextView tvNavRight, tvChooseMili;
    private PictureSelectorHelper pictureSelectorHelper;
    private BrandBean selectBrand;
    private RelativeLayout layoutTopTitle, layoutShare;
    private TextView topTitle;
    private LinearLayout layoutTextRight;
    private ImageView ivMore, ivShare;
    private View viewShareClose;

    private ArrayList<MultiItemEntity> displayList = new ArrayList<>();
    /**
     * Brands from the latest successful load; the item click handler searches it to find which
     * brand owns a tapped campus.
     */
    private ArrayList<BrandBean> displayBrandList = new ArrayList<>();

    /**
     * Read only in initView; while false, the share banner gets no close control and shows the
     * image without a close mark.
     */
    boolean shareCanClose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBgStatus();

        setContentView(R.layout.fragment_brand);

        initView();
        // false here means the first load only builds the list and does not re-save the stored
        // brand.
        requestGetHaveBrand(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only on first creation, so the push id is registered each time
        // the screen returns to the foreground.
        NetTools.requestRegisterJpushId();
    }

    private void initView() {
        tvChooseMili =findViewById(R.id.tv_choose_mili);
        ivShare =findViewById(R.id.iv_share);

        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);

        springView = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.choose_place_recycler);

        initTitleLayout("切换");
        layoutTextRight = findViewById(R.id.layout_text_right);
        ivMore = findViewById(R.id.iv_more);
        layoutTopTitle = findViewById(R.id.layout_top_title);
        layoutShare = findViewById(R.id.layout_share);

        viewShareClose = findViewById(R.id.view_share_close);
        viewShareClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutShare.setVisibility(View.GONE);
            }
        });

        if (!shareCanClose) {
            viewShareClose.setVisibility(View.GONE);
            ivShare.setImageResource(R.drawable.brand_share_no_close);
        }

        // Auto-measure lets the RecyclerView size itself through the layout manager when it wraps
        // its content.
        FlowLayoutManager manager = new FlowLayoutManager();
        manager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(manager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept between scroll callbacks, so the check below can still use the last seen first
            // row when the list has no children.
            View firstChild;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                FlowLayoutManager layoutManager = ((FlowLayoutManager) recyclerView.getLayoutManager());

                // Example: a first child at adapter position 0 with top -12 px is partly scrolled
                // off, so refresh stays disabled; at top 0 it is enabled again.
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    firstChild = recyclerView.getChildAt(0);
                }
                // pull-to-refresh is only allowed while the list is scrolled to its top
                int topRowVerticalPosition = firstChild == null ? 0 : recyclerView.getChildLayoutPosition(firstChild);
                springView.setEnabled(topRowVerticalPosition == 0 && firstChild.getTop() >= 0);
            }
        });

        // Starts with no data; requestGetHaveBrand fills it with setNewData after each successful
        // load.
        adapter = new BrandmanagerMutiAdapter(null);

        adapter.bindToRecyclerView(recyclerView);

        // The edit control in any row opens the brand details, whatever the row position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_edit: {
                        jumpBrandDetail();
                        break;
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only ChildItem rows react: type 1 is handled as a campus row carrying a
                // PlaceBean, and type 2 as the add-campus row carrying its BrandBean. Group rows
                // are ignored.
                MultiItemEntity entity = (MultiItemEntity) adapter.getData().get(position);

                if (entity instanceof ChildItem) {
                    ChildItem childItem = (ChildItem) entity;
                    if (childItem.type == 1) {
                        PlaceBean placeBean = (PlaceBean) childItem.getData();

                        // A status of "0" marks an expired campus; it is refused with an alert,
                        // and neither brand nor campus is saved.
                        if(placeBean.status.equals("0")) {
                            showAlert("校区已到期，请联系客服");
                            return;
                        }

                        // Saves each brand whose campus list has the same placeId; the break
                        // leaves only the inner loop, so the outer loop keeps scanning the
                        // remaining brands.
                        for(BrandBean brandBean: displayBrandList) {

                            for(PlaceBean item: brandBean.placeList) {
                                if(item.placeId.equals(placeBean.placeId)) {
                                    setBrandInfo(brandBean);
                                    break;
                                }
                            }
                        }

                        // The detail lookup uses the bean's id field, while the brand match above
                        // compared placeId.
                        requestGetPlaceDetail(placeBean.id);

                    } else if (childItem.type == 2) {
                        BrandBean brandBean = (BrandBean) childItem.getData();

                        // A brand that already has a campus needs VIP to add another; a brand with
                        // none may add its first without VIP. Test shops are blocked in both
                        // cases.
                        if (brandBean.placeList.size() > 0 && !MyApplication.isVipShop()) {
                            MyApplication.app.showVipMsg("多校区");
                        } else {
                            if(MyApplication.isTestShop()) {
                                showMsg("测试店铺，无法添加");
                                return;
                            }

                            Intent intent = new Intent(BrandManageActivity.this,
                                    PlaceMsgActivity.class);
                            intent.putExtra("type", HandleType.ADD);

                            // Request code 100 makes onActivityResult reload the list with
                            // updateBrand true when the add screen returns RESULT_OK.
                            startActivityForResult(intent, 100);
                        }
                    }


                }
            }
        });

        springView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The Handler is created on the UI thread here, so the reload runs on the main
                // thread one second after the pull.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        requestGetHaveBrand(false);
                    }
                }, 1000);

            }
        });
    }

    /**
     * Switching to another brand clears the saved campus first, so the old campus does not stay
     * paired with the new brand. Example: saved brandId "7" and tapped brand "9" gives clearPlace
     * and then saveBrand; re-saving brand "7" keeps the campus.
     */
    private void setBrandInfo(BrandBean brandBean) {
        String sourceBrandId = MyApplication.getBrandValue("brandId");
        if (!sourceBrandId.equals(brandBean.brandId)) {
            MyApplication.clearPlace();
        }

        MyApplication.saveBrand(brandBean);
    }


    /**
     * Fetches all brands with their campuses and rebuilds the adapter. With updateBrand true, the
     * brand matching the saved brandId is saved again from fresh data, so stored brand fields
     * follow changes made in the detail or add screens.
     */
    private void requestGetHaveBrand(boolean updateBrand) {
        NetTools.shared().post(this, "place.getSelfHavePlaces", null, null,
                true, new FastResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        // Stops the spinner on every reply, including ones whose retCode is not
                        // 200.
                        springView.setRefreshing(false);
                        if (response.getString("retCode").equals("200")) {
                            String jsonStr = response.getJSONArray("retData").toJSONString();
                            List<BrandBean> beans = JSONObject.parseArray(jsonStr, BrandBean.class);

                            // An empty result shows an alert and leaves both displayBrandList and
                            // the adapter as they were.
                            if (beans == null || beans.size() == 0) {
                                showAlert("getSelfHavePlaces:获取机构为0");
                                return;
                            }

                            displayBrandList.clear();
                            displayBrandList.addAll(beans);

                            List<MultiItemEntity> items = new ArrayList<>();

                            // Rows per brand are one group row, its campus rows in server order,
                            // then the optional add row. Example: a founder brand with 2 campuses
                            // yields 4 rows.
                            for (BrandBean brandBean : beans) {
                                if (updateBrand && brandBean.brandId.equals(MyApplication.getBrand().brandId)) {
                                    setBrandInfo(brandBean);
                                }

                                GroupItem groupItem = new GroupItem();
                                groupItem.setData(brandBean);
                                items.add(groupItem);

                                for (PlaceBean placeBean : brandBean.placeList) {
                                    ChildItem placeItem = new ChildItem();
                                    // Each campus takes its brand's isFounder value, so the row
                                    // holding only the PlaceBean carries it too.
                                    placeBean.isFounder = brandBean.isFounder;
                                    placeItem.setData(placeBean);
                                    items.add(placeItem);
                                }

                                // The add row is shown only for brands whose isFounder is "1", and
                                // never while the key_test_login preference is true.
                                if(brandBean.isFounder.equals("1") && !SPSingleton.get().getBoolean("key_test_login", false)) {
                                    ChildItem addPlaceItem = new ChildItem();
                                    addPlaceItem.type = 2;
                                    addPlaceItem.setData(brandBean);

                                    items.add(addPlaceItem);
                                }

                            }

                            adapter.setNewData(items);
                            // Every group is opened so the campus rows show without tapping the
                            // brand headers.
                            adapter.expandAll();

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        springView.setRefreshing(false);
                    }
                });
    }

    /**
     * On a 200 reply with retData, stores the campus, returns RESULT_OK and closes. Other codes
     * and failures leave the screen open, with the brand already saved by the click handler.
     */
    private void requestGetPlaceDetail(final String placeId) {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", placeId);
        NetTools.shared().post(this, "place.getPlaceDetail", params, null, true,
                new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        String reportRetCode = response.getString("retCode");
                        if (reportRetCode.equals("200") && response.containsKey("retData")) {
                            PlaceBean place = JSON.parseObject(response.getString("retData"), PlaceBean.class);
                            MyApplication.savePlace(place);

                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
    }

    void jumpEarnVC() {
        Intent intent = new Intent(this, BrandEarnActivity.class);
        pushNext(intent);
    }

    void jumpSmsVC() {
        Intent intent = new Intent(this, SmsActivity.class);
        pushNext(intent);
    }

    /**
     * Test shops are ignored without a message unless the app is a debug build; everyone else
     * needs super rights. A RESULT_OK return for request code 100 reloads the list with
     * updateBrand true.
     */
    void jumpBrandDetail() {

        if(MyApplication.isTestShop() && !MyApplication.isApkInDebug()) {
            return;
        }

        if(!MyApplication.isSuper()) {
            showMsg("权限不足");
            return;
        }

        Intent intent = new Intent(this, BrandDetailActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Routes a key to its screen for super users only, and only when selectBrand has at least one
     * campus. "earn" and "sms" start their screens directly and leave intent null; the others
     * launch with request code 10, which onActivityResult does not act on. "point" also needs VIP.
     */
    private void jumpOtherActivity(String type) {

        if(!MyApplication.isSuper()) {
            return;
        }

        if (selectBrand.placeList.size() == 0) {
            showMsg("请先创建一个校区");
            return;
        }

        Intent intent = null;

        switch (type) {

            case "earn": {
                jumpEarnVC();

                break;
            }
            case "card": {
                intent = new Intent(this, BrandCardTypeListActivity.class);

                break;
            }
            case "class": {
                intent = new Intent(this, LessonFeeReportActivity.class);
                intent.putExtra("isBrandStastics", true);
                break;
            }
            case "coach_arrange": {
                intent = new Intent(this, BrandCoachArrangeActivity.class);

                break;
            }

            case "point": {
                if (!MyApplication.isVipShop()) {
                    MyApplication.app.showVipMsg("积分系统");
                    return;
                }

                intent = new Intent(this, PointSetActivity.class);
                break;
            }
            case "sms": {
                jumpSmsVC();
                break;
            }

            case "import": {

                intent = new Intent(this, ViperImportActivity.class);
            }
        }

        if (intent != null) {
            pushNextWithResult(intent, 10);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 100 with RESULT_OK reloads; results for code 10 are ignored.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                requestGetHaveBrand(true);
            }
        }
    }

}
