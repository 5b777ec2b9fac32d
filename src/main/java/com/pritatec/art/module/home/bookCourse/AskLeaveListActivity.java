/*
 * Shows one staff member's rest periods in a pull-to-refresh list and routes adds, edits and
 * deletes. The "coach" StaffBean from the intent supplies the title and the employeId for the list
 * request. The top-right button and item taps open AskLeaveDetailActivity with the record or with
 * null, and a RESULT_OK from it reloads the list. Tapping an item's content slides open its swipe
 * menu, whose delete button asks for confirmation, removes the record and then reloads.
 */
package com.pritatec.art.module.home.bookCourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.LeaveTimeBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.home.bookCourse.adapter.AskLeaveListAdatper;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskLeaveListActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private SpringView springView;
    private AskLeaveListAdatper adater;
    private StaffBean receiveCoach;
    View addImg;
    /**
     * Swipe menu last opened by tapping an item's content; it is kept so that a later tap on
     * another child view can close it.
     */
    SwipeMenuLayout rightEditLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_noti_list);
        initView();

        // Initial load. initView must run first because the response handler uses springView and
        // the adapter.
        requestAskLeaveList();
    }

    private void initView(){
        receiveCoach = (StaffBean)getIntent().getSerializableExtra("coach");
        initTitleLayout(receiveCoach.coachTrueName + "-休息记录");
        addImg = findViewById(R.id.top_right_btn);
        addImg.setVisibility(View.VISIBLE);
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null record tells the detail screen to work in add mode.
                jumpDetailVC(null);
            }
        });

        springView = findViewById(R.id.refresh_spring);
        recyclerView = findViewById(R.id.recyclerView);
        LayoutInflater inflater = getLayoutInflater();
        View empty = inflater.inflate(R.layout.layout_empty, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestAskLeaveList();
            }

            @Override
            public void onLoadmore() {

            }
        });
        adater = new AskLeaveListAdatper();
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LeaveTimeBean item = (LeaveTimeBean)adapter.getData().get(position);
                jumpDetailVC(item);
            }
        });
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the item content expands its swipe menu
                if(view instanceof  ConstraintLayout){
                    // The content view's parent is cast to the row's SwipeMenuLayout; a menu that
                    // is already expanded is left alone.
                    SwipeMenuLayout menuLayout = (SwipeMenuLayout) view.getParent();
                    if(!menuLayout.isExpand){
                        rightEditLayout = menuLayout;
                        menuLayout.smoothExpand();
                    }

                }else{
                    // Any other child tap first closes the remembered open menu, then either
                    // deletes after confirmation or opens the record for editing.
                    if(rightEditLayout != null){
                        rightEditLayout.smoothClose();
                    }
                    if(view.getId() == R.id.btn_del){
                        final LeaveTimeBean data = (LeaveTimeBean) adapter.getData().get(position);
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText("是否删除此条记录")
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestDelLeave(data);
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());
                    }else{
                        LeaveTimeBean item = (LeaveTimeBean)adapter.getData().get(position);
                        jumpDetailVC(item);
                    }

                }
            }
        });
        adater.bindToRecyclerView(recyclerView);
    }

    void jumpDetailVC(LeaveTimeBean item){
        Intent intent = new Intent(this,AskLeaveDetailActivity.class);
        intent.putExtra("bean", item);
        intent.putExtra("coach", receiveCoach);
        // Request code 10. onActivityResult does not check it and reloads on any RESULT_OK.
        pushNextWithResult(intent,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            requestAskLeaveList();
        }
    }

    /**
     * Fetches all rest records for the staff member and replaces the adapter data with the parsed
     * retData array. The refresh indicator is stopped on success and on failure alike, and a
     * non-200 retCode leaves the old rows in place.
     */
    public void requestAskLeaveList() {
        Map<String, String> paras = new HashMap<>();
        paras.put("employeId", receiveCoach.employeId);
        NetTools.shared().post(this, "place.employeLeaveDates", paras, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    List<LeaveTimeBean> list = JSONObject.parseArray(response.getString("retData"),LeaveTimeBean.class);
                    adater.setNewData(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                springView.onFinishFreshAndLoad();
                showMsg("网络连接异常，请检查网络设置");
            }
        });
    }

    /**
     * Removes the record by leaveId and, on retCode "200", reloads the whole list rather than
     * removing the row locally; a failure is ignored.
     */
    public void requestDelLeave(LeaveTimeBean item) {
        String requrestUrlPath = "";

        Map<String, String> paras = new HashMap<>();
        requrestUrlPath = "place.employeLeaveRemove";
        paras.put("leaveId", item.leaveId);

        NetTools.shared().post(this, requrestUrlPath, paras, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    requestAskLeaveList();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
