/*
 * Shows the member-management overview as a two-column grid of labelled entries and opens the
 * matching screen when one is tapped. onCreateView builds the header and the grid, and onResume, a
 * pull-to-refresh, or a direct call to requestGetMsg fetches the overview labels from the server
 * and replaces the grid contents. The placeId field remembers the store the grid was last loaded
 * for, so a resume reloads only after the current store changes. The host activity must be a
 * BaseActivity, because onAttach and the network call cast to it.
 */
package com.pritatec.art.module.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.BasePageFragment;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.module.fragment.adapter.ViperManageAdapter;
import com.pritatec.art.module.home.vip.AllVipCardActivity;
import com.pritatec.art.module.home.vip.NewViperActivity;
import com.pritatec.art.module.home.vip.NewVisitorActivity;
import com.pritatec.art.module.home.vip.ViperListActivity;
import com.pritatec.art.module.home.vip.ViperListFilterActivity;
import com.pritatec.art.utils.AppLogUtil;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.List;

public class ViperManageFragment extends BasePageFragment {
    View contentView;
    private RecyclerView mRecyclerView;
    private ViperManageAdapter mAdapter;

    private LinearLayout layoutTop;

    private TextView topTitle;
    private ImageView topBackBtn;

    private RecyclerView recyclerView;

    // 上次的门店id
    String placeId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_viper_manager, container, false);
        // initView runs first so the header and its click handler exist before the list is set up.
        initView(contentView);
        initRecycle(contentView);
        return contentView;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.d("vipermanager onResume");

        // Nothing loads while no brand is chosen, and nothing reloads while the store is
        // unchanged. For example, with placeId "" and a current store of "12", this stores "12"
        // and requests; the next resume with "12" returns here.
        if (StringUtil.isEmpty(MyApplication.getBrandValue("brandId")) || placeId.equals(MyApplication.getPlaceId()))
            return;
        placeId = MyApplication.getPlaceId();
        requestGetMsg();

    }

    SpringView springView;

    /**
     * The caller passes the same inflated root that is held in contentView, so both lookups search
     * one view tree.
     */
    void initRecycle(View v) {
        springView = contentView.findViewById(R.id.refresh_spring);
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestGetMsg();
            }

            @Override
            public void onLoadmore() {

            }
        });

        mRecyclerView = v.findViewById(R.id.recyclerView);

        // Two spans per row. Each item reports its own span, and requestGetMsg gives every item
        // span 1, so the cells sit two per row.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is assigned below, but this lookup runs only at layout time, after
                // the assignment.
                return mAdapter.getData().get(position).span;
            }
        });

        mRecyclerView.setLayoutManager(
                manager);


        mAdapter = new ViperManageAdapter(getActivity());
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
                // Every item built by requestGetMsg wraps a LabelBean, so this cast holds for the
                // data this fragment loads.
                ViperBean.LabelBean data = (ViperBean.LabelBean) mAdapter.getData().get(position).getData();

                // A label with vip "1" is logged as a member-only menu. It opens nothing unless
                // the shop is a VIP shop, and shows the upgrade prompt instead.
                boolean vipMeun = data.vip.equals("1");
                AppLogUtil.insertLog("会员管理 - " + data.name, data.key, vipMeun);
                if (data.vip.equals("1") && !MyApplication.isVipShop()) {
                    MyApplication.app.showVipMsg("会员管理 - 高级筛选");
                } else if (data.key.equals("member_all_card")) {
                    if (!MyApplication.placeHasPower("viper_card_all")) {
                        ((BaseActivity)getActivity()).showMsg("权限不足");
                        return;
                    }
                    Intent intent = new Intent(getActivity(),AllVipCardActivity.class);
                    startActivity(intent);
                }else{
                    if (!MyApplication.placeHasPower("viper")) {
                        showMsg("权限不足");
                        return;
                    }
                    if (data.key.equals("guest_num")){
                        Intent intent = new Intent(getActivity(), NewVisitorActivity.class);
                        startActivity(intent);
                    }else if(data.key.equals("month_user_num")){
                        Intent intent = new Intent(getActivity(), NewViperActivity.class);
                        intent.putExtra("time","month");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ViperListActivity.class);
                        // Every other key opens the generic member list, which receives the whole
                        // tapped label as an extra.
                        intent.putExtra("labelBean", data);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity; later code relies on
        // mActivity holding one.
        this.mActivity = (BaseActivity) context;
    }


    private void initView(View contentView) {
        layoutTop = contentView.findViewById(R.id.layout_top);
        topTitle = contentView.findViewById(R.id.top_title);
        topBackBtn = contentView.findViewById(R.id.top_back_btn);
        recyclerView = contentView.findViewById(R.id.recyclerView);

        topTitle.setText("会员管理");
        // This is a top-level page, so the back button is hidden.
        topBackBtn.setVisibility(View.GONE);

        layoutTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!MyApplication.placeHasPower("viper")) {
                    showMsg("权限不足");
                    return;
                }

                Intent intent = new Intent(getActivity(), ViperListFilterActivity.class);
                startActivity(intent);
                // The filter screen slides up from the bottom instead of using the default
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
            }
        });
    }

    // region 网络
    public void requestGetMsg() {
        // Posts with no parameters. The resulting list depends only on the server's current brand
        // and store context.
        NetTools.shared().post((BaseActivity) getActivity(), "placeUser.getOverviews", null, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The refresh spinner is stopped on success and on failure alike, so a
                // pull-to-refresh never stays open.
                springView.onFinishFreshAndLoad();
                // For any retCode other than "200", and on a parse exception below, the grid keeps
                // its previous contents.
                if (response.getString("retCode").equals("200")) {
                    try {
                        List<ViperBean.LabelBean> datas = JSON.parseArray(response.getString("retData"), ViperBean.LabelBean.class);
                        List<MExpandItem> mars = new ArrayList<>();
                        for (ViperBean.LabelBean labelBeans : datas) {
                            MExpandItem mExpandItem = new MExpandItem();
                            mExpandItem.setData(labelBeans);
                            mExpandItem.span = 1;
                            mars.add(mExpandItem);
                        }
                        // Replaces the whole list instead of appending, so repeated refreshes
                        // never duplicate entries.
                        mAdapter.setNewData(mars);

                    } catch (Exception e) {
                        LogUtils.d("getOverviews 异常");
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                springView.onFinishFreshAndLoad();
            }
        });
    }
    // endregion
}
