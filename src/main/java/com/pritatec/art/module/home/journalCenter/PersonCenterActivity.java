/*
 * Shows a paged feed of journal posts for the user described by the JournalBean passed as the
 * "data" intent extra, under a header with that user's name, avatar and follower count. initView
 * wires the list, the header and the scroll-driven title bar, and onCreate then loads page 1 of
 * posts and the follower count. Paging state lives in pageIndex: load-more raises it before
 * fetching, a refresh or an OK result from another screen resets it to 1, and a failed load-more
 * rolls it back. Pin and delete refresh the list when they succeed, while a like updates the item
 * on screen before its request is sent.
 */
package com.pritatec.art.module.home.journalCenter;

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
import com.pritatec.art.bean.JournalBean;
import com.pritatec.art.module.mine.JournalEditActivity;
import com.pritatec.art.module.mine.JournalUserAdapter;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonCenterActivity extends BaseActivity {

    private RecyclerView mRecycleView;
    private JournalUserAdapter mAdapter;
    /**
     * The 1-based page that getUserPointRecordList asks for next; when it is 1 the response
     * replaces the list, otherwise it is appended.
     */
    public int pageIndex = 1;
    /**
     * Also the end-of-data test: a page that returns fewer items than this stops further load-more
     * requests.
     */
    private int pageSize = 20;
    private RoundedImageView ivIcon;
    private TextView tvName;
    private TextView tvFollow,tvMark;
    private RelativeLayout layoutBg;
    private TextView topTitle, rightTitleTextView;
    private ImageView topBackBtn, addNew;
    /**
     * Read from the intent in initView; supplies the header's name and avatar and the formType and
     * formValId sent with both the list and follower-count requests.
     */
    JournalBean journalBean;
    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_space_list);
        initView();
        // initView calls finish() and returns when the extra is missing, but finish() does not end
        // onCreate, so this check is what keeps the requests below from reading a null
        // journalBean.
        if (journalBean == null) {
            return;
        }
        initNavBg(true);
        getUserPointRecordList();
        requestGetFans();
    }

    private void initView() {
        initRefreshLayout();
        layoutBg = findViewById(R.id.layout_bg);
        topTitle = findViewById(R.id.top_title);
        rightTitleTextView = findViewById(R.id.right_title_text_view);
        topBackBtn = findViewById(R.id.top_back_btn);

        journalBean = (JournalBean) getIntent().getSerializableExtra("data");
        if(journalBean == null){
            finish();
            return;
        }

        initTitleLayout(journalBean.formUser.trueName + "-朋友圈");
        mRecycleView = findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new JournalUserAdapter();
        mAdapter.isShowDel = false;
        mAdapter.bindToRecyclerView(mRecycleView);
        // The page number is raised before the fetch and lowered again in onFailure, so if page 3
        // fails pageIndex goes back to 2 and the next scroll asks for page 3 again.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                getUserPointRecordList();
            }
        }, mRecycleView);

        // Inflated with no parent because the adapter attaches it as a list header below.
        headerView = getLayoutInflater().inflate(R.layout.item_user_space_top, null);
        ivIcon = (RoundedImageView) headerView.findViewById(R.id.iv_icon);
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvFollow = (TextView) headerView.findViewById(R.id.tv_follow);
        tvMark = (TextView) headerView.findViewById(R.id.tv_mark);

        tvMark.setVisibility(View.GONE);

        if (journalBean != null){
            tvName.setText(journalBean.formUser.trueName);
            ImageLoaderManager.loadImage(this, journalBean.formUser.avatarUrl, ivIcon, R.drawable.default_mili);
        }
        mAdapter.addHeaderView(headerView);
        // Keeps the header shown together with the empty view, so the user's name and avatar stay
        // visible when the feed has no posts.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
                final JournalBean data = mAdapter.getItem(position);
                if(view.getId() == R.id.iv_more){
                    showSendCardWindow(data);
                }else if(view.getId() == R.id.iv_zan){
                    // Only a post that is not yet liked reacts: it is marked liked and its count
                    // is raised on screen (for example "4" becomes "5") before the request goes
                    // out, so tapping again does nothing. zanNum must hold an integer string or
                    // Integer.valueOf throws.
                    if(!data.zanStatus.equals("1")) {
                        data.zanStatus = "1";
                        data.zanNum = ""+(Integer.valueOf(data.zanNum)+1);
                        adapter.notifyDataSetChanged();
                        setZan(data.quansId);
                    }
                }
            }
        });

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // bar keeps the transparent style set in onCreate.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //设置滚动监听
            mRecycleView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtils.d("==============");
                    LogUtils.d(scrollY+"");
                    // Uses the list's total scroll offset rather than scrollY: an offset of 150
                    // keeps the transparent bar, 250 switches to the theme colour, and scrolling
                    // back under 200 restores transparency.
                    if(mRecycleView.computeVerticalScrollOffset() >= 200){
                        initNavBg(false);
                    }else{
                        initNavBg(true);
                    }
                }
            });
        }
    }

    /**
     * @param isTrans  是否是透明的背景
     */
    void initNavBg(boolean isTrans) {
        // The transparent style uses dark text and a black back icon so they read over the header;
        // the theme-coloured style switches both to white.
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
        // Request code 1000 is not checked on return: onActivityResult refreshes on any RESULT_OK.
        pushNextWithResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Back to page 1 so the response replaces the list instead of being appended to it.
        pageIndex = 1;
        getUserPointRecordList();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        jumpPersonMsg();
    }

    private void jumpPersonMsg() {
    }

    private void showSendCardWindow(final JournalBean data) {
        UIActionSheet.Builder builder = new UIActionSheet.Builder(this);
        // Both the label and the value sent depend on the post's current top flag: when it is "1"
        // the option sends "0", any other value sends "1". A null top would throw here.
        builder.addOption(data.top.equals("1") ? "不置顶" : "置顶", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
            @Override
            public void onOptionClickListener() {
               if(data.top.equals("1")){
                   topQuan(data.quansId, "0");
               }else{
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
                .create()
                .show();
    }


    /**
     * 获取日志列表
     */
    private void getUserPointRecordList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        // The post list is selected by the JournalBean's formType and formValId, not by the
        // signed-in user.
        map.put("formType", journalBean.formType);
        map.put("formValId", journalBean.formValId);
        NetTools.shared().post(this, "brand.quansList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Stops the refresh indicator first, so it ends even when retCode is not "200" or
                // retData is missing.
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<JournalBean> sourceMsgList = JSON.parseArray(response.getString("retData"), JournalBean.class);

                        if (pageIndex == 1) {
                            mAdapter.setNewData(sourceMsgList);
                        } else {
                            mAdapter.addData(sourceMsgList);
                        }
                        // With pageSize 20, a page of 13 posts calls loadMoreEnd and no more pages
                        // are requested; a full page of 20 calls loadMoreComplete, so one more
                        // request is made even if it comes back empty.
                        if (sourceMsgList.size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
                // Only a failed load-more rolls back the page and shows the retry state; a failed
                // first page just stops the refresh.
                if(pageIndex > 1) {
                    pageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 获取粉丝数
     */
    private void requestGetFans() {
        Map<String, String> map = new HashMap<>();
        map.put("formType", journalBean.formType);
        map.put("formValId", journalBean.formValId);
        NetTools.shared().post(this, "brand.quansDetailInfo", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        JSONObject retData = response.getJSONObject("retData");
                        // The follow count is shown as returned, followed by a fixed label.
                        tvFollow.setText(retData.getString("followNum")+"人正在关注");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {}
        });
    }


    /**
     * 删除
     */
    private void removeQuan(String quansId) {
        Map<String, String> map = new HashMap<>();
        map.put("quansId", quansId);
        NetTools.shared().post(this, "brand.quansRemove", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // Refreshing reloads from page 1, so the deleted post drops out of the list.
                    onRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {}
        });
    }

    /**
     * 置顶
     */
    private void topQuan(String quansId, String top) {
        Map<String, String> map = new HashMap<>();
        map.put("quansId", quansId);
        map.put("top", top);
        NetTools.shared().post(this, "brand.quansTop", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // Reloads from page 1 so the new pin state and the order it gives appear.
                    onRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {}
        });
    }

    /**
     * 点赞
     */
    private void setZan(String quansId) {
        Map<String, String> map = new HashMap<>();
        map.put("quansId", quansId);
        NetTools.shared().post(this, "brand.quansZan", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // 已在本地更新点赞状态，无需处理结果
                response.getString("retCode").equals("200");
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {}
        });
    }
}
