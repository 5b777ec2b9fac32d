/*
 * Lists the current place's reminder settings and opens RemindItemSetActivity for the tapped one.
 * The list is fetched from "brand.getPlaceConfigList" with the place id and config type "remind".
 * The fetch runs once on create and again whenever the item screen returns RESULT_OK, so a saved
 * change shows when the user comes back.
 */
package com.pritatec.art.module.home.systemSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.MsgBean;
import com.pritatec.art.module.home.systemSetting.adapter.ReminAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//提醒设置
public class RemindSetActivity extends BaseActivity {
  private RecyclerView mRecyclerView;
  private ReminAdapter mAdapter;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_remin_set);
    initTitleLayout("提醒设置");
    mRecyclerView = findViewById(R.id.choose_place_recycler);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new ReminAdapter();
    mAdapter.bindToRecyclerView(mRecyclerView);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(RemindSetActivity.this, RemindItemSetActivity.class);
        // The tapped adapter item is passed whole as the "bean" extra. Request code 10 is not
        // checked on return, so any RESULT_OK triggers a reload.
        intent.putExtra("bean", (Serializable) mAdapter.getData().get(position));
        pushNextWithResult(intent, 10);
      }
    });
    getPlaceConfigList();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or back-pressed item screen returns no RESULT_OK, so the list is not refetched.
    if (resultCode == RESULT_OK) {
      getPlaceConfigList();
    }
  }

  private void getPlaceConfigList() {
    Map<String, String> map = new HashMap<>();
    map.put("placeId", MyApplication.getPlaceId());
    map.put("configType", "remind");
    NetTools.shared().post(this, "brand.getPlaceConfigList", map, null, true, new FastResponseHandler() {
      @Override
      public void onSuccess(int statusCode, final JSONObject response) {
        if (response.getString("retCode").equals("200")) {
          if (response.containsKey("retData")) {
            // retData is parsed as a JSON array, and the adapter's contents are replaced
            // wholesale.
            List<MsgBean> placeCofigBeans = JSON.parseArray(response.getString("retData"), MsgBean.class);
            mAdapter.setNewData(placeCofigBeans);
          }
        }
      }

      // Failures are ignored, and the list keeps whatever it showed before.
      @Override
      public void onFailure(int statusCode, String error_msg) {

      }
    });
  }

}
