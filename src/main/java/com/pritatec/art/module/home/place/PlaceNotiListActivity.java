/*
 * Shows the current place's notices in a pull-to-refresh list and opens PlaceNotiDetailActivity to
 * add or edit one. onCreate builds the views and then loads the list from placeNews.getNewsList.
 * The add button passes a null bean, which opens the detail screen in add mode, and tapping a row
 * passes that row's NewsBean, which opens it in edit mode. When the detail screen returns
 * RESULT_OK after saving or deleting, the list is fetched again.
 */
package com.pritatec.art.module.home.place;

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
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.NewsBean;
import com.pritatec.art.module.home.place.adapter.PlaceNotiListAdatper;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceNotiListActivity extends BaseActivity {

    private SpringView springView;
    private RecyclerView recyclerView;
    /**
     * Adapter whose data is fully replaced by each successful list fetch.
     */
    private PlaceNotiListAdatper adater;
    View addImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_noti_list);
        initView();
        requestPlaceNewsList();
    }

    private void initView() {
        initTitleLayout("公告管理");
        addImg = findViewById(R.id.top_right_btn);
        addImg.setVisibility(View.VISIBLE);
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpDetailVC(null);
            }
        });
        springView = findViewById(R.id.refresh_spring);
        recyclerView = findViewById(R.id.recyclerView);
        getLayoutInflater().inflate(R.layout.layout_empty, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        springView.setHeader(new DefaultHeader(this));
        // Pull-down refresh reloads the whole list from the server.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestPlaceNewsList();

            }

            @Override
            public void onLoadmore() {

            }
        });
        adater = new PlaceNotiListAdatper();
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data list holds NewsBean items, so the row at position is cast
                // back and passed to the detail screen.
                NewsBean bean = (NewsBean) adapter.getData().get(position);
                jumpDetailVC(bean);
            }
        });

        adater.bindToRecyclerView(recyclerView);


    }

    /**
     * A null bean opens the detail screen in add mode; a non-null bean opens it in edit mode.
     */
    void jumpDetailVC(NewsBean bean) {

        Intent intent = new Intent(this, PlaceNotiDetailActivity.class);
        intent.putExtra("bean", bean);
        pushNextWithResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads on any RESULT_OK, whatever the request code, so a save or delete on the detail
        // screen shows up at once.
        if (resultCode == RESULT_OK) {

            requestPlaceNewsList();
        }
    }

    /**
     * Fetches the place's notices by placeId and replaces the list contents.
     */
    public void requestPlaceNewsList() {
        Map<String, String> map = new HashMap<>();
        map.put("placeId", MyApplication.getPlaceId());

        NetTools.shared().post(this, "placeNews.getNewsList", map, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jSONObject) {
                // The refresh animation is stopped on both success and failure, so the header
                // never stays stuck open.
                springView.onFinishFreshAndLoad();
                if (jSONObject.getString("retCode").equals("200")) {
                    // retData holds a JSON array that is parsed straight into NewsBean objects.
                    List<NewsBean> placeBeanList = JSONObject.parseArray(jSONObject.getString("retData"), NewsBean.class);
                    adater.setNewData(placeBeanList);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                springView.onFinishFreshAndLoad();
            }
        });
    }
}
