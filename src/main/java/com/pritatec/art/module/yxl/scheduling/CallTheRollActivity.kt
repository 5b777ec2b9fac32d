/*
 * Runs roll call for one scheduled plan, keyed by the plan id taken from the launching intent. Two
 * requests start on open: one loads the plan detail, which fills the header and wires the save
 * button, and one loads the attendance list, which is split between a main adapter and an extra
 * adapter. Each main-list row's reserveStatus string is changed either row by row or through the
 * three select-all boxes, and batchSign sends those statuses back. Adding students goes through
 * SelectStudentActivity and onActivityResult, and the list is fetched again afterwards. The
 * callbacks share mPlanId, planItemBean and the data held by the two adapters.
 */
package com.pritatec.art.module.yxl.scheduling

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.R
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.bean.StudentPlanBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.ActivityCallTheRollBinding
import com.pritatec.art.event.BatchSignEvent
import com.pritatec.art.module.yxl.course.CourseTypeEnums
import com.pritatec.art.module.yxl.course_order.UserCardStatus
import com.pritatec.art.module.yxl.s_evaluate.StudentEvaluateDetailActivity
import com.pritatec.art.module.yxl.s_grow_up.EditGrowUpActivity
import com.pritatec.art.module.yxl.s_work.EditWorkActivity
import com.pritatec.art.module.yxl.studet.SelectStudentActivity
import com.pritatec.art.module.yxl.timetableview.PlanItemBean
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

class CallTheRollActivity : ViewBindingActivity<ActivityCallTheRollBinding>() {

    /**
     * Stays null until getPlanDetail succeeds, and the temp-join button does nothing before then.
     * batchSign reads its planId; the save button that calls batchSign only gets its listener in
     * setPlanDetail, after this field is assigned.
     */
    private var planItemBean: PlanItemBean? = null
    /**
     * Falls back to an empty string when the intent has no extra, and every request here still
     * sends it as planId.
     */
    private var mPlanId = ""
    /**
     * The main roster. It is the only list that the select-all boxes, batchSign and the work and
     * grow-up screens read. It is set up in initView because its callback refers to itself and to
     * the binding.
     */
    private lateinit var mCallTheRollAdapter: CallTheRollAdapter

    /**
     * Holds the rows from getList that fail the main-list test. initView marks it isExt, and
     * batchSign never sends its rows.
     */
    private val mExtCallTheRollAdapter = CallTheRollAdapter {

    }

    companion object {
        /**
         * Despite its name, the value stored under this key is read as the plan id string in
         * initView.
         */
        const val KEY_PLAN_BEAN = "KEY_PLAN_ID"
    }

    override fun getViewBinding(): ActivityCallTheRollBinding {
        return ActivityCallTheRollBinding.inflate(layoutInflater)
    }

    /**
     * The adapters are attached before either request is sent. getPlanDetail and getList run
     * asynchronously, so their responses can arrive in either order.
     */
    override fun initView() {
        super.initView()
        this.initTitleLayout("点名")
        mPlanId = intent.getStringExtra(KEY_PLAN_BEAN) ?: ""
        mCallTheRollAdapter = CallTheRollAdapter {
            // Recomputes each header box from all rows, so a box stays lit only when every row has
            // that status. For example, statuses 2, 2, 3 light none of the boxes. On an empty list
            // Kotlin's all returns true, so all three boxes would light if this ran with no rows.
            mViewBinding.ivCheckAllComplete.isSelected = mCallTheRollAdapter.data.all { item ->
                item.reserveStatus == "2"
            }
            mViewBinding.ivCheckAllAskForLeave.isSelected = mCallTheRollAdapter.data.all { item ->
                item.reserveStatus == "3"
            }
            mViewBinding.ivCheckAllAbsenceFromDuty.isSelected = mCallTheRollAdapter.data.all { item ->
                item.reserveStatus == "4"
            }
        }
        mViewBinding.rvStudentList.adapter = mCallTheRollAdapter
        mViewBinding.rvStudentList.layoutManager = LinearLayoutManager(this)
        // A transparent 25dp divider that only adds space between rows.
        mViewBinding.rvStudentList.addItemDecoration(Divider.builder().height(SizeUtils.dp2px(25F)).color(Color.TRANSPARENT).build())

        mExtCallTheRollAdapter.isExt = true
        mViewBinding.rvExtStudentList.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvExtStudentList.adapter = mExtCallTheRollAdapter
        mViewBinding.rvExtStudentList.addItemDecoration(Divider.builder().height(SizeUtils.dp2px(25F)).color(Color.TRANSPARENT).build())

        getPlanDetail()
        getList()
    }

    override fun initEvent() {
        super.initEvent()
        // selectAll clears all three boxes first, so the clicked box has to be set after it
        // returns.
        mViewBinding.ivCheckAllComplete.onClick {
            selectAll("2")
            mViewBinding.ivCheckAllComplete.isSelected = true
        }
        mViewBinding.ivCheckAllAskForLeave.onClick {
            selectAll("3")
            mViewBinding.ivCheckAllAskForLeave.isSelected = true
        }
        mViewBinding.ivCheckAllAbsenceFromDuty.onClick {
            selectAll("4")
            mViewBinding.ivCheckAllAbsenceFromDuty.isSelected = true
        }
        // Toggles the extra-info panel and flips the arrow icon to match.
        mViewBinding.ivOpenMore.onClick {
            if (mViewBinding.llMorenInfo.visibility == View.GONE) {
                mViewBinding.llMorenInfo.visibility = View.VISIBLE
                mViewBinding.ivOpenMore.setImageResource(R.drawable.arrow_up)
            } else {
                mViewBinding.llMorenInfo.visibility = View.GONE
                mViewBinding.ivOpenMore.setImageResource(R.drawable.arrow_down)
            }
        }

        // Only class courses and public courses do anything here; other course types fall through.
        // A class course opens a multi-select that excludes members of this class (request 0x3E9).
        // A public course opens a single-select (request 0x3EA).
        mViewBinding.btnTempJoinClass.onClick {
            val itemBean = planItemBean ?: return@onClick
            if (itemBean.courseType == CourseTypeEnums.CLASS_COURSE.typeCode) {
                ActivityUtils.startActivityForResult(Bundle().apply {
                    putString("KEY_TITLE", "选择临时入班学员")
                    putSerializable("KEY_PAGE_MODEL", SelectStudentActivity.PAGE_MODEL_SELECT_MULTIPLE)
                    putString("KEY_COURSE_ID", planItemBean!!.courseId)
                    putString("KEY_NOT_CLASS_ID", planItemBean!!.classId)
                    putBoolean("KEY_IS_SHOW_FILTER", false)
                }, this@CallTheRollActivity, SelectStudentActivity::class.java, 0x3E9)
            } else if (itemBean.courseType == CourseTypeEnums.PUBLIC_COURSE.typeCode) {
                ActivityUtils.startActivityForResult(Bundle().apply {
                    putString("KEY_TITLE", "选择代约课学员")
                    putSerializable("KEY_PAGE_MODEL", SelectStudentActivity.PAGE_MODEL_SELECT_SINGLE)
                    putString("KEY_COURSE_ID", planItemBean!!.courseId)
                    putBoolean("KEY_IS_SHOW_FILTER", false)
                }, this@CallTheRollActivity, SelectStudentActivity::class.java, 0x3EA)
            }
        }

        // Uses mPlanId rather than planItemBean, so this works before the detail has loaded.
        mViewBinding.llEvaluate.onClick {
            StudentEvaluateDetailActivity.startAty(mPlanId)
        }

        mViewBinding.llWork.onClick {
            // Passes the ids of main-list students only; rows in the extra list are left out.
            EditWorkActivity.startForStudentList(mCallTheRollAdapter.data.map { it.puserId }.toMutableList())
        }
        mViewBinding.llGrowUp.onClick {
            EditGrowUpActivity.startForStudentList(mCallTheRollAdapter.data.map { it.puserId }.toMutableList())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 0x3E9 && data != null) {
            // The safe cast returns null for a missing or mistyped extra. A null or empty list
            // sends no request.
            val studentList = data.getSerializableExtra("KEY_STUDENT_BEAN") as? ArrayList<StudentBean>
            if (!studentList.isNullOrEmpty()) {
                temporaryJoin(studentList)
            }
        }
        // A single student comes back from the single-select page and is booked through
        // bookReserve.
        if (requestCode == 0x3EA) {
            val studentBean = data?.getSerializableExtra("KEY_STUDENT_BEAN") as? StudentBean
            studentBean?.let {
                bookReserve(it)
            }
        }
    }

    /**
     * Sends the chosen ids as one JSON array string under puserIdList, so ids a and b become
     * ["a","b"]. When retCode is "200" the roster is reloaded so the new students appear. Any
     * other retCode, or a failure, only stops the loading indicator.
     */
    fun temporaryJoin(studentList: ArrayList<StudentBean>) {
        val list = arrayListOf<String>()
        studentList.forEach {
            list.add(it.puserId)
        }
        val params = hashMapOf<String, String>().apply {
            put("planId", mPlanId)
            put("puserIdList", JSON.toJSONString(list))
        }
        NetTools.shared().post(this@CallTheRollActivity, "reserve.temporaryJoin", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                this@CallTheRollActivity.stopLoading()
                if (response.getString("retCode") == "200") {
                    getList()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                this@CallTheRollActivity.stopLoading()
            }
        })
    }

    /**
     * Books one student into this plan and reloads the roster on a "200" retCode, just like
     * temporaryJoin.
     */
    private fun bookReserve(studentBean: StudentBean) {
        val params = hashMapOf<String, String>().apply {
            put("planId", mPlanId)
            put("puserId", studentBean.puserId)
        }
        NetTools.shared().post(this@CallTheRollActivity, "reserve.bookReserve", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                this@CallTheRollActivity.stopLoading()
                if (response.getString("retCode") == "200") {
                    getList()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                this@CallTheRollActivity.stopLoading()
            }
        })
    }

    /**
     * Overwrites the status of every main-list row with the given code and then redraws. For
     * example, "3" turns rows at 2, 1, 4 into 3, 3, 3. Rows in the extra list are not touched.
     */
    private fun selectAll(status: String) {
        mViewBinding.ivCheckAllComplete.isSelected = false
        mViewBinding.ivCheckAllAskForLeave.isSelected = false
        mViewBinding.ivCheckAllAbsenceFromDuty.isSelected = false
        mCallTheRollAdapter.data.forEach { it.reserveStatus = status }
        mCallTheRollAdapter.notifyDataSetChanged()
    }

    /**
     * Fetches the full attendance list for the plan and splits it into the two adapters. A full
     * list replaces the earlier rows through setNewData.
     */
    private fun getList() {
        val params = hashMapOf<String, String>().apply {
            put("planId", mPlanId)
        }
        NetTools.shared().post(this@CallTheRollActivity, "reserve.getClassUserList", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                this@CallTheRollActivity.stopLoading()
                if (response.getString("retCode") == "200") {
                    if (response.containsKey("retData")) {
                        val list = JSON.parseArray(response.getString("retData"), StudentPlanBean::class.java)
                        // A null or empty list returns early, so both adapters keep whatever rows
                        // they had before.
                        if (list.isNullOrEmpty()) return
                        val mainList = arrayListOf<StudentPlanBean>()
                        val extList = arrayListOf<StudentPlanBean>()
                        list.forEach {
                            // && binds tighter than ||, so this reads isTemporary == "1" || (card
                            // present && card status equals STATUS_1's code). A temporary row with
                            // no card still goes to the main list.
                            if (it.isTemporary == "1" || it.userCardDetail != null && it.userCardDetail.status == UserCardStatus.STATUS_1.statusCode) {
                                mainList.add(it)
                            } else {
                                extList.add(it)
                            }
                        }
                        mCallTheRollAdapter.setNewData(mainList)
                        // The extra section is shown only when it has rows and is hidden
                        // otherwise.
                        if (extList.isNotEmpty()) {
                            mExtCallTheRollAdapter.setNewData(extList)
                            mViewBinding.llExtStudentList.visibility = View.VISIBLE
                        } else {
                            mViewBinding.llExtStudentList.visibility = View.GONE
                        }
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                this@CallTheRollActivity.stopLoading()
            }
        })
    }

    /**
     * Checks the roster before sending anything. An empty roster raises an alert. The first row
     * still at status "1" raises an alert naming that student and stops the submission, so every
     * row must have been changed from "1".
     */
    private fun batchSign() {
        if (mCallTheRollAdapter.data.isNullOrEmpty()) {
            this.showAlert("当前无可点名学生")
            return
        }
        for (item in mCallTheRollAdapter.data) {
            if (item.reserveStatus == "1") {
                this.showAlert("请对${item.puserShort.trueName}进行点名")
                return
            }
        }
        // planId comes from the loaded detail. item is a JSON array of puserId and reserveStatus
        // objects in roster order, e.g. [{"puserId":"u1","reserveStatus":"2"}]. linkedMapOf keeps
        // the two keys in insertion order.
        val params = hashMapOf<String, String>().apply {
            put("planId", planItemBean!!.planId)
            val reserveList = arrayListOf<Map<String, String>>()
            mCallTheRollAdapter.data.forEach {
                val map = linkedMapOf<String, String>()
                map["puserId"] = it.puserId
                map["reserveStatus"] = it.reserveStatus
                reserveList.add(map)
            }
            put("item", JSON.toJSONString(reserveList))
        }
        NetTools.shared().post(this@CallTheRollActivity, "reserve.batchSign", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                this@CallTheRollActivity.stopLoading()
                if (response.getString("retCode") == "200") {
                    // Notifies other screens through BatchSignEvent before closing this one. A
                    // failure or another retCode leaves the screen open.
                    BatchSignEvent.post()
                    finish()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                this@CallTheRollActivity.stopLoading()
            }
        })
    }

    /**
     * Stores the parsed plan in planItemBean before rendering it, so setPlanDetail and later
     * clicks see the same object.
     */
    fun getPlanDetail() {
        val params = hashMapOf<String, String>().apply {
            put("planId", mPlanId)
        }
        NetTools.shared().post(this@CallTheRollActivity, "place.getPlanDetail", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                this@CallTheRollActivity.stopLoading()
                if (response.getString("retCode") == "200") {
                    if (response.containsKey("retData")) {
                        val bean = PlanItemBean.objectFromData(response.getString("retData"))
                        planItemBean = bean
                        setPlanDetail(planItemBean)
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                this@CallTheRollActivity.stopLoading()
            }
        })
    }

    /**
     * Any exception while filling the views is caught, printed and reported with a short message.
     * Views that were set before the failure keep their new values.
     */
    private fun setPlanDetail(data: PlanItemBean?) {
        if (data == null) return
        try {
            mViewBinding.tvClassName.text = data.planTitle
            // An unrecognised code gives null, and the course-type badge is then hidden.
            val courseType = CourseTypeEnums.getTypeForCode(data.courseType)
            if (courseType != null) {
                mViewBinding.btnCourseType.visibility = View.VISIBLE
                mViewBinding.btnCourseType.text = courseType.typeName
                when (courseType) {
                    CourseTypeEnums.CLASS_COURSE -> {
                        mViewBinding.btnCourseType.setBackgroundColor(ColorUtils.getColor(R.color.colorClassCourseBg))
                        mViewBinding.btnCourseType.setTextColor(ColorUtils.getColor(R.color.colorClassCourseText))
                    }
                    CourseTypeEnums.PUBLIC_COURSE -> {
                        mViewBinding.btnCourseType.setBackgroundColor(ColorUtils.getColor(R.color.colorPublicCourseBg))
                        mViewBinding.btnCourseType.setTextColor(ColorUtils.getColor(R.color.colorPublicCourseText))
                    }
                    CourseTypeEnums.PERSONAL_COURSE -> {
                        mViewBinding.btnCourseType.setBackgroundColor(ColorUtils.getColor(R.color.colorPersonalCourseBg))
                        mViewBinding.btnCourseType.setTextColor(ColorUtils.getColor(R.color.colorPersonalCourseText))
                    }
                    else -> {
                    }
                }
            } else {
                mViewBinding.btnCourseType.visibility = View.GONE
            }
            // The date and the week string are joined with two spaces.
            mViewBinding.tvPlanDate.text = data.scheduleDate + "  " + data.scheduleWeekStr
            mViewBinding.tvStartTime.text = data.scheduleStartTime
            mViewBinding.tvEndTime.text = data.scheduleEndTime
            mViewBinding.tvCourseName.text = data.courseName
            mViewBinding.tvMainTeacher.text = data.employeShort.trueName
            mViewBinding.tvRoomName.text = data.roomName
            mViewBinding.tvStudentCount.text = "${data.reserveNum}人"
            val assistantEmployeList = data.assistantEmployeList
            // Joins the assistant names with two spaces, so A and B become "A  B". A null or empty
            // list leaves the text as it was.
            if (assistantEmployeList != null && assistantEmployeList.size > 0) {
                val sb = StringBuilder()
                for (bean in assistantEmployeList) {
                    if (sb.isNotEmpty()) sb.append("  ")
                    sb.append(bean.trueName)
                }
                mViewBinding.tvAssistantTeacher.text = sb.toString()
            }
            mViewBinding.tvTeacherTimes.text = "${data.scheduleDetail?.teacherTimes}课时"
            mViewBinding.tvStudentTimes.text = "${data.scheduleDetail?.studentTimes}课时"
            mViewBinding.tvOutSetting.text = "${data.scheduleDetail?.outSetting}课时"

            // The label is set only for class and public courses, which are the same two cases the
            // temp-join click handler acts on.
            if (data.courseType == CourseTypeEnums.CLASS_COURSE.typeCode) {    //班级课程
                mViewBinding.btnTempJoinClass.text = "临时入班"
            } else if (data.courseType == CourseTypeEnums.PUBLIC_COURSE.typeCode) {
                mViewBinding.btnTempJoinClass.text = "代约课"
            }
            when {
                !data.signStatus -> {
                    mViewBinding.llSign.visibility = View.VISIBLE
                    mViewBinding.btnSave.text = "点名"
                    mViewBinding.btnSave.setBackgroundColor(Color.parseColor("#FFEED4"))
                    mViewBinding.btnSave.setTextColor(Color.parseColor("#E38526"))
                }
                data.signStatus -> {
                    mViewBinding.llSign.visibility = View.VISIBLE
                    mViewBinding.btnSave.text = "编辑点名"
                    mViewBinding.btnSave.setBackgroundColor(Color.parseColor("#D7F3E4"))
                    mViewBinding.btnSave.setTextColor(Color.parseColor("#26B976"))
                }
                else -> {
                    mViewBinding.llSign.visibility = View.GONE
                }
            }
            // The listener is replaced every time the detail renders. It needs the plan_sign power
            // from MyApplication.placeHasPower; without it a message is shown and no request is
            // sent.
            mViewBinding.btnSave.onClick {
                if (!MyApplication.placeHasPower("plan_sign")) {
                    showMsg("权限不足")
                    return@onClick
                }
                batchSign()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showMsg("数据异常")
        }
    }
}
