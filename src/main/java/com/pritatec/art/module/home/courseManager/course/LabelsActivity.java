/*
 * Lets the user pick up to six course labels from a list loaded from the server, then returns the
 * picked ones. Ids chosen earlier arrive in the "labels" extra and are kept in receiveLabels,
 * which the load, the adapter and the click handler all read or change. getLableList flattens each
 * LabelBean into a full-width GroupItem row followed by one ChildItem per child, and it marks the
 * rows whose id is already chosen. A tap toggles a row's isSelected flag and its id in
 * receiveLabels, and Save sends back the data of every selected ChildItem.
 */
package com.pritatec.art.module.home.courseManager.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ChildItem;
import com.pritatec.art.bean.GroupItem;
import com.pritatec.art.bean.LabelBean;
import com.pritatec.art.module.home.courseManager.adapter.LabelMutiAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelsActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private LabelMutiAdapter mAdapter;
    /**
     * Ids of the chosen labels. It starts empty and is replaced by the caller's list when one is
     * passed. The six-item cap is checked against its size.
     */
    ArrayList<String> receiveLabels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labels);

        //接收已选标签
        ArrayList<String> strings = getIntent().getStringArrayListExtra("labels");
        if (strings != null)
            receiveLabels = strings;

        getLableList();

        // Four columns per row. The span lookup given to the adapter below makes each group header
        // take all four columns and each label take one, so labels sit four to a row under their
        // header.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getData().get(position) instanceof GroupItem) {
                    return 4;
                }
                return 1;
            }
        };
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Starts with no rows; the list is filled by setNewData when the label request succeeds.
        mAdapter = new LabelMutiAdapter(null);

        mAdapter.bindToRecyclerView(mRecyclerView);
        // Gives the adapter the chosen-id list, which the click handler below adds to and removes
        // from.
        mAdapter.setLabelData(receiveLabels);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (mAdapter.getData().get(position) instanceof GroupItem) {
                    return 4;
                }
                return 1;
            }
        });

        // A tap on a chosen label removes its id and clears the flag. A tap on an unchosen label
        // adds it, unless six are already chosen. For example, with six ids held, tapping a
        // seventh label only shows the limit message and leaves both the list and the row
        // unchanged, while tapping one of the six still deselects it.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChildItem item = (ChildItem) adapter.getData().get(position);
                LabelBean.ChildListBean data = (LabelBean.ChildListBean) item.getData();

                if (receiveLabels.contains(data.id)) {        //是否已包含(已选的)
                    //从集合中删除，反选设置为未选状态
                    receiveLabels.remove(data.id);
                    item.isSelected = false;
                } else {
                    //选择数量不能超过6个
                    if (receiveLabels.size() == 6) {
                        showMsg("最多选择6项");
                        return;
                    }
                    //向集合中添加，反选设置为选中状态
                    receiveLabels.add(data.id);
                    item.isSelected = true;
                }
                // Redraws every row so the changed checked state appears.
                adapter.notifyDataSetChanged();
            }

        });

        initTitleAndRightText("选择课程标签", "保存");
    }

    /**
     * Save walks all rows and returns, in list order, the data of each ChildItem whose isSelected
     * is set, under the "beans" extra with RESULT_OK. The result comes from the rows' flags, not
     * from receiveLabels, so ids that arrived in the extra but match no loaded label are not
     * returned. When no rows are loaded, the tap does nothing and the screen stays open.
     */
    @Override
    protected void onRightTextClick(View v) {
        List<MultiItemEntity> beans = mAdapter.getData();

        if (!beans.isEmpty()) {
            ArrayList<LabelBean.ChildListBean> arr = new ArrayList<>();
            for (MultiItemEntity bean : beans) {
                if (bean instanceof ChildItem) {
                    ChildItem item = (ChildItem) bean;
                    if (item.isSelected) {
                        arr.add((LabelBean.ChildListBean) item.getData());
                    }
                }
            }
            Intent intent=new Intent();
            intent.putExtra("beans",arr);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Posts the current place id to public.getLableList. Rows are replaced only when retCode is
     * "200" and retData is present; otherwise the list keeps its current content, and failures are
     * ignored.
     */
    private void getLableList() {

        Map<String, String> params = new HashMap<>();

        params.put("placeId", MyApplication.getPlaceId());

        NetTools.shared().post(this, "public.getLableList", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                if (response.getString("retCode").equals("200")) {

                    if (response.containsKey("retData")) {

                        List<LabelBean> labelBeans = JSON.parseArray(response.getString("retData"), LabelBean.class);

                        List<MultiItemEntity> res = new ArrayList<>();

                        // Builds one flat list. For example, two labels with 3 and 2 children give
                        // the rows G,C,C,C,G,C,C, seven in all.
                        for (LabelBean labelBean : labelBeans) {

                            GroupItem groupItem1 = new GroupItem();
                            groupItem1.setData(labelBean);
                            res.add(groupItem1);

                            for (LabelBean.ChildListBean childListBean : labelBean.childList) {
                                ChildItem childItem = new ChildItem();

                                // Selection is restored from the incoming ids, so labels chosen
                                // earlier show as checked.
                                if (receiveLabels.contains(childListBean.id)) //是否在集合中有需要显示为选中状态
                                {
                                    childItem.isSelected = true;
                                }

                                childItem.setData(childListBean);
                                res.add(childItem);
                            }

                        }

                        mAdapter.setNewData(res);
                        mAdapter.expandAll();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
