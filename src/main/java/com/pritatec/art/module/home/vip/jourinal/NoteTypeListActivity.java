/*
 * Shows the note types of the current place and lets the user either pick one for the calling
 * screen or open one for editing. init sets up the title toggle, the adapter and an add footer,
 * then loads the list. The shared isEdit flag decides what a row tap does: in edit mode it opens
 * NoteTypeAddActivity with the tapped NoteBean under "data", otherwise it returns that bean with
 * RESULT_OK and finishes. A RESULT_OK coming back from any started screen reloads the list from
 * the server.
 */
package com.pritatec.art.module.home.vip.jourinal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.NoteBean;
import com.pritatec.art.module.home.vip.adapter.NoteTypeAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteTypeListActivity extends BaseActivity {
    RecyclerView mRecycleView;
    private NoteTypeAdapter mAdapter;
    TextView tvFoot;
    TextView navRightText;
    /**
     * Starts false and is flipped only by onRightTextClick; the row click listener reads it on
     * every tap.
     */
    boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        init();
    }

    private void init() {
        initTitleLayout("记录类型");
        navRightText = findViewById(R.id.right_title_text_view);
        navRightText.setText("编辑");
        navRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightTextClick(view);
            }
        });
        mRecycleView = findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoteTypeAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);

        // The footer sits after the rows, and the click is set on the adapter's footer layout, so
        // a tap anywhere in the footer opens the add screen.
        View footerView = getLayoutInflater().inflate(R.layout.layout_footer_add_coach, null);
        mAdapter.addFooterView(footerView);
        tvFoot = footerView.findViewById(R.id.tv_add);
        tvFoot.setText("+ 新增类型");
        mAdapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoteTypeListActivity.this, NoteTypeAddActivity.class);
                // Adding and editing both use request code 1000, and onActivityResult looks only
                // at the result code, so either path reloads the list on RESULT_OK.
                pushNextWithResult(intent, 1000);
            }
        });
        getPlaceClassroomList();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoteBean bean = mAdapter.getItem(position);
                if (isEdit) {
                    Intent intent = new Intent(NoteTypeListActivity.this, NoteTypeAddActivity.class);
                    intent.putExtra("data", bean);
                    pushNextWithResult(intent, 1000);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or back-pressed return keeps the current list without a new request.
        if (resultCode != RESULT_OK) return;
        getPlaceClassroomList();
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);

        // Each tap flips the mode and swaps the title text between its two labels.
        isEdit = !isEdit;
        if (isEdit) {
            navRightText.setText("取消");
        } else {
            navRightText.setText("编辑");
        }
        // setKey hands the mode to the adapter, and notifyDataSetChanged rebinds every visible row
        // so it reflects the new mode at once.
        mAdapter.setKey(isEdit);
        mAdapter.notifyDataSetChanged();
    }

    private void getPlaceClassroomList() {
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        // Sends the place id from MyApplication. The rows are replaced only when retCode is "200"
        // and retData is present; other replies and failures leave the shown list as it was.
        NetTools.shared().post(NoteTypeListActivity.this, "place.notesList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<NoteBean> arr = JSON.parseArray(response.getString("retData"), NoteBean.class);
                        mAdapter.setNewData(arr);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
