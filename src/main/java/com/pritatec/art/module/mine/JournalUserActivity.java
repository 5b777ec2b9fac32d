/*
 * Shows a user's journal posts as a paged list under a profile header, and lets the user add,
 * like, pin, unpin and delete posts. The header shows the StaffBean passed in the intent, and
 * requestGetFans fills its follower count. getUserPointRecordList loads one page at a time, driven
 * by pageIndex: onRefresh resets it to 1 and the adapter's load-more callback advances it. Every
 * change that succeeds on the server, and every child screen that returns RESULT_OK, goes back
 * through onRefresh, so the list is rebuilt from page 1. Scrolling past a fixed offset switches
 * the title bar from a transparent style to a solid one.
 */
package com.pritatec.art.module.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.JournalBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.module.home.place.PersonMsgActivity;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JournalUserActivity extends BaseActivity {
    private RoundedImageView ivIcon;
    private RecyclerView mRecycleView;
    private ImageView topBackBtn;
    private TextView topTitle;
    private TextView rightTitleTextView;
    private RelativeLayout layoutBg;
    private JournalUserAdapter mAdapter;
    private StaffBean staffBean;
    /**
     * 1-based page number for the next request. Load-more increments it before fetching, onRefresh
     * sets it back to 1, and a failed load-more steps it back down.
     */
    public int pageIndex = 1;
    /**
     * Sent to the server as the page size, and also used as the end-of-list test: a page shorter
     * than this means there are no more pages.
     */
    private int pageSize = 20;
    private TextView tvName;
    private TextView tvFollow;
    private TextView tvMark;
    private ImageView addNew;
    /**
     * Profile header that is added to the adapter, so it scrolls with the list rather than staying
     * fixed.
     */
    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_space_list);
        // initView must run first, because initNavBg uses the title-bar views that initView looks
        // up.
        initView();
        initNavBg(true);
        getUserPointRecordList();
        requestGetFans();
    }

    private void initView() {
        initTitleAndRightText("我的空间", "编辑资料");
        initRefreshLayout();
        layoutBg = findViewById(R.id.layout_bg);
        topTitle = findViewById(R.id.top_title);
        rightTitleTextView = findViewById(R.id.right_title_text_view);
        topBackBtn = findViewById(R.id.top_back_btn);
        // May be null. In that case the header stays blank, and both requestGetFans and
        // jumpPersonMsg return early.
        staffBean = (StaffBean) getIntent().getSerializableExtra("staffBean");
        mRecycleView = findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new JournalUserAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advance the page before fetching. getUserPointRecordList appends when pageIndex
                // is above 1, and its failure handler undoes this increment.
                pageIndex++;
                getUserPointRecordList();
            }
        }, mRecycleView);

        headerView = getLayoutInflater().inflate(R.layout.item_user_space_top, null);
        ivIcon = headerView.findViewById(R.id.iv_icon);
        tvName = headerView.findViewById(R.id.tv_name);
        tvFollow = headerView.findViewById(R.id.tv_follow);
        tvMark = headerView.findViewById(R.id.tv_mark);
        if (staffBean != null) {
            tvName.setText(staffBean.trueName);
            tvMark.setText(staffBean.remark);
            ImageLoaderManager.loadImage(this, staffBean.avatarUrl, ivIcon, R.drawable.default_mili);
        }
        mAdapter.addHeaderView(headerView);
        // Keeps the header visible even when the list is empty.
        mAdapter.setHeaderAndEmpty(true);

        addNew = findViewById(R.id.add_new);
        addNew.setVisibility(View.VISIBLE);
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDetailImage();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                JournalBean data = mAdapter.getItem(position);
                if (view.getId() == R.id.iv_more) {
                    showSendCardWindow(data);
                } else if (view.getId() == R.id.iv_zan) {
                    // A like is one-way here: a post already marked "1" is ignored. Otherwise the
                    // count is bumped locally before the server call (for example "4" becomes
                    // "5"), and setZan's result does not roll it back.
                    if (!data.zanStatus.equals("1")) {
                        data.zanStatus = "1";
                        data.zanNum = (Integer.valueOf(data.zanNum) + 1) + "";
                        adapter.notifyDataSetChanged();
                        setZan(data.quansId);
                    }
                } else if (view.getId() == R.id.tv_del) {
                    // A delete from the row asks for confirmation first. The action sheet from
                    // iv_more deletes without asking.
                    new CircleDialog.Builder()
                            .setTitle("提示").setWidth(0.7f).setText("是否删除本条数据")
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    removeQuan(data.quansId);
                                }
                            }).setNegative("取消", null)
                            .show(getSupportFragmentManager());
                }
            }
        });

        // View.setOnScrollChangeListener exists only from API 23 (M). On older devices the bar
        // keeps the transparent style set in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            {
                mRecycleView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                        LogUtils.d("==============");
                        LogUtils.d(String.valueOf(i1));
                        // The bar turns solid once the list has scrolled 200 or more pixels. For
                        // example, an offset of 250 gives a theme background with white text and
                        // the white back icon, and scrolling back to 150 restores the transparent
                        // style.
                        if (mRecycleView.computeVerticalScrollOffset() >= 200) {
                            initNavBg(false);
                        } else {
                            initNavBg(true);
                        }

                    }
                });
            }
        }
    }

    /**
     * true means a transparent background with dark text and a dark back icon; false means the
     * theme colour with white text.
     */
    void initNavBg(boolean isTrans) {
        if (isTrans) {
            layoutBg.setBackgroundResource(R.color.trans);
            topTitle.setTextColor(Color.parseColor("#333333"));
            rightTitleTextView.setTextColor(Color.parseColor("#333333"));
            topBackBtn.setImageResource(R.drawable.back_black);
        } else {
            layoutBg.setBackgroundResource(R.color.colorTheme);
            topTitle.setTextColor(Color.parseColor("#ffffff"));
            rightTitleTextView.setTextColor(Color.parseColor("#ffffff"));
            topBackBtn.setImageResource(R.drawable.back_96);
        }
    }

    void jumpDetailImage() {
        Intent intent = new Intent(this, JournalEditActivity.class);
        // Opens the editor with request code 1000. A RESULT_OK reply reloads the list in
        // onActivityResult.
        pushNextWithResult(intent, 1000);
    }

    private void jumpPersonMsg() {
        if (staffBean == null) return;

        Intent intent = new Intent();
        intent.setClass(this, PersonMsgActivity.class);
        intent.putExtra("staffBean", staffBean);
        // Request code 10. Its RESULT_OK is handled by the same refresh as code 1000.
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any child that returns RESULT_OK triggers a reload from
        // page 1.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Reset to the first page, so the response replaces the adapter data instead of appending
        // to it.
        pageIndex = 1;
        getUserPointRecordList();
    }

    @Override
    protected void onRightTextClick(View rightTextView) {
        super.onRightTextClick(rightTextView);
        jumpPersonMsg();
    }

    private void showSendCardWindow(JournalBean data) {
        // The first option toggles pinning. A post with top "1" offers to unpin (sends "0"), and
        // any other value offers to pin (sends "1").
        new UIActionSheet.Builder(this)
                .addOption(data.top.equals("1") ? "不置顶" : "置顶", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        if (data.top.equals("1")) {
                            topQuan(data.quansId, "0");
                        } else {
                            topQuan(data.quansId, "1");
                        }

                    }
                })
                .addOption("删除", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        removeQuan(data.quansId);
                    }
                })
                .create().show();
    }

    private void getUserPointRecordList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        // The list is requested for the logged-in user's id, not for the staffBean passed in the
        // intent.
        map.put("employeId", MyApplication.getUserId_2());
        NetTools.shared().post(this, "brand.quansList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseBody) {
                // Ends the pull-to-refresh indicator on success and on failure alike.
                endRefresh();

                if (responseBody.getString("retCode").equals("200")) {
                    if (responseBody.containsKey("retData")) {
                        List<JournalBean> dataList = JSON.parseArray(responseBody.getString("retData"), JournalBean.class);
                        // Page 1 replaces the whole list; later pages are appended.
                        if (pageIndex == 1) {
                            mAdapter.setNewData(dataList);
                        } else {
                            mAdapter.addData(dataList);
                        }
                        // With pageSize 20, a page of 20 items calls loadMoreComplete, so another
                        // page can be requested. A page of 7 calls loadMoreEnd, which stops
                        // further load-more requests.
                        if (dataList.size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                endRefresh();
                // A failed page 1 leaves the current list untouched. A failed later page restores
                // pageIndex and marks load-more as failed, so retrying requests the same page
                // again.
                if (pageIndex > 1) {
                    pageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void requestGetFans() {
        if (staffBean == null) return;

        Map<String, String> map = new HashMap<>();
        map.put("formType", "0");
        // Follower count for the staff member from the intent, identified by employeId.
        map.put("formValId", staffBean.employeId);
        NetTools.shared().post(this, "brand.quansDetailInfo", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseBody) {

                if (responseBody.getString("retCode").equals("200")) {
                    if (responseBody.containsKey("retData")) {
                        JSONObject obj = responseBody.getJSONObject("retData");
                        // followNum is shown as received, followed by a fixed suffix.
                        tvFollow.setText(obj.getString("followNum") + "人正在关注");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }

    private void removeQuan(String quansId) {
        Map<String, String> map = new HashMap<>();
        map.put("quansId", quansId);
        NetTools.shared().post(this, "brand.quansRemove", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseBody) {

                if (responseBody.getString("retCode").equals("200")) {
                    // Deletion reloads from page 1 rather than removing the row locally.
                    onRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }

    private void topQuan(String quansId, String top) {
        Map<String, String> map = new HashMap<>();
        map.put("quansId", quansId);
        map.put("top", top);
        NetTools.shared().post(this, "brand.quansTop", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseBody) {

                if (responseBody.getString("retCode").equals("200")) {
                    // The pin order can change after pinning, so the list is reloaded from page 1.
                    onRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }

    /**
     * Sends the like for one post. The local state was already updated by the click handler, and a
     * success here does nothing further.
     */
    private void setZan(String quansId) {
        Map<String, String> map = new HashMap<>();
        map.put("quansId", quansId);
        NetTools.shared().post(this, "brand.quansZan", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseBody) {

                if (responseBody.getString("retCode").equals("200")) {

                }
            }

            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }

}
