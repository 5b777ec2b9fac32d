/*
 * Lists system messages page by page by posting msgType "0", pageSize and pageIndex to
 * brand.message.getMessageList. Page 1 replaces the adapter data and later pages append, and a
 * full page of pageSize rows advances pageIndex. Pull-to-refresh resets pageIndex to 1, while
 * load-more and request code 2000 reuse the current value. Tapping a row opens its linkUrl in
 * WebViewActivity, or shows an alert when the link is empty.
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
import com.pritatec.art.bean.RemindBean;
import com.pritatec.art.module.WebViewActivity;
import com.pritatec.art.module.msg.adapter.MsgSysAdater;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgSysActivity extends BaseActivity {
    private MsgSysAdater adater;
    /**
     * One-based page number. Only a full page advances it, and only a refresh resets it.
     */
    private int pageIndex=1;
    /**
     * Compared with the row count. The request sends the literal "20", so keep the two equal.
     */
    private int pageSize=20;//每页
    SpringView springView;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_no_book_class);
        initTitleLayout("系统消息");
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
        // No header view is inflated here, unlike the other message lists.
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
        adater=new MsgSysAdater(this);

        adater.setEmptyView(emptyView);
        adater.bindToRecyclerView(recyclerView);
        // Keeps any header showing alongside the empty view.
        adater.setHeaderAndEmpty(true);
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RemindBean bean=(RemindBean)adapter.getData().get(position);

                // Every row must carry a link, because no other tap target exists.
                if(StringUtil.isEmpty(bean.msgParams.linkUrl)){
                    showAlert("ji linkUrl 为空");
                    return;
                }
                // The title is null, so WebViewActivity never receives a title extra from this
                // screen.
                jumpWebUrl(bean.msgParams.linkUrl,null);

            }
        });
        // Requests the page that pageIndex already points to after the last full page.
        adater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestGetBirthday();
            }
        }, recyclerView);
    }

    /**
     * Returns on a null url and starts the page through pushNext.
     */
    void jumpWebUrl(String url,String title){
        if(url==null||url==""){
            return;
        }
        Intent intent=new Intent(this, WebViewActivity.class);
        intent.putExtra("url",url);
        if(!StringUtil.isEmpty(title)){
            intent.putExtra("title",title);
        }
        pushNext(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Refetches with the current pageIndex, not page 1.
        if(requestCode==2000){
            requestGetBirthday();
        }
    }

    /**
     *   获取系统消息列表
     */
    public void requestGetBirthday() {
        Map<String, String> map = new HashMap<String, String>();
        // Filters by message type instead of a section type.
        map.put("msgType", "0");
        map.put("pageSize", "20");
        map.put("pageIndex", pageIndex+"");
        NetTools.shared().post(this, "brand.message.getMessageList", map,null,false,new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                // Stops the refresh animation for both success and error codes.
                springView.onFinishFreshAndLoad();
                if (jsonObject.getString("retCode").equals("200")) {
                    List<RemindBean> datas= JSON.parseArray(jsonObject.getString("retData"),RemindBean.class);
                    if(pageIndex==1){
                        adater.setNewData(datas);
                    }else{
                        adater.addData(datas);
                    }
                    // For example, 20 rows keep load-more open and set pageIndex to 2, while 5
                    // rows end loading.
                    if(datas.size()<pageSize){
                        adater.loadMoreEnd();
                    }else{
                        adater.loadMoreComplete();
                        pageIndex++;
                    }

                }else{
                    // A non-200 code marks load-more as failed, so the footer offers a retry.
                    adater.loadMoreFail();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                springView.onFinishFreshAndLoad();
                // A network failure also marks load-more as failed after stopping the animation.
                adater.loadMoreFail();
            }
        });
    }
}
