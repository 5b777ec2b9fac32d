/*
 * Shows one tab of the staff list, limited to a single employment status read from the fragment
 * arguments. Each reload fetches the full list from "placeStaff.getPlaceStaffList" with an empty
 * keyword. It keeps only the entries whose status string matches this tab and replaces the adapter
 * data. A reload happens on onResume and on pull-to-refresh. Tapping a row opens StaffMsgActivity
 * in EDIT mode. Tapping the intimacy area opens StaffIntimateActivity, and any other child view
 * opens the avatar full-size.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.BasePageFragment;
import com.pritatec.art.bean.HandleType;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.module.home.place.adapter.MemberAdapter;
import com.pritatec.art.module.login.BigImageActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffListFragment extends BasePageFragment {

    private RecyclerView rvList;
    private SmartRefreshLayout smartRefreshLayout;
    private MemberAdapter mMemberAdapter;
    private static final String TAG = "StaffListFragment";
    /**
     * These values are compared as strings against StaffBean.status, so the server is expected to
     * send "1" for on-duty staff and "0" for departed staff.
     */
    public static int STATUS_NORMAL = 1;//正常
    public static int STATUS_LEAVE_OFFICE = 0;  //离职
    private int status = STATUS_NORMAL;
    /**
     * onRefresh resets this to 1, and getPlaceUserList passes the comparison pageIndex == 1 as
     * post's boolean argument; no page number is sent to the server.
     */
    private int pageIndex = 1;
    public static String KEY_STATUS = "KEY_STATUS";

    /**
     * The status is stored in the arguments Bundle so it survives the framework recreating the
     * fragment, which always uses the empty constructor.
     */
    public static StaffListFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        StaffListFragment fragment = new StaffListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The status is read here because the arguments come from newInstance; if the key is
        // missing, the tab falls back to on-duty staff.
        status = getArguments().getInt(KEY_STATUS, STATUS_NORMAL);
        View view = inflater.inflate(R.layout.fragment_staff_list, container, false);
        smartRefreshLayout = view.findViewById(R.id.refresh_layout);
        // With load-more disabled, the layout only triggers requests through pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        rvList = view.findViewById(R.id.rv_list);
        mMemberAdapter = new MemberAdapter();
        rvList.setAdapter(mMemberAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPlaceUserList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                StaffListFragment.this.onRefresh();
            }
        });
        // The fragment itself starts the edit screen for a result, so any result returns to this
        // fragment. The extras pass the bean as Serializable and tell the editor whether the row
        // belongs to the departed tab.
        mMemberAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Intent intent = new Intent(getContext(), StaffMsgActivity.class);
            intent.putExtra("type", HandleType.EDIT);
            intent.putExtra("bean", (Serializable) mMemberAdapter.getData().get(position));
            intent.putExtra("isLeaveStatus",status == STATUS_LEAVE_OFFICE);
            StaffListFragment.this.startActivityForResult(intent, 10);
        });
        mMemberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StaffBean bean = mMemberAdapter.getData().get(position);
                // The intimacy area opens the intimacy screen; any other child view registered
                // with the adapter is treated as the avatar.
                if (view.getId() == R.id.layout_intimate) {
                    Intent intent = new Intent(getContext(), StaffIntimateActivity.class);
                    intent.putExtra("data", bean);
                    ((BaseActivity) getActivity()).pushNext(intent);
                } else {
                    // A row with no avatar URL ignores the tap rather than opening an empty image
                    // viewer.
                    if (StringUtil.isEmpty(bean.avatarUrl)) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), BigImageActivity.class);
                    intent.putExtra("imageUrl", bean.avatarUrl);
                    ((BaseActivity) getActivity()).pushNext(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the tab current after returning from the edit or add
        // screens. Under the pager's resume-only-current behavior, it also reloads whenever this
        // tab becomes the visible one.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getPlaceUserList();
    }

    private void getPlaceUserList() {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", "");
        NetTools.shared().post((BaseActivity) getActivity(), "placeStaff.getPlaceStaffList", map,null, pageIndex == 1, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The same request serves both gestures, so both indicators are finished in either
                // callback.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<StaffBean> beanList = JSON.parseArray(response.getString("retData"), StaffBean.class);
                        List<StaffBean> staffBeans = new ArrayList<>();
                        // Filtering happens on the client. For example, if the server returns
                        // statuses "1", "0" and "1", the departed tab (status 0) keeps only the
                        // middle entry, and the on-duty tab keeps the other two.
                        for (StaffBean bean : beanList) {
                            if (bean.status.equals(String.valueOf(status))) {
                                staffBeans.add(bean);
                            }
                        }
                        // setNewData replaces the whole list; nothing is appended, which matches
                        // each reload fetching everything.
                        mMemberAdapter.setNewData(staffBeans);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

}
