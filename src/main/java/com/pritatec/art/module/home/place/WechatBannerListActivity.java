/*
 * Lists the current place's mini-program banners and opens WechatBannerDetailActivity, either to
 * add a banner (no bean) or to edit the tapped one. The list is fetched on create. It is fetched
 * again whenever the detail screen returns RESULT_OK, which that screen sets after any successful
 * add, edit or delete.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.NewsBean;
import com.pritatec.art.module.home.place.adapter.WechatBannerListAdatper;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  小程序轮播图设置
 */
public class WechatBannerListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    View addImg;
    private WechatBannerListAdatper adater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_banner_list);
        initView();
        requestBannerList();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        initTitleLayout("微信轮播图设置");
        addImg = findViewById(R.id.btnAdd);
        addImg.setVisibility(View.VISIBLE);
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null makes the detail screen start in add mode.
                jumpDetailVC(null);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        getLayoutInflater().inflate(R.layout.layout_empty, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adater = new WechatBannerListAdatper(this);
        // Passing the tapped row's NewsBean makes the detail screen start in edit mode with that
        // banner.
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean daoDetailBean = (NewsBean) adapter.getData().get(position);
                jumpDetailVC(daoDetailBean);
            }
        });
        adater.bindToRecyclerView(recyclerView);
    }

    /**
     * 跳转轮播图编辑界面
     */
    void jumpDetailVC(NewsBean daoDetailBean){
        Intent i = new Intent(this, WechatBannerDetailActivity.class);
        i.putExtra("bean",daoDetailBean);
        // Request code 10 is not checked later, because onActivityResult reloads on any RESULT_OK.
        pushNextWithResult(i, 10);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return leaves the current list as it is.
        if(resultCode == RESULT_OK){
            requestBannerList();//更新数据
        }
    }

    /**
     * 获取轮播图列表
     */
    public void requestBannerList() {
        Map<String,String> params = new HashMap<>();
        // Banners are fetched for the place held by MyApplication. A retCode other than "200", or
        // a failure, leaves the shown list unchanged.
        params.put("placeId", MyApplication.getPlaceId());
        NetTools.shared().post(this, "placeBanner.getBannerList", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // retData is parsed directly as the banner array and replaces the adapter data
                    // wholesale.
                    List<NewsBean> bannerBeans = JSONObject.parseArray(response.getString("retData"), NewsBean.class);
                    adater.setNewData(bannerBeans);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
