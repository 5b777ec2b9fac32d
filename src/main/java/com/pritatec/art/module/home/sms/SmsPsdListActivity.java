/*
 * Lists the SMS templates in one of two modes, chosen by the "isChoosePsd" extra. In pick mode a
 * tap returns the template's content as the "data" extra with RESULT_OK and closes. In manage mode
 * an add button and item taps open SmsPsdDetailActivity for a result. The list is fetched on
 * create, on pull-to-refresh and whenever a child screen returns RESULT_OK, and each fetch
 * replaces the adapter's data.
 */
package com.pritatec.art.module.home.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.NewsBean;
import com.pritatec.art.module.home.sms.adapter.SmsPsdListAdatper;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;

public class SmsPsdListActivity extends BaseActivity{

    private SpringView springView;
    private RecyclerView recyclerView;
    private SmsPsdListAdatper adater;
    View addImg;

    /**
     * Read once in onCreate before initView, which uses it for the title, the add button and the
     * adapter.
     */
    boolean isChoosePsd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_noti_list);
        isChoosePsd = getIntent().getBooleanExtra("isChoosePsd",false);
        initView();
        requestPlaceNewsList();
    }

    private void initView() {
        initTitleLayout(isChoosePsd?"选择模板":"模板列表");
        if (!isChoosePsd){
            // The add button is only shown and wired in manage mode; in pick mode it keeps the
            // layout's own visibility.
            addImg = findViewById(R.id.btnAdd);
            addImg.setVisibility(View.VISIBLE);
            addImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null bean makes the detail screen open in its add mode.
                    jumpDetailVC(null);
                }
            });
        }
        springView = (SpringView) findViewById(R.id.refresh_spring);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        getLayoutInflater().inflate(R.layout.layout_empty,null);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        springView.setHeader(new DefaultHeader(this));
        // Pull-down runs the same full reload. Load-more is left empty, so there is no paging.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestPlaceNewsList();
            }
            @Override
            public void onLoadmore() {}
        });
        adater = new SmsPsdListAdatper(isChoosePsd);

        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean bean = (NewsBean) adapter.getData().get(position);
                if (isChoosePsd){
                    Intent intent = new Intent();
                    intent.putExtra("data",bean.content);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    // Templates whose tplType is "0" cannot be opened for editing; in manage mode
                    // a tap on them does nothing.
                    if (bean.tplType.equals("0")){
                        return;
                    }
                    jumpDetailVC(bean);
                }
            }
        });
        adater.bindToRecyclerView(recyclerView);

    }

    /**
     * Shared by the add button (null bean) and item taps (existing template), so one result path
     * reloads after both.
     */
    void jumpDetailVC(NewsBean bean){
        Intent intent = new Intent(this, SmsPsdDetailActivity.class);
        intent.putExtra("bean",bean);
        // Request code 10 is not checked on return; only the result code matters.
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK triggers a reload. The detail screen returns it after a
        // save or delete.
        if (resultCode == RESULT_OK){
            requestPlaceNewsList();
        }
    }
    public void requestPlaceNewsList(){
        HashMap<String, String> map = new HashMap<>();
        NetTools.shared().post(this, "placeSms.getTplList", map, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject response) {
                // The refresh header is stopped on success and failure alike, whatever the reply
                // holds.
                springView.onFinishFreshAndLoad();
                if(response.getString("retCode").equals("200")){
                    // A "200" reply replaces the whole list; any other code leaves the old rows
                    // shown.
                    List<NewsBean> list = JSONObject.parseArray(response.getString("retData"), NewsBean.class);
                    adater.setNewData(list);
                }

            }

            @Override
            public void onFailure(int i, String s) {
                springView.onFinishFreshAndLoad();
            }
        });

    }


}
