/*
 * Shows the intimacy records of one staff member, who arrives as a serialized StaffBean in the
 * "data" extra. The title is built from that member's trueName. The employee id is posted to
 * "brand.employeIntimateList", and the returned retData array is parsed into
 * ActivityBean.ShareDataBean items that replace the adapter contents. Pull-to-refresh repeats the
 * same request. The right-hand title action opens the intimacy rules as plain text in
 * MsgNormalDetailActivity.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ActivityBean;
import com.pritatec.art.bean.RemindBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.module.home.place.adapter.StaffIntimateAdapter;
import com.pritatec.art.module.msg.MsgNormalDetailActivity;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffIntimateActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private StaffIntimateAdapter mAdapter;
    private StaffBean receiveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logcat);
        // Starts from an empty bean so the title and the request read fields from an object even
        // when no "data" extra was passed.
        receiveData = new StaffBean();
        StaffBean data = (StaffBean) getIntent().getSerializableExtra("data");
        if (data != null) {
            receiveData = data;
        }
        initTitleAndRightText(receiveData.trueName + "-亲密度", "亲密度规则");

        mRecyclerView = findViewById(R.id.choose_place_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StaffIntimateAdapter();
        // Attaches the adapter to the RecyclerView, whose layout manager was set just above.
        mAdapter.bindToRecyclerView(mRecyclerView);
        initRefreshLayout();
        getIntimateList();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // The rules text is assembled locally with blank-line spacing and carried inside the
        // RemindBean. The detail screen only displays what it is given, using navTitle as its
        // heading.
        RemindBean remindBean = new RemindBean();
        remindBean.navTitle = "亲密度规则";

        String content = "";
        content += "什么是员工亲密度？";
        content += "\n\n员工亲密度是员工在日常工作中，通过艺小粒App分享校区活动，最终被用户浏览阅读而计算得出的分值。";
        content += "\n\n\n\n员工亲密度的意义";
        content += "\n\n员工亲密度是对员工对校区活动推广执行力的重要参考，也是员工与校区黏性的直接体现，亲密度越高的员工代表对校区有着更高的归属感，同时建立亲密度排名的形式，对员工进行激励管理，让员工之间产生良性竞争，进而形成更有成效的经营管理";
        content += "\n\n\n\n员工亲密度规则";
        content += "\n\n1、员工完成校区认证，即可开启亲密度";
        content += "\n\n2、员工管理中在职员工，将以亲密值由高到低进行排列";
        content += "\n\n3、员工分享艺小粒App中创建的营销活动、分享活动均可提高亲密度";
        content += "\n\n4、亲密度将由系统自动进行累计，无需手动操作";
        content += "\n\n5、删除员工亲密度将被清零，再次创建亲密度将进行重新计算";

        content += "\n\n\n\n亲密度的获取方式";
        content += "\n\n1、艺小粒App进入个人中心，点击亲密度进入分享中心，在\"可分享活动\"中，分享对应活动至微信，活动被阅读即可获得+1亲密度";
        content += "\n\n2、单个活动、单日获得亲密度上线为+1，不同活动单日可累计";

        content += "\n\n\n\n以上内容，请您在认真阅读并清楚理解相关活动规则后自主决定是否参与，如您参与，则视为您已清楚了解活动规则并同意遵守";
        content += "\n\n\n\n";
        remindBean.content = content;

        jumpMsgDetail(remindBean);

    }

    /**
     * Wraps the bean in an intent extra named "bean" and opens the detail screen through
     * BaseActivity.pushNext.
     */
    void jumpMsgDetail(RemindBean bean) {
        Intent intent = new Intent(this, MsgNormalDetailActivity.class);
        intent.putExtra("bean", bean);
        pushNext(intent);
    }

    @Override
    protected void onRefresh() {
        getIntimateList();
    }

    private int pageIndex = 1;
    private int pageSize = 20;

    private void getIntimateList() {
        Map<String, String> map = new HashMap<>();
        map.put("employeId", receiveData.employeId);
        NetTools.shared().post(this, "brand.employeIntimateList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // endRefresh is called in both callbacks, so the refresh indicator stops whether
                // the request succeeds or fails.
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                    // If retData is absent or the code is not "200", the list already shown stays
                    // as it was.
                    if (response.containsKey("retData")) {
                        List<ActivityBean.ShareDataBean> mList = JSON.parseArray(response.getString("retData"), ActivityBean.ShareDataBean.class);
                        mAdapter.setNewData(mList);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();

            }
        });

    }
}
