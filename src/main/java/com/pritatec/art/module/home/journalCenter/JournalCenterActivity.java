/*
 * Hosts two switchable lists: a check-in feed on the left, fetched from brand.quansList, and an
 * exercise-note list on the right, fetched from place.notesReserveList. Each side owns its own
 * SpringView, adapter and page counter, and both fetch methods replace the list on page 1 and
 * append later pages. The left list loads in onCreate, while the right list loads the first time
 * its tab is selected. Item menus let the user like, pin, delete or turn an entry into a poster,
 * and pin and delete requests call the inherited onRefresh when the server answers 200.
 */
package com.pritatec.art.module.home.journalCenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.JournalBean;
import com.pritatec.art.bean.JournalRecordBean;
import com.pritatec.art.module.home.journalCenter.adapter.ExerciseRecordAdapter;
import com.pritatec.art.module.home.journalCenter.adapter.JournalCenterAdapter;
import com.pritatec.art.module.home.poster.UserJournalPosterActivity;
import com.pritatec.art.module.mine.JournalEditActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JournalCenterActivity extends BaseActivity {
    private SpringView refreshSpring1;
    private SpringView refreshSpring2;
    private RecyclerView mRecycleView;
    private JournalCenterAdapter mAdapter;
    private ExerciseRecordAdapter rightAdapter;
    private RecyclerView rightRecycleView;
    /**
     * Page of the check-in feed; load-more increments it before fetching and a failed fetch above
     * page 1 steps it back.
     */
    public int pageIndex = 1;
    /**
     * 0 means the exercise-note list has never been loaded; the tab switch uses that value to
     * fetch only on first selection.
     */
    public int rightPageIndex = 0;
    /**
     * Shared by both lists; a reply shorter than this ends load-more for that list.
     */
    private int pageSize = 20;

    private RadioButton radioButtonLeft, radioButtonRight;
    private RadioGroup radioGroup;
    private ImageView addNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_center);
        // initView must run first because the callbacks of getUserPointRecordList use
        // refreshSpring1 and mAdapter.
        initView();
        getUserPointRecordList();
    }

    private void initView() {
        initTitleAndRightText("z", "关注排行");

        /* .右边布局控件 */
        initRefreshLayout();
        rightRecycleView = findViewById(R.id.choose_place_recycler2);
        rightRecycleView.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new ExerciseRecordAdapter();
        rightAdapter.bindToRecyclerView(rightRecycleView);
        View view = getLayoutInflater().inflate(R.layout.layout_empty, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText("还没有会员练习日记～");
        rightAdapter.setEmptyView(view);
        // Increments before fetching so the request asks for the next page; getExerciseNoteList
        // undoes the increment if that request fails.
        rightAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rightPageIndex++;
                getExerciseNoteList();
            }
        }, rightRecycleView);
        rightAdapter.setHeaderAndEmpty(true);
        rightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final JournalRecordBean data = rightAdapter.getItem(position);
                if (view.getId() == R.id.iv_more) {

                    showRightMoreView(data);
                }
            }
        });
        refreshSpring2 = findViewById(R.id.refresh_spring2);
        refreshSpring2.setHeader(new DefaultHeader(this));
        refreshSpring2.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh on the right starts over from page 1, so the reply replaces the
                // list.
                rightPageIndex = 1;
                getExerciseNoteList();
            }

            @Override
            public void onLoadmore() {
            }
        });

        /*. 左边布局控件 */
        refreshSpring1 = findViewById(R.id.refresh_spring1);
        refreshSpring1.setHeader(new DefaultHeader(this));
        refreshSpring1.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh on the left likewise restarts the feed at page 1.
                pageIndex = 1;
                getUserPointRecordList();
            }

            @Override
            public void onLoadmore() {
            }
        });

        mRecycleView = findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new JournalCenterAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        View view1 = getLayoutInflater().inflate(R.layout.layout_empty, null);
        TextView tv_content1 = (TextView) view1.findViewById(R.id.tv_content);
        tv_content1.setText("还没有人打卡～");
        mAdapter.setEmptyView(view1);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, after page 2 has loaded, reaching the end requests page 3; if that
                // fails pageIndex returns to 2 and the next load-more asks for page 3 again.
                pageIndex++;
                getUserPointRecordList();
            }
        }, mRecycleView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final JournalBean data = mAdapter.getItem(position);
                if (view.getId() == R.id.iv_more) {
                    showSendCardWindow(data);
                } else if (view.getId() == R.id.iv_zan) {
                    // Only an entry not yet liked can be liked: zanStatus becomes "1" and zanNum
                    // is incremented as text, e.g. "7" becomes "8", and the list is redrawn before
                    // setZan sends the request, whose reply does not change the list.
                    if (!data.zanStatus.equals("1")) {
                        data.zanStatus = "1";
                        data.zanNum = "" + (Integer.valueOf(data.zanNum) + 1);
                        adapter.notifyDataSetChanged();
                        setZan(data.quansId);
                    }
                } else if (view.getId() == R.id.iv_icon) {
                    // Opens the member's page with the tapped JournalBean as the "data" extra.
                    Intent intent = new Intent(JournalCenterActivity.this, PersonCenterActivity.class);
                    intent.putExtra("data", data);
                    pushNext(intent);

                }
            }
        });

        radioGroup = findViewById(R.id.rgroup);
        radioButtonLeft = findViewById(R.id.rbtn_left);
        radioButtonRight = findViewById(R.id.rbtn_right);
        radioGroup.setVisibility(View.VISIBLE);
        radioButtonLeft.setText("每日打卡");
        radioButtonRight.setText("练习日记");
        // Checking the left button before the listener is attached means no callback runs during
        // setup; the listener touches addNew, which is only assigned further down.
        radioGroup.check(R.id.rbtn_left);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_right) {
                    // Without the viper_pic power the method returns before any view changes, so
                    // the left list stays visible.
                    if (!MyApplication.placeHasPower("viper_pic")) {
                        showMsg("没有练习日记权限");
                        return;
                    }
                    refreshSpring2.setVisibility(View.VISIBLE);
                    rightRecycleView.setVisibility(View.VISIBLE);

                    refreshSpring1.setVisibility(View.GONE);
                    mRecycleView.setVisibility(View.GONE);

                    // First load of the right list, keyed on the 0 marker; later switches keep
                    // whatever was already loaded.
                    if (rightPageIndex == 0) {
                        rightPageIndex = 1;
                        getExerciseNoteList();
                    }
                    // The add button only creates check-in entries, so it is hidden on the right
                    // tab.
                    addNew.setVisibility(View.GONE);
                } else {

                    refreshSpring2.setVisibility(View.GONE);
                    rightRecycleView.setVisibility(View.GONE);

                    refreshSpring1.setVisibility(View.VISIBLE);
                    mRecycleView.setVisibility(View.VISIBLE);

                    addNew.setVisibility(View.VISIBLE);
                }
            }
        });

        addNew = findViewById(R.id.add_new);
        addNew.setVisibility(View.VISIBLE);
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JournalCenterActivity.this, JournalEditActivity.class);
                // Request code 1000; onActivityResult reloads the feed when the editor returns
                // RESULT_OK.
                pushNextWithResult(intent, 1000);
            }
        });


    }

    private void showRightMoreView(final JournalRecordBean data) {
        new UIActionSheet.Builder(this)
                .addOption("生成海报", Color.parseColor("#333333"),
                        new UIActionSheet.OnOptionClickListener() {
                            @Override
                            public void onOptionClickListener() {
                                // Poster creation is refused unless MyApplication.isOpenMP() is
                                // true.
                                if (!MyApplication.isOpenMP()){
                                    showMsg("小程序专有功能");
                                    return;
                                }
                                Intent intent = new Intent(JournalCenterActivity.this, UserJournalPosterActivity.class);
                                if (!StringUtil.isEmpty(data.avatarUrl)) {
                                    data.avatarUrl = data.avatarUrl;
                                } else {
                                    data.avatarUrl = "";
                                }
                                data.trueName = data.trueName;

                                // The poster screen receives the JournalRecordBean as its "data"
                                // extra.
                                intent.putExtra("data", data);
                                pushNext(intent);
                            }
                        })
                .addOption("删除", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
                    @Override
                    public void onOptionClickListener() {
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText("是否删除本条数据")
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The super-admin check runs after the user confirms the
                                        // dialog, so a non-admin sees the prompt first and then
                                        // the refusal message.
                                        if (!MyApplication.isSuper()) {
                                            showMsg("只有超级管理员可删除练习日记");
                                            return;
                                        }
                                        requestDelProduct(data);
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());
                    }
                })
                .create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; the only one started here is 1000 from the add button. The
        // feed restarts at page 1 so the new entry shows up.
        if (resultCode == RESULT_OK) {
            pageIndex = 1;
            getUserPointRecordList();
        }
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // The follow ranking opens only for a super admin.
        if (!MyApplication.isSuper()) {
            showMsg("权限不足，超级管理员可查看");
            return;
        }
        pushNext(new Intent(this, UserFollowRankActivity.class));
    }

    private void showSendCardWindow(final JournalBean data) {
        new UIActionSheet.Builder(this)

                .addOption(data.top.equals("1") ? "不置顶" : "置顶", Color.parseColor("#333333"),
                        new UIActionSheet.OnOptionClickListener() {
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
                        // Unlike the note delete, there is no confirmation dialog; a super admin
                        // removes the entry straight away.
                        if (!MyApplication.isSuper()) {
                            showMsg("权限不足，超级管理员可删除");
                            return;
                        }
                        removeQuan(data.quansId);
                    }
                })
                .create().show();
    }

    private void getUserPointRecordList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("employeId", "");
        NetTools.shared().post(this, "brand.quansList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Stops the refresh and load animation first, so it ends even when retCode is not
                // 200.
                refreshSpring1.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {

                        List<JournalBean> dataList = JSON.parseArray(response.getString("retData"), JournalBean.class);

                        // Page 1 replaces the feed, which covers the first load, pull-to-refresh
                        // and the return from the editor; higher pages append.
                        if (pageIndex == 1) {
                            mAdapter.setNewData(dataList);
                        } else {
                            mAdapter.addData(dataList);
                        }
                        // With pageSize 20, a reply of 20 rows leaves load-more open for the next
                        // page, while 5 rows calls loadMoreEnd.
                        if (dataList.size() < pageSize)
                            mAdapter.loadMoreEnd();
                        else
                            mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                refreshSpring1.onFinishFreshAndLoad();
                // A failed first page leaves pageIndex at 1 and only stops the spinner; a failed
                // later page rolls back the increment made by the load-more listener and lets the
                // user retry.
                if (pageIndex > 1) {
                    pageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void removeQuan(String quansId) {

        Map<String, String> param = new HashMap<>();
        param.put("quansId", quansId);
        NetTools.shared().post(this, "brand.quansRemove", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // After the server confirms removal the inherited onRefresh is called; this
                    // class does not override it.
                    onRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    private void topQuan(String quansId, String top) {

        Map<String, String> param = new HashMap<>();
        param.put("quansId", quansId);
        param.put("top", top);
        NetTools.shared().post(this, "brand.quansTop", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // The new pin state is only seen after the inherited onRefresh runs on a 200
                    // reply.
                    onRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    private void setZan(String quansId) {

        Map<String, String> param = new HashMap<>();
        param.put("quansId", quansId);
        NetTools.shared().post(this, "brand.quansZan", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The like was already applied locally, so the reply changes nothing on screen.
                if (response.getString("retCode").equals("200")) {

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    // 获取 练习日记 列表
    private void getExerciseNoteList() {
        Map map = new HashMap();
        map.put("pageIndex", rightPageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("puserId", "");
        NetTools.shared().post(this, "place.notesReserveList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Stops the right-side animation before any check, so it ends even when retCode is
                // not 200.
                refreshSpring2.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {

                        List<JournalRecordBean> dataList = JSON.parseArray(response.getString("retData"), JournalRecordBean.class);

                        // rightPageIndex is 1 after the first tab switch or a pull-to-refresh, so
                        // the reply replaces the list.
                        if (rightPageIndex == 1) {
                            rightAdapter.setNewData(dataList);
                        } else {
                            rightAdapter.addData(dataList);
                        }
                        if (dataList.size() < pageSize)
                            rightAdapter.loadMoreEnd();
                        else
                            rightAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                refreshSpring2.onFinishFreshAndLoad();
                // Mirrors the left list: only a failed later page rolls back the load-more
                // increment and marks load-more as failed.
                if (rightPageIndex > 1) {
                    rightPageIndex--;
                    rightAdapter.loadMoreFail();
                }
            }
        });
    }


    // 删除 练习日记
    private void requestDelProduct(JournalRecordBean data) {
        Map<String, String> param = new HashMap<>();
        // Notes are deleted by their reserveNotesId, not by the quansId used by the feed
        // endpoints.
        param.put("reserveNotesId", data.reserveNotesId);
        NetTools.shared().post(this, "place.notesReserveRemove", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // Calls the inherited onRefresh, not getExerciseNoteList, once the server
                    // answers 200.
                    onRefresh();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

}
