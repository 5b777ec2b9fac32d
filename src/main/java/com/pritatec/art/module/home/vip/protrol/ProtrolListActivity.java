/*
 * Lists the place's protocols and lets staff create, edit or share them for one member. The list
 * comes from place.getSignList and reloads whenever ProtrolEditActivity returns RESULT_OK. Tapping
 * an item's layout_detail opens the editor in EDIT mode, and the add button opens it in ADD mode.
 * Any other child click asks placeUser.createSignUrl for a signing link for the member in the
 * "viper" extra and shares it through WXShareUtil.
 */
package com.pritatec.art.module.home.vip.protrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ProtocolBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.module.home.vip.protrol.adapter.ProtrolListAdatper;
import com.pritatec.art.utils.WXShareUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtrolListActivity extends BaseActivity   {

    /**
     * Read from the intent with a default of true, then copied into the adapter.
     */
    Boolean showInvite;
    ViperBean receiveViper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        receiveViper = (ViperBean) getIntent().getSerializableExtra("viper");
        // Must be read before initView, which copies it into the adapter.
        showInvite = getIntent().getBooleanExtra("showInvite",true);
        initView();
        requestFeedBackList();
    }

    private RecyclerView recyclerView;
    private SpringView springView;

    private void initView() {
        initTitleLayout("协议模版");
        recyclerView = findViewById(R.id.choose_place_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adater = new ProtrolListAdatper();
        adater.showInvite = showInvite;
        // Any child view other than layout_detail is treated as the share action.
        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProtocolBean bean = (ProtocolBean) adapter.getData().get(position);
                if (view.getId() == R.id.layout_detail){
                    jumpDetailVC(bean);
                }else {
                    getShareUrl(bean);
                }
            }
        });

        // The adapter shows this view when the list is empty, asking the user to create a
        // protocol.
        View empty = getLayoutInflater().inflate(R.layout.layout_empty,null);
        ((TextView)empty.findViewById(R.id.tv_content)).setText("请创建一份协议～");
        adater.setEmptyView(empty);
        adater.bindToRecyclerView(recyclerView);
        findViewById(R.id.add_new).setVisibility(View.VISIBLE);
        findViewById(R.id.add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDetailVC(null);
            }
        });
    }

    void getShareUrl(ProtocolBean bean){
        final Map<String,String> params = new HashMap<>();
        // receiveViper comes from the "viper" extra and must be non-null here; the link ties the
        // chosen protocol to that member.
        params.put("puserId", receiveViper.puserId);
        params.put("signId", bean.signId);
        NetTools.shared().post(this, "placeUser.createSignUrl", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                if (code.equals("200")){
                    String title = "邀请您签署"+bean.title+"，点击立即处理！";
                    String url = response.getJSONObject("retData").getString("h5ShareUrl");
                    String mpUrl = response.getJSONObject("retData").getString("mpShareUrl");
                    // The mini-program share gets mpShareUrl plus the web link as its third
                    // argument. Otherwise only the web link is shared, with a fixed subtitle and
                    // icon.
                    if (MyApplication.isOpenMP()) {
                        WXShareUtil.shareMiniProgram(title,mpUrl,url);
                    } else {
                        WXShareUtil.share(true,title,"立即查看", R.drawable.agree_share,url);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * A null bean means create, so the editor starts in ADD with no "data" extra. Both cases use
     * request code 10.
     */
    void jumpDetailVC(ProtocolBean bean){
        Intent intent = new Intent(this, ProtrolEditActivity.class);
        if (bean == null){
            intent.putExtra("status",ProtrolEditActivity.ADD);
        } else {
            intent.putExtra("data",bean);
            intent.putExtra("status",ProtrolEditActivity.EDIT);
        }
        pushNextWithResult(intent,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any RESULT_OK without checking the request code; saving, deleting and voiding
        // in the editor all end that way.
        if (resultCode == RESULT_OK){
            requestFeedBackList();
        }
    }

    private ProtrolListAdatper adater;


    public void requestFeedBackList(){
        NetTools.shared().post(this, "place.getSignList", null, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                if (code.equals("200")){
                    List<ProtocolBean> list = JSON.parseArray(response.getString("retData"),ProtocolBean.class);
                    // Replaces the adapter's data with the whole reply. A non-"200" reply or a
                    // failure keeps the previous list.
                    adater.setNewData(list);
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }





}
