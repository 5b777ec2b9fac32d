/*
 * Lets the user edit a card-sale report filter that arrives as the serializable "requestBean"
 * extra, and hands the edited bean back with RESULT_OK. Two groups of checkboxes act as
 * single-choice groups, and their String tags become cardType and changeType on confirm. Two grid
 * lists, filled by network calls with payment methods and coaches, keep one checked entry each; a
 * tap writes that entry's id straight into paymentId or adviserId. The two date fields are filled
 * through a date dialog and copied into the bean only on confirm, after a start/end check. reset
 * swaps in the default bean and re-taps the first entry of each list.
 */
package com.pritatec.art.module.home.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CardSaleReportRequestBean;
import com.pritatec.art.bean.CheckBean;
import com.pritatec.art.bean.PaymentBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.MTextView;
import com.pritatec.art.module.home.report.adapter.CheckAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardReportFilterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each list is handled as one radio group: onBoxClick leaves only the tapped box checked,
     * bindView matches boxes by String tag, and on confirm the tag of the first checked box in
     * list order is used.
     */
    private ArrayList<CheckBox> cardTypeBoxArray = new ArrayList<>();
    private ArrayList<CheckBox> cardSaleBoxArray = new ArrayList<>();

    private TextView sendStartText;
    private TextView sendEndText;
    /**
     * The date field that opened the dialog; showTimeSelectior reads its text and tag, and the
     * dialog's onSure callback writes the picked date back into it, so it must be set before the
     * dialog is built.
     */
    private TextView clickedText;
    DatePickDialog dialog;

    private RecyclerView mRecycleView;
    private CheckAdapter mAdapter;
    private RecyclerView mRecycleView2;
    private CheckAdapter mAdapter2;

    /**
     * Shared by every handler. List taps and confirm mutate it in place, and reset replaces it
     * with a fresh default instance; bindView returns early when it is null.
     */
    private CardSaleReportRequestBean requestBean;
    /**
     * True when the report is for the current employee only; the coach section is then hidden,
     * although the coach list is still requested.
     */
    private boolean isSelfSale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_report_filter);
        requestBean = (CardSaleReportRequestBean) getIntent().getSerializableExtra("requestBean");
        isSelfSale = getIntent().getBooleanExtra("isSelfSale", false);
        if (isSelfSale){
            findViewById(R.id.layout_coach).setVisibility(View.GONE);
        }
        // initView must run first because initListener attaches to the views and adapters it
        // creates; bindView then pushes the bean's dates and tags into them.
        initView();
        initListener();
        bindView();

        // The list responses read requestBean's adviserId and paymentId to preselect entries, so
        // they depend on the bean read above.
        getStaffList();
        getPaymentList();
    }

    private void initView(){
        initTitleAndRightText("筛选", "确认");
        // The second title-bar text view is relabelled and wired to reset, while the confirm text
        // is handled by onRightTextClick.
        TextView rightText = (TextView)findViewById(R.id.tv_right_0);
        rightText.setText("重置");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        sendStartText = (TextView)findViewById(R.id.tv_send_date_start);
        sendEndText = (TextView)findViewById(R.id.tv_send_date_end);

        sendStartText.setSelected(true);
        sendEndText.setSelected(true);

        cardSaleBoxArray.add((CheckBox)findViewById(R.id.box_sale_type_all));
        cardSaleBoxArray.add((CheckBox)findViewById(R.id.box_sale_type_send));
        cardSaleBoxArray.add((CheckBox)findViewById(R.id.box_sale_type_xu));
        cardSaleBoxArray.add((CheckBox)findViewById(R.id.box_sale_type_all_shengji));

        cardTypeBoxArray.add((CheckBox)findViewById(R.id.box_type_all));
        cardTypeBoxArray.add((CheckBox)findViewById(R.id.box_type_count));
        cardTypeBoxArray.add((CheckBox)findViewById(R.id.box_type_date));
        cardTypeBoxArray.add((CheckBox)findViewById(R.id.box_type_charge));
        cardTypeBoxArray.add((CheckBox)findViewById(R.id.box_type_pay));




        // Every item spans one of four columns, so each row holds four entries; the second grid
        // below uses the same layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);  // 创建一个GridLayoutManager
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {  // 设置 lookup
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecycleView = (RecyclerView)findViewById(R.id.recyclerView);
        mRecycleView.setLayoutManager(gridLayoutManager);
        mAdapter = new CheckAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);


        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 4);  // 创建一个GridLayoutManager
        gridLayoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {  // 设置 lookup
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecycleView2 = (RecyclerView)findViewById(R.id.recyclerView2);
        mRecycleView2.setLayoutManager(gridLayoutManager2);
        mAdapter2 = new CheckAdapter();
        mAdapter2.bindToRecyclerView(mRecycleView2);
    }

    private void initListener(){
        sendStartText.setOnClickListener(this);
        sendEndText.setOnClickListener(this);

        for (int i=0;i<cardTypeBoxArray.size();i++){
            cardTypeBoxArray.get(i).setOnClickListener(this);
        }

        for (int i=0;i<cardSaleBoxArray.size();i++){
            cardSaleBoxArray.get(i).setOnClickListener(this);
        }

        // Keeps single selection: clears the first checked entry found, checks the tapped position
        // and stores its id as paymentId. reset also calls this with a null view, which is fine
        // because the view is never read.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CheckBean> datas = mAdapter.getData();
                for (CheckBean cb:datas){
                    if(cb.isChecked){
                        cb.isChecked = false;
                        mAdapter.notifyItemChanged(datas.indexOf(cb));
                        break;
                    }
                }
                CheckBean cb = datas.get(position);
                cb.isChecked = true;
                mAdapter.notifyItemChanged(position);

                requestBean.paymentId = cb.id;
            }
        });

        // Same single-select rule for the coach list. The "all" entry carries id "", so tapping it
        // sets adviserId to "" and clears the coach filter.
        mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CheckBean> datas = mAdapter2.getData();
                for (CheckBean cb:datas){
                    if(cb.isChecked){
                        cb.isChecked = false;
                        mAdapter2.notifyItemChanged(datas.indexOf(cb));
                        break;
                    }
                }
                CheckBean cb = datas.get(position);
                cb.isChecked = true;
                mAdapter2.notifyItemChanged(position);

                requestBean.adviserId = cb.id;
            }
        });
    }

    private void bindView(){
        if (requestBean == null) return;

        sendStartText.setText(requestBean.startDate);
        sendEndText.setText(requestBean.endDate);

        for (CheckBox box:cardTypeBoxArray){
            box.setChecked(false);
            // A box is checked only when its tag equals the bean value; if nothing matches, the
            // whole group ends up unchecked.
            if (((String) box.getTag()).equals(requestBean.cardType)){
                box.setChecked(true);
            }
        }

        for (CheckBox box:cardSaleBoxArray){
            box.setChecked(false);
            if (((String) box.getTag()).equals(requestBean.changeType)){
                box.setChecked(true);
            }
        }
    }

    /**
     * Before the lists have loaded, both adapters are empty and only the boxes and dates are
     * reset. Afterwards, simulating a tap on position 0 checks the leading "all" entry and writes
     * its id into the new default bean.
     */
    private void reset(){
        requestBean = CardSaleReportRequestBean.getDefault();
        bindView();

        List<CheckBean> datas = mAdapter.getData();
        if (datas != null && datas.size() > 0){
            mAdapter.getOnItemClickListener().onItemClick(mAdapter, null, 0);
        }

        datas = mAdapter2.getData();
        if (datas != null && datas.size() > 0){
            mAdapter2.getOnItemClickListener().onItemClick(mAdapter2, null, 0);
        }

    }

    @Override
    public void onClick(View v) {

        // The date fields are told apart by their MTextView type, and the checkbox groups by
        // membership in the two lists.
        if (v instanceof MTextView){
            clickedText = (TextView)v;
            showTimeSelectior();
        }else if (cardTypeBoxArray.contains(v)){
            onBoxClick(cardTypeBoxArray, (CheckBox) v);
        }else if (cardSaleBoxArray.contains(v)){
            onBoxClick(cardSaleBoxArray, (CheckBox) v);
        }
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        requestBean.startDate = sendStartText.getText().toString();
        requestBean.endDate = sendEndText.getText().toString();
        // Confirm stops here, without writing the boxes or closing, when DateUtil rejects the
        // range. The dates are already stored in the bean at this point.
        if (!DateUtil.compareStartAndEndDate(requestBean.startDate, requestBean.endDate, this, "")) return;

        // If no box in a group is checked, the bean keeps its previous changeType or cardType.
        for (CheckBox box:cardSaleBoxArray){
            if(box.isChecked()) {
                requestBean.changeType = (String)box.getTag();
                break;
            }
        }

        for (CheckBox box:cardTypeBoxArray){
            if(box.isChecked()) {
                requestBean.cardType = (String)box.getTag();
                break;
            }
        }


        Intent intent = new Intent();
        intent.putExtra("requestBean",requestBean);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void onBoxClick(ArrayList<CheckBox> boxArray, CheckBox clicked){
        for (CheckBox box:boxArray){
            box.setChecked(false);
        }
        clicked.setChecked(true);
    }

    /**
     * A new dialog is built on every open. The year limit is set twice and the later value of 100
     * is the one in effect. The start date first comes from getNextDay with offset 0 and is then
     * replaced by the field's own date plus " 00:00:00" when the field is not empty. The title is
     * replaced by the field's String tag.
     */
    private void showTimeSelectior(){

        dialog = new DatePickDialog(CardReportFilterActivity.this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        dialog.setYearLimt(100);
        dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                clickedText.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                // The comparison result is ignored here, so an inverted range can still be picked
                // and is only blocked on confirm.
                DateUtil.compareStartAndEndDate(sendStartText.getText().toString(), sendEndText.getText().toString(), CardReportFilterActivity.this, "");
            }
        });
        String dateText = clickedText.getText().toString();
        String title = (String)clickedText.getTag();
        if (!StringUtil.isEmpty(dateText)){
            dialog.setStartDate(DateUtil.String2Date(dateText + " 00:00:00"));
        }
        dialog.setTitle(title);

        dialog.show();
    }

    /**
     * A non-200 retCode or a missing retData leaves the grid empty.
     */
    private void getPaymentList() {
        HashMap<String, String> params = new HashMap<>();
        NetTools.shared().post(this, "public.getPaymentList",
                params, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int success, JSONObject response) {
                        endRefresh();
                        if (!response.getString("retCode").equals("200")) {
                            return;
                        }
                        if (response.containsKey("retData")) {
                            List<PaymentBean> list = JSON.parseArray(response.getString("retData"), PaymentBean.class);
                            List<CheckBean> cbList = new ArrayList<>();

                            // "All" is placed first and checked, and it loses its check only when
                            // a payment id equals the saved paymentId. For example, with paymentId
                            // "3" and payments with ids "1" and "3", index 2 is checked.
                            CheckBean all = new CheckBean();
                            all.text = "全部";
                            all.isChecked = true;
                            cbList.add(all);

                            for (PaymentBean b:list){
                                CheckBean cb = new CheckBean();
                                cb.text = b.paymentName;
                                cb.id = b.id;
                                cbList.add(cb);

                                if (!StringUtil.isEmpty(requestBean.paymentId) && requestBean.paymentId.equals(b.id)){
                                    cb.isChecked = true;
                                    all.isChecked = false;
                                }
                            }

                            mAdapter.setNewData(cbList);
                        }
                    }

                    @Override
                    public void onFailure(int success, String msg) {
                        endRefresh();
                    }
                });
    }

    /**
     * Requests the coach list with an empty keyword. Unlike getPaymentList, neither callback calls
     * endRefresh, and a failure leaves the grid empty.
     */
    private void getStaffList() {
        Map<String, String> params = new HashMap<>();
        params.put("keyword","");
        NetTools.shared().post(this, "place.getCoachList",
                params, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int success, JSONObject response) {
                        if (!response.getString("retCode").equals("200")) {
                            return;
                        }
                        if (response.containsKey("retData")) {
                            List<StaffBean> list = JSON.parseArray(response.getString("retData"), StaffBean.class);
                            List<CheckBean> cbList = new ArrayList<>();

                            CheckBean all = new CheckBean();
                            all.text = "全部";
                            all.id = "";
                            all.isChecked = true;
                            cbList.add(all);

                            for (StaffBean b:list){
                                CheckBean cb = new CheckBean();
                                cb.text = b.trueName;
                                cb.id = b.employeId;
                                cbList.add(cb);

                                // Matching uses employeId, the same value that list taps later
                                // store as adviserId.
                                if (!StringUtil.isEmpty(requestBean.adviserId) && requestBean.adviserId.equals(b.employeId)){
                                    cb.isChecked = true;
                                    all.isChecked = false;
                                }
                            }

                            mAdapter2.setNewData(cbList);
                        }
                    }

                    @Override
                    public void onFailure(int success, String msg) {
                    }
                });
    }

}
