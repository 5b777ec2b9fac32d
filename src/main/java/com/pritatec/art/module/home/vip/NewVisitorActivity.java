/*
 * Lists the place's guests (isMember "0") in pages of 50 with multi-select, and sends the selected
 * puserIds to the task screen or the SMS screen. When opened with isFromSms, it returns them to
 * the caller instead. selectArr holds the selected ids and is handed to the adapter through
 * setSelectData so rows draw their state. isSelectAll makes each newly loaded page join the
 * selection. A lazily built popup opens the add, phone-book and import screens, and any RESULT_OK
 * result reloads from page 1.
 */
package com.pritatec.art.module.home.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.module.home.brand.ViperImportActivity;
import com.pritatec.art.module.home.sms.SmsSendActivity;
import com.pritatec.art.module.home.task.ViperAddTaskVC;
import com.pritatec.art.module.home.vip.adapter.ViperListAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewVisitorActivity extends BaseActivity {
    private ViperListAdapter mAdapter;
    private RecyclerView mRecycleView;
    int pageIndex = 1;
    private TextView tvLabel;
    private ImageView ivSelect;
    private TextView tvTask;
    private TextView tvSms;


    private EasyPopup chooseRightWindow;
    View addBtn;
    private LinearLayout layoutTop;
    /**
     * Total guest count from the server's retCount, shown in the selection label.
     */
    private String allCount = "0";
    /**
     * Always "1"; passed to the add and phone-book screens opened from the popup.
     */
    private String isGuest = "1";

    /**
     * True while every loaded row is selected; getPlaceUserList then adds each new page's ids to
     * selectArr.
     */
    Boolean isSelectAll = false;
    Boolean isFromSms = false;
    /**
     * Selected puserIds in the order they were selected; sent as the "puserIds" extra by both
     * action buttons.
     */
    ArrayList<String> selectArr = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_list);
        init();
        initRefreshLayout();
        getPlaceUserList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        initTitleLayout("访客");
        // Switches the confirm button between returning the selection and opening the SMS screen.
        isFromSms = getIntent().getBooleanExtra("isFromSms", false);
        tvLabel = findViewById(R.id.tv_label);
        ivSelect = findViewById(R.id.iv_select);
        tvTask = findViewById(R.id.tv_task);
        tvTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creating a task needs at least one selected guest.
                if (selectArr.size() == 0) {
                    showMsg("请选择访客");
                    return;
                }
                Intent intent = new Intent(NewVisitorActivity.this, ViperAddTaskVC.class);
                intent.putExtra("puserIds", selectArr);
                pushNext(intent);
            }
        });
        tvSms = findViewById(R.id.tv_sms);
        tvSms.setText(isFromSms ? "确定" : "发通知");
        tvSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectArr.size() == 0) {
                    showMsg("请选择访客");
                    return;
                }
                // With isFromSms, the selection goes back to the caller as a RESULT_OK result.
                // Otherwise SmsSendActivity is opened with code 1000, and a RESULT_OK from it
                // reloads the list in onActivityResult.
                if (isFromSms) {
                    Intent intent = new Intent();
                    intent.putExtra("puserIds", selectArr);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(NewVisitorActivity.this, SmsSendActivity.class);
                    intent.putExtra("puserIds", selectArr);
                    pushNextWithResult(intent, 1000);
                }
            }
        });
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all covers only the rows loaded so far; later pages are added as they
                // arrive while the flag stays true. E.g. 120 guests with 50 loaded gives 50
                // selected, then 100 after the next page.
                isSelectAll = !isSelectAll;

                if (!isSelectAll) {
                    selectArr.clear();
                } else {
                    selectArr.clear();
                    List<ViperBean> data = mAdapter.getData();
                    for (ViperBean s : data
                    ) {
                        selectArr.add(s.puserId);
                    }
                }
                ivSelect.setImageResource(isSelectAll ? R.drawable.muti_selected : R.drawable.muti_no_selected_gray);
                setSelectLabelData();
                // The adapter gets the selection before the redraw so every row rebinds with the
                // new state.
                mAdapter.setSelectData(selectArr);
                mAdapter.notifyDataSetChanged();
            }
        });
        addBtn = findViewById(R.id.top_right_btn);
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRightWindow();
            }
        });

        mRecycleView = findViewById(R.id.choose_place_recycler); // 初始化
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));   // 为recycleView设置线性布局管理器
        mAdapter = new ViperListAdapter(); // 初始化Adapter
        mAdapter.bindToRecyclerView(mRecycleView); //绑定布局
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViperBean bean = mAdapter.getData().get(position);
                Intent intent = new Intent(NewVisitorActivity.this, ViperDetailActivity.class);
                intent.putExtra("id", bean.puserId);
                pushNext(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ViperBean bean = mAdapter.getData().get(position);
                // A row's child view toggles that guest's id in or out of selectArr.
                if (selectArr.contains(bean.puserId)) {
                    selectArr.remove(bean.puserId);
                } else {
                    selectArr.add(bean.puserId);
                }
                ivSelect.setImageResource((selectArr.size() == mAdapter.getData().size()) ? R.drawable.muti_selected : R.drawable.muti_no_selected_gray);
                // The flag is recomputed by comparing counts. With 50 rows loaded and 50 selected
                // it becomes true; deselecting one makes it false, so later pages are no longer
                // auto-selected.
                isSelectAll = mAdapter.getData().size() == selectArr.size();
                setSelectLabelData();
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getPlaceUserList();
            }
        }, mRecycleView);
        layoutTop = findViewById(R.id.layout_top);
        layoutTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter screen is started without a result request, so returning from it does
                // not reload this list.
                Intent intent = new Intent(NewVisitorActivity.this, ViperListFilterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.ani_myani_1);
            }
        });
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh restarts at page 1, which also clears the selection in getPlaceUserList.
        pageIndex = 1;
        getPlaceUserList();
    }


    private void getPlaceUserList() {
        // Page 1 replaces the rows, so any earlier selection and select-all state are dropped
        // first.
        if (pageIndex == 1) {
            isSelectAll = false;
            selectArr.clear();
        }
        Map<String, String> postParams = new HashMap<>();
        postParams.put("isMember", "0");
        postParams.put("keyword", "");
        postParams.put("pageSize", "50");
        postParams.put("pageIndex", String.valueOf(pageIndex));

        // pageSize 50 must match the size check below that ends paging.
        NetTools.shared().post(this, "placeUser.getPlaceUserList", postParams, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<ViperBean> data = JSON.parseArray(response.getString("retData"), ViperBean.class);
                        // New rows join the selection while select-all is on.
                        if (isSelectAll) {
                            for (ViperBean s : data
                            ) {
                                selectArr.add(s.puserId);
                            }
                        }
                        // The selection is set before the rows are added so they bind with the
                        // current state.
                        mAdapter.setSelectData(selectArr);
                        if (pageIndex == 1) {
                            mAdapter.setNewData(data);
                        } else {
                            mAdapter.addData(data);
                        }

                        if (data.size() < 50) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        pageIndex++;
                    }
                    // retCount is read only when retCode is 200, and the label is refreshed with
                    // the new total.
                    if (response.containsKey("retCount")) {
                        allCount = response.getString("retCount");
                        setSelectLabelData();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Failure only stops the refresh indicator; the rows, selection and pageIndex are
                // left as they were.
                endRefresh();
            }
        });
    }

    /**
     * Shows the total from allCount and the number of selected ids.
     */
    void setSelectLabelData() {
        tvLabel.setText("全部 (" + allCount + ")，已选" + selectArr.size());
    }

    /**
     * The popup is built once on first use, dims layout_content and is reused on later taps.
     */
    private void showRightWindow() {
        if (chooseRightWindow == null) {
            //使用EasyPopup
            chooseRightWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setDimView((ViewGroup) findViewById(R.id.layout_content))
                    .setContentView(this, R.layout.popu_vip_manager)
                    //建造
                    .apply();
            chooseRightWindow.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewVisitorActivity.this, ViperMsgActivity.class);
                    // Request code 10; a RESULT_OK from the add screen reloads the list.
                    intent.putExtra("isGuest", isGuest);
                    pushNextWithResult(intent, 10);
                    chooseRightWindow.dismiss();
                }
            });
            chooseRightWindow.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewVisitorActivity.this, PhoneBookActivity.class);
                    intent.putExtra("isGuest", isGuest);
                    pushNextWithResult(intent, 10);
                    chooseRightWindow.dismiss();
                }
            });
            chooseRightWindow.findViewById(R.id.tv_import).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewVisitorActivity.this, ViperImportActivity.class);
                    // Import is started without a result request, so it does not trigger a reload.
                    pushNext(intent);
                    chooseRightWindow.dismiss();
                }
            });
        }

        chooseRightWindow.showAsDropDown(addBtn, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads from page 1, whatever the request code (10 from the popup screens,
        // 1000 from SMS).
        if (resultCode == Activity.RESULT_OK) {
            pageIndex = 1;
            getPlaceUserList();
        }

    }
}
