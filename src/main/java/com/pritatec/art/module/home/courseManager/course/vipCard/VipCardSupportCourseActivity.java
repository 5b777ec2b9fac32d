/*
 * Lets the user choose, place by place, which courses a card supports, and how much each costs or
 * counts. A column of place items is built from the "placeBeans" extra. Picking a place fetches
 * that place's courses once and caches them in allCourseBeanMap. handlePlaceCourse turns a course
 * list into flat adapter rows: a group header (type 0, holding a CheckBean), followed by that
 * group's courses (type 1, holding a CourseBean). Each row's index holds the numeric courseType.
 * Earlier selections are restored from the "courseData" extra. resetCheckGroupData and
 * setGroupIsSelect keep headers and children in agreement. On confirm, the courseList of each
 * fetched place is rebuilt from the selected courses, and courseData is returned.
 */
package com.pritatec.art.module.home.courseManager.course.vipCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.CheckBean;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCardSupportCourseActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    /**
     * Passed in by the caller; it is changed in place and returned as the result.
     */
    private ArrayList<CardNameBean.PlaceListBean> courseData;
    private CardSupportCourseAdapter mAdapter;
    private ArrayList<CheckBean> placeBeans;
    private LinearLayout placeLayout;
    /**
     * The highlighted place item; used to ignore repeat taps and to clear the old highlight.
     */
    private View lastSelectedView;
    private String cardType;
    private String cardName;
    /**
     * When true, users who are not super may open places other than their own.
     */
    private boolean isFromBrand = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        placeBeans = (ArrayList<CheckBean>) getIntent().getSerializableExtra("placeBeans");
        cardType = getIntent().getStringExtra("cardType");
        cardName = getIntent().getStringExtra("cardName");
        courseData = (ArrayList<CardNameBean.PlaceListBean>) getIntent().getSerializableExtra("courseData");
        isFromBrand = getIntent().getBooleanExtra("isFromBrand",false);
        initView();
    }

    /**
     * A header toggle pushes its state to every course row whose courseType string equals the
     * group number; e.g. group 3 matches courseType "3". The whole list is then redrawn.
     */
    void resetCheckGroupData(int courseType,boolean isChecked){
        for (MExpandItem mExpandItem:mAdapter.getData()){
            if(mExpandItem.getItemType() == 1){
                CourseBean courseBean= (CourseBean) mExpandItem.getData();
                if(courseBean.courseType.equals(""+courseType)){
                    courseBean.isSelected = isChecked;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Unchecking a child clears its group header at once. Checking a child re-scans every child
     * with the same index, and checks the header only if all of them are selected.
     */
    void setGroupIsSelect(int courseType,boolean isChecked){
        if(!isChecked){
            for(MExpandItem mExpandItem:mAdapter.getData()){
                if(mExpandItem.getItemType()==0 && mExpandItem.index==courseType){
                    CheckBean group=((CheckBean) mExpandItem.getData());
                    group.isChecked=false;
                    // There is one header per type, so the first match is the only one.
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
            return;
        }
        boolean isAllChecked=true;
        for (MExpandItem mExpandItem:mAdapter.getData()){
            if(mExpandItem.getItemType()==1){
                if(mExpandItem.index==courseType){
                    CourseBean courseBean= (CourseBean) mExpandItem.getData();
                    if(!courseBean.isSelected){
                        isAllChecked=false;
                    }
                }
            }
        }

        for(MExpandItem mExpandItem:mAdapter.getData()){
            if(mExpandItem.getItemType()==0 && mExpandItem.index==courseType){
               CheckBean group=((CheckBean) mExpandItem.getData());
               group.isChecked=isAllChecked;
               break;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        initTitleAndRightText(cardName+" "+"支持课程","确认");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CardSupportCourseAdapter(this,null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setCardType(cardType);
        placeLayout = (LinearLayout) findViewById(R.id.layout_place);
        if(placeBeans != null){
            for(int i=0;i<placeBeans.size();i++){
                CheckBean checkBean = placeBeans.get(i);
                View itemView = getLayoutInflater().inflate(R.layout.item_left_course_select,null);
                TextView textView = itemView.findViewById(R.id.tv_place);
                textView.setText(checkBean.text);
                // The tag holds the place id; onClick reads it back to pick the place.
                itemView.setTag(checkBean.id);
                itemView.setOnClickListener(this);
                placeLayout.addView(itemView);
                // Super users load the first place at start. Other users load only the place whose
                // id matches their own; if no id matches, no list loads.
                if(MyApplication.isSuper()) {
                    if (i == 0) {
                        lastSelectedView = itemView;
                        itemView.setSelected(true);
                        getCourseList(checkBean.id);
                    }
                }else if(checkBean.id.equals(MyApplication.getPlaceId())){
                    lastSelectedView = itemView;
                    itemView.setSelected(true);
                    getCourseList(checkBean.id);
                }
            }
        }
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Header rows flip their CheckBean and cascade to their children; course rows flip
                // their own selection and then recompute their header.
                MExpandItem expandItem=mAdapter.getData().get(position);

                if(expandItem.type==0){//组
                    CheckBean checkBean= (CheckBean) expandItem.getData();
                    checkBean.isChecked=!checkBean.isChecked;
                    resetCheckGroupData(expandItem.index,checkBean.isChecked);
                }
                else {
                    CourseBean courseBean= (CourseBean) expandItem.getData();
                    courseBean.isSelected=!courseBean.isSelected;
                    setGroupIsSelect(expandItem.index,courseBean.isSelected);
                 }
            }
        });
    }

    /**
     * Maps place id to the fetched course list. These are the same CourseBean objects shown in the
     * adapter, so selection flags and values edited on screen are read back from here on confirm.
     */
    private Map<String,List<CourseBean>> allCourseBeanMap = new HashMap<>();
    private void getCourseList(final String placeId) {
        Map<String,String> map = new HashMap<>();
        map.put("placeId",placeId);
        map.put("keyword","");
        map.put("pageIndex","1");
        NetTools.shared().post(this, "course.getCourseList" , map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only a "200" retCode that has retData is handled; any other response leaves the
                // list unchanged.
                if(response.getString("retCode").equals("200")&&response.containsKey("retData")){//响应成功
                    List<CourseBean> courseBeans = JSON.parseArray(response.getString("retData"), CourseBean.class);
                    // Runs before the list is cached, so isCached is false on this first load and
                    // stored selections are restored exactly once.
                    handlePlaceCourse(placeId,courseBeans);
                    allCourseBeanMap.put(placeId,courseBeans);

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Tapping the place that is already highlighted does nothing.
        if(lastSelectedView !=null && lastSelectedView==view) return;//点击的是上次点击过的

        String placeId = (String) view.getTag();

        // Without a brand context, users who are not super may open only their own place.
        if(!isFromBrand && !MyApplication.isSuper() && !placeId.equals(MyApplication.getPlaceId())) {
            showMsg("无权限-只能编辑本馆的卡");
            return;
        }
        if(lastSelectedView != null)
            lastSelectedView.setSelected(false);
        view.setSelected(true);
        // A cached place is rebuilt from the cached beans, which keeps the edits made earlier;
        // since isCached is then true, stored selections are not reapplied over them.
        if(allCourseBeanMap.containsKey(placeId)) {
            handlePlaceCourse(placeId, allCourseBeanMap.get(placeId));
        }else getCourseList(placeId);
        // Updated even while a fetch is still pending.
        lastSelectedView = view;
    }

    void handlePlaceCourse(String placeId,List<CourseBean> retArr) {//设置本地数据
        // With no courseData, no rows are ever shown.
        if(courseData != null){
            boolean isCached = allCourseBeanMap.containsKey(placeId);
            CardNameBean.PlaceListBean placeListBean = null;
            for(CardNameBean.PlaceListBean bean:courseData){
                // If several entries match, the last one with a non-empty courseList wins; null
                // means the place has no saved courses, so the new-card path is used.
                if(bean.placeId.equals(placeId) && bean.courseList != null && bean.courseList.size()>0) {//找到以前已经选择了课程的
                    placeListBean = bean;
                }
            }

            List<MExpandItem> listData=new ArrayList<>();

            List<MExpandItem> normalCourse=new ArrayList<>();
            List<MExpandItem> classCourse=new ArrayList<>();
            List<MExpandItem> coachCourse=new ArrayList<>();

            CheckBean checkBean=new CheckBean();
            CheckBean checkBean2=new CheckBean();
            CheckBean checkBean3=new CheckBean();

            boolean isAddGroup1=false;
            boolean isAddGroup2=false;
            boolean isAddGroup3=false;

            // courseType "1" goes to the normal group, "2" to the coach group, and anything else
            // to the class group; Integer.valueOf requires a numeric courseType.
            for (CourseBean courseBean:retArr){

                 if(courseBean.courseType.equals("1")){
                     if(!isAddGroup1){
                         MExpandItem normalGroup=new MExpandItem();
                         checkBean.text= MyApplication.courseNamePublic;
                         checkBean.isChecked=false;
                         normalGroup.setData(checkBean);
                         normalGroup.type=0;
                         normalGroup.index=Integer.valueOf(courseBean.courseType);
                         normalCourse.add(normalGroup);
                         isAddGroup1=true;
                     }

                     MExpandItem normalDetail=new MExpandItem();
                     normalDetail.setData(courseBean);
                     normalDetail.type=1;
                     normalDetail.index=Integer.valueOf(courseBean.courseType);
                     normalCourse.add(normalDetail);

                 }else if(courseBean.courseType.equals("2")){
                     if(!isAddGroup3){
                         MExpandItem coachGroup=new MExpandItem();
                         checkBean3.text= MyApplication.courseNameCoach;
                         checkBean3.isChecked=false;
                         coachGroup.setData(checkBean3);
                         coachCourse.add(coachGroup);
                         coachGroup.type=0;
                         coachGroup.index=Integer.valueOf(courseBean.courseType);
                         isAddGroup3=true;
                     }
                     MExpandItem coachDetail=new MExpandItem();
                     coachDetail.setData(courseBean);
                     coachDetail.type=1;
                     coachDetail.index=Integer.valueOf(courseBean.courseType);
                     coachCourse.add(coachDetail);
                 }else {
                     if(!isAddGroup2){
                         MExpandItem classGroup=new MExpandItem();
                         checkBean2.text="班课";
                         checkBean2.isChecked=false;
                         classGroup.setData(checkBean2);
                         classCourse.add(classGroup);
                         classGroup.type=0;
                         classGroup.index=Integer.valueOf(courseBean.courseType);
                         isAddGroup2=true;
                     }
                     MExpandItem mExpandItem=new MExpandItem();
                     mExpandItem.setData(courseBean);
                     mExpandItem.type=1;
                     mExpandItem.index=Integer.valueOf(courseBean.courseType);
                     classCourse.add(mExpandItem);
                 }

            }

            // Rows are shown as type "1", then the class group, then type "2", whatever order the
            // server used.
            listData.addAll(normalCourse);
            listData.addAll(classCourse);
            listData.addAll(coachCourse);

            //子item是不是被选中
            int checkCount=0;
            // These count selected children per group, and feed the header check below.
            int checkCount3=0;
            int checkCount2=0;

            for(MExpandItem mExpandItem:listData){

                if(placeListBean!=null) {//编辑
                    if (mExpandItem.type == 1) {

                        boolean isExistCourse=false;

                        CourseBean courseBean = (CourseBean) mExpandItem.getData();
                        for (CardNameBean.CourseBean course : placeListBean.courseList) {

                            // Matches by course id and, on first load only, restores the selection
                            // and feeValue. The stored courseType, not the fetched one, picks the
                            // counter. Stored entries with no courseType are ignored.
                            if (courseBean.id.equals(course.courseId) && !StringUtil.isEmpty(course.courseType)) {
                                if (!isCached) {
                                    courseBean.isSelected = true;
                                    courseBean.value=course.feeValue;
                                }
                                if (courseBean.isSelected) {
                                    if(course.courseType.equals("1")){
                                        checkCount++;
                                    }else if(course.courseType.equals("2")){
                                        checkCount3++;
                                    }else {
                                        checkCount2++;
                                    }
                                }
                                isExistCourse=true;
                                break;
                            }
                        }
                        //如果是次数卡
                        if(cardType.equals("次数卡")&&!isExistCourse&& StringUtil.isEmpty(courseBean.value)){
                            courseBean.value="1";//默认是1
                        }
                    }
                }else {//新添加的
                    if (mExpandItem.type == 1) {
                        CourseBean courseBean = (CourseBean) mExpandItem.getData();

                         if(cardType.equals("次数卡")&& StringUtil.isEmpty(courseBean.value)){
                             // The same default applies when no saved entry exists for the place.
                             courseBean.value="1";//默认是1
                         }

                    }
                }

            }

            // Each group list includes its header, so all children are selected when size equals
            // count + 1; e.g. a header plus 3 courses with 3 selected gives 4 == 3 + 1.
            if(normalCourse.size()>0)
            if(normalCourse.size()==checkCount+1) {
                checkBean.isChecked = true;
            }
            if(coachCourse.size()>0)
            if(coachCourse.size()==checkCount3+1) {
                checkBean3.isChecked = true;
            }
            if(classCourse.size()>0)
            if(classCourse.size()==checkCount2+1) {
                checkBean2.isChecked = true;
            }

            // Replaces all adapter rows; headers start unchecked unless set just above.
            mAdapter.setNewData(listData);
        }
    }

    @Override
    protected void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // Places never opened are not in the cache, so their saved courseList is left as it was.
        for(CardNameBean.PlaceListBean placeListBean:courseData){
            if(allCourseBeanMap.containsKey(placeListBean.placeId)){

                if(placeListBean.courseList==null){
                    placeListBean.courseList=new ArrayList<>();
                }

                // The list is cleared and then refilled only with the courses selected now.
                placeListBean.courseList.clear();

                List<CourseBean> courseBeans = allCourseBeanMap.get(placeListBean.placeId);
                for(CourseBean courseBean:courseBeans){
                        if(courseBean.isSelected){
                            // For these three card types, each selected course needs a value; the
                            // first one missing stops confirmation with its place and course name.
                            if(cardType.equals("次数卡") || cardType.equals("支付卡") || cardType.equals("储值卡")){
                                if(StringUtil.isEmpty(courseBean.value)){
                                    showMsg("请按规则填写完整信息：\n\n"+placeListBean.placeName+"-"+courseBean.courseName+"-未填写");
                                    return;
                                }
                            }
                        // Each entry carries only the course id, the fee type and the value
                        // entered.
                        CardNameBean.CourseBean course=new CardNameBean.CourseBean();
                        course.courseId=courseBean.id;
                        course.feeType=courseBean.feeType;
                        course.feeValue=courseBean.value;
                        placeListBean.courseList.add(course);
                    }
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("courseData",courseData);
        setResult(RESULT_OK,intent);
        finish();
    }
}
