/*
 * Shows the courses requested with courseType "2" (marked 私教 in the code), with pull-to-refresh.
 * Tapping a course opens CourseDetailActivity with its id, and the add button opens
 * CourseEditActivity with the same course type. Both are started for a result, and any child
 * screen that returns RESULT_OK makes the list reload from the server. A right-text tap opens
 * CurriculumScheduleActivity.
 */
package com.pritatec.art.module.home.courseManager.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.pritatec.art.module.home.grade.ClassDetailActivity;
import com.pritatec.art.module.home.schedule.CurriculumScheduleActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivateListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ImageView addNew;
    private CourseAdapter adater;
    /**
     * Pull-to-refresh container. Both request callbacks call onFinishFreshAndLoad on it to end the
     * refresh animation.
     */
    private SpringView springView;

    /**
     * Read from the "coach" extra; null when the caller passes none.
     */
    private StaffBean receiveCoach;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_refresh);

        initView();
        requestClassList();
    }

    private void initView() {
        receiveCoach = (StaffBean) getIntent().getSerializableExtra("coach");

        initTitleLayout("私教");

        springView = findViewById(R.id.refresh_spring);
        recyclerView = findViewById(R.id.recyclerView);
        LayoutInflater flater = getLayoutInflater();
        View emptyView = flater.inflate(R.layout.layout_empty, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Only a header is set, so the list supports pull-down refresh; the load-more callback
        // does nothing.
        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestClassList();
            }

            @Override
            public void onLoadmore() {

            }
        });

        adater = new CourseAdapter(this);

        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold the CourseBean objects set by requestClassList, so the cast matches
                // the adapter's data.
                CourseBean bean = (CourseBean) adapter.getData().get(position);
                Intent intent = new Intent(PrivateListActivity.this, CourseDetailActivity.class);
                intent.putExtra("id", bean.id);
                // Request code 10 is shared by every screen started here. onActivityResult ignores
                // it and looks only at the result code.
                startActivityForResult(intent,10);
            }
        });

        adater.bindToRecyclerView(recyclerView);
        addNew = findViewById(R.id.add_new);
        addNew.setVisibility(View.VISIBLE);

        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpAddClassVC();
            }
        });
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        Intent nextIntent = new Intent(this, CurriculumScheduleActivity.class);
        pushNext(nextIntent);
    }

    View addImg;
    SwipeMenuLayout rightEditLayout;

    /**
     * Passes the whole CourseBean as the "bean" extra, so CourseBean must be Serializable or
     * Parcelable to match a putExtra overload.
     */
    void jumpDetailVC(CourseBean bean) {
        Intent intent = new Intent(this, ClassDetailActivity.class);
        intent.putExtra("bean", bean);
        pushNextWithResult(intent, 10);
    }

    /**
     * Passes courseType "2", the same value requestClassList filters on.
     */
    void jumpAddClassVC() {
        Intent intent = new Intent(this, CourseEditActivity.class);
        intent.putExtra("courseType","2"); //私教
        startActivityForResult(intent, 10);
    }

    /**
     * Reloads on any successful return, whatever the request code, so changes reported by a child
     * screen show up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            requestClassList();
        }
    }


    /**
     * Posts courseType "2" to course.getCourseList. Both callbacks end the refresh first, so the
     * spinner stops even when the request fails or retCode is not "200". On success, retData is
     * parsed into CourseBean objects and setNewData replaces the whole list; other codes leave the
     * old rows.
     */
    public void requestClassList() {

        Map<String, String> params = new HashMap<>();
        params.put("courseType","2");

        NetTools.shared().post(this, "course.getCourseList", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {

                    List<CourseBean> beans = JSONObject.parseArray(response.getString("retData"), CourseBean.class);

                    adater.setNewData(beans);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                springView.onFinishFreshAndLoad();
            }
        });
    }



    /**
     * Posts the leave record's leaveId to place.employeLeaveRemove and reloads the course list on
     * retCode "200". Failures are not reported.
     */
    public void requestDelLeave(LeaveTimeBean item) {

        Map<String, String> params = new HashMap<>();
        params.put("leaveId", item.leaveId);

        NetTools.shared().post(this, "place.employeLeaveRemove", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                springView.onFinishFreshAndLoad();
                if (response.getString("retCode").equals("200")) {
                    requestClassList();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

}
