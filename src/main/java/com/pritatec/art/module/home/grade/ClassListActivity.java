/*
 * Lists the classes fetched with courseType "4" from course.getCourseList in a pull-to-refresh
 * list. Tapping a row opens its detail screen, the add button opens the class editor, and the
 * right title text opens the schedule. The list is fetched again and replaced whole after a pull
 * or after any child screen returns RESULT_OK.
 */
package com.pritatec.art.module.home.grade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.LeaveTimeBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.home.grade.adapter.ClassListAdatper;
import com.pritatec.art.module.home.schedule.CurriculumScheduleActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassListActivity extends BaseActivity {

    private SpringView springView;
    private RecyclerView recyclerView;
    private ClassListAdatper adater;
    private ImageView addNew;
    View addImg;
    /**
     * Read from the "coach" extra in initView; null when the launching intent carries none.
     */
    private StaffBean receiveCoach; //接收的教师
    SwipeMenuLayout rightEditLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_refresh);
        initView();
        requestClassList();
    }

    private void initView() {
        receiveCoach = (StaffBean) getIntent().getSerializableExtra("coach");
        initTitleAndRightText("班级","排课表");
        springView = (SpringView) findViewById(R.id.refresh_spring);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        getLayoutInflater().inflate(R.layout.layout_empty, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        /***刷新方式***/
        springView.setHeader(new DefaultHeader(this));
        // Only pull-down reloads; load-more does nothing, since one request returns the whole list
        // with no paging parameters.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestClassList();
            }

            @Override
            public void onLoadmore() {

            }
        });
        adater = new ClassListAdatper();
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//点击
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which setNewData replaces on
                // each fetch.
                CourseBean bean = (CourseBean) adapter.getData().get(position);
                jumpDetailVC(bean);
            }
        });
        adater.bindToRecyclerView(recyclerView);
        addNew = (ImageView) findViewById(R.id.add_new);
        addNew.setVisibility(View.VISIBLE);
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAddClassVC();
            }
        });
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        Intent intent = new Intent(this, CurriculumScheduleActivity.class);
        pushNext(intent);
    }

    //**进入班级详情  */
    void jumpDetailVC(CourseBean bean) {
        Intent intent = new Intent(this, ClassDetailActivity.class);
        intent.putExtra("bean", bean);
        // Request code 10 is not checked; any RESULT_OK return reloads the list in
        // onActivityResult.
        pushNextWithResult(intent, 10);
    }

    void jumpAddClassVC() {
        Intent intent = new Intent(this, ClassMsgActivity.class);
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on RESULT_OK whatever the request code, so a cancelled child screen keeps the
        // current list.
        if (resultCode == RESULT_OK) {
            requestClassList();
        }
    }

    /**
     * Posts course.getCourseList and, on a "200" retCode, replaces the adapter data with the
     * parsed retData array. The refresh header is closed first on both success and failure, so it
     * stops even when retCode is not "200".
     */
    public void requestClassList() {
        Map<String, String> map = new HashMap<>();
        map.put("courseType", "4");
        NetTools.shared().post(this, "course.getCourseList", map, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    List<CourseBean> list = JSONObject.parseArray(response.getString("retData"), CourseBean.class);
                    adater.setNewData(list);

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                springView.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * Posts place.employeLeaveRemove with the leave id and reloads the class list on a "200"
     * retCode; a failure is ignored.
     */
    public void requestDelLeave(LeaveTimeBean item) {
        Map<String, String> map = new HashMap<>();
        map.put("leaveId", item.leaveId);
        NetTools.shared().post(this, "place.employeLeaveRemove", map, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    requestClassList();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

}
