/*
 * Shows the members of one course's class as a list loaded page by page from
 * "course.getClassUserList". A two-button radio group picks which list is shown: the left button
 * sends status "1" and the right sends "0". Pull-to-refresh, a tab change and an RESULT_OK
 * activity result all reset pageIndex to 1 and reload the checked tab. Tapping a row opens the
 * member's detail screen. Tapping a row's child view asks for confirmation, then posts
 * "course.outClassUser" on the left tab or "course.removeClassUser" on the right; on success the
 * activity sets RESULT_OK and reloads.
 */
package com.pritatec.art.module.home.grade.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.module.home.grade.ClassDetailActivity;
import com.pritatec.art.module.home.grade.ClassMsgActivity;
import com.pritatec.art.module.home.grade.adapter.ClassUserListAdatper;
import com.pritatec.art.module.home.vip.ViperDetailActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassUserListActivity extends BaseActivity {

    private RadioGroup rgroup;
    private RadioButton rbtnLeft;
    private RadioButton rbtnRight;
    private SpringView springView;
    private RecyclerView recyclerView;
    private ClassUserListAdatper adater;

    /**
     * One-based page number sent with each list request. It is incremented after every successful
     * page and reset to 1 before any reload, so the next response replaces the list instead of
     * appending to it.
     */
    private int pageIndex = 1;
    /**
     * A page with fewer rows than this ends loading; with 20, a response of 7 rows calls
     * loadMoreEnd, while 20 rows calls loadMoreComplete.
     */
    private int pageSize = 20;

    /**
     * Read from the "bean" intent extra; its id is sent as courseId by all three requests, so it
     * must be set before any request runs.
     */
    CourseBean courseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_user);

        // This must come before requestClassList below, which reads courseBean.id.
        this.courseBean = (CourseBean)this.getIntent().getSerializableExtra("bean");

        this.initView();

        // Status "1" matches the left button that initView checks, so the first load agrees with
        // the tab shown.
        requestClassList("1");
    }


    private void initView(){

        initTitleLayout("");
        rgroup = findViewById(R.id.rgroup);
        rbtnLeft = findViewById(R.id.rbtn_left);
        rbtnRight = findViewById(R.id.rbtn_right);
        // The left button is checked before the listener is attached, so this call starts no
        // request; onCreate makes the first one.
        rgroup.check(R.id.rbtn_left);
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The page is reset and adater.isLeft is set to match the new tab before the
                // reload. The listener uses adater, which is assigned further down in initView, so
                // it can only run after initView has finished.
                pageIndex = 1;
                adater.isLeft = checkedId == R.id.rbtn_left;
                requestClassList(checkedId == R.id.rbtn_left ? "1" : "0");
            }
        });



        springView = findViewById(R.id.refresh_spring);
        recyclerView = findViewById(R.id.recyclerView);

        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty,null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                loadNewData();
            }

            @Override
            public void onLoadmore() {
            }
        });

        adater = new ClassUserListAdatper();
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, and the row's puserId is passed
                // on as the "id" extra.
                ViperBean bean = adater.getData().get(position);
                Intent intent = new Intent(ClassUserListActivity.this, ViperDetailActivity.class);
                intent.putExtra("id",bean.puserId);
                pushNext(intent);
            }
        });

        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                final ViperBean data = adater.getData().get(position);

                // The tab that is checked when the child view is tapped decides the action. Left
                // leaves the class and right deletes the member. The row is captured as final, so
                // confirming acts on the row that was tapped.
                if(rbtnLeft.isChecked()){
                    new CircleDialog.Builder()
                            .setTitle("提示")
                            .setWidth(0.7F)
                            .setText("是否退出班级？")
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestStopLeave(data);
                                }
                            })
                            .setNegative("取消", null)
                            .show(getSupportFragmentManager());
                }else{
                    new CircleDialog.Builder()
                            .setTitle("提示")
                            .setWidth(0.7F)
                            .setText("是否从班级删除？")
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestDelLeave(data);
                                }
                            })
                            .setNegative("取消", null)
                            .show(getSupportFragmentManager());
                }
            }
        });
        adater.bindToRecyclerView(recyclerView);

    }

    /**
     * Maps the checked tab to its status string in the same way as the radio listener: left gives
     * "1" and right gives "0".
     */
    void loadNewData(){
        pageIndex = 1;

        if(rbtnLeft.isChecked()){
            requestClassList("1");
        }else{
            requestClassList("0");
        }
    }

    void jumpDetailVC(CourseBean bean){
        Intent intent = new Intent(this, ClassDetailActivity.class);
        intent.putExtra("bean", bean);
        pushNextWithResult(intent,10);
    }

    void jumpAddClassVC(){
        Intent intent = new Intent(this, ClassMsgActivity.class);
        pushNextWithResult(intent,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an RESULT_OK result triggers a reload; any other result code leaves the list as it
        // is.
        if (resultCode == RESULT_OK) {
            pageIndex = 1;

            if(rbtnLeft.isChecked()){
                requestClassList("1");
            }else{
                requestClassList("0");
            }
        }
    }

    // 请求获取班级成员列表
    public void requestClassList(String status){

        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseBean.id);
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        map.put("status",status);

        NetTools.shared().post(this, "course.getClassUserList", map, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                // The refresh indicator is stopped whatever the outcome, both before retCode is
                // checked and on failure.
                springView.onFinishFreshAndLoad();

                // retCode is compared as a string. Any value other than "200" leaves both the list
                // and pageIndex unchanged.
                if (response.getString("retCode").equals("200")) {
                    List<ViperBean> list = JSON.parseArray(response.getString("retData"), ViperBean.class);

                    // The first page replaces the adapter data and ends the refresh; later pages
                    // are appended to the rows already shown.
                    if (pageIndex == 1) {
                        endRefresh();
                        adater.setNewData(list);
                    } else {
                        adater.addData(list);
                    }
                    if (list.size() < pageSize) {
                        adater.loadMoreEnd();
                    } else {
                        adater.loadMoreComplete();
                    }
                    // The page number advances only after a page has been handled, so the next
                    // request asks for the page that follows.
                    pageIndex++;
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                springView.onFinishFreshAndLoad();
                showMsg(error_msg);
            }
        });
    }

    // 从班级删除成员请求
    public void requestDelLeave(final ViperBean item){

        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseBean.id);
        map.put("puserId", item.puserId);

        NetTools.shared().post(this, "course.removeClassUser", map,null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                Intent i = new Intent();
                // Setting RESULT_OK lets the calling screen know that membership changed.
                // loadNewData then fetches the list again from page 1 on the current tab.
                setResult(RESULT_OK,i);

                loadNewData();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    // 退出班级请求
    public void requestStopLeave(final ViperBean item){
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseBean.id);
        map.put("puserId", item.puserId);

        // This sends the same courseId and puserId parameters as the removal request, but to the
        // "course.outClassUser" endpoint.
        NetTools.shared().post(this, "course.outClassUser", map,null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                Intent i = new Intent();
                // The result is marked RESULT_OK and the current tab is reloaded, just as after a
                // deletion.
                setResult(RESULT_OK,i);

                loadNewData();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

}
