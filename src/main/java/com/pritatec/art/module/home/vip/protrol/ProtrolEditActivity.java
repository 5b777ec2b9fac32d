/*
 * Edits a signing protocol in one of three modes taken from the "status" extra: ADD (the default)
 * creates one, EDIT changes or deletes the protocol passed in "data", and DISPLAY shows it
 * read-only with a void action. The title, content and seal fields are filled from the passed
 * protocol, from a template picked in TemplateListActivity, or, in ADD mode, from the first
 * template that requestTempList loads. The title bar's right text saves through place.addSign or
 * place.editSign, or in DISPLAY mode voids through placeUser.nullifySign after confirmation. Every
 * successful request finishes with RESULT_OK so the caller can reload.
 */
package com.pritatec.art.module.home.vip.protrol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ProtocolBean;
import com.pritatec.art.customview.MEditText;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtrolEditActivity extends BaseActivity   {

    /**
     * Templates from place.getSignTpl. This stays null until that request succeeds and is passed
     * as it stands to the template screen.
     */
    ArrayList<ProtocolBean> tempList;

    /**
     * The current mode, one of the three constants below. onCreate overwrites it from the intent,
     * and it decides what the right text and layoutChange do.
     */
    public int STATU_INDEX = ADD;
    public static final int ADD = 1;
    public static final int EDIT = 2;
    public static final int DISPLAY = 3;

    private EditText edContent;
    private MEditText edSign;
    private LinearLayout layoutChange;
    private EditText tvTitle;
    ProtocolBean protocolBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protrol_edit);
        initView();
        STATU_INDEX = getIntent().getIntExtra("status",ADD);
        // Must be non-null for EDIT and DISPLAY, since those branches read its fields directly;
        // ADD does not use it.
        protocolBean = (ProtocolBean) getIntent().getSerializableExtra("data");
        if (STATU_INDEX == ADD){
            initTitleAndRightText("新增协议","保存");
        }else if (STATU_INDEX == EDIT){
            initTitleAndRightText("编辑协议","保存");
            edContent.setText(protocolBean.content);
            edSign.setText(protocolBean.officialSeal);
            // Only edit mode gets a second title-bar action, tv_right_0, which deletes after the
            // user confirms in a dialog.
            TextView deleteTv = findViewById(R.id.tv_right_0);
            deleteTv.setText("删除");
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new CircleDialog.Builder()
                            .setTitle("提示")
                            .setWidth(0.7f)
                            .setText("是否删除此协议")
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requestDelProtrol();
                                }
                            })
                            .setNegative("取消", null)
                            .show(getSupportFragmentManager());
                }
            });
        } else {
            initTitleAndRightText("协议详情","作废");
            // Read-only mode disables all three inputs and hides the template row, so no template
            // can replace the content.
            edContent.setEnabled(false);
            tvTitle.setEnabled(false);
            edSign.setEnabled(false);
            layoutChange.setVisibility(View.GONE);
        }


        // EDIT and DISPLAY both fill all three fields from protocolBean, then highlight the listed
        // health-related words in the content in orange.
        if(STATU_INDEX != ADD){
            tvTitle.setText(protocolBean.title);
            edContent.setText(protocolBean.content);
            edSign.setText(protocolBean.officialSeal);
            StringUtil.setSignedTxtSpan(edContent,0,Color.parseColor("#FF5722"),0,"冠心病","心脏病","心血管疾病","怀孕");
        }



        // Template picking is allowed in ADD and EDIT; request code 10 is what onActivityResult
        // checks for.
        if(STATU_INDEX != DISPLAY) {
            layoutChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProtrolEditActivity.this, TemplateListActivity.class);
                    intent.putExtra("data",tempList);
                    pushNextWithResult(intent,10);
                }
            });
        }

        // Runs in every mode, but only in ADD does its reply change the form.
        requestTempList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a result from the template screen. A null template leaves the form
        // unchanged, and the seal field is never touched here.
        if (requestCode == 10 && resultCode == RESULT_OK){
            ProtocolBean pb = (ProtocolBean) data.getSerializableExtra("data");
            if (pb != null){
                edContent.setText(pb.content);
                tvTitle.setText(pb.title);
                // setText replaced the content, so the keyword highlighting is applied again to
                // the new text.
                StringUtil.setSignedTxtSpan(edContent,0,Color.parseColor("#FF5722"),0,"冠心病","心脏病","心血管疾病","怀孕");
            }
        }
    }

    private void initView() {


        layoutChange = findViewById(R.id.layout_change);
        edContent = findViewById(R.id.ed_content);
        edSign = findViewById(R.id.ed_sign);
        tvTitle = findViewById(R.id.tv_title);

    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // In DISPLAY the right text means void, behind a confirmation dialog. In ADD and EDIT it
        // saves at once, so requestEditProtrol is never reached from DISPLAY.
        if (STATU_INDEX == DISPLAY){
            new CircleDialog.Builder()
                    .setTitle("提示")
                    .setWidth(0.7f)
                    .setText("是否作废此协议")
                    .setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestCancelProtrol();
                        }
                    })
                    .setNegative("取消", null)
                    .show(getSupportFragmentManager());
        } else {
            requestEditProtrol();
        }
    }

    private void requestDelProtrol(){
        final Map<String,String> params = new HashMap<>();
        // Deletion uses signId, while voiding below uses userSignId. Only a "200" reply finishes
        // the screen; a failure leaves it open without a message.
        params.put("signId",protocolBean.signId);
        NetTools.shared().post(this, "place.removeSign", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                if (code.equals("200")){
                    setResult(RESULT_OK);
                    finish();
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    private void requestCancelProtrol(){
        final Map<String,String> params = new HashMap<>();
        // Identifies the member's signed copy by userSignId rather than by signId.
        params.put("userSignId",protocolBean.userSignId);
        NetTools.shared().post(this, "placeUser.nullifySign", params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                if (code.equals("200")){
                    setResult(RESULT_OK);
                    finish();
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    private void requestEditProtrol(){
        final Map<String,String> params = new HashMap<>();
        String apiName;
        // ADD sends no id. Any other mode that reaches this method is EDIT, which adds signId so
        // the server updates that protocol.
        if (STATU_INDEX == ADD){
            apiName = "place.addSign";
        } else {
            params.put("signId",protocolBean.signId);
            apiName = "place.editSign";
        }
        // Only the seal text is required; the title and content may be empty. The check comes
        // after signId is added, so an early return just drops the unsent map.
        if (StringUtil.isEmpty(edSign.getText().toString())){
            showMsg("请输入营业执照名称");
            return;
        }
        params.put("title", tvTitle.getText().toString());
        params.put("content", edContent.getText().toString());
        params.put("officialSeal", edSign.getText().toString());
        NetTools.shared().post(this, apiName, params, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                if (code.equals("200")){
                    setResult(RESULT_OK);
                    finish();
                }
            }
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    public void requestTempList(){
        // Sends no parameters. A non-"200" reply or a failure leaves tempList as it was.
        NetTools.shared().post(this, "place.getSignTpl", null, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String code = response.getString("retCode");
                if (code.equals("200")){
                    List<ProtocolBean> list = JSON.parseArray(response.getString("retData"),ProtocolBean.class);
                    tempList = (ArrayList<ProtocolBean>) list;
                    // Prefilling from the first template overwrites anything typed
                    // before the response arrives.
                    if(STATU_INDEX == ADD && tempList.size() > 0){
                        ProtocolBean pb = tempList.get(0);
                        tvTitle.setText(pb.title);
                        edContent.setText(pb.content);
                        edSign.setText(pb.officialSeal);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

}
