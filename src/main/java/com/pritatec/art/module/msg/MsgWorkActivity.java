/*
 * Lists work daily reports page by page by posting msgType "3", pageSize and pageIndex to
 * brand.message.getMessageList. Page 1 replaces the adapter data and later pages append, and only
 * a full page advances pageIndex. Pull-to-refresh resets pageIndex to 1, while load-more and
 * request code 2000 reuse the current value. Tapping a report clears the application's stored
 * place and then opens MsgWorkDetailActivity with the bean under "msg".
 */
package com.pritatec.art.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.pritatec.art.bean.RemindBean;
import com.pritatec.art.module.msg.adapter.MsgWorkAdater;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgWorkActivity extends BaseActivity {

    private MsgWorkAdater adater;
    /**
     * One-based page number. The success handler advances it, and onRefresh resets it.
     */
    private int pageIndex=1;
    /**
     * Decides whether more pages exist. The request sends the literal "20", so change both
     * together.
     */
    private int pageSize=20;//每页
    SpringView springView;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        initTitleLayout("工作日报");
        initView();
        requestGetBirthday();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        springView=(SpringView)findViewById(R.id.remind_no_class_spring);
        recyclerView=(RecyclerView)findViewById(R.id.remind_no_class_recycler);
        View headerView=getLayoutInflater().inflate(R.layout.item_default_header,null);
        View emptyView=getLayoutInflater().inflate(R.layout.layout_empty,null);
        //设置布局管理器为纵向列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        springView.setHeader(new DefaultHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageIndex=1;
                requestGetBirthday();
            }

            @Override
            public void onLoadmore() {

            }

        });
        adater=new MsgWorkAdater(this);

        adater.setEmptyView(emptyView);
        adater.setHeaderView(headerView);
        adater.bindToRecyclerView(recyclerView);
        // Shows the header together with the empty view when there are no reports.
        adater.setHeaderAndEmpty(true);
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the stored place before the detail screen opens, on every tap.
                MyApplication.clearPlace();
                RemindBean bean=(RemindBean)adapter.getData().get(position);
                Intent intent=new Intent(MsgWorkActivity.this,MsgWorkDetailActivity.class);
                // MsgWorkDetailActivity receives the whole RemindBean under "msg".
                intent.putExtra("msg",bean);
                pushNext(intent);
            }
        });
        // Loads the page pageIndex points to, which the last full page already advanced.
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetBirthday();
            }
        }, recyclerView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Reloads the current page rather than restarting from page 1.
        if(requestCode==2000){
            requestGetBirthday();
        }
    }

    /**
     *   获取工作日报列表
     */
    public void requestGetBirthday() {
        Map<String, String> map = new HashMap<String, String>();
        // Selects work reports by message type.
        map.put("msgType", "3");
        map.put("pageSize", "20");
        map.put("pageIndex", pageIndex+"");
        NetTools.shared().post(this, "brand.message.getMessageList", map,null,false,new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                // Stops the refresh animation before retCode is examined.
                springView.onFinishFreshAndLoad();
                if (jsonObject.getString("retCode").equals("200")) {
                    List<RemindBean> datas= JSON.parseArray(jsonObject.getString("retData"),RemindBean.class);
                    // For example, after a refresh pageIndex is 1 and the list is replaced. After
                    // 20 rows it becomes 2, and the next page appends.
                    if(pageIndex==1){
                        adater.setNewData(datas);
                    }else{
                        adater.addData(datas);
                    }
                    // Fewer than 20 rows end load-more, and pageIndex stays where it is.
                    if(datas.size()<pageSize){
                        adater.loadMoreEnd();
                    }else{
                        adater.loadMoreComplete();
                        pageIndex++;
                    }

                }else{
                    // An error code marks load-more as failed so it can be retried.
                    adater.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                springView.onFinishFreshAndLoad();
                // A network failure stops the animation and marks load-more as failed.
                adater.loadMoreFail();
            }
        });
    }
}
