/*
 * Lets the user pick a poster template: a left list of poster types and a right two-column grid of
 * the selected type's templates, loaded page by page. requestGetPosterType loads the types,
 * selects the first, and triggers requestGetProductList, which pages through that type's images
 * and shows the total in the grid header. Left and right taps update the selectSection and
 * selectPower state, which the "next" action reads. Depending on the template's typeId and whether
 * an activity arrived in the "activity" extra, it opens PosterPreviewActivity directly or
 * PosterActionActivity to choose an activity first.
 */
package com.pritatec.art.module.home.poster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.PosterSectionBean;
import com.pritatec.art.module.home.poster.adapter.PosterLeftAdapter;
import com.pritatec.art.module.home.poster.adapter.PosterRightAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosterListActivity extends BaseActivity {

    /**
     * Shared by the grid's first load, pull-to-refresh, onRefresh and load-more; reset to 1
     * whenever the type or refresh changes, and advanced only after a full page.
     */
    private int pageIndex = 1;
    /**
     * Small page size: a type returning 6 templates moves to page 2, while one returning 5 ends
     * loading at once.
     */
    private int pageSize = 6;

    private RecyclerView leftRecycleView;
    private RecyclerView rightRecycleView;
    private PosterLeftAdapter leftAdapter;
    private PosterRightAdapter rightAdapter;
    /**
     * Placeholder until the type list loads; its id is sent as posterId, so requests before then
     * carry an empty selection.
     */
    private PosterSectionBean selectSection = new PosterSectionBean();
    /**
     * Chosen template; set to null whenever the type changes, so "next" refuses until a template
     * in the new type is tapped.
     */
    private PosterSectionBean.PosterBean selectPower = new PosterSectionBean.PosterBean();
    View headerView;
    /**
     * Set only when the caller passed an "activity" extra; its presence restricts "next" to
     * templates of typeId "2".
     */
    ActivityBean receiveActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        initRefreshLayout();
        initView();
    }

    private void initView() {
        initTitleAndRightText("生成海报", "下一步");
        ActivityBean activityBean = (ActivityBean) getIntent().getSerializableExtra("activity");
        if (activityBean != null) {
            receiveActivity = activityBean;
        }
        leftRecycleView = findViewById(R.id.left_recycle);
        rightRecycleView = findViewById(R.id.right_recycle);
        leftRecycleView.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new PosterLeftAdapter();
        leftAdapter.bindToRecyclerView(leftRecycleView);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item whose id matches the tapped one is marked selected and the rest
                // cleared. The grid then restarts at page 1 for the new type.
                PosterSectionBean posterSectionBean = (PosterSectionBean) adapter.getData().get(position);
                for (PosterSectionBean posterSectionBean1 : (ArrayList<PosterSectionBean>) adapter.getData()) {
                    posterSectionBean1.isSelect = false;
                    if (posterSectionBean1.id.equals(posterSectionBean.id)) {
                        posterSectionBean1.isSelect = true;
                    }
                }
                leftAdapter.notifyDataSetChanged();
                selectSection = posterSectionBean;
                selectPower = null;
                pageIndex = 1;
                requestGetProductList();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Each template takes one of the two grid columns; the adapter-level lookup below returns
        // the same span.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rightRecycleView.setLayoutManager(gridLayoutManager);
        rightAdapter = new PosterRightAdapter();
        rightAdapter.bindToRecyclerView(rightRecycleView);
        rightAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
        //添加组头

        headerView = getLayoutInflater().inflate(R.layout.header_poster, null);

        // Keeps the header with its template count shown together with the empty view when a type
        // has no templates.
        rightAdapter.setHeaderAndEmpty(true);
        rightAdapter.addHeaderView(headerView);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-selection marking as the left list. The chosen template then takes
                // the current type's typeId, which "next" uses to decide where to go.
                PosterSectionBean.PosterBean posterSectionBean = (PosterSectionBean.PosterBean) adapter.getData().get(position);
                for (PosterSectionBean.PosterBean posterSectionBean1 : (ArrayList<PosterSectionBean.PosterBean>) adapter.getData()) {
                    posterSectionBean1.isSelect = false;
                    if (posterSectionBean1.id.equals(posterSectionBean.id)) {
                        posterSectionBean1.isSelect = true;
                    }
                }
                rightAdapter.notifyDataSetChanged();
                selectPower = posterSectionBean;
                selectPower.typeId = selectSection.typeId;
            }
        });
        // Pull-to-refresh reloads the current type from page 1; pull-up loading is handled by the
        // adapter's load-more instead.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestGetProductList();
            }

            @Override
            public void onLoadmore() {

            }
        });
        rightAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetProductList();
            }
        }, rightRecycleView);
        requestGetPosterType();
        initRefreshLayout();
    }

    @Override
    protected void onRefresh() {
        pageIndex = 1;
        requestGetProductList();
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // A null template (type just changed) or one without an id blocks the next step with a
        // message.
        if (selectPower == null || StringUtil.isEmpty(selectPower.id)) {
            showMsg("请选择海报");
            return;
        }
        // With an activity already supplied, only typeId "2" templates are accepted, and the
        // preview opens with both the template and that activity.
        if (receiveActivity != null) {
            //当营销活动时候才回传activity
            if (!selectPower.typeId.equals("2")) {
                showMsg("生成活动海报，需选择活动类型");
                return;
            } else {
                jumpPosterActivityPreView(receiveActivity);
                return;
            }
        }
        // Without a supplied activity, typeId "2" first goes to PosterActionActivity to pick one,
        // which then opens the preview; other types preview directly.
        if (selectPower.typeId.equals("2")) {
            //获取活动列表
            jumpPosterActivity();
        } else {
            jumpPosterPreView();
        }
    }

    void jumpPosterPreView() {
        Intent intent = new Intent(this, PosterPreviewActivity.class);
        intent.putExtra("poster", selectPower);
        pushNext(intent);
    }

    void jumpPosterActivity() {
        Intent intent = new Intent(this, PosterActionActivity.class);
        intent.putExtra("poster", selectPower);
        pushNext(intent);
    }

    void jumpPosterActivityPreView(ActivityBean activityBean) {
        Intent intent = new Intent(this, PosterPreviewActivity.class);
        intent.putExtra("poster", selectPower);
        intent.putExtra("activity", activityBean);
        pushNext(intent);
    }

    /**
     * Loads all poster types with no parameters. A failure is ignored, leaving the left list empty
     * and the grid unloaded.
     */
    private void requestGetPosterType() {
        NetTools.shared().post(this, "poster.getTypeList", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    List<PosterSectionBean> data = JSON.parseArray(response.getString("retData"), PosterSectionBean.class);
                    // The first type is preselected and its templates requested; an empty type
                    // list leaves selectSection as the placeholder and loads no templates.
                    if (data.size() > 0) {
                        PosterSectionBean posterSectionBean = data.get(0);
                        posterSectionBean.isSelect = true;
                        selectSection = posterSectionBean;
                        requestGetProductList();
                    }
                    leftAdapter.setNewData(data);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Page 1 replaces the grid and later pages append. A short page ends load-more, and a full
     * page advances pageIndex.
     */
    private void requestGetProductList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        // Templates are filtered by the selected type's id, which the server receives as posterId.
        params.put("posterId", selectSection.id);
        NetTools.shared().post(this, "poster.getImageList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<PosterSectionBean.PosterBean> data = JSON.parseArray(response.getString("retData"), PosterSectionBean.PosterBean.class);
                        if (pageIndex == 1) {
                            rightAdapter.setNewData(data);
                        } else {
                            rightAdapter.addData(data);
                        }
                        // With pageSize 6, a first page of 6 moves pageIndex to 2; a second page
                        // of 3 calls loadMoreEnd and leaves pageIndex at 2.
                        if (data.size() < pageSize) {
                            rightAdapter.loadMoreEnd();
                        } else {
                            if (pageIndex > 1) {
                                rightAdapter.loadMoreComplete();
                            }
                            pageIndex++;
                        }
                        // The header shows the server's retCount total, which can exceed the rows
                        // loaded so far, and is rewritten after every page.
                        String count = response.getString("retCount");
                        TextView textview = headerView.findViewById(R.id.tv_count);
                        textview.setText("共" + count + "套海报模板");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

}
