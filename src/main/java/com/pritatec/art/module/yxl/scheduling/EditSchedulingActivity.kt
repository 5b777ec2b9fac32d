/*
 * Collects the fields of a new lesson schedule on one screen and posts them to the server's
 * place.addSchedule action. The course type chosen first decides what is picked next: a class
 * (request 1002) or a public course (request 1001). Picking another type clears the earlier class
 * or course id. The other pickers return through onActivityResult, which shows names in text views
 * and keeps ids in view tags or in mClassId and mCourseId. In weekly-loop mode, the selected
 * weekdays, start date, end date and lesson count stay in step through countTargetDaysInDateRange
 * and calculateEndDate. saveSchedule reads all of this back, checks it in order and sends one
 * request.
 */
package com.pritatec.art.module.yxl.scheduling

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.ClassesBean
import com.pritatec.art.bean.CourseBeanV2
import com.pritatec.art.bean.CourseTypeBean
import com.pritatec.art.bean.RoomBean
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.customview.SimpleTextChangedListener
import com.pritatec.art.databinding.ActivityEditSchedulingBinding
import com.pritatec.art.dialog.OnTimePickResultListener
import com.pritatec.art.dialog.TimePickDialog
import com.pritatec.art.extend.getTextToRrim
import com.pritatec.art.module.home.presale.PresaleStaffListActivity
import com.pritatec.art.module.yxl.classes.ClassesListActivity
import com.pritatec.art.module.yxl.course.CourseListActivity
import com.pritatec.art.module.yxl.course.CourseTypeEnums
import com.pritatec.art.module.yxl.course.SubjectListDialog
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.module.yxl.dialog.SelectDayDialog
import com.pritatec.art.module.yxl.room.RoomListActiviaty
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class EditSchedulingActivity : ViewBindingActivity<ActivityEditSchedulingBinding>() {

    /**
     * Selected course type. It is null until a type is picked or preset from the intent, and
     * saveSchedule refuses to save while it is null.
     */
    var mCourseTypeBean: CourseTypeBean? = null
    /**
     * Id of the chosen class, sent as classId for class courses. Empty means not chosen, and it is
     * reset whenever the course type changes.
     */
    var mClassId = ""
    /**
     * Id of the chosen public course, sent as courseId for public courses. Empty means not chosen,
     * and it is reset whenever the course type changes.
     */
    var mCourseId = ""

    /**
     * Created on the first tap of the course-type row. Choosing an item clears any class or course
     * already picked and empties the label showing it. It shows the people-number and subtitle
     * rows only for public courses.
     */
    private val mSubjectListDialog: SubjectListDialog by lazy {
        SubjectListDialog(mContext, true).apply {
            setTitle("课程类型")
            setOnItemClickListener(object : OnDialogItemClickListener {
                override fun onItemClick(position: Int, item: Any) {
                    val bean = item as CourseTypeBean
                    mCourseTypeBean = bean
                    mViewBinding.tvCourseType.text = bean.title
                    mViewBinding.llPlanTagBean.visibility = View.VISIBLE
                    mViewBinding.tvPlanTagBean.text = ""
                    mClassId = ""
                    mCourseId = ""
                    // A type that is neither class course nor public course changes neither the
                    // label nor the row visibility.
                    when (bean.type) {
                        CourseTypeEnums.CLASS_COURSE.typeCode -> {
                            mViewBinding.tvPlanTagBeanLabel.text = "班级"
                            mViewBinding.llPeopleNum.visibility = View.GONE
                            mViewBinding.llCourseSubtitle.visibility = View.GONE
                        }

                        CourseTypeEnums.PUBLIC_COURSE.typeCode -> {
                            mViewBinding.tvPlanTagBeanLabel.text = "课程"
                            mViewBinding.llPeopleNum.visibility = View.VISIBLE
                            mViewBinding.llCourseSubtitle.visibility = View.VISIBLE
                        }
                    }
                }

            })
        }
    }
    /**
     * Starts as weekly loop. The two mode buttons switch it, and it decides which branch
     * saveSchedule takes.
     */
    private var mSchedulingType = SchedulingType.WEEK_LOOP
    private lateinit var weekDayCheckBoxList: List<CheckBox>
    /**
     * Weekdays whose boxes are checked, in the order they were checked. The check listener adds
     * and removes entries as boxes change state.
     */
    private val selectWeekList = mutableListOf<WeekDayType>()
    var mFreeDayAdapter = FreeDayAdapter()
    /**
     * False only between countTargetDaysInDateRange writing the lesson count and the text watcher
     * reading it. This stops a computed count from feeding back into calculateEndDate.
     */
    private var isUserTyping = true

    companion object {
        const val KEY_CLASS_NAME = "KEY_CLASS_NAME"
        const val KEY_CLASS_ID = "KEY_CLASS_ID"
    }

    override fun getViewBinding() = ActivityEditSchedulingBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        initTitleLayout("新增排课")
        // When the caller passes both a class name and a class id, the screen opens already set to
        // a class course for that class. If either is missing, nothing is preset.
        val className = intent.getStringExtra(KEY_CLASS_NAME)
        val classId = intent.getStringExtra(KEY_CLASS_ID)
        if (!className.isNullOrEmpty()&&!classId.isNullOrEmpty()) {
            mCourseTypeBean = CourseTypeBean().apply {
                type = CourseTypeEnums.CLASS_COURSE.typeCode
            }
            mViewBinding.tvCourseType.text = CourseTypeEnums.CLASS_COURSE.typeName
            mViewBinding.llPlanTagBean.visibility = View.VISIBLE
            mViewBinding.tvPlanTagBeanLabel.text = "班级"
            mViewBinding.tvPlanTagBean.text = className
            mClassId = classId
        }
        // Free-mode dates are shown three per row with an 8 dp gap between columns.
        mViewBinding.rvDates.layoutManager = GridLayoutManager(this, 3)
        mViewBinding.rvDates.adapter = mFreeDayAdapter
        mViewBinding.rvDates.addItemDecoration(
            Divider.builder().width(SizeUtils.dp2px(8f)).height(0).color(0).build()
        )
        // Kept in a list so initEvent can attach the same listener to all seven boxes. Each box's
        // tag is turned into its WeekDayType there.
        weekDayCheckBoxList = listOf(
            mViewBinding.rbWeekDay1,
            mViewBinding.rbWeekDay2,
            mViewBinding.rbWeekDay3,
            mViewBinding.rbWeekDay4,
            mViewBinding.rbWeekDay5,
            mViewBinding.rbWeekDay6,
            mViewBinding.rbWeekDay7,
        )
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llCourseType.onClick {
            mSubjectListDialog.showDialog()
        }
        mViewBinding.llPlanTagBean.onClick {
            // Nothing opens until a course type exists, because the type decides which list to
            // pick from.
            val courseTypeBean = mCourseTypeBean ?: return@onClick
            when (courseTypeBean.type) {
                CourseTypeEnums.CLASS_COURSE.typeCode -> {
                    val bundle = Bundle()
                    // The class list is opened under request 1002 and the course list under 1001.
                    // The chosen item comes back to onActivityResult under that code.
                    bundle.putInt("KEY_PAGE_MODEL", 2)
                    ActivityUtils.startActivityForResult(
                        bundle,
                        this@EditSchedulingActivity,
                        ClassesListActivity::class.java,
                        1002,
                    )
                }

                CourseTypeEnums.PUBLIC_COURSE.typeCode -> {
                    val bundle = Bundle()
                    bundle.putInt("KEY_PAGE_MODE", CourseListActivity.PAGE_MODE_SELECT)
                    bundle.putSerializable(
                        "KEY_COURSE_TYPE",
                        CourseTypeEnums.PUBLIC_COURSE
                    )
                    ActivityUtils.startActivityForResult(
                        bundle, this@EditSchedulingActivity,
                        CourseListActivity::class.java,
                        1001
                    )
                }
            }
        }
        // Switching mode only swaps the visible panel. Selections made in the other mode are kept,
        // but saveSchedule reads only the fields of the current mode.
        mViewBinding.rbWeekLoopType.onClick {
            mViewBinding.llWeekLoopType.visibility = View.VISIBLE
            mViewBinding.llFreeType.visibility = View.GONE
            mSchedulingType = SchedulingType.WEEK_LOOP
        }
        mViewBinding.rbFreeType.onClick {
            mViewBinding.llWeekLoopType.visibility = View.GONE
            mViewBinding.llFreeType.visibility = View.VISIBLE
            mSchedulingType = SchedulingType.FREE_SCHEDULE
        }
        weekDayCheckBoxList.forEach { box ->
            box.setOnCheckedChangeListener { buttonView, isChecked ->
                val weekDayType = WeekDayType.getWeekDayType(box.tag.toString())
                // Every toggle recounts lessons over the current date range, so the count field
                // follows the weekday selection.
                if (box.isChecked) {
                    selectWeekList.add(weekDayType)
                } else {
                    selectWeekList.remove(weekDayType)
                }
                countTargetDaysInDateRange()
            }
        }

        mViewBinding.tvStartDate.onClick {
            val dialog = DatePickDialog(this@EditSchedulingActivity)
            dialog.setYearLimt(10)
            dialog.setTitle("开始日期")
            dialog.setType(DateType.TYPE_YMD)
            dialog.setMessageFormat("yyyy-MM-dd")
            // Dates are written as yyyy-MM-dd because countTargetDaysInDateRange and
            // calculateEndDate parse the text with that pattern.
            dialog.setOnSureLisener {
                val format = DateUtil.dateToStr(it, "yyyy-MM-dd")
                mViewBinding.tvStartDate.text = format
                countTargetDaysInDateRange()
            }
            dialog.show()
        }
        mViewBinding.llEndDate.onClick {
            val dialog = DatePickDialog(this@EditSchedulingActivity)
            dialog.setYearLimt(10)
            dialog.setTitle("结束日期")
            dialog.setType(DateType.TYPE_YMD)
            dialog.setMessageFormat("yyyy-MM-dd")
            // A new end date recounts lessons. The count written back does not move the end date
            // again, because isUserTyping is cleared before the write.
            dialog.setOnSureLisener {
                val format = DateUtil.dateToStr(it, "yyyy-MM-dd")
                mViewBinding.tvEndDate.text = format
                countTargetDaysInDateRange()
            }
            dialog.show()
        }
        mViewBinding.etSchedulCount.addTextChangedListener(object : SimpleTextChangedListener() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Only edits not made by countTargetDaysInDateRange move the end date. Resetting
                // the flag afterwards means the next change counts as typed, unless code clears
                // the flag again first.
                if (isUserTyping) calculateEndDate()
                // 重置标志位（下次变化可能来自代码设置）
                isUserTyping = true
            }
        })
        //自由排课
        mViewBinding.llSelectFreeDate.onClick {
            // The dialog's picked calendars replace the whole free-date list rather than adding to
            // it. Each entry is stored as a yyyy-MM-dd string.
            SelectDayDialog(this@EditSchedulingActivity) {
                val freeDateList = it.map {
                    TimeUtils.millis2String(it.timeInMillis, "yyyy-MM-dd")
                }
                mFreeDayAdapter.setNewData(freeDateList)
                mViewBinding.tvSelectFreeDate.text = "选择了${mFreeDayAdapter.itemCount}个日期"
            }.showDialog()
        }
        // Tapping a date removes it. The counter text is refreshed from the adapter, so it always
        // equals the number of dates saveSchedule will send.
        mFreeDayAdapter.setOnItemClickListener { adapter, view, i ->
            mFreeDayAdapter.remove(i)
            mViewBinding.tvSelectFreeDate.text = "选择了${mFreeDayAdapter.itemCount}个日期"
        }
        mViewBinding.tvStartTime.onClick {
            // The current text is passed in so the picker opens at the time already chosen.
            val startTime = mViewBinding.tvStartTime.getTextToRrim()
            TimePickDialog(this@EditSchedulingActivity,
                "上课时间",
                startTime,
                object : OnTimePickResultListener {
                    override fun onTimeResult(time: String): Boolean {
                        mViewBinding.tvStartTime.text = time
                        return true
                    }

                }).showDialog()
        }
        mViewBinding.tvEndTime.onClick {
            val startTime = mViewBinding.tvStartTime.getTextToRrim()
            // The end time cannot be picked before the start time. When no end time exists yet,
            // the picker opens at the start time.
            if (startTime.isNullOrEmpty()) {
                showMsg("请先选择上课时间")
                return@onClick
            }
            var endTime = mViewBinding.tvEndTime.getTextToRrim()
            if (endTime.isNullOrEmpty()) {
                endTime = startTime
            }
            TimePickDialog(this@EditSchedulingActivity,
                "下课时间",
                endTime,
                object : OnTimePickResultListener {
                    override fun onTimeResult(time: String): Boolean {
                        mViewBinding.tvEndTime.text = time
                        return true
                    }

                }).showDialog()
        }
        mViewBinding.llClassRoom.onClick {
            val intent = Intent(this@EditSchedulingActivity, RoomListActiviaty::class.java)
            intent.putExtra("KEY_PAGE_MODEL", RoomListActiviaty.PAGE_MODEL_SELECT_SINGLE)
            // The chosen room comes back to onActivityResult under request 1003.
            startActivityForResult(intent, 1003)
        }
        mViewBinding.llMainTeacher.onClick {
            // Main teacher and assistants use the same staff screen. Their results return under
            // requests 1004 and 1005.
            PresaleStaffListActivity.startAty(
                this@EditSchedulingActivity,
                "授课老师", 1, 1004
            )
        }
        mViewBinding.llAssistantEmploye.onClick {
            PresaleStaffListActivity.startAty(
                this@EditSchedulingActivity,
                "助教老师", 2, 1005
            )
        }
        // Hiding the absence row does not clear its value. saveSchedule sends outSetting 0
        // whenever the absence button is not checked.
        mViewBinding.rbStudentUnOut.onClick {
            mViewBinding.llStudentOutTimes.visibility = View.GONE
        }
        mViewBinding.rbStudentOut.onClick {
            mViewBinding.llStudentOutTimes.visibility = View.VISIBLE
        }
        mViewBinding.btnSave.onClick {
            // The schedule_edit permission is checked on every tap, before any field is validated.
            if (!MyApplication.placeHasPower("schedule_edit")) {
                showMsg("权限不足")
                return@onClick
            }
            saveSchedule()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch accepts only RESULT_OK with data. A cancelled pick leaves the previous
        // selection unchanged.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) { //选中的班级
            val bean = data.getSerializableExtra("KEY_EXTRA_CLASSES") as? ClassesBean
            if (bean != null) {
                mViewBinding.tvPlanTagBean.text = bean.className
                mClassId = bean.classId
            }
        }
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) { //选中的课程
            val bean = data.getSerializableExtra("KEY_COURSE_BEAN") as? CourseBeanV2
            if (bean != null) {
                mViewBinding.tvPlanTagBean.text = bean.courseName
                mCourseId = bean.id
            }
        }
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) { //选中的场地
            val bean = data.getSerializableExtra("KEY_EXTRA_ROOM") as? RoomBean
            if (bean != null) {
                mViewBinding.tvClassRoom.text = bean.roomName
                // The id is kept in the view tag, and saveSchedule reads it back as a String for
                // roomId.
                mViewBinding.tvClassRoom.tag = bean.id
                // Choosing a room also overwrites the people-number field with the room's value.
                mViewBinding.etPeopleNum.setText(bean.peopleNum)
            }
        }
        if (requestCode == 1004 && resultCode == RESULT_OK && data != null) { //选中的老师
            val bean = data.getSerializableExtra("KEY_SELECT_STAFF_BEAN") as? StaffBean
            if (bean != null) {
                mViewBinding.tvMainTeacher.text = bean.trueName
                mViewBinding.tvMainTeacher.tag = bean.employeId
            }
        }
        if (requestCode == 1005 && resultCode == RESULT_OK && data != null) { //选中的助教老师
            // Assistant results are a list. Names are joined with spaces for display, and the ids
            // are stored as a list in the tag, which saveSchedule sends as a JSON array.
            val bean = data.getSerializableExtra("KEY_SELECT_STAFF_BEAN") as? ArrayList<StaffBean>
            if (!bean.isNullOrEmpty()) {
                val tvText = StringBuilder()
                val idList = mutableListOf<String>()
                bean.forEach {
                    tvText.append(it.trueName).append(" ")
                    idList.add(it.employeId)
                }
                mViewBinding.tvllAssistantEmploye.text = tvText
                mViewBinding.tvllAssistantEmploye.tag = idList
            }
        }
    }

    // 动态统计日期范围内符合条件的天数
    fun countTargetDaysInDateRange() {
        // 防御性检查
        if (selectWeekList.isEmpty()) {
            // With no weekday chosen, the count becomes 0. This write leaves isUserTyping true, so
            // calculateEndDate runs but returns at once because no weekday is selected.
            mViewBinding.etSchedulCount.setText("0")
            return
        }
        val dateStartText = mViewBinding.tvStartDate.text.toString()
        val dateEndText = mViewBinding.tvEndDate.text.toString()
        val targetDays = selectWeekList.map { weekDayType -> weekDayType.dayOfWeek }

        // 输入验证
        if (dateStartText.isEmpty() || dateEndText.isEmpty() || targetDays.isEmpty()) return

        // 日期解析
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // Both dates are parsed with the same pattern the date dialogs write.
        var currentDate = LocalDate.parse(dateStartText, formatter)
        val endDate = LocalDate.parse(dateEndText, formatter)
        var count = 0

        // 日期范围遍历
        while (!currentDate.isAfter(endDate)) {
            // Counts every day from start to end, inclusive, whose weekday is selected. Example:
            // start on a Monday, end on the Sunday six days later, with Monday and Wednesday
            // selected, gives a count of 2. If the start is after the end, the loop does not run
            // and the count is 0.
            if (currentDate.dayOfWeek in targetDays)  count++
            currentDate = currentDate.plusDays(1)
        }

        // 更新UI
        isUserTyping = false
        // The flag is cleared just before setText, so the text watcher skips calculateEndDate for
        // this value and then sets the flag back.
        mViewBinding.etSchedulCount.setText(count.toString())
    }

    /**
     * Does the reverse of countTargetDaysInDateRange. It walks forward from the start date until
     * the typed number of selected weekdays is reached, then writes that day as the end date.
     */
    fun calculateEndDate() {
        val startDateText = mViewBinding.tvStartDate.text.toString()
        val targetDays = selectWeekList.map { it.dayOfWeek }
        val daysText = mViewBinding.etSchedulCount.text.toString()
        if (startDateText.isEmpty() || targetDays.isEmpty() || daysText.isEmpty()) return
        try {
            val days = daysText.toInt()
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            var currentDate = LocalDate.parse(startDateText, formatter)
            var count = 0
            // The date advances only while more lessons are needed, so the loop stops on the last
            // lesson day. Example: start on a Monday, Monday and Wednesday selected, count 3:
            // Monday is 1, Wednesday is 2, the next Monday is 3, and that Monday becomes the end
            // date. A count of 0 or less leaves the end date equal to the start date.
            while (count < days) {
                if (currentDate.dayOfWeek in targetDays) {
                    count++
                }
                if (count < days) {
                    currentDate = currentDate.plusDays(1) // 避免最后多移一天
                }
            }
            val endDateText = currentDate.format(formatter)
            mViewBinding.tvEndDate.text = endDateText
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Checks fields in screen order and stops at the first missing one with a message, so nothing
     * is sent until every required value is present. All values are sent as strings, and lists are
     * encoded as JSON arrays.
     */
    private fun saveSchedule() {
        val paramMap = HashMap<String, String>()

        val courseTypeBean = mCourseTypeBean
        if (courseTypeBean == null) {
            showMsg("请选择课程类型")
            return
        }
        // A course type that is neither class course nor public course adds neither classId nor
        // courseId.
        when (courseTypeBean.type) {
            CourseTypeEnums.CLASS_COURSE.typeCode -> { //班课
                if (mClassId.isEmpty()) {
                    showMsg("请选择班级")
                    return
                }
                paramMap.put("classId", mClassId)
            }

            CourseTypeEnums.PUBLIC_COURSE.typeCode -> { //公开课
                if (mCourseId.isEmpty()) {
                    showMsg("请选择课程")
                    return
                }
                paramMap.put("courseId", mCourseId)
                paramMap.put(
                    "courseSubtitle",
                    mViewBinding.etCourseSubtitle.getTextToRrim()
                )
            }
        }
        paramMap.put("scheduleType", mSchedulingType.typeCode)
        // Free mode sends the chosen dates and uses their number as the lesson count. Weekly mode
        // instead sends weekday codes, the date range and the count field.
        if (mSchedulingType == SchedulingType.FREE_SCHEDULE) {
            val freeDayList = mFreeDayAdapter.data
            if (freeDayList.isEmpty()) {
                showMsg("请选择排课日期")
                return
            }
            val freeDaysStr = JSONObject.toJSONString(freeDayList)
            paramMap.put("scheduleDateList", freeDaysStr)
            paramMap.put("lessonTimes", mFreeDayAdapter.data.size.toString())
        } else {
            if (selectWeekList.isEmpty()) {
                showMsg("请选择循环周期")
                return
            }
            val days = selectWeekList.map { it.typeCode }
            val daysStr = JSONObject.toJSONString(days)
            paramMap.put("days", daysStr)
            val scheduleStartDate = mViewBinding.tvStartDate.text.toString()
            if (scheduleStartDate.isEmpty()) {
                showMsg("请选择开始日期")
                return
            }
            paramMap.put("scheduleStartDate", scheduleStartDate)
            val scheduleEndDate = mViewBinding.tvEndDate.text.toString()
            if (scheduleEndDate.isEmpty()) {
                showMsg("请选择结束日期")
                return
            }
            paramMap.put("scheduleEndDate", scheduleEndDate)
            val schedulCount = mViewBinding.etSchedulCount.text.toString()
            // Only empty or non-positive counts are refused here. countTargetDaysInDateRange fills
            // this field with 0 when the range holds no selected weekday.
            if (schedulCount.isEmpty() || schedulCount.toInt() <= 0) {
                showMsg("请设置正确的排课次数")
                return
            }
            paramMap.put("lessonTimes", schedulCount)
        }
        val startTime = mViewBinding.tvStartTime.text.toString()
        if (startTime.isEmpty()) {
            showMsg("请选择上课时间")
            return
        }
        paramMap.put("startTime", startTime)
        val endTime = mViewBinding.tvEndTime.text.toString()
        if (endTime.isEmpty()) {
            showMsg("请选择下课时间")
            return
        }
        paramMap.put("endTime", endTime)
        // Reads the id stored in the tag by onActivityResult, not the displayed name.
        val employeId = mViewBinding.tvMainTeacher.tag as? String
        if (employeId.isNullOrEmpty()) {
            showMsg("请选择授课老师")
            return
        }
        paramMap.put("employeId", employeId)
        val assistantEmployeeIds = mViewBinding.tvllAssistantEmploye.tag as? ArrayList<*>
        // Assistants are optional, and the parameter is left out when none were picked.
        if (assistantEmployeeIds != null) {
            val assistantEmployeeIdsStr = JSONObject.toJSONString(assistantEmployeeIds)
            paramMap.put("assistantEmployeIds", assistantEmployeeIdsStr)
        }
        val studentTimes = mViewBinding.etStudentTimes.text.toString()
        paramMap.put("studentTimes", studentTimes)
        if (studentTimes.isEmpty()) {
            showMsg("请输入学员扣课时")
            return
        }
        if (mViewBinding.rbStudentOut.isChecked) {
            val outSettings = mViewBinding.etStudentOutTimes.getTextToRrim()
            if (outSettings.isNullOrEmpty()) {
                showMsg("请输入学员缺勤扣课时")
                return
            }
            paramMap.put("outSetting", outSettings)
        } else {
            paramMap.put("outSetting", "0")
        }
        val teacherTimes = mViewBinding.etTeacherTimes.text.toString()
        if (teacherTimes.isEmpty()) {
            showMsg("请输入授课课时")
            return
        }

        // The room is optional and is sent only when one was picked.
        val classRoomId = mViewBinding.tvClassRoom.tag as? String
        if (!classRoomId.isNullOrEmpty()) {
            paramMap.put("roomId", classRoomId)
        }
        // A people limit is required only for public courses, which matches the rows the
        // course-type dialog shows.
        if (courseTypeBean.type == CourseTypeEnums.PUBLIC_COURSE.typeCode) {
            val peopleNum = mViewBinding.etPeopleNum.getTextToRrim()
            if (peopleNum.isNullOrEmpty()) {
                showMsg("请输入限制人数")
                return
            }
            paramMap.put("peopleNum", peopleNum)
        }
        paramMap.put("teacherTimes", teacherTimes)
        paramMap.put("assistantTimes", teacherTimes)
        NetTools.shared().post(
            this,
            "place.addSchedule",
            paramMap,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val code = response.getString("retCode")
                    // The screen posts EditScheduleEvent and closes only when retCode is 200 and
                    // retData is present. Any other reply just stops the loading indicator and
                    // keeps the form open.
                    if ("200" == code) {
                        if (response.containsKey("retData")) {
                            EditScheduleEvent.postEvent()
                            finish()
                        }
                    }
                }

                // A failure only stops the loading indicator, and the form keeps its values for
                // another attempt.
                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }
}
