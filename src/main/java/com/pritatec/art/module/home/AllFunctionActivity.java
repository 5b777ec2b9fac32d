/*
 * Shows the "more" screen as a four-column grid of section headers and function tiles. On every
 * resume it posts brand.payCheckStatus. On success it stores newWithdrawStatus in payStatus and
 * sets the app's need_brand_bind_pay flag. It then parses the built-in permission JSON into
 * HomeItemBean sections and flattens them into MExpandItem rows. Headers span the full row and
 * tiles span one column, while a filler pads an incomplete last row. Tapping a tile logs it and
 * passes a VipFuncItemBean built from the action key and isPro to ActivityChangeCenter.
 */
package com.pritatec.art.module.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.HomeItemBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.VipFuncSectionBean;
import com.pritatec.art.module.fragment.adapter.HomeMutiAdapter;
import com.pritatec.art.utils.ActivityChangeCenter;
import com.pritatec.art.utils.AppLogUtil;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.List;

public class AllFunctionActivity extends BaseActivity {

    private HomeMutiAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Assigned in onCreate before onResume starts the request, so the callback finds it filled;
     * getUserPermission is its only reader.
     */
    private static String COMPLEX_JSON_STR = "";
    /**
     * Defaults to "1", which drops brand_money actions; a successful response replaces it before
     * the grid is built.
     */
    String payStatus = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_function);
        initView();

        COMPLEX_JSON_STR = "{\"permission\":[{\"name\":\"营销\",\"action\":[{\"name\":\"商城\",\"key\":\"assist_shop\",\"isPro\":true,\"image\":\"func_point_shop\"},{\"name\":\"秒杀\",\"key\":\"second_kill\",\"isPro\":true,\"image\":\"func_second_kill\"},{\"name\":\"多人拼团\",\"key\":\"groupon\",\"isPro\":true,\"image\":\"func_groupon\"},{\"name\":\"助力砍价\",\"key\":\"cut_price\",\"isPro\":true,\"image\":\"func_cutprice\"},{\"name\":\"生成海报\",\"key\":\"poster\",\"isPro\":true,\"image\":\"func_poster\"},]}, {\"name\":\"家校\",\"action\":[{\"name\":\"作业\",\"key\":\"work\",\"image\":\"func_work\"},{\"name\":\"成长\",\"key\":\"track\",\"image\":\"func_track\"},{\"name\":\"点评\",\"key\":\"evaluate\",\"image\":\"func_evaluate\"}, {\"name\":\"通知\",\"key\":\"notify\",\"image\":\"func_notify\"}, {\"name\":\"请假\",\"key\":\"leave\",\"image\":\"func_leave\"},]}{\"name\":\"CRM\",\"action\":[{\"name\":\"客户管理\",\"key\":\"sutdent_manager\",\"image\":\"func_sutdent_manager\"}{\"name\":\"客户公海\",\"key\":\"sutdent_shared_pool\",\"image\":\"func_shared_pool\"}]}{\"name\":\"其他\",\"action\":[ {\"name\":\"操作日志\",\"key\":\"place_operate\",\"image\":\"func_operate\"},{\"name\":\"短信功能\",\"key\":\"sms\",\"image\":\"func_sms\"}]}]}";
        initTitleLayout("更多");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the grid is rebuilt every time the screen comes back to the
        // front.
        getPayStatus();
    }


    private void initView() {

        mRecyclerView = findViewById(R.id.recyclerView);

        GridLayoutManager manager = new GridLayoutManager(this, 4);

        // This lookup and the adapter's lookup both read span from the data, keeping them in
        // agreement: 4 for a header, 1 for a tile, and the row remainder for a filler.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getData().get(position).span;
            }
        });

        mRecyclerView.setLayoutManager(manager);
        // Starts empty; items arrive only after the pay-status request succeeds.
        mAdapter = new HomeMutiAdapter(this, null);
        mAdapter.bindToRecyclerView(mRecyclerView);

        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mAdapter.getData().get(position).span;
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type-1 tiles react: headers are type 0, and the filler carries no action
                // data.
                MExpandItem item = mAdapter.getData().get(position);

                // index 5 marks the filler cell at the end of a row
                if (item.type == 1 && item.index != 5) {

                    HomeItemBean.ActionBean bean = (HomeItemBean.ActionBean) item.getData();

                    // An action without a key does nothing and is not logged.
                    if (bean.key == null) {
                        return;
                    }


                    AppLogUtil.insertLog(bean.name, bean.key, bean.isPro);

                    VipFuncSectionBean.VipFuncItemBean _bean = new VipFuncSectionBean.VipFuncItemBean();

                    _bean.jumpKey = bean.key;
                    _bean.powerKey = bean.key;
                    // isPro becomes vip "1" or "0", and the same key serves as both the jump
                    // target and the power check.
                    _bean.vip = bean.isPro ? "1" : "0";

                    ActivityChangeCenter.jumpActivity(AllFunctionActivity.this, _bean, false);
                }
            }
        });

    }

    private void getUserPermission() {
        JSONObject data = JSONObject.parseObject(COMPLEX_JSON_STR);
        // Without a permission key nothing is rebuilt and the grid keeps its current items.
        if (data.containsKey("permission")) {
            handleData(JSONObject.parseArray(data.getString("permission"), HomeItemBean.class));
        }

    }


    private void handleData(List<HomeItemBean> bean) {

        List<MExpandItem> mExpandItems = new ArrayList<>();

        for (HomeItemBean tmp : bean) {
            MExpandItem item = new MExpandItem();
            item.setData(tmp);
            item.span = 4;
            item.type = 0;
            mExpandItems.add(item);

            List<HomeItemBean.ActionBean> action = tmp.action;

            List<HomeItemBean.ActionBean> aTmp = new ArrayList<>();

            for (HomeItemBean.ActionBean bean2 : action) {
                // While payStatus is "1", brand_money actions are removed before layout, so the
                // row, corner and filler math below count only the kept actions.
                if (payStatus.equals("1") && bean2.key.equals("brand_money")) {
                    continue;
                }

                aTmp.add(bean2);
            }
            action = aTmp;
            int size = action.size();
            if (size == 0) {
                // An empty section returns from the whole method, so setNewData is skipped and the
                // grid keeps its previous contents.
                return;
            }

            // y is the number of rows the section needs; for example, 6 actions give ceil(6 / 4) =
            // 2.
            int y = (int) Math.ceil((Float.valueOf(size).floatValue() / 4));

            for (int i = 0; i < size; i++) {
                HomeItemBean.ActionBean actionBean = action.get(i);
                MExpandItem mExpandItem = new MExpandItem();
                mExpandItem.span = 1;
                mExpandItem.type = 1;
                mExpandItem.setData(actionBean);
                // With 6 actions and y = 2, index 4 opens the last row and gets the left-bottom
                // corner. Index 7 would get the right-bottom corner but does not exist, so a
                // partial last row gets no right corner here.
                if (i == 4 * (y - 1)) {
                    mExpandItem.isLeftBottomCorner = true;
                } else if (i == (4 * y - 1)) {
                    mExpandItem.isRightBottomCorner = true;
                }
                mExpandItems.add(mExpandItem);
            }

            // Example: 6 actions leave 6 % 4 = 2 tiles in the last row, so one filler spanning 2
            // columns completes it. Index 5 is what makes clicks skip it.
            if (size % 4 != 0) {
                MExpandItem mExpandItem = new MExpandItem();
                mExpandItem.type = 1;
                mExpandItem.index = 5;
                mExpandItem.span = 4 - size % 4;
                mExpandItems.add(mExpandItem);
            }
        }

        mAdapter.setNewData(mExpandItems);
    }


    private void getPayStatus() {
        NetTools.shared().post(this, "brand.payCheckStatus", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int errorCode, JSONObject response) {
                // Only retCode "200" rebuilds the grid; other codes and onFailure leave it
                // unchanged.
                if (response.getString("retCode").equals("200")) {
                    try {
                        payStatus = response.getJSONObject("retData").getString("newWithdrawStatus");
                        // The flag is true only when newPayStatus is exactly "1".
                        MyApplication.app.need_brand_bind_pay = response.getJSONObject("retData").getString("newPayStatus").equals("1");

                        getUserPermission();


                    } catch (Exception e) {
                        // Errors are only logged, and payStatus may already have been updated when
                        // one occurs.
                        LogUtils.d("app course_display 异常");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
            }
        });
    }


}
