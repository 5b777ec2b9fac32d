/*
 * Edits one SMS template, or creates a new one, depending on whether the caller passed a NewsBean
 * under "bean". onCreate fixes the mode before initView, because initView uses the mode to fill
 * the fields or hide the delete button. Save and delete each post to the server. On a "200" reply
 * they set RESULT_OK and close. On any other reply or a failure the screen stays open with its
 * input intact.
 */
package com.pritatec.art.module.home.sms;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.NewsBean;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class SmsPsdDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final int ADD = 1;
    public static final int EDIT = 2;
    /**
     * Holds ADD or EDIT. In EDIT newsBean is non-null, and its id is sent with both save and
     * delete.
     */
    public int STATU_INDEX = ADD;

    private EditText edTitle;
    private EditText edContent;
    private TextView tvCount;
    private TextView tvDel;
    private TextView btnSave;

    NewsBean newsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_psd_detail);
        newsBean  = (NewsBean) getIntent().getSerializableExtra("bean");
        if (newsBean!=null){
            STATU_INDEX = EDIT;
        }else{
            STATU_INDEX = ADD;
        }
        initView();
    }

    void  initView(){
        edTitle = findViewById(R.id.ed_title);
        edContent = findViewById(R.id.ed_content);
        tvCount = findViewById(R.id.tv_count);
        tvDel = findViewById(R.id.tv_del);
        btnSave = findViewById(R.id.btnSave);

        tvDel.setOnClickListener(this);
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the live length against 500, so 12 characters gives "12/500". The 500 is
                // only displayed; this code enforces no limit.
                int cout=edContent.getText().toString().length();
                tvCount.setText(cout+"/"+500);

            }
        });

        if (STATU_INDEX ==EDIT){
            initTitleLayout("模板详情");
            edTitle.setText(newsBean.title);
            edContent.setText(newsBean.content);
            tvCount.setText(String.valueOf(newsBean.content.length())+"/"+ 500);

        }else{
            initTitleLayout("新增模板");
            // Delete is hidden when adding, so requestNewsDel, which reads newsBean.id, can only
            // be reached in EDIT mode.
            tvDel.setVisibility(View.GONE);

        }

        btnSave.setOnClickListener((view)->{
            requestNewsAddOrEdit();
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_del:
                requestNewsDel();
                break;

        }
    }
    /**
     * Removes the template by its id, sent under the smsTplId key.
     */
    void requestNewsDel(){
        Map<String, String> param = new HashMap<>();
        param.put("smsTplId",newsBean.id);
        NetTools.shared().post(this, "placeSms.removeTpl", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject response) {
                if(response.getString("retCode").equals("200")){
                    // RESULT_OK makes the template list reload on return.
                    setResult(RESULT_OK);
                    finish();
                }

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });

    }
    void requestNewsAddOrEdit(){
        String title = edTitle.getText().toString();
        String content = edContent.getText().toString();
        // Title is checked before content, so an entry missing both only reports the title.
        if (StringUtil.isEmpty(title)){
            showMsg("请输入标题");
            return;
        }
        if (StringUtil.isEmpty(content)){
            showMsg("请输入内容");
            return;
        }
        String url="";
        Map<String, String> param = new HashMap<>();
        param.put("title", title);
        param.put("content", content);
        // Edit sends the same fields plus smsTplId to the edit endpoint. Add omits the id and uses
        // the add endpoint.
        if(STATU_INDEX == EDIT){
            param.put("smsTplId",newsBean.id);
            url="placeSms.editTpl";
        }else{
            url="placeSms.addTpl";
        }

        NetTools.shared().post(this, url, param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject response) {
                if(response.getString("retCode").equals("200")){
                    setResult(RESULT_OK);
                    finish();
                }

            }

            // Failures are silent; the text stays in place so the user can press save again.
            @Override
            public void onFailure(int i, String s) {

            }
        });

    }
}
