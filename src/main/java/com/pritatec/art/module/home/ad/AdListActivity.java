/*
 * Shows the advertisement as a list that holds at most one item and opens the screens that change
 * it. getPlaceUserList fetches the ad and fills the adapter with the returned bean, or with an
 * empty list when the bean has no adVal. Tapping an item opens AdDetailActivity with the bean, the
 * add button opens it empty only while the list is empty, and the menu opens AdCardActivity. Any
 * of these screens finishing with RESULT_OK triggers a reload, so the list reflects adds, edits,
 * deletions and card saves.
 */
package com.pritatec.art.module.home.ad;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.HandleType;
import com.pritatec.art.bean.NewsBean;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdListActivity extends BaseActivity {
    private RecyclerView mRecycleView;
    private AdListAdapter mAdapter;
    private ImageView addNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_list);
        initTitleLayout("广告投放");
        // The top-right button is shown as a menu whose one option opens the ad card screen.
        ImageView topRightBtn = findViewById(R.id.top_right_btn);
        topRightBtn.setVisibility(View.VISIBLE);
        topRightBtn.setImageResource(R.drawable.menu_dot);
        topRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new UIActionSheet.Builder(AdListActivity.this)
                        .addOption("自定义广告名片", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                            @Override
                            public void onOptionClickListener() {
                                Intent intent1 = new Intent(AdListActivity.this, AdCardActivity.class);
                                // Request code 77 is not checked on return; onActivityResult
                                // reloads on any RESULT_OK.
                                pushNextWithResult(intent1, 77);

                            }
                        }).create().show();
            }
        });
        // The request is issued before mAdapter is assigned below; its callback reads mAdapter, so
        // it must not run until onCreate has finished.
        getPlaceUserList();
        mRecycleView = findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AdListAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AdListActivity.this, AdDetailActivity.class);
                intent.putExtra("type", HandleType.EDIT);
                // Passing the bean is what puts AdDetailActivity into edit mode, since that screen
                // tests for the bean and not for the "type" extra.
                intent.putExtra("bean", (Serializable) mAdapter.getData().get(position));

                startActivityForResult(intent, 10);
            }
        });

        // Child clicks come from tv_view, which the adapter registers, and open the ad's
        // previewUrl in a web view.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean newsBean = mAdapter.getData().get(position);
                jumpWebUrl(newsBean.previewUrl, newsBean.title);

            }
        });
        addNew = findViewById(R.id.add_new);
        addNew.setVisibility(View.VISIBLE);
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one ad is allowed: while any item is listed, a prompt asks the user to
                // delete it before adding a new one.
                if (mAdapter.getData().size() > 0) {
                    showMsg("已有广告，请删除后重新添加");
                } else {
                    Intent intent = new Intent(AdListActivity.this, AdDetailActivity.class);
                    intent.putExtra("type", HandleType.ADD);
                    startActivityForResult(intent, 10);
                }

            }
        });
    }

    void jumpWebUrl(String url, String title) {
        // Without a URL nothing opens; the title extra is added only when present.
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        if (!StringUtil.isEmpty(title)) {
            intent.putExtra("title", title);
        }

        pushNext(intent);
    }


    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is handled alike, so a RESULT_OK from the detail or the card screen
        // reloads the list.
        if (resultCode == RESULT_OK) {
            getPlaceUserList();
        }
    }

    private void getPlaceUserList() {
        NetTools.shared().post(this, "place.activeHeadlineAdDetail", null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // If retCode is not "200" or retData is missing, the adapter keeps its current
                // data.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        // retData is parsed as a single NewsBean, not an array, so the list ends
                        // up with zero or one item.
                        NewsBean newsBean = JSON.parseObject(response.getString("retData"), NewsBean.class);
                        List<NewsBean> placeUserBeans = new ArrayList<>();
                        // A bean without adVal counts as no ad; both branches call setNewData, so
                        // an empty result clears an item left from a deleted ad.
                        if (newsBean != null && !StringUtil.isEmpty(newsBean.adVal)) {
                            placeUserBeans.add(newsBean);
                            mAdapter.setNewData(placeUserBeans);
                        } else {
                            mAdapter.setNewData(placeUserBeans);
                        }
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
