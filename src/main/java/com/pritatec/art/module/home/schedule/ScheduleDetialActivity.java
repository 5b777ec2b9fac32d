/*
 * Shows the details of one scheduled group class, which arrives in the launching Intent under
 * "bean". onCreate runs initView before bindView, because bindView writes into the view fields
 * that initView looks up. bindView fills the text rows, the colour bar, the difficulty stars and
 * the people-limit rows, then hides several rows for course type "4". The top-right edit button
 * passes the same bean to ScheduleEditActivity. When that screen returns RESULT_OK, this activity
 * also reports RESULT_OK to its own caller and closes.
 */
package com.pritatec.art.module.home.schedule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ScheduleBean;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.customview.StarLayout;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;

/*
* APP 团课排课 详情
* */
public class ScheduleDetialActivity extends BaseActivity {

    private MRelativeLayout layoutQueue;
    private StarLayout layoutStar;
    private TextView tvTip0;
    private TextView tvTip2;
    private TextView tvCourseName;
    private TextView tvCourseDate;
    private TextView tvCourseTime;
    private TextView tvCoach;
    private TextView tvTimeLong;
    private TextView tvRoom;
    private TextView tvPeopleCount;
    private TextView tvPeopleLimit;
    private TextView tvPeopleLimitNum;
    private TextView tvPeopleLimitCancel;
    private  View viewColor;
    private View limitCancelLayout;
    private View limitPeopleLayout;

    ScheduleBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detial);
        initView();
        // Read after initView. If the extra is absent, bindView returns at once, the views keep
        // their layout defaults, and the edit button does nothing.
        bean = (ScheduleBean) getIntent().getSerializableExtra("bean");
        bindView(bean);
    }

    /**
     * Every check below compares strings with equals on the bean's fields. Any value other than
     * the tested literal takes the other branch.
     */
    private void bindView(final ScheduleBean bean) {
        if(bean == null){
            return;
        }
        tvCourseName.setText(bean.courseName);
        try {
            // Shows the weekday from DateUtil, then the date with its first five characters
            // dropped; a yyyy-MM-dd value would show as MM-dd. A null or too-short date throws,
            // the exception is swallowed, and the date view stays empty.
            tvCourseDate.setText(DateUtil.getWeekZhou(bean.scheduleDate)+"   "+bean.scheduleDate.substring(5, bean.scheduleDate.length()));
        }catch (Exception e ){}
        tvCourseTime.setText(bean.scheduleStartTime);
        tvCoach.setText(bean.coachTrueName);
        tvTimeLong.setText(bean.lessonTime);
        tvRoom.setText(bean.roomName);
        tvPeopleCount.setText(bean.peopleNum);
        // Color.parseColor needs a leading '#', so one is added when the stored colour lacks it.
        // An unparsable or missing colour leaves the colour bar's background unchanged.
        String color = bean.courseColor;
        if(color != null && !color.startsWith("#")){
            color = "#"+color;
        }
        try {
            viewColor.setBackgroundColor(Color.parseColor(color));
        }catch (Exception e ){}
        // The difficulty string is turned into an int that sets how many stars StarLayout shows.
        layoutStar.initSingelModel(StringUtil.toInt(bean.courseDifficult));

        // Option "1" shows the people-limit number row and the cancel-time row. Any other value
        // hides both.
        limitCancelLayout.setVisibility(bean.peopleLimitOption.equals("1") ? View.VISIBLE : View.GONE);
        limitPeopleLayout.setVisibility(bean.peopleLimitOption.equals("1") ? View.VISIBLE : View.GONE);
        tvPeopleLimit.setText(bean.peopleLimitOption.equals("0") ? "不限制" : "限制");
        tvPeopleLimitNum.setText(bean.peopleLimitNum);
        tvPeopleLimitCancel.setText(bean.peopleLimitCancel);

        if (bean.courseType.equals("4")) {
            findViewById(R.id.layout_room).setVisibility(View.GONE);
            findViewById(R.id.layout_people_count).setVisibility(View.GONE);
            findViewById(R.id.layout_people_limit2).setVisibility(View.GONE);
            findViewById(R.id.layout_people_limit).setVisibility(View.GONE);
            findViewById(R.id.layout_canceltime_limit).setVisibility(View.GONE);
            findViewById(R.id.layout_queue).setVisibility(View.GONE);
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child screen that returns RESULT_OK closes this
        // screen and passes RESULT_OK up the chain.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initView() {
        initTitleLayout("团课排课详情");
        layoutQueue = (MRelativeLayout) findViewById(R.id.layout_queue);
        tvCourseName = (TextView) findViewById(R.id.tv_course_name);
        tvCourseDate = (TextView) findViewById(R.id.tv_course_date);
        tvCourseTime = (TextView) findViewById(R.id.tv_course_time);
        tvCoach = (TextView) findViewById(R.id.tv_coach);
        tvTip0 = (TextView) findViewById(R.id.tv_tip_0);
        tvTimeLong = (TextView) findViewById(R.id.tv_time_long);
        tvRoom = (TextView) findViewById(R.id.tv_room);
        tvTip2 = (TextView) findViewById(R.id.tv_tip_2);
        tvPeopleCount = (TextView) findViewById(R.id.tv_people_count);
        viewColor= findViewById(R.id.view_color);
        layoutStar = (StarLayout) findViewById(R.id.layout_star);
        tvPeopleLimit = (TextView)findViewById(R.id.tv_people_limit);


        ImageView btnEdit = (ImageView) findViewById(R.id.top_right_btn);
        btnEdit.setImageResource(R.drawable.icon_edit_bi);
        btnEdit.setVisibility(View.VISIBLE);
        btnEdit.setPadding(5, 5, 5, 5);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the bean field when the button is tapped, not when the listener is
                // created, so it sees the value set in onCreate.
                if(bean != null){
                    Intent it = new Intent(ScheduleDetialActivity.this, ScheduleEditActivity.class);
                    it.putExtra("scheduleBean", bean);
                    // Request code 10. The result comes back through onActivityResult above.
                    pushNextWithResult(it, 10);
                }
            }
        });

        limitCancelLayout=findViewById(R.id.layout_canceltime_limit);
        limitPeopleLayout=findViewById(R.id.layout_people_limit);
        tvPeopleLimitNum = (TextView) findViewById(R.id.ed_people_limit);
        tvPeopleLimitCancel= (TextView) findViewById(R.id.ed_cancel_time_limit) ;
    }
}
