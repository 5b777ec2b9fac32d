/*
 * Composes and sends a group SMS to chosen students. Recipients can come from an earlier SmsBean
 * passed as "detail" and be overridden by a "puserIds" extra, then changed through the student
 * picker. Content can be typed or filled from the template picker, and the sign name comes from
 * the server or from the custom-sign screen. The counter estimates characters and message count
 * with the same formula in three places: the text watcher, the seeded content in onCreate and the
 * template result. Sending requires at least one recipient and non-empty content.
 */
package com.pritatec.art.module.home.sms;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.SmsBean;
import com.pritatec.art.bean.StudentBean;
import com.pritatec.art.module.yxl.studet.SelectStudentActivity;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短信群发
 */
public class SmsSendActivity extends BaseActivity {
    private TextView tvStudentList;
    private LinearLayout llSutdentList;
    private EditText edContent;
    private TextView tvContentCount;
    private TextView tvSign;
    private LinearLayout llSing;
    private TextView tvSmsCount;
    private TextView tvPsd;

    /**
     * Holds student puserIds. onCreate replaces it by reference; after the student picker returns
     * it is cleared and refilled in place.
     */
    ArrayList<String> receiveViper = new ArrayList<>();

    SmsBean smsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_send);
        // Must run before the extras are read, since the steps below write to its views and rely
        // on the text watcher being registered.
        initView();
        initTitleLayout("新建通知");
        SmsBean bean =  (SmsBean) getIntent().getSerializableExtra("detail");
        if (bean!=null){
            smsBean = bean ;
            // This shares the bean's own itemList, so a later picker result that clears this list
            // also changes that bean's list.
            receiveViper = smsBean.itemList;
            edContent.setText(smsBean .content);

            int signNameCount = 4;
            if (!StringUtil.isEmpty(tvSign.getText().toString())){
                signNameCount = tvSign.getText().toString().length();
            }
            // setText above has already run the text watcher; this repeats its formula. tvSign is
            // read before getSignName replies, so the sign counts as 4 while it is empty.
            int currentcontentNum=edContent.getText().toString().length() + 7 + signNameCount;
            int onePageNum = 70;
            int mulPageNum = 67;
            int smsTuoal  = 1;

            if( edContent.getText().toString().length() + 7 + signNameCount > onePageNum){
                int mulTotal = (int) Math.ceil((currentcontentNum-onePageNum)/(double) mulPageNum);
                smsTuoal+=mulTotal;
            }
            tvContentCount.setText(currentcontentNum+"/消耗"+smsTuoal+"条");
        }
        // A "puserIds" extra wins over the recipients from the detail bean.
        ArrayList<String> list = (ArrayList<String>) getIntent().getSerializableExtra("puserIds");
        if (list!=null){
            receiveViper = list;
        }

        if (receiveViper.size()==0){
            tvStudentList.setText("");
        }else{
            tvStudentList.setText("已选"+ receiveViper.size()+"人");
        }
        // Both lookups are asynchronous; the sign name fills tvSign and the balance fills
        // tvSmsCount when each reply arrives.
        getSignName();
        getSmsBalance();
    }

    private void initView() {
        tvStudentList = findViewById(R.id.tvStudentList);
        llSutdentList = findViewById(R.id.llSutdentList);
        edContent = findViewById(R.id.ed_content);
        tvContentCount = findViewById(R.id.tv_content_count);
        tvSign = findViewById(R.id.tv_sign);
        llSing = findViewById(R.id.llSing);
        tvSmsCount = findViewById(R.id.tv_sms_count);
        tvPsd = findViewById(R.id.tv_psd);

        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int signNameCount = 4;
                if (!StringUtil.isEmpty(tvSign.getText().toString())){
                    signNameCount = tvSign.getText().toString().length();
                }
                    // Count = content length + 7 + sign length, with the sign counted as 4 while
                    // tvSign is empty. Up to 70 costs 1 message; each further 67, or part of 67,
                    // adds one. Example: 100 characters with a 5-character sign give 112, and
                    // ceil(42/67) = 1, so it shows "112/消耗2条". A count of 70 gives 1 message; 138
                    // gives 1 + ceil(68/67) = 3.
                    int currentcontentNum=edContent.getText().toString().length() + 7 + signNameCount;
                    int onePageNum = 70;
                    int mulPageNum = 67;
                    int smsTuoal  = 1;

                if( edContent.getText().toString().length() + 7 + signNameCount > onePageNum){
                    int mulTotal = (int) Math.ceil((currentcontentNum-onePageNum)/(double) mulPageNum);
                    smsTuoal+=mulTotal;
                    }
                tvContentCount.setText(currentcontentNum+"/消耗"+smsTuoal+"条");

            }
        });
        llSutdentList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpViperListVC();
            }
        });
        llSing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpSignNameVC();
            }

        });
        tvPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpSmsPsdListVC();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener((view)->{
            requesetSendSms();
        });

    }

    void getWordMsg(){

    }

    void jumpSmsPsdListVC(){
        Intent intent = new Intent(this, SmsPsdListActivity.class);
        // Opens the template list in pick mode. Its RESULT_OK carries the chosen content in
        // "data", which the 1002 branch reads.
        intent.putExtra("isChoosePsd",true);
        pushNextWithResult(intent,1002);
    }

    /**
     * 自定义签名
     */
    void jumpSignNameVC(){
        // Custom sign names are only open to VIP shops; other shops see the VIP message and
        // nothing opens.
        if(!MyApplication.isVipShop()){
            MyApplication.app.showVipMsg("自定义签名");
            return;
        }
        Intent intent = new Intent(this, EditSmsSignNameActivity.class);
        pushNextWithResult(intent, 1001);
    }

    void jumpViperListVC(){
        Intent intent = new Intent(this, SelectStudentActivity.class);
        intent.putExtra("KEY_TITLE","选择学员");
        intent.putExtra("KEY_PAGE_MODEL",3);
        pushNextWithResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child leaves all state untouched; each request code then reads its
        // own extras.
        if(resultCode!=RESULT_OK)
            return;

        if (requestCode == 1001){
            String signName = (String)data.getSerializableExtra("data");
            // Changing the sign does not recompute the counter; it updates on the next content
            // edit.
            tvSign.setText(signName);
        }
        else if(requestCode == 1000){
            List<StudentBean> studentBeans = (List<StudentBean>) data.getSerializableExtra("KEY_STUDENT_BEAN");
            // An empty or missing selection keeps the current recipients instead of clearing them.
            if(studentBeans == null || studentBeans.size() <= 0)
                return;

            List<String> dataList = new ArrayList<>();
            for (StudentBean bean:studentBeans){
                dataList.add(bean.puserId);//学员被选中
            }

            // Cleared and refilled in place, so the list keeps its identity while its contents
            // become the picked puserIds.
            receiveViper.clear();
            receiveViper.addAll(dataList);

            if (receiveViper.size()==0){
                tvStudentList.setText("");
            }else{
                tvStudentList.setText("已选"+ receiveViper.size()+"人");
            }
        }

        else if (requestCode == 1002){
            String data1 = (String)data.getSerializableExtra("data");
            // setText already runs the text watcher, so the block below arrives at the same
            // counter value.
            edContent.setText(data1);

            int signNameCount = 4;
            if (!StringUtil.isEmpty(tvSign.getText().toString())){
                signNameCount = tvSign.getText().toString().length();
            }
            int currentcontentNum=edContent.getText().toString().length() + 7 + signNameCount;
            int onePageNum = 70;
            int mulPageNum = 67;
            int smsTuoal  = 1;

            if( edContent.getText().toString().length() + 7 + signNameCount > onePageNum){
                int mulTotal = (int) Math.ceil((currentcontentNum-onePageNum)/(double) mulPageNum);
                smsTuoal+=mulTotal;
            }
            tvContentCount.setText(currentcontentNum+"/消耗"+smsTuoal+"条");

        }
    }

    private void requesetSendSms(){
        if (receiveViper.size()==0){
            showMsg("请选择会员");
            return;
        }
        // Recipients are checked first, so with neither set, only the member prompt appears.
        if (StringUtil.isEmpty(edContent.getText().toString())){
            showMsg("请输入内容");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("content",edContent.getText().toString());
        // Sends whatever tvSign shows at send time, even if the sign lookup has not replied yet.
        param.put("signName",tvSign.getText().toString());
        // ArrayList.toString gives "[a, b]"; stripping the brackets sends "a, b", an id string
        // separated by comma and space.
        param.put("puserIds",receiveViper.toString().replace("[","").replace("]",""));

        NetTools.shared().post(SmsSendActivity.this,"placeSms.send",param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject response) {
                if(response.getString("retCode").equals("200")){
                    // Only a "200" reply closes the screen; otherwise the draft stays for another
                    // try.
                    SmsSendActivity.this.finish();
                }
            }
            @Override
            public void onFailure(int i, String s) {}
        });
    }

    /**
     * 获取短信签名
     */
    private void getSignName(){
        NetTools.shared().post(SmsSendActivity.this,"placeSms.getSignName",null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject response) {
                if(response.getString("retCode").equals("200")){
                    if (response.containsKey("retData")){
                        // JSON 对象
                        JSONObject jsonObj = response.getJSONObject("retData");
                        String signName = jsonObj.getString("signName");
                        tvSign.setText(signName);
                    }

                }

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });

    }

    /**
     * 获取短信余额
     */
    private void getSmsBalance(){
        NetTools.shared().post(SmsSendActivity.this,"brandSms.getSmsBalance",null, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject response) {
                if(response.getString("retCode").equals("200")){
                    if (response.containsKey("retData")){
                        // JSON 对象
                        JSONObject jsonObj = response.getJSONObject("retData");
                        // canNum is only shown as text; it does not affect the message count or
                        // the send checks.
                        String signName = jsonObj.getString("canNum");
                        tvSmsCount.setText(signName);
                    }

                }

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });

    }
}
