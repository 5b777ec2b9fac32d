/*
 * Shows the reply thread for one feedback entry and lets the user post a reply. The entry arrives
 * as a serialized FeedbackBean under the "detail" extra, and its id and puserId key both the
 * detail and reply requests. The detail response becomes a flat list in which replies of replyType
 * "0" are GroupItem entries and all others are ChildItem entries, rendered by
 * FeedBackDetailAdapter. A successful reply reloads the whole thread instead of appending locally.
 */
package com.pritatec.art.module.home.place;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.FeedbackBean;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.module.home.place.adapter.FeedBackDetailAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackDetailActivity extends BaseActivity {
    private EditText etReply;
    private TextView tvSend;
    private RecyclerView recyclerView;
    FeedBackDetailAdapter adapter;
    FeedbackBean receiveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_detail);
        // Both initView, for the title, and the first request read receiveData, so the extra must
        // be present and read before either runs.
        receiveData = (FeedbackBean) getIntent().getSerializableExtra("detail");
        initView();
        requestFeedBackDetail();

    }

    void initView(){

        initTitleLayout(receiveData.trueName);

        etReply = (EditText) findViewById(R.id.et_reply);
        tvSend = (TextView) findViewById(R.id.tvSend);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that StringUtil.isEmpty rejects sends no request.
                if (StringUtil.isEmpty(etReply.getText().toString())) {
                    return;
                }
                requestFeedBackReply(etReply.getText().toString());
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.feed_back_recycleview);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        LinearLayoutManager linearLayoutManagerCol = new LinearLayoutManager(this);
        linearLayoutManagerCol.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManagerCol);
        // The adapter starts with no data; requestFeedBackDetail fills it through setNewData once
        // the server answers.
        adapter = new FeedBackDetailAdapter(this, null);
        adapter.bindToRecyclerView(recyclerView);
    }


    /**
     * 获取意见建议反馈回复列表
     */
    public void requestFeedBackDetail() {
        Map<String, String> par = new HashMap<>();
        par.put("feedbackId", receiveData.id);
        par.put("puserId", receiveData.puserId);
        NetTools.shared().post(this, "placeFeedback.getFeedbackDetail", par, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                // Only retCode "200" updates the list; other codes and failures leave the thread
                // on screen unchanged.
                if (code.equals("200")) {
                    String retDataString = response.getString("retData");
                    JSONObject jsonObject = response.getJSONObject("retData");
                    // replyList inside retData holds the replies as a JSON array, parsed into
                    // FeedbackBean objects in server order.
                    String str = jsonObject.getString("replyList");
                    List<FeedbackBean> feedbackBeans = JSON.parseArray(str, FeedbackBean.class);

                    List<MultiItemEntity> list = new ArrayList<>();
                    GroupItem groupItem;
                    for (FeedbackBean tmpBean : feedbackBeans) {
                        // Server order is kept. Replies typed 0, 1, 1 give one group row followed
                        // by two child rows.
                        if (tmpBean.replyType.equals("0")) {
                            groupItem = new GroupItem();
                            groupItem.setData(tmpBean);
                            list.add(groupItem);
                        } else {
                            ChildItem childItem = new ChildItem();
                            childItem.setData(tmpBean);
                            list.add(childItem);
                        }

                    }
                    // setNewData replaces the whole list, so reloading after a reply does not
                    // duplicate rows.
                    adapter.setNewData(list);



                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * 意见建议-回复
     */
    public void requestFeedBackReply(String content) {
        Map<String, String> par = new HashMap<>();
        par.put("feedbackId", receiveData.id);
        par.put("puserId", receiveData.puserId);
        par.put("content", content);//回复内容
        NetTools.shared().post(this, "placeFeedback.addFeedbackReply", par, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                if (code.equals("200")) {
                    // After the server accepts the reply, the thread is fetched again so the new
                    // reply appears. The input is then emptied, so the same text is not sent
                    // twice.
                    requestFeedBackDetail();
                    etReply.setText("");
                    etReply.clearFocus();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
