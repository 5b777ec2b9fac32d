/*
 * Lets the user create, edit or delete one place notice (news item) and send it to the server.
 * onCreate checks for a NewsBean under the "bean" extra: if there is one, the screen goes into
 * EDIT mode and fills in its fields; if not, it is in ADD mode. The title-bar save action runs
 * requestNewsAddOrEdit, and the delete action in EDIT mode runs requestNewsDel. Both finish with
 * RESULT_OK after a "200" retCode, which is how the list screen knows to reload.
 */
package com.pritatec.art.module.home.place;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.NewsBean;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PlaceNotiDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final int ADD = 1;
    public static final int EDIT = 2;

    /**
     * Screen mode: set once in onCreate and read by initView and requestNewsAddOrEdit to pick the
     * title, the delete button and the endpoint.
     */
    public int STATU_INDEX = ADD;

    private EditText edTitle;
    private EditText edContent;
    private TextView tvCount;
    private RelativeLayout layoutStartTime;
    private TextView tvStartTime;
    private RelativeLayout layoutEndTime;
    private TextView tvEndTime;
    private SwitchCompat switchUp;
    /**
     * Notice being edited; it is null in ADD mode, so only EDIT-mode paths read it.
     */
    NewsBean newsBean;
    /**
     * Date picker built on first use and reused by both the start and end rows.
     */
    DatePickDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_noti_detail);

        // Any non-null extra counts as edit mode, so the list screen opens this screen for a new
        // notice by passing null under the same key.
        newsBean = (NewsBean)getIntent().getSerializableExtra("bean");
        if(newsBean != null){
            STATU_INDEX = EDIT;
        }else{
            STATU_INDEX = ADD;
        }
        // Must run after STATU_INDEX is set, because initView branches on it.
        initView();
    }

    void initView() {
        edTitle = findViewById(R.id.ed_title);
        edContent = findViewById(R.id.ed_content);
        tvCount = findViewById(R.id.tv_count);
        layoutStartTime = findViewById(R.id.layout_start_time);
        tvStartTime = findViewById(R.id.tv_start_time);
        layoutEndTime = findViewById(R.id.layout_end_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        switchUp = findViewById(R.id.switch_up);
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Shows the current character count against 800 (for example "12/800"); nothing
                // here stops input past 800.
                tvCount.setText(edContent.getText().toString().length()+"/800");
            }
        });
        if(STATU_INDEX ==EDIT){
            initTitleAndRightText("公告详情" , "保存");
            edTitle.setText(newsBean.title);
            edContent.setText(newsBean.content);
            // Sets the counter directly because the watcher on the line above may not match the
            // loaded text on first display.
            tvCount.setText(String.valueOf(newsBean.content.length())+"/800");
            // An empty date is shown as the same placeholder text that requestNewsAddOrEdit treats
            // as "no time chosen".
            if(StringUtil.isEmpty(newsBean.startDate)){
                tvStartTime.setText("未设置");
            }else{
                tvStartTime.setText(newsBean.startDate);
            }
            if(StringUtil.isEmpty(newsBean.endDate)){
                tvEndTime.setText("未设置");
            }else{
                tvEndTime.setText(newsBean.endDate);
            }

            // The server stores visibility as "1" or "0"; only "1" turns the switch on.
            switchUp.setChecked(newsBean.isDisplay.equals("1") ? true :false );
            TextView tvRight = findViewById(R.id.tv_right_0);
            tvRight.setText("删除");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion runs only after the user confirms; the negative button just closes
                    // the dialog.
                    new CircleDialog
                            .Builder()
                            .setTitle("提示")
                            .setWidth(0.7f)
                            .setText("确认删除？")
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requestNewsDel();
                                }
                            })
                            .setNegative("取消", null)
                            .show(getSupportFragmentManager());
                }
            });
        }else{
            initTitleAndRightText("新增公告" , "保存");
            // A new notice defaults to visible, so isDisplay is sent as "1" unless the user turns
            // it off.
            switchUp.setChecked(true);
        }

        layoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeSelectior(true);
            }
        });

        layoutEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeSelectior(false);
            }
        });
    }

    /**
     * Opens the shared picker and writes the chosen time to the start row when isStart is true, or
     * to the end row when it is false.
     */
    private void showTimeSelectior(final boolean isStart) {

        // Picker settings are applied only once; later calls reuse the same dialog, so its
        // settings stay fixed.
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMDHM);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
            // The earliest date the picker offers comes from DateUtil.getNextDay with an offset of
            // 0, parsed back into a Date.
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm", 0)));
        }
        // The listener is replaced on every call because the dialog is shared; the closure
        // captures this call's isStart so the picked time goes to the row that was tapped.
        dialog.setOnSureLisener(new OnSureLisener() {

            @Override
            public void onSure(Date date) {
                if(isStart){
                    // Written as "yyyy-MM-dd HH:mm", the same text that is later sent as startDate
                    // or endDate.
                    tvStartTime.setText(DateUtil.dateToStr(date,"yyyy-MM-dd HH:mm"));
                }else{
                    tvEndTime.setText(DateUtil.dateToStr(date,"yyyy-MM-dd HH:mm"));
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        requestNewsAddOrEdit();
    }

    /**
     * Sends placeId and the edited notice's id to placeNews.removeNews; on a "200" retCode it
     * returns RESULT_OK and closes.
     */
    void requestNewsDel(){
        Map<String,String> map = new HashMap<>();
        map.put("placeId",MyApplication.getPlaceId());
        map.put("newsId",newsBean.id);
        NetTools.shared().post(this, "placeNews.removeNews", map, null, false, new FastResponseHandler() {


            @Override
            public void onSuccess(int i, JSONObject jSONObject) {
                if (jSONObject.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }
    /**
     * Validates the form, then posts it to addNews or editNews based on STATU_INDEX.
     */
    void requestNewsAddOrEdit() {

        String title = edTitle.getText().toString();
        String content = edContent.getText().toString();
        if(StringUtil.isEmpty(title)){
            showMsg("请输入标题");
            return;
        }
        if(StringUtil.isEmpty(content)){
            showMsg("请输入内容");
            return;

        }
        // The unset placeholder is checked by its exact text, so either row still showing it
        // blocks saving.
        if(tvStartTime.getText().toString().equals("未设置") || tvEndTime.getText().toString().equals("未设置")){
            showMsg("请选择时间");
            return;
        }

        Map<String,String> map = new HashMap<>();
        map.put("placeId",MyApplication.getPlaceId());
        map.put("title",title);
        map.put("content",content);
        map.put("isDisplay",switchUp.isChecked()?"1":"0");
        // Dates are sent as the text shown in the rows, in the "yyyy-MM-dd HH:mm" form the picker
        // writes.
        map.put("startDate",tvStartTime.getText().toString());
        map.put("endDate",tvEndTime.getText().toString());

        String url = "";
        if(STATU_INDEX == EDIT){
            url = "placeNews.editNews";
            // Only an edit sends newsId, which identifies the notice to update.
            map.put("newsId",newsBean.id);
        }else{
            url = "placeNews.addNews";
        }
        NetTools.shared().post(this, url, map, null, false, new FastResponseHandler() {

            @Override
            public void onSuccess(int i, JSONObject jSONObject) {
                // Any retCode other than "200" leaves the screen open with no message.
                if (jSONObject.getString("retCode").equals("200")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }
}
