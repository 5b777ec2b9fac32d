/*
 * Edits the library of evaluation questions, split into course questions (rlType "1") and coach
 * questions (any other rlType). requestQuestionSet loads the library and the on/off flag into
 * courseArr and coachArr. handleData then flattens both lists into adapter rows: header (type 0),
 * question rows (type 1) and a "+" footer (type 2) per section. Add and edit open InputActivity
 * and come back through onActivityResult. Delete removes the adapter row, and updateData rebuilds
 * both lists from the adapter. The save button posts the flag and both lists to
 * "place.reviewLibBatch" and closes the screen on success.
 */
package com.pritatec.art.module.home.evaluate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.EvaluateBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.InputActivity;
import com.pritatec.art.module.home.evaluate.adapter.EvaSetMutiAdapter;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvalateSetActivity extends BaseActivity {

    RecyclerView recyclerView;
    private Switch mSwitch;
    private TextView tvTitle;
    /**
     * The row whose swipe menu is currently open, kept so it can be closed before another row
     * opens.
     */
    SwipeMenuLayout rightEditLayout;
    private EvaSetMutiAdapter adater;

    /**
     * Set in jumpAddOrEditQuestion when editing, then changed in place by onActivityResult for
     * request codes 10 and 20.
     */
    EvaluateBean.EvaLibBean selectBean;//选择的要编辑的bean

    /**
     * Mirrors the switch and is sent as "1" or "0" on save.
     */
    private Boolean evaIsOpen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_set);
        initTitleAndRightText("评价设置", "保存");
        initView();
        requestQuestionSet();
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        requestQuestionSave();

    }

    /**
     * Turning comments off only hides the list; the questions stay in memory and are still sent on
     * save.
     */
    void setSwitchOpen(Boolean open) {
        evaIsOpen = open;
        if (open) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }


    private void initView() {
        recyclerView = findViewById(R.id.remind_no_class_recycler);
        tvTitle = findViewById(R.id.tv_title);
        mSwitch = findViewById(R.id.switch_remind_header);
        LinearLayout linearLayout = findViewById(R.id.remind_header);
        linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        // The listener is attached after this call, so this initial setChecked does not run
        // setSwitchOpen; list visibility is settled when the load response arrives.
        mSwitch.setChecked(evaIsOpen);
        tvTitle.setText("开启评论");

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSwitchOpen(isChecked);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);

        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Starts with no data; rows are supplied by handleData once the load request succeeds.
        adater = new EvaSetMutiAdapter(this, null);
        adater.bindToRecyclerView(recyclerView);


        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MExpandItem bean = (MExpandItem) adapter.getData().get(position);
                // Type 2 is a footer, and its data is the section key "course" or "coach" set in
                // handleData.
                if (bean.type == 2) {//点了+号

                    if (((String) bean.getData()).equals("course")) {//点了 添加课程评论
                        // Each section is capped at 3 questions. The check uses
                        // courseArr/coachArr, so these must match the adapter rows, which
                        // handleData (after an add) and updateData (after a delete) keep in step.
                        if (courseArr.size() == 3) {
                            showMsg("课程最多添加3个问题");
                            return;
                        }
                        jumpAddOrEditQuestion(true,null);

                    } else {//点了添加教练评论
                        if (coachArr.size() == 3) {
                            showMsg("教练最多添加3个问题");
                            return;
                        }
                        jumpAddOrEditQuestion(false,null);

                    }
                }
            }
        });

        adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // A tap on the row body toggles its swipe menu: any previously open row is closed
                // first, then the tapped row is expanded if it is not already.
                if (view instanceof RelativeLayout) {
                    if (rightEditLayout != null) {
                        rightEditLayout.smoothClose();
                        rightEditLayout = null;
                    }

                    // The row body's parent is taken to be the SwipeMenuLayout that holds the
                    // delete and edit buttons.
                    SwipeMenuLayout layout = (SwipeMenuLayout) view.getParent();
                    if (!layout.isExpand) {
                        rightEditLayout = layout;

                        layout.smoothExpand();
                    }
                } else {
                    // Tapping either menu button closes the open menu before acting on it.
                    if (rightEditLayout != null) {
                        rightEditLayout.smoothClose();
                    }
                    if (view.getId() == R.id.btn_del) {//点了删除
                        final EvaluateBean.EvaLibBean bean = (EvaluateBean.EvaLibBean) ((MExpandItem) adapter.getData().get(position)).getData();
                        new CircleDialog.Builder()
                                .setTitle("是否删除-" + bean.content)
                                .setWidth(0.7f)
                                .setText("删除后,关于该问题的统计将同样删除")
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The deletion is local only; the server sees it on the
                                        // next save. updateData then rebuilds courseArr and
                                        // coachArr so the limit check and the save payload no
                                        // longer include the removed question.
                                        adapter.remove(position);
                                        adapter.notifyDataSetChanged();
                                        updateData();//把修改的数据更新到课程和教练
                                    }
                                })
                                .setNegative("取消", null)
                                .show(getSupportFragmentManager());

                    } else {
                        // Any child click that is not the row body or the delete button is treated
                        // as edit.
                        EvaluateBean.EvaLibBean bean = (EvaluateBean.EvaLibBean) ((MExpandItem) adapter.getData().get(position)).getData();
                        //点了编辑并且有内容 1是Course 2是coach
                        jumpAddOrEditQuestion(bean.rlType.equals("1"),bean);

                    }
                }
            }
        });
    }

    /**
     * Header and footer rows are skipped; each question row is sorted back into its list by
     * rlType, in adapter order.
     */
    private void updateData() {
        //数据更新到课程和教练
        courseArr.clear();
        coachArr.clear();
        for (MExpandItem item: adater.getData()) {
            if(item.type == 1){
                EvaluateBean.EvaLibBean evaLibBean = (EvaluateBean.EvaLibBean)item.getData();
                if(evaLibBean.rlType.equals("1")){//课程
                    courseArr.add(evaLibBean);
                }else {
                    coachArr.add(evaLibBean);
                }
            }

        }
    }

    /**
     * Request codes tell onActivityResult what to do: 10 edits a course question, 20 edits a coach
     * question, 30 adds a course question, 40 adds a coach question. The input screen gets a limit
     * of 16 in every case, and a title. When editing, it also gets the current content.
     */
    private void jumpAddOrEditQuestion(Boolean course,EvaluateBean.EvaLibBean bean){
        Intent intentEdit = new Intent(EvalateSetActivity.this, InputActivity.class);
        intentEdit.putExtra("limit", 16);
        if(bean != null){//点了编辑并且有内容 1是Course 2是coach
            intentEdit.putExtra("title", "编辑问题");
            intentEdit.putExtra("content", bean.content);
            selectBean = bean;
            if (course){
                pushNextWithResult(intentEdit, 10);
            }else
            {
                pushNextWithResult(intentEdit, 20);
            }
        }else {//点了添加新问题
            intentEdit.putExtra("title", "新增问题");
            if(course){
                pushNextWithResult(intentEdit, 30);

            }else
            {
                pushNextWithResult(intentEdit, 40);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled input returns without changes; otherwise the typed text comes back under
        // "inputStr".
        if (resultCode != RESULT_OK) return;
        String content = data.getStringExtra("inputStr");
        if (requestCode == 10 && resultCode == RESULT_OK) {//course 的编辑 修改selectBean的内容刷新adater
            // selectBean is the same object held in its list and in the adapter row, so changing
            // it and calling notifyDataSetChanged is enough; no rebuild is needed.
            selectBean.content = content;
            adater.notifyDataSetChanged();

        } else if (requestCode == 20 && resultCode == RESULT_OK) {//coach 的编辑 修改selectBean的内容刷新adater
            selectBean.content = content;
            adater.notifyDataSetChanged();

        } else if (requestCode == 30 && resultCode == RESULT_OK) {//course 的添加 添加到list后刷新adater
            // A new question carries only rlType and content. Appending it and calling handleData
            // rebuilds every row: with 2 course questions and 1 coach question, the adapter gets
            // header, 3 course rows, footer, header, 1 coach row, footer.
            EvaluateBean.EvaLibBean evaBean = new EvaluateBean.EvaLibBean();
            evaBean.rlType = "1";
            evaBean.content = content;
            courseArr.add(evaBean);
            handleData();
        } else if (requestCode == 40 && resultCode == RESULT_OK) {//coach 的添加 添加到list后刷新adater
            EvaluateBean.EvaLibBean evaBean = new EvaluateBean.EvaLibBean();
            evaBean.rlType = "2";
            evaBean.content = content;
            coachArr.add(evaBean);
            handleData();
        }
    }

    /**
     * Working copies of the two sections; these lists, not the adapter, are what gets saved.
     */
    ArrayList<EvaluateBean.EvaLibBean> courseArr = new ArrayList<>();
    ArrayList<EvaluateBean.EvaLibBean> coachArr = new ArrayList<>();


    public void requestQuestionSet() {
        Map<String, String> map = new HashMap<>();
        map.put("rlType", "");
        NetTools.shared().post(this, "place.reviewLibDetail", map, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    String retData = response.getString("retData");
                    EvaluateBean bean = JSON.parseObject(response.getString("retData"),EvaluateBean.class);
                    // isOpen "1" means comments are on. setChecked fires the listener only when
                    // the state changes, so setSwitchOpen is also called directly to set
                    // visibility when the state stays the same.
                    evaIsOpen = bean.isOpen.equals("1");
                    mSwitch.setChecked(evaIsOpen);
                    setSwitchOpen(evaIsOpen);
                    coachArr.clear();
                    courseArr.clear();
                    // Both lists are cleared first, so a reload replaces the previous contents
                    // instead of adding to them.
                    for (EvaluateBean.EvaLibBean bean1 : bean.libList) {
                        if (bean1.rlType.equals("1")) {
                            courseArr.add(bean1);
                        } else {
                            coachArr.add(bean1);
                        }
                    }
                    handleData();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });

    }

    public void requestQuestionSave() {
        Map<String, String> map = new HashMap<>();
        map.put("isOpen", evaIsOpen ? "1" : "0");
        // With both sections empty, a message is shown and nothing is sent.
        if (coachArr.size() == 0 && courseArr.size() == 0) {
            showMsg("至少添加一个问题");
            return;
        }
        ArrayList<EvaluateBean.EvaLibBean> bodyList = new ArrayList<>();
        // Course questions come first, then coach questions, and the combined list is sent as a
        // JSON array string under "contentData".
        for (EvaluateBean.EvaLibBean bean:courseArr) {
            bodyList.add(bean);
        }
        for (EvaluateBean.EvaLibBean bean:coachArr) {
            bodyList.add(bean);
        }
        map.put("contentData", JSONArray.parseArray(JSON.toJSONString(bodyList)).toJSONString());
        NetTools.shared().post(this, "place.reviewLibBatch", map, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    // The screen closes only after a "200" reply; any other code or a failure
                    // leaves the user on the screen with no message.
                    goPop();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


    /**
     * Header rows are type 0 and carry the section title as their data.
     */
    private MExpandItem addHeader(String title) {
        MExpandItem header = new MExpandItem();
        header.setData(title);
        header.type = 0;
        return header;
    }

    /**
     * Footer rows are type 2 and carry the section key that the item click handler reads.
     */
    private MExpandItem addFooter(String title) {
        MExpandItem footer = new MExpandItem();
        footer.setData(title);
        footer.type = 2;
        return footer;
    }

    /**
     * Both sections always get a header and a footer, even when empty, so the "+" row stays
     * reachable. For example, 0 course questions and 1 coach question give 5 rows.
     */
    private void handleData() {
        List<MExpandItem> res = new ArrayList<>();
        res.add(addHeader("关于课程"));//表头
        for (EvaluateBean.EvaLibBean bean : courseArr) {
            MExpandItem normal = new MExpandItem();
            normal.setData(bean);
            normal.type = 1;
            res.add(normal);
        }
        res.add(addFooter("course"));//表尾
        res.add(addHeader("关于教练"));//表头
        for (EvaluateBean.EvaLibBean bean : coachArr) {
            MExpandItem normal = new MExpandItem();
            normal.setData(bean);
            normal.type = 1;
            res.add(normal);
        }
        res.add(addFooter("coach"));//表尾
        // setNewData replaces all adapter rows, so any swipe menu open before the rebuild belongs
        // to a discarded row.
        adater.setNewData(res);
    }

}
