/*
 * A filter screen for booking records. It reads the current filter from the launching Intent and
 * shows it in two date fields, a keyword box, two single-choice checkbox groups (reservation
 * status and course type), and two four-column grids of courses and coaches loaded from the
 * server. onCreate must call initView before bindView, because initView reads the extras and finds
 * the views that bindView fills; the grid requests go out last and, when they return, preselect
 * the entry whose id matches the incoming courseId or employeId. courseId and employeId are shared
 * by the grid click listeners, reset and the result Intent. Confirming validates the date order,
 * returns every value as RESULT_OK extras and finishes.
 */
package com.pritatec.art.module.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CheckBean;
import com.pritatec.art.bean.CourseBean;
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

public class BookRecordFilterActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Tag of the checked reservation-status box; starts from the Intent extra and is replaced on
     * confirm only if some box is checked.
     */
    private String reserveStatus;
    private String courseType;
    /**
     * The five reservation-status boxes; each box's String tag is the value compared with
     * reserveStatus and returned on confirm.
     */
    private ArrayList<CheckBox> cardTypeBoxArray = new ArrayList<>();
    private ArrayList<CheckBox> courseTypeBoxArray = new ArrayList<>();
    /**
     * Date fields whose text is the date string returned; the selected state marks a field that
     * holds a chosen date.
     */
    private TextView sendStartText,sendEndText;
    private EditText keyEd;
    DatePickDialog dialog;
    /**
     * The date field that opened the picker; the picker's confirm callback writes the chosen date
     * into it.
     */
    private TextView clickedText;
    private String startDate,endDate,keyword;

    /**
     * Ids of the selected course and coach grid entries; the item click listeners overwrite them,
     * so tapping the leading entry stores that entry's id, which the list builders never assign.
     */
    private String courseId,employeId;
    private RecyclerView mRecycleView,mRecycleView2;
    private boolean isGroupSearch = true;



    private CheckBox boxTypeAll,boxTypeGroup,boxTypePrivate,boxTypeMini;

    /**
     * One adapter per grid; each holds CheckBean rows in which the list builders check at most one
     * entry.
     */
    private CheckAdapter courseAdater,coachAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_record_filter);
        initView();
        bindView();
        initListener();
        getCoachList();
        getCourseList();
    }

    /**
     * Reads the extras and finds the views; it must run before bindView and initListener, which
     * use these fields and views.
     */
    private void initView() {
        initTitleAndRightText("筛选", "确认");
        TextView tv_right_text = findViewById(R.id.tv_right_0);
        tv_right_text.setText("重置");
        tv_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        // Any key missing from the Intent leaves the matching field null.
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        keyword = getIntent().getStringExtra("keyword");
        courseId = getIntent().getStringExtra("courseId");
        employeId = getIntent().getStringExtra("employeId");
        isGroupSearch = getIntent().getBooleanExtra("isGroup",true);
        reserveStatus = getIntent().getStringExtra("reserveStatus");
        courseType = getIntent().getStringExtra("courseType");


        sendStartText = findViewById(R.id.tv_send_date_start);
        sendEndText = findViewById(R.id.tv_send_date_end);
        keyEd = findViewById(R.id.ed_keyword);

        // A box's index in this list does not matter; only its tag links it to reserveStatus.
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_status_all));
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_status_book));
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_status_cancel));
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_status_over));
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_status_wait));


        boxTypeAll = findViewById(R.id.box_type_all);
        boxTypeGroup = findViewById(R.id.box_type_group);

        boxTypePrivate = findViewById(R.id.box_type_private);
        boxTypeMini = findViewById(R.id.box_type_mini);

        courseTypeBoxArray.add(boxTypeAll);
        courseTypeBoxArray.add(boxTypeGroup);
        courseTypeBoxArray.add(boxTypePrivate);
        courseTypeBoxArray.add(boxTypeMini);


        // Four columns with every item one span wide, so courses wrap four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BookRecordFilterActivity.this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                int spanSize = 1;



                return spanSize;
            }
        });

        mRecycleView = findViewById(R.id.recyclerView);
        mRecycleView.setLayoutManager(gridLayoutManager);

        courseAdater = new CheckAdapter();
        courseAdater.bindToRecyclerView(mRecycleView);



        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(BookRecordFilterActivity.this, 4);
        gridLayoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                int spanSize = 1;



                return spanSize;
            }
        });

        mRecycleView2 = findViewById(R.id.recyclerView2);
        mRecycleView2.setLayoutManager(gridLayoutManager2);

        coachAdapter = new CheckAdapter();
        coachAdapter.bindToRecyclerView(mRecycleView2);
    }

    /**
     * Attaches the date, status, course-type and grid listeners; it needs initView to have filled
     * the box lists and created both adapters.
     */
    private void initListener() {
        sendStartText.setOnClickListener(this);
        sendEndText.setOnClickListener(this);

        for (int i=0;i<cardTypeBoxArray.size();i++) {
            cardTypeBoxArray.get(i).setOnClickListener(this);
        }
        // The contains check always passes here, since each listener sits on a box already in
        // courseTypeBoxArray, so a tap runs the radio-style onBoxClick.
        boxTypeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseTypeBoxArray.contains(v)) {
                    onBoxClick(courseTypeBoxArray,(CheckBox)v);
                }
            }
        });
        boxTypeGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseTypeBoxArray.contains(v)) {
                    onBoxClick(courseTypeBoxArray,(CheckBox)v);
                }
            }
        });
        boxTypePrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseTypeBoxArray.contains(v)) {
                    onBoxClick(courseTypeBoxArray,(CheckBox)v);
                }
            }
        });
        boxTypeMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseTypeBoxArray.contains(v)) {
                    onBoxClick(courseTypeBoxArray,(CheckBox)v);
                }
            }
        });

        // Single selection: unchecks the first checked row, then checks the tapped one. Stopping
        // at the first match relies on at most one row being checked.
        courseAdater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CheckBean> list = courseAdater.getData();
                for (CheckBean bean :list) {
                    if (bean.isChecked) {
                        bean.isChecked = false;
                        courseAdater.notifyItemChanged(list.indexOf(bean));
                        break;
                    }
                }
                // Tapping the row that is already checked unchecks it and then checks it again, so
                // it stays selected.
                CheckBean obj = list.get(position);
                obj.isChecked = true;
                courseAdater.notifyItemChanged(position);
                courseId = obj.id;

            }
        });
        // The same single-selection logic as the course grid, storing the coach's id in employeId.
        coachAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CheckBean> list = coachAdapter.getData();
                for (CheckBean bean :list) {
                    if (bean.isChecked) {
                        bean.isChecked = false;
                        coachAdapter.notifyItemChanged(list.indexOf(bean));
                        break;
                    }
                }
                CheckBean bean = list.get(position);
                bean.isChecked = true;
                coachAdapter.notifyItemChanged(position);
                employeId = bean.id;

            }
        });
    }


    /**
     * Copies the fields into the views. It also runs from reset, so each view is first cleared and
     * then marked only when its value is non-empty.
     */
    private void bindView() {
        sendStartText.setSelected(false);
        sendEndText.setSelected(false);
        keyEd.setSelected(false);
        keyEd.setText(keyword);
        if (!StringUtil.isEmpty(startDate)) {
            sendStartText.setSelected(true);
            sendStartText.setText(startDate);
        }
        if (!StringUtil.isEmpty(endDate)) {
            sendEndText.setSelected(true);
            sendEndText.setText(endDate);
        }
        if (!StringUtil.isEmpty(keyword)) {
            keyEd.setSelected(true);
        }
        // The tag comparison is false for a null reserveStatus, so when the extra is missing no
        // status box is checked.
        for (CheckBox button : cardTypeBoxArray) {
            button.setChecked(false);
            if (((String)button.getTag()).equals(reserveStatus)) {
                button.setChecked(true);
            }
        }
        for (CheckBox button : courseTypeBoxArray) {
            button.setChecked(false);
            if (((String)button.getTag()).equals(courseType)) {
                button.setChecked(true);
            }
        }

    }

    /**
     * Clears every field and rebinds. It then taps position 0 of each grid in code, selecting the
     * leading entry and writing its id into courseId and employeId. A null view is passed because
     * the listeners never read the view.
     */
    private void reset() {
        reserveStatus = "";
        startDate = "";
        endDate = "";
        keyword = "";
        employeId = "";
        courseId = "";
        courseType = "";
        bindView();

        sendEndText.setText(startDate);
        sendStartText.setText(endDate);
        sendStartText.setSelected(false);
        sendEndText.setSelected(false);

        List<CheckBean> list = courseAdater.getData();
        // Before a grid's request has returned its data is empty, so the simulated tap is skipped
        // and the id stays empty.
        if (null != list && list.size()>0) {
            courseAdater.getOnItemClickListener().onItemClick(courseAdater,null,0);
        }
        List<CheckBean> list1 = coachAdapter.getData();
        if (null != list1 && list1.size()>0) {
            coachAdapter.getOnItemClickListener().onItemClick(coachAdapter,null,0);
        }
    }


    /**
     * Date fields are MTextView instances and open the picker. The status boxes are matched by
     * list membership, while the course-type boxes use their own listeners.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof MTextView) {
            clickedText = (TextView) v;
            showTimeSelectior();
        }else if (cardTypeBoxArray.contains(v)) {
            onBoxClick(cardTypeBoxArray,(CheckBox)v);
        }

    }


    /**
     * Confirm. It reads the views back into the fields and stays open if
     * DateUtil.compareStartAndEndDate rejects the range. Otherwise it takes the first checked tag
     * of each group, hides the keyboard if the keyword box has focus, and returns all seven
     * values.
     */
    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        startDate = sendStartText.getText().toString();
        endDate = sendEndText.getText().toString();
        keyword = keyEd.getText().toString();
        if (!DateUtil.compareStartAndEndDate(startDate,endDate,BookRecordFilterActivity.this,"")) {
            return;
        }

        // If no box is checked, reserveStatus keeps its value from the Intent or from reset.
        for (CheckBox button : cardTypeBoxArray) {
            if (button.isChecked()) {
                reserveStatus = (String)button.getTag();
                break;
            }
        }
        for (CheckBox button : courseTypeBoxArray) {
            if (button.isChecked()) {
                courseType = (String)button.getTag();
                break;
            }
        }
        if (keyEd.isFocused()) {
            keyEd.clearFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(keyEd.getWindowToken(), 0);
        }
        Intent intent = new Intent();
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("keyword", keyword);
        intent.putExtra("courseId", courseId);
        intent.putExtra("employeId", employeId);
        intent.putExtra("reserveStatus", reserveStatus);
        intent.putExtra("courseType", courseType);
        setResult(RESULT_OK,intent);
        finish();

    }


    /**
     * Radio behaviour for a checkbox group: it unchecks every box, then checks the tapped one, so
     * tapping a checked box leaves it checked instead of clearing the group.
     */
    private void onBoxClick(ArrayList<CheckBox> boxArray,CheckBox clickedBox) {
        for (CheckBox box : boxArray) {
            box.setChecked(false);
        }
        clickedBox.setChecked(true);
    }

    // 选择年月日时间
    private void showTimeSelectior() {

        // A new picker is built on every tap. Later calls override earlier ones: the year limit
        // ends at 100, and the title ends as the clicked field's tag. The start date defaults to
        // today (getNextDay with offset 0); if the field already holds a date, the picker opens on
        // that date at midnight instead.
        dialog = new DatePickDialog(this);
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
        String now = DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss",0);
        Date nowDate = DateUtil.String2Date(now);
        dialog.setStartDate(nowDate);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                clickedText.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                clickedText.setSelected(true);
                // Re-checks the range after each pick so the user is warned early. The result is
                // ignored here and enforced only on confirm.
                DateUtil.compareStartAndEndDate(sendStartText.getText().toString(),sendEndText.getText().toString(),BookRecordFilterActivity.this,"");

            }
        });
        // This local shadows the startDate field. It holds whichever field was clicked, so the end
        // field reopens on its own date.
        String startDate = clickedText.getText().toString();
        String title = (String) clickedText.getTag();
        if (!StringUtil.isEmpty(startDate)) {
            dialog.setStartDate(DateUtil.String2Date(startDate + " 00:00:00"));
        }

        dialog.setTitle(title);
        //显示
        dialog.show();
    }

    /**
     * Posts course.getCourseList for the current place. On retCode "200" it builds a leading row
     * with no id, checked by default, followed by one row per course. endRefresh runs on success
     * and failure; on failure the grid stays empty.
     */
    private void getCourseList() {
        Map<String, String> param_map = new HashMap<String, String>();
        param_map.put("placeId", MyApplication.getPlaceId());

        NetTools.shared().post(BookRecordFilterActivity.this, "course.getCourseList", param_map, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<CourseBean> array = JSON.parseArray(response.getString("retData"),CourseBean.class);
                    List<CheckBean> dataArray = new ArrayList<>();
                    CheckBean allBean = new CheckBean();
                    allBean.text = "全部";
                    allBean.isChecked = true;
                    dataArray.add(allBean);
                    for (CourseBean bean : array) {
                        CheckBean checkBean = new CheckBean();
                        checkBean.text = bean.courseName;
                        checkBean.id = bean.id;
                        dataArray.add(checkBean);
                        // For example, an incoming courseId of "7" checks the course whose id is
                        // "7" and unchecks the leading row. If no course matches, the leading row
                        // stays selected.
                        if (!StringUtil.isEmpty(courseId)&& courseId.equals(bean.id)) {
                            checkBean.isChecked = true;
                            allBean.isChecked = false;
                        }
                    }
                    // setNewData replaces any earlier rows, so a late response overwrites what the
                    // user has already tapped.
                    courseAdater.setNewData(dataArray);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    /**
     * Posts place.getCoachList and builds the coach grid the same way, using trueName as the label
     * and employeId as the id. Neither callback here calls endRefresh.
     */
    private void getCoachList() {
        Map<String, String> param_map = new HashMap<String, String>();
        param_map.put("placeId", MyApplication.getPlaceId());

        NetTools.shared().post(BookRecordFilterActivity.this, "place.getCoachList", param_map, null, true, new FastResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
                    List<StaffBean> array = JSON.parseArray(response.getString("retData"),StaffBean.class);
                    List<CheckBean> dataArray = new ArrayList<>();
                    CheckBean allBean = new CheckBean();
                    allBean.text = "全部";
                    allBean.isChecked = true;
                    dataArray.add(allBean);
                    for (StaffBean bean : array) {
                        CheckBean checkBean = new CheckBean();
                        checkBean.text = bean.trueName;
                        checkBean.id = bean.employeId;
                        dataArray.add(checkBean);
                        if (!StringUtil.isEmpty(employeId)&& employeId.equals(bean.employeId)) {
                            checkBean.isChecked = true;
                            allBean.isChecked = false;
                        }
                    }
                    coachAdapter.setNewData(dataArray);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
