/*
 * Books a member into a course: the course comes from the "bean" intent extra, and the user picks
 * lessons, a member, one of that member's cards, a head count and a remark, then submits. Lessons,
 * member and remark come back through onActivityResult under request codes 100, 10 and 11. The
 * member's card list fills the adapter, and tapping a card sets cardBean and cardId and refreshes
 * the deduction text. addGroup checks lessons (unless isTemp), member and cardId in that order
 * before posting. On a 200 reply that carries retData, it returns RESULT_OK and closes.
 */
package com.pritatec.art.module.home.report;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.ScheduleBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.FloatTextWatcher;
import com.pritatec.art.customview.MButton;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.module.InputActivity;
import com.pritatec.art.module.home.courseManager.course.CourseDetailActivity;
import com.pritatec.art.module.home.grade.plan.ClassChoosePlanActivity;
import com.pritatec.art.module.home.report.adapter.AddReserveCardAdapter;
import com.pritatec.art.module.home.vip.BookSearchViperActivity;
import com.pritatec.art.utils.AlertHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加预约
 */
public class AddReserveActivity extends BaseActivity implements View.OnClickListener {

    private MButton btnCommit;
    private MRelativeLayout layoutChoosePlan;
    /**
     * Filled only by request 100; onActivityResult keeps at most one of this list and
     * selectCourseArr non-empty, and addGroup sends this one first when both could apply.
     */
    public ArrayList<CourseBean.ClassTimeBean> selectPlanArr=new ArrayList<>();
    ArrayList<ScheduleBean> selectCourseArr=new ArrayList<>();
    private TextView tvPlan;
    public CourseBean courseBean;
    private TextView tvCourseName;
    private RelativeLayout layoutChooseVip;
    private TextView tvViper;
    private TextView tvViperCard;
    private MRelativeLayout layoutChooseCard;
    private RecyclerView recyclerView;
    private MRelativeLayout btnDel;
    private EditText edQty;
    private MRelativeLayout btnAdd;
    private TextView tvKoujian;
    private TextView tvRemark;
    private RelativeLayout layoutRemark;
    /**
     * isQueue only changes the commit button text. isTemp hides the plan chooser, changes the
     * title, skips the lesson check and posts to "reserve.addGroup" with the course's own planId.
     */
    boolean isQueue=false;
    boolean isTemp=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reserve);
        // Read before initView, which uses both flags for visibility and button text.
        isTemp=getIntent().getBooleanExtra("isTemp",false);
        isQueue=getIntent().getBooleanExtra("isQueue",false);
        courseBean = (CourseBean) getIntent().getSerializableExtra("bean");
        initView();
        // The "bean" extra is required; courseBean is dereferenced here and on most actions.
        tvCourseName.setText(courseBean.courseName);
        initTitleLayout(isTemp?"单次添加预约":"添加预约");
    }

    private void initView() {
        layoutChoosePlan = findViewById(R.id.layout_choose_plan);
        layoutChoosePlan.setOnClickListener(this);
        layoutChoosePlan.setVisibility(isTemp?View.GONE:View.VISIBLE);
        tvPlan = findViewById(R.id.tv_plan);
        tvCourseName = findViewById(R.id.tv_course_name);
        layoutChooseVip = findViewById(R.id.layout_choose_vip);
        layoutChooseVip.setOnClickListener(this);
        tvViper = findViewById(R.id.tv_viper);
        tvViperCard = findViewById(R.id.tv_viper_card);
        layoutChooseCard = findViewById(R.id.layout_choose_card);
        layoutChooseCard.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        btnDel = findViewById(R.id.btn_del);
        btnDel.setOnClickListener(this);
        edQty = findViewById(R.id.ed_qty);
        btnAdd = findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        tvKoujian = findViewById(R.id.tv_koujian);
        tvRemark = findViewById(R.id.tv_remark);
        layoutRemark = findViewById(R.id.layout_remark);
        layoutRemark.setOnClickListener(this);
        btnCommit = findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
        btnCommit.setText(isQueue?"确认排队":"确认预约");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new AddReserveCardAdapter();
        cardAdapter.bindToRecyclerView(recyclerView);
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ViperBean.CardBean> data = cardAdapter.getData();
                // cardBean is stored before the isReserve check, but only the bookable branch sets
                // cardId, which addGroup requires.
                cardBean = data.get(position);
                if(cardBean.isReserve.equals("0")){
                    showCancelAlert("提示","此卡无法预约，是否查看"+tvCourseName.getText().toString()+"可约卡种类", new AlertHandler() {
                        @Override
                        public void success() {
                            jumpCourseDetail();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }else{
                    cardId=cardBean.userCardId;
                    String cardtypeStr="";
                    // Types "0" and "1" count sessions and "3" holds money; any other type leaves
                    // the unit empty. For example, validValue 8 on type "1" gives "8次/".
                    if(cardBean.cardType.equals("1")||cardBean.cardType.equals("0")){//次卡
                        cardtypeStr=cardBean.validValue+"次/";
                    }else if(cardBean.cardType.equals("3")){//余额卡
                        cardtypeStr=cardBean.validValue+"元/";
                    }
                    setKoujian();
                    setText(R.id.tv_viper_card,cardBean.cardName+"("+cardBean.statusStr+")/"+cardtypeStr+cardBean.overDate);
                    recyclerView.setVisibility(View.GONE);

                    // The quantity field and its +/- buttons are enabled once a bookable card is
                    // chosen.
                    edQty.setFocusable(true);
                    edQty.setFocusableInTouchMode(true);
                    btnAdd.setClickable(true);
                    btnDel.setClickable(true);

                }

            }
        });

        final View root = findViewById(R.id.layout);
        // Runs on every layout pass of the root view, not only when the keyboard changes.
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        root.getWindowVisibleDisplayFrame(r);
                        int screenHeight = root.getRootView().getHeight();
                        // Root view height minus the bottom of the visible frame. For example,
                        // with a height of 2000 and r.bottom at 1200, the difference is 800, which
                        // is above a quarter (500), so the keyboard counts as open.
                        int heightDifference = screenHeight - r.bottom;//键盘的高度

                        // When the keyboard counts as closed, the count is normalised: empty
                        // becomes "1" and anything above 10 becomes "10".
                        if(heightDifference<= (screenHeight/4)){//隐藏键盘自动变为非编辑模式
                            if(StringUtil.isEmpty(edQty.getText().toString())){
                                edQty.setText("1");
                            }
                            if(StringUtil.toInt(edQty.getText().toString())>10){
                                edQty.setText("10");
                            }

                            edQty.clearFocus();

                        }

                    }
                });

        edQty.addTextChangedListener(new FloatTextWatcher(100,0){
            @Override
            public void afterTextChanged(Editable s) {
                // The base watcher runs first so the deduction is computed from the text it
                // leaves.
                super.afterTextChanged(s);
                // Before a card is chosen there is no fee to multiply, and setKoujian would
                // dereference a null cardBean.
                if(null!=cardBean){
                    setKoujian();
                }

            }
        });

    }

    /**
     * Shows the chosen card's feeValue times the current count, with its unit. For example,
     * feeValue "2.5" on type "3" with count 3 gives "7.5元". Float concatenation keeps a decimal,
     * so fee 2 and count 3 on a session card give "6.0次". Other card types clear the text.
     */
    private void setKoujian() {
        String cardtypeStr="";
        String kouhouStr="";
        if(cardBean.cardType.equals("1")||cardBean.cardType.equals("0")){//次卡
            cardtypeStr="次";
            kouhouStr=StringUtil.toFloat(cardBean.feeValue)*StringUtil.toInt(edQty.getText().toString())+cardtypeStr;
        }else if(cardBean.cardType.equals("3")){//余额卡
            cardtypeStr="元";
            kouhouStr=StringUtil.toFloat(cardBean.feeValue)*StringUtil.toInt(edQty.getText().toString())+cardtypeStr;
        }
        tvKoujian.setText(kouhouStr);
    }

    AddReserveCardAdapter cardAdapter;
    /**
     * Set only by a bookable card tap and reset to "" when a new member is chosen, so addGroup
     * rejects a card left over from an earlier member.
     */
    String cardId;
    String puserId;
    private ViperBean.CardBean cardBean;

    /**
     * Opens the course detail by id so the user can see which cards can book this course.
     */
    void jumpCourseDetail(){
        Intent it=new Intent(this, CourseDetailActivity.class);
        it.putExtra("id",courseBean.id);
        pushNext(it);
    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            // Current selections are sent along so the chooser can show them; the result comes
            // back under code 100.
            case R.id.layout_choose_plan://选择计划
                it = new Intent(this, ClassChoosePlanActivity.class);
                if(null!=courseBean){
                    it.putExtra("bean",courseBean);
                }
                if(null!=selectPlanArr){
                    it.putExtra("selectPlanArr",selectPlanArr);
                }
                if(null!=selectCourseArr){
                    it.putExtra("selectCourseArr",selectCourseArr);
                }

                pushNextWithResult(it,100);
                break;
            case R.id.layout_choose_vip://搜索会员
                it = new Intent(this, BookSearchViperActivity.class);
                it.putExtra("courseId",courseBean.id);
                pushNextWithResult(it,10);
                break;
            case R.id.layout_choose_card://选择卡片
                // Re-shows the card list that a card tap hid; its data comes from the last member
                // result.
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_remark://备注
                it = new Intent(this, InputActivity.class);
                it.putExtra("title","备注");
                it.putExtra("content",tvRemark.getText().toString());
                pushNextWithResult(it,11);
                break;
            case R.id.btn_add:
                int qty = StringUtil.toInt(edQty.getText().toString());
                // The button steps up only while the count is below 9, so it tops out at 9. Typing
                // can reach 10 before the keyboard clamp applies.
                if(qty<9){
                    edQty.setText(qty+1+"");
                }
                break;
            case R.id.btn_del:
                int qty2 = StringUtil.toInt(edQty.getText().toString());
                // The button never goes below 1; at 1 it shows a message instead.
                if(qty2>1){
                    edQty.setText(qty2-1+"");
                }else{
                    showMsg("预约人次至少为1");
                }
                break;
            case R.id.btn_commit:
                addGroup();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the current state unchanged.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case 100://选择计划
                    ArrayList<CourseBean.ClassTimeBean> array = (ArrayList<CourseBean.ClassTimeBean>) data.getSerializableExtra("data");
                    ArrayList<ScheduleBean> arrayCourse = (ArrayList<ScheduleBean>) data.getSerializableExtra("courseArr");
                    // Both lists are cleared first, so a new result always replaces the old one.
                    // If "data" is present, "courseArr" is ignored. A present but empty list
                    // clears the selection while leaving the previous label text.
                    selectPlanArr.clear();
                    selectCourseArr.clear();
                    if (null!=array) {
                        selectPlanArr.addAll(array);
                        if(selectPlanArr.size()>0){
                            tvPlan.setText("已选择" + selectPlanArr.size() + "项计划");
                        }

                    }else if (null!=arrayCourse) {
                        selectCourseArr.addAll(arrayCourse);
                        if(selectCourseArr.size()>0){
                            tvPlan.setText("已选择" + selectCourseArr.size() + "节课程");
                        }
                    }else{
                        tvPlan.setText("请选择");
                    }

                    break;
                case 10://选择会员
                    // The "ViperBean" extra must be present. Picking a member drops any earlier
                    // card choice so a card from another member cannot be submitted.
                    ViperBean viperBean = (ViperBean) data.getSerializableExtra("ViperBean");
                    cardBean=null;
                    puserId=viperBean.puserId;
                    cardId="";
                    tvViper.setText(viperBean.trueName);
                    if(null!=viperBean.cardList&&viperBean.cardList.size()>0){

                        cardAdapter.setNewData(viperBean.cardList);
                        tvViperCard.setText("");
                        // The list opens right away so the user can pick a card; tvViperCard is
                        // emptied until one is chosen.
                        recyclerView.setVisibility(View.VISIBLE);
                    }else{
                        tvViperCard.setText("无适用此课程的卡");
                        cardAdapter.setNewData(new ArrayList<>());
                    }
                    break;
                case 11://备注
                   String content = data.getStringExtra("inputStr");
                    tvRemark.setText(content);
                    break;
            }
        }
    }

    private void addGroup() {

        // Equivalent to: isTemp, or at least one plan or lesson selected.
        if(!isTemp&&(selectPlanArr.size()>0||selectCourseArr.size()>0)||isTemp){
            //选择计划/课程
        }else{
            showMsg("请选择课节");
            return;
        }
        // Member presence is judged by the shown name, while puserId is what gets sent.
        if(StringUtil.isEmpty(tvViper.getText().toString())){
            showMsg("请选择会员");
            return;
        }
        if(StringUtil.isEmpty(cardId)){
            showMsg("请选择会员卡");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseBean.id);
        map.put("operateUserId", MyApplication.getUserId_2());
        map.put("puserId", puserId);
        map.put("userCardId", cardId);
        // Sent as the raw field text, which the keyboard listener and buttons keep between 1 and
        // 10.
        map.put("peopleNum", edQty.getText().toString());//预约人次
        map.put("remark", tvRemark.getText().toString());
        String urlStr;
        if(isTemp){
            map.put("planIds", courseBean.planId);
            urlStr="reserve.addGroup";
        }else{
            if(selectPlanArr.size()>0){
                ArrayList<String> planIds = new ArrayList<>();
                for (CourseBean.ClassTimeBean classTimeBean : selectPlanArr) {
                    planIds.add(classTimeBean.coursePlanId);
                }
                // ArrayList.toString produces a bracketed, comma-separated form; ids 12 and 15 are
                // sent as "[12, 15]".
                map.put("coursePlanId", planIds.toString());
            }else{
                ArrayList<String> planIds = new ArrayList<>();
                for (ScheduleBean scheduleBean : selectCourseArr) {
                    planIds.add(scheduleBean.planId);
                }
                map.put("planIds", planIds.toString());
            }

            urlStr="course.joinClassUser";//参加班级
        }
        // Only a "200" retCode with retData closes the screen with RESULT_OK. Any other reply, or
        // a failure, leaves the form open for another try.
        NetTools.shared().post(this, urlStr, map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                AddReserveActivity.this.endRefresh();
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        AddReserveActivity.this.setResult(RESULT_OK);
                        AddReserveActivity.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });

    }


}
