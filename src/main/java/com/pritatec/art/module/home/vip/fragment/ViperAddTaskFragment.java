/*
 * Lists a member's follow-up tasks inside the host ViperDetailActivity, loading them in pages of
 * 20 for the puserId it reads from that activity. The first load waits until the page is first
 * shown, and pull-to-refresh and results returned from child screens reload from page 1. Row
 * buttons mark a task as done or cancelled and open TaskOverVC, and the add button opens
 * ViperAddTaskVC with the host's viper. Any screen that returns RESULT_OK triggers a reload, and
 * every load first checks the viper_follow power.
 */
package com.pritatec.art.module.home.vip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.BasePageFragment;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.TaskBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.module.home.task.TaskOverVC;
import com.pritatec.art.module.home.task.ViperAddTaskVC;
import com.pritatec.art.module.home.task.adapter.ViperTaskDataAdapter;
import com.pritatec.art.module.home.vip.ViperDetailActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViperAddTaskFragment extends BasePageFragment {

    private RecyclerView mRecycleView;
    private ViperTaskDataAdapter mAdapter;
    private TextView tvAddFeedback;
    /**
     * Page to request next; it is reset to 1 on refresh, on first display or after a returned
     * result, and advanced only after a full page arrives.
     */
    int pageIndex = 1;
    String puserId = "";
    private SpringView springView;
    ViperBean viperBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feedback, container, false);
        initView(v);
        // Read from the host after initView; the cast throws ClassCastException if the fragment
        // sits in any other activity.
        puserId = ((ViperDetailActivity) getActivity()).puserId;

        return v;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first load starts from page 1 when the page is first shown, not when the fragment is
        // created.
        pageIndex = 1;
        requestFeedBackList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View v) {
        tvAddFeedback = (TextView) v.findViewById(R.id.tv_add_feedback);
        mRecycleView = v.findViewById(R.id.recyclerView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        springView = (SpringView) v.findViewById(R.id.refresh_spring);
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestFeedBackList();
            }

            @Override
            public void onLoadmore() {

            }
        });
        mAdapter = new ViperTaskDataAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is advanced after a full page has been loaded
                requestFeedBackList();
            }
        }, mRecycleView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's bean is changed in place before it is passed on: tv_sure sets
                // status "2" and tv_cancel sets "0", and both open TaskOverVC with request code
                // 1000 so that a confirmed result reloads the list.
                TaskBean numBean = (TaskBean) adapter.getData().get(position);
                if (view.getId() == R.id.tv_sure) {
                    numBean.status = "2";
                    Intent intent = new Intent(getActivity(), TaskOverVC.class);
                    intent.putExtra("bean", numBean);
                    startActivityForResult(intent, 1000);
                } else if (view.getId() == R.id.tv_cancel) {
                    numBean.status = "0";
                    Intent intent = new Intent(getActivity(), TaskOverVC.class);
                    intent.putExtra("bean", numBean);
                    startActivityForResult(intent, 1000);
                }
            }
        });
        tvAddFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The viper is taken from the host when the button is tapped; if the host has none
                // yet, the tap is ignored.
                viperBean = ((ViperDetailActivity) getActivity()).getViper();
                if (viperBean == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ViperAddTaskVC.class);
                intent.putExtra("bean", viperBean);
                startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads from page 1, whatever the request code, so both the task screen
        // and the add screen refresh the list after a change.
        if (resultCode == Activity.RESULT_OK) {
            pageIndex = 1;
            requestFeedBackList();
        }
    }

    //======================= 请求 ==============================
    public void requestFeedBackList() {
        // Without the viper_follow power no request is sent; the user only sees the
        // insufficient-permission message.
        if (!MyApplication.placeHasPower("viper_follow")) {
            showMsg("权限不足");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // This page size of 20 must match the 20 used below to decide whether more pages exist.
        map.put("pageSize", "20");
        map.put("puserId", puserId);
        map.put("pageIndex", String.valueOf(pageIndex));
        NetTools.shared().post((BaseActivity) getActivity(), "place.getFollowListByUser", map, null, false, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // The SpringView's refresh and load indicators are finished on every
                        // reply, before the retCode is checked.
                        springView.onFinishFreshAndLoad();
                        if (response.getString("retCode").equals("200")) {
                            List<TaskBean> orderList = JSONObject.parseArray(response.getString("retData"), TaskBean.class);
                            if (pageIndex == 1) {
                                mAdapter.setNewData(orderList);
                            } else {
                                mAdapter.addData(orderList);
                            }
                            // For example, page 1 returns 20 items, so pageIndex becomes 2 and
                            // load-more fetches page 2; if that returns 6, load-more ends and
                            // pageIndex stays 2.
                            if (orderList.size() < 20) {
                                mAdapter.loadMoreEnd();
                            } else {
                                pageIndex++;
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // A reply with another retCode is treated like a network failure:
                            // pageIndex is unchanged, so a retry asks for the same page.
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        springView.onFinishFreshAndLoad();
                        mAdapter.loadMoreFail();
                    }
                }
        );
    }

}
