/*
 * Creates a new note type or edits an existing one passed in as the serializable "data" extra. A
 * type is a title plus a list of named sub-labels, shown in a swipeable list. Label names are
 * entered through InputActivity: request code 30 adds a label from the footer and 10 renames a
 * tapped row. Results are written straight into noteBean.labels, the list handed to the adapter.
 * Saving posts the title and label names to place.notesCreateOrUpdate; in edit mode a left title
 * button confirms and then posts place.notesRemove. Either success finishes with RESULT_OK.
 */
package com.pritatec.art.module.home.vip.jourinal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.NoteBean;
import com.pritatec.art.customview.SwipeMenuLayout;
import com.pritatec.art.module.InputActivity;
import com.pritatec.art.module.home.vip.adapter.NoteEditTypeAdapter;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NoteTypeAddActivity extends BaseActivity{
    /**
     * Label whose row was tapped for editing; the rename result for request 10 is written into it.
     */
    NoteBean.NoteLabelBean selectBean;
    NoteBean noteBean;
    RecyclerView mRecycleView;
    private NoteEditTypeAdapter mAdapter;
    TextView tvFoot;
    boolean isEditStatus=false;
    /**
     * Swipe row currently opened by this screen, kept so that a tap elsewhere can close it first.
     */
    SwipeMenuLayout rightEditLayout;
    private EditText edValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_type_edit);
        init();
    }
    private void init() {
        noteBean = (NoteBean) getIntent().getSerializableExtra("data");
        edValue=findViewById(R.id.ed_value);
        // No extra means create mode: a fresh NoteBean is used and the title bar gets no delete
        // button.
        if (noteBean==null){
            isEditStatus=false;
            noteBean=new NoteBean();
            initTitleAndRightText("新增类别","保存");
        }else{
            isEditStatus=true;
            initTitleAndText(noteBean.title,"删除","保存");
            edValue.setText(noteBean.title);
        }


        mRecycleView = findViewById(R.id.choose_place_recycler);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoteEditTypeAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
        View addFooter = getLayoutInflater().inflate(R.layout.layout_footer_add_coach, null);
        mAdapter.addFooterView(addFooter);
        tvFoot = addFooter.findViewById(R.id.tv_add);
        tvFoot.setText("+ 新增子类目");
        mAdapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAddOrEditQuestion(null);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // A tap on the row body (a RelativeLayout) closes the previously opened menu.
                // Unless this row's parent SwipeMenuLayout was already expanded, it is then
                // expanded and remembered.
                if (view instanceof RelativeLayout){
                    if (rightEditLayout!=null){
                        rightEditLayout.smoothClose();
                        rightEditLayout=null;
                    }
                    SwipeMenuLayout swipeMenu= (SwipeMenuLayout) view.getParent();
                    if (!swipeMenu.isExpand){
                        rightEditLayout=swipeMenu;
                        swipeMenu.smoothExpand();
                    }
                }else{
                    // Any other child tap closes the open menu first. btn_del removes the label
                    // from the adapter's list, and any other child opens the rename screen.
                    if(rightEditLayout!=null){
                        rightEditLayout.smoothClose();
                    }
                    if (view.getId()==R.id.btn_del){
                        adapter.remove(position);
                        adapter.notifyDataSetChanged();
                    }else{
                        selectBean=mAdapter.getItem(position);
                        jumpAddOrEditQuestion(selectBean);
                    }
                }


            }
        });

        // Additions go into noteBean.labels with only a notify call, and saving reads
        // noteBean.labels, so this screen relies on the adapter displaying that same list.
        mAdapter.setNewData(noteBean.labels);
    }
    private void jumpAddOrEditQuestion(NoteBean.NoteLabelBean edt) {
        Intent intent = new Intent(this, InputActivity.class);
        // Passes a limit of 16 to InputActivity. The request code (10 edit, 30 add) tells
        // onActivityResult which branch to take.
        intent.putExtra("limit", 16);
        if (edt!=null){
            intent.putExtra("title", "编辑类目");
            intent.putExtra("content", edt.name);
            pushNextWithResult(intent,10);
        }else{
            intent.putExtra("title", "新增类目");
            pushNextWithResult(intent,30);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled input changes nothing. Past this check, the resultCode tests below are always
        // true.
        if (resultCode!=RESULT_OK){
            return;
        }
        String value = data.getStringExtra("inputStr");
        if (requestCode == 10&&resultCode==RESULT_OK) {
            selectBean.name = value;
            mAdapter.notifyDataSetChanged();
        }else if (requestCode == 30&&resultCode==RESULT_OK) {
            NoteBean.NoteLabelBean bean=new NoteBean.NoteLabelBean();
            bean.name=value;
            noteBean.labels.add(bean);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onLeftTextClick(View v) {
        super.onLeftTextClick(v);
        new CircleDialog.Builder().setTitle("提示").setWidth(0.7f).setText("是否删除本条数据")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDelProduct();

                    }
                }).setNegative("取消", null).show(getSupportFragmentManager());
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        requestEditNote();
    }
    private void requestEditNote(){
        String title= edValue.getText().toString();
        if (StringUtil.isEmpty(title)){
            showMsg("请输入类型名称");
            return;
        }
        // At least one label is required before anything is sent.
        if (noteBean.labels.size()==0){
            showMsg("请添加子类目");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("notesId", noteBean.notesId);
        params.put("title", title);
        params.put("notesKey", noteBean.notesKey);
        // Only each label's name is sent, as a JSON array of objects with a single name field; no
        // other label fields are included.
        ArrayList<Map<String,String>> arr=new ArrayList<>();

        for (NoteBean.NoteLabelBean bean:noteBean.labels){
            Map<String,String> map=new HashMap<>();
            map.put("name",bean.name);
            arr.add(map);
        }
        params.put("labels", JSONArray.parseArray(JSON.toJSONString(arr)).toJSONString());
        NetTools.shared().post(this, "place.notesCreateOrUpdate", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, final JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
    private void requestDelProduct(){
        // Types without a notesId are treated as built-in defaults and are never sent for removal.
        if (StringUtil.isEmpty(noteBean.notesId)){
            showMsg("系统默认类型，不可删除");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("notesId", noteBean.notesId);
        NetTools.shared().post(this, "place.notesRemove", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, final JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }


}
