/*
 * Shows one scheduled lesson, identified by a plan id taken from the launching intent, and offers
 * roll call, booking detail and deletion actions for it. Each onResume calls getPlanDetail, which
 * posts place.getPlanDetail. A successful reply is parsed into a PlanItemBean, drawn by
 * setPlanDetail, and used to decide which buttons and menu show and what their click handlers
 * capture. The top-right menu opens the lazily built bottom list dialog, whose two entries call
 * deletePlan or deleteSchedule after a permission check and a confirmation. Both deletions post an
 * EditScheduleEvent and close the screen when they succeed.
 */
package com.pritatec.art.module.yxl.scheduling

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.R
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.databinding.ActivityTimetableDetailBinding
import com.pritatec.art.module.yxl.booked.BookedCourseActivity
import com.pritatec.art.module.yxl.classes.ClassesDetailActivity
import com.pritatec.art.module.yxl.course.CourseStatus
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.module.yxl.timetableview.PlanItemBean
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

class PlanDetailActivity : ViewBindingActivity<ActivityTimetableDetailBinding>() {
    companion object {
        const val KEY_PLAN_ID = "KEY_PLAN_ID"

        fun startAty(planId: String) {
            val bundle = Bundle()
            bundle.putString(KEY_PLAN_ID, planId)
            ActivityUtils.startActivity(bundle, CallTheRollActivity::class.java)
        }
    }

    /**
     * Empty until initView fills it. It is sent as the planId field by getPlanDetail and
     * deletePlan, and forwarded to the roll call and booking screens.
     */
    var planId = ""

    override fun getViewBinding(): ActivityTimetableDetailBinding {
        return ActivityTimetableDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("课表详情")
        // If the extra is missing, toString on the null result gives the text "null", which then
        // becomes planId.
        planId =intent.getStringExtra(KEY_PLAN_ID).toString()
        // Only the icon is set here; whether the menu button is visible is decided after each
        // detail load.
        mViewBinding.topBar.topRightBtn.setImageResource(R.drawable.menu_dot)

    }

    override fun initEvent() {
        super.initEvent()
        // The label and colours of this button are set after each load from signStatus; the click
        // always passes the same plan id on.
        mViewBinding.btnSing.onClick {
            val bundle = Bundle()
            bundle.putString(KEY_PLAN_ID, planId)
            ActivityUtils.startActivity(bundle, CallTheRollActivity::class.java)
        }
    }

    /**
     * Reloading on every resume, not only once in initView, redraws the sign status and the other
     * fields when the user comes back from another screen.
     */
    override fun onResume() {
        super.onResume()
        getPlanDetail()
    }

    /**
     * 获取排课详情
     */
    fun getPlanDetail() {
        val parameters = HashMap<String, String>()
        parameters["planId"] = planId

        NetTools.shared().post(
            this,
            "place.getPlanDetail",
            parameters,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val result = response.getString("retCode")
                    // Both a retCode of "200" and a retData key are needed; otherwise nothing is
                    // redrawn and the screen keeps its previous content.
                    if (result == "200" && response.containsKey("retData")) {
                        val data = PlanItemBean.objectFromData(response.getString("retData"))
                        setPlanDetail(data)
                        // The booking detail button shows only when orderStatus equals the OPEN
                        // type, and it passes both the course id and the plan id.
                        if (data.orderStatus == CourseStatus.OPEN.type){
                            mViewBinding.btnBookedDetail.visibility=View.VISIBLE
                            mViewBinding.btnBookedDetail.onClick {
                                val bundle = Bundle()
                                bundle.putString("KEY_COURSE_ID", data.courseId)
                                bundle.putString(KEY_PLAN_ID, planId)
                                ActivityUtils.startActivity(bundle, BookedCourseActivity::class.java)
                            }
                        }else{
                            mViewBinding.btnBookedDetail.visibility=View.INVISIBLE
                        }
                        // signStatus picks between the "roll call" and "view roll call" label,
                        // each with its own background and text colour.
                        if (!data.signStatus) {
                            mViewBinding.btnSing.text = "点名"
                            mViewBinding.btnSing.setBackgroundColor(Color.parseColor("#FFEED4"))
                            mViewBinding.btnSing.setTextColor(Color.parseColor("#ED8B2E"))
                        } else if (data.signStatus) {
                            mViewBinding.btnSing.text = "查看点名"
                            mViewBinding.btnSing.setBackgroundColor(Color.parseColor("#D7F3E4"))
                            mViewBinding.btnSing.setTextColor(Color.parseColor("#26B976"))
                        } else {
                            mViewBinding.llBottom.visibility = View.GONE
                        }

                        val list = ArrayList<String>()
                        // The menu button shows only for lessons in the CLEAN or NOT_START status;
                        // for every other status it is hidden.
                        if (data.status == PlanStatus.CLEAN.typeCode || data.status == PlanStatus.NOT_START.typeCode ){ //已清课、未开始课程
                            mViewBinding.topBar.topRightBtn.visibility=View.VISIBLE
                        }else{
                            mViewBinding.topBar.topRightBtn.visibility=View.GONE
                        }
                        // The dialog always gets these same two entries, and the item handler
                        // below matches on these exact strings, so the two must stay in step.
                        list.add("删除当前课次")
                        list.add("删除剩余课次")
                        mBottomListDialig.setItemDatas(list)

                        // These handlers capture this load's data; the next resume replaces them
                        // with handlers bound to the newer result.
                        mViewBinding.llSchedule.onClick {
                            // It navigates only when scheduleDetail and its scheduleId are both
                            // present; otherwise the click does nothing.
                            if (data!=null&&data.scheduleDetail!=null && data.scheduleDetail.scheduleId!=null) {
                                val scheduleId=data.scheduleDetail.scheduleId
                                SchedulingDetailActivity.startAty(scheduleId)
                            }
                        }
                        mViewBinding.topBar.topRightBtn.onClick {
                            // The item listener is set again on every menu click, so it always
                            // refers to the data from the latest load.
                            mBottomListDialig.setOnItemClickListener(object : OnDialogItemClickListener {
                                override fun onItemClick(position: Int, item: Any) {
                                    // Deleting the current lesson needs the plan_delete power.
                                    // Without it a message is shown and nothing else happens; with
                                    // it a confirmation dialog calls deletePlan on confirm.
                                    if (item=="删除当前课次"){
                                        //删除当前课次
                                        if (!MyApplication.placeHasPower("plan_delete")) {
                                            showMsg("权限不足")
                                            return
                                        }else{
                                            CircleDialog.Builder()
                                                .setTitle("温馨提示")
                                                .setWidth(0.7f)
                                                .setText("确认删除当前课次？")
                                                .setPositive("确定") {
                                                    deletePlan()
                                                }
                                                .setNegative("取消", null)
                                                .show(supportFragmentManager)
                                        }
                                    }else if (item=="删除剩余课次"){ //删除剩余课次
                                        // Deleting the remaining lessons needs the schedule_delete
                                        // power instead. It uses the same message-or-confirm
                                        // pattern.
                                        if (!MyApplication.placeHasPower("schedule_delete")) {
                                            showMsg("权限不足")
                                            return
                                        }else{
                                            CircleDialog.Builder()
                                                .setTitle("温馨提示")
                                                .setWidth(0.7f)
                                                .setText("确认删除剩余课次？")
                                                .setPositive("确定") {

                                                    // This takes the scheduleId from the plan itself,
                                                    // not the one inside scheduleDetail that the
                                                    // schedule row uses.
                                                    val scheduleId=data.scheduleId
                                                    deleteSchedule(scheduleId)
                                                }
                                                .setNegative("取消", null)
                                                .show(supportFragmentManager)
                                        }
                                    }
                                }
                            })
                            mBottomListDialig.showDialog()
                        }
                    }
                }

                // On failure only the loading indicator is stopped, so the view and handlers from
                // any earlier load stay in place.
                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }


    // 排课详情
    fun setPlanDetail(data: PlanItemBean) {
        // Tapping the class row opens the class detail for this plan's classId.
        mViewBinding.llClasses.onClick {
            val classId=data.classId
            ClassesDetailActivity.startActivity(classId)
        }
        mViewBinding.tvClassName.text = data.planTitle
        // The date and the weekday text are joined by two spaces.
        mViewBinding.tvPlanDate.text = data.scheduleDate + "  " + data.scheduleWeekStr
        mViewBinding.tvStartTime.text = data.scheduleStartTime
        mViewBinding.tvEndTime.text = data.scheduleEndTime

        mViewBinding.tvCourseName.text = data.courseName
        mViewBinding.tvMainTeacher.text = data.employeShort.trueName

        // Names are joined with two spaces between them and none at the ends, so ["A", "B"] gives
        // "A  B". A null or empty list leaves the field unchanged.
        data.assistantEmployeList?.let {
            if (it.size > 0) {
                val builder = StringBuilder()
                it.forEach { teacherStr ->
                    if (builder.isNotEmpty()) builder.append("  ")
                    builder.append(teacherStr.trueName)
                }
                mViewBinding.tvAssistantTeacher.text = builder
            }
        }
        // The value is turned into text and suffixed, so "2" shows as "2课时". A null scheduleDetail
        // gives "null课时".
        mViewBinding.tvTeacherTimes.text = data.scheduleDetail?.teacherTimes
            .toString().plus("课时")

        // Any non-empty value other than "0" counts as recorded, so "1" gives 记课, while "0", "" or
        // null give 不记课.
        if (!data.scheduleDetail?.assistantTimes.isNullOrEmpty() && data.scheduleDetail?.assistantTimes != "0") {
            mViewBinding.tvAssistantTimes.text = "记课"
        } else {
            mViewBinding.tvAssistantTimes.text = "不记课"
        }

        mViewBinding.tvStudentTimes.text = data.scheduleDetail?.studentTimes
            .toString().plus("课时")
        // The same rule as assistantTimes applies: only a non-empty value other than "0" selects
        // 缺勤记课.
        if (!data.scheduleDetail?.outSetting.isNullOrEmpty() && data.scheduleDetail?.outSetting != "0") {
            mViewBinding.tvOutSetting.text = "缺勤记课"
        } else {
            mViewBinding.tvOutSetting.text = "缺勤不记课"
        }
        // 课程类型
        mViewBinding.tvScheduleType.text = data.scheduleDetail?.scheduleTypeStr
        // Hidden first, so the weekday row appears only for a non-free schedule type that has
        // daysStr. A null scheduleDetail also leaves it hidden.
        mViewBinding.tvWeekDay.visibility = View.GONE
        if (data.scheduleDetail?.scheduleType != SchedulingType.FREE_SCHEDULE.typeCode) {
            data.scheduleDetail?.run {
                if (daysStr != null) {
                    mViewBinding.tvWeekDay.visibility = View.VISIBLE
                    var builder = StringBuilder()
                    // Each entry is followed by two spaces, trailing one included, so ["Mon",
                    // "Wed"] gives "Mon  Wed  ".
                    daysStr.forEach { weekDayStr ->
                        builder.append(weekDayStr + "  ")
                    }
                    mViewBinding.tvWeekDay.text = builder
                }
            }
        }
        mViewBinding.tvScheduleStartDate.text = data.scheduleDetail?.scheduleStartDate
        mViewBinding.tvScheduleEndDate.text = data.scheduleDetail?.scheduleEndDate
        mViewBinding.tvLessonTimes.text = data.scheduleDetail?.lessonTimes

    }
    /**
     * Built from mContext on first access, which happens in the detail callback when the menu
     * items are set.
     */
    val mBottomListDialig: BottomListDialig by lazy { BottomListDialig(mContext) }
    /**
     * 删除排课中的某个课次
     */
    fun deletePlan() {
        val parameters = HashMap<String, String>()
        // Only the plan id is sent, so the server removes just this one lesson.
        parameters["planId"] = planId
        NetTools.shared().post(
            this,
            "place.removePlan",
            parameters,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val result = response.getString("retCode")
                    // Success needs both retCode "200" and a retData key. It then notifies
                    // listeners through EditScheduleEvent and closes this screen; otherwise the
                    // screen stays open.
                    if (result == "200" && response.containsKey("retData")) {
                        EditScheduleEvent.postEvent()
                        finish()
                    }
                }

                // A failed request only stops the loading indicator, and the screen stays open.
                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    /**
     * 删除排课中的剩余课次
     */
    fun deleteSchedule(scheduleId:String) {
        val parameters = HashMap<String, String>()
        // The id comes from the caller, which passes the plan's own scheduleId.
        parameters["scheduleId"] = scheduleId
        NetTools.shared().post(
            this,
            "place.removeSchedule",
            parameters,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val result = response.getString("retCode")
                    // The success rule and the follow-up match deletePlan: post EditScheduleEvent,
                    // then finish.
                    if (result == "200" && response.containsKey("retData")) {
                        EditScheduleEvent.postEvent()
                        finish()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }
}
