/*
 * Records a course purchase in two steps: it creates a course order and then posts payment for it.
 * The student, course, enrollment type and optional performance owner come from intent extras,
 * selection screens and a bottom dialog. Each choice is stored in a field and shown on screen.
 * When save is tapped, addCourseOrder checks those fields and the adapter's rows, then posts the
 * order. If the server returns retCode "200" and the user confirms, getCoursePay posts the payment
 * with the returned orderId. Success ends with a dialog whose buttons both close the screen.
 */
package com.pritatec.art.module.yxl.course_order

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.CourseBeanV2
import com.pritatec.art.bean.CreateCourseOrderBean
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.ActivityBuyCourseBinding
import com.pritatec.art.extend.getTextToRrim
import com.pritatec.art.module.home.presale.PresaleStaffListActivity
import com.pritatec.art.module.yxl.course.CourseListActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.module.yxl.studet.SelectStudentActivity
import com.pritatec.art.module.yxl.studet.StudentDetailActivity
import com.pritatec.art.module.yxl.studet.StudentGroupType
import com.pritatec.art.module.yxl.studet.StudentPuserStatus
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Screen state lives in the fields below and in the adapter's rows; the server sees none of it
 * until addCourseOrder builds the request body.
 */
class BuyCourseActivity : ViewBindingActivity<ActivityBuyCourseBinding>() {
    // 报名方式
    var userCardType = ""
    /**
     * The adapter's rows are the order items, and its getSumAmount result is the total shown and
     * later sent as paidMoney.
     */
    private val mByCourseAdapter = ByCourseAdapter()

    /**
     * Only setStudentData assigns this field, so it is non-null only after a student has been
     * shown on screen.
     */
    private var mStudentBean: StudentBean? = null

    // 业绩所属人
    private var mStaffBean: StaffBean? = null

    private var mCourseBean: CourseBeanV2? = null


    override fun getViewBinding(): ActivityBuyCourseBinding {
        return ActivityBuyCourseBinding.inflate(layoutInflater)
    }

    /**
     * Fills the screen from intent extras, in this order: the student, then the course list, then
     * the preset enrollment type.
     */
    override fun initView() {
        super.initView()
        initTitleLayout("报名续费")
        // The as? cast gives null when the extra is missing or has another type, and
        // setStudentData ignores null.
        setStudentData(intent.getSerializableExtra(KEY_STUDENT_BEAN) as? StudentBean)
        mViewBinding.rvCourse.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvCourse.adapter = mByCourseAdapter
        // Adds a transparent 15dp gap between course cards.
        mViewBinding.rvCourse.addItemDecoration(
            Divider.builder().height(SizeUtils.dp2px(15f)).color(Color.TRANSPARENT).build()
        )
        mCourseBean = intent.getSerializableExtra(KEY_COURSE_BEAN) as? CourseBeanV2
        // 设置课程列表
        mCourseBean?.let {
            // A course passed in the intent becomes the adapter's only row; without one the list
            // stays empty and the total is not set here.
            setCourseList(mutableListOf(it))
        }
        // 判断权限
        val hasPower = MyApplication.placeHasPower("buy_course_renewal")
        // A preset enrollment type from the intent is applied only if the user holds the renewal
        // permission; otherwise userCardType stays empty and must be picked in the dialog.
        if (hasPower) {
            val type = intent.getSerializableExtra(KEY_USER_CARD_TYPE) as? UserCardType
            if (type != null) {
                userCardType = type.typeCode
                mViewBinding.tvUserCardType.text = type.typeName
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        // 报名方式
        mViewBinding.llUserCardType.onClick {
            // The dialog offers NEW and CONTINUE, and each pick checks the matching permission
            // before it is stored.
            BottomListDialig(this@BuyCourseActivity)
                .setTitle("报名方式")
                .setItemDatas(listOf(UserCardType.NEW, UserCardType.CONTINUE))
                .setOnItemClickListener(object : OnDialogItemClickListener {
                    override fun onItemClick(position: Int, item: Any) {
                        val type = item as UserCardType
                        when (type) {
                            UserCardType.NEW -> {
                                if (!MyApplication.placeHasPower("buy_course_new")) {
                                    showMsg("权限不足")
                                    // This return leaves only onItemClick, so the previous choice
                                    // and its label stay as they were.
                                    return
                                }
                            }
                            UserCardType.CONTINUE -> {
                                if (!MyApplication.placeHasPower("buy_course_renewal")) {
                                    showMsg("权限不足")
                                    return
                                }
                            }
                            UserCardType.EXPAND -> {
                                if (!MyApplication.placeHasPower("buy_course_extend")) {
                                    showMsg("权限不足")
                                    return
                                }
                            }
                            else -> {
                            }
                        }
                        // Reached only after the permission check for the picked type passes.
                        userCardType = type.typeCode
                        mViewBinding.tvUserCardType.text = type.typeName
                    }
                }).showDialog()
        }
        // 学员选择
        mViewBinding.llStudent.onClick {
            // Arguments read by SelectStudentActivity. The allowed student groups go as a JSON
            // array string of type codes.
            val bundle = Bundle().apply {
                putString("KEY_TITLE", "选择报名学员")
                putSerializable(
                    "KEY_PAGE_MODEL",
                    2
                )
                var studentGroupList = listOf(
                    StudentGroupType.CRM.typeCode,
                    StudentGroupType.NORMAL.typeCode
                )
                putString(
                    "KEY_STUDENT_GROUP_LIST",
                    JSONObject.toJSONString(studentGroupList)
                )
            }
            // Request code 1003 is matched in onActivityResult, which reads the chosen student
            // back from KEY_STUDENT_BEAN.
            ActivityUtils.startActivityForResult(
                bundle,
                this@BuyCourseActivity,
                SelectStudentActivity::class.java,
                1003
            )
        }
        // 选择业绩所属人
        mViewBinding.llTeacher.onClick {
            // Request code 1002 is matched in onActivityResult, which reads KEY_SELECT_STAFF_BEAN.
            PresaleStaffListActivity.startAty(this@BuyCourseActivity, "业绩所属人", 1, 1002)
        }
        // 课程变化时刷新总金额
        mByCourseAdapter.func = {
            mViewBinding.tvSumAmount.text = mByCourseAdapter.getSumAmount()
        }
        // Saving only creates the order; payment follows in getCoursePay after the confirm dialog.
        mViewBinding.btnSave.onClick {
            addCourseOrder()
        }
    }

    /**
     * 创建课程订单
     */
    fun addCourseOrder() {
        // Checks run in this order: enrollment type, student, course list, then each item's
        // validity dates. The first failure shows a message and stops before any request is sent.
        val mapBody = HashMap<String, String>()
        if (userCardType.isEmpty()) {
            showMsg("请选择报名方式")
            return
        }
        if (mStudentBean == null) {
            showMsg("请选择学员")
            return
        }
        mapBody["puserId"] = mStudentBean!!.puserId

        // paidMoney is the trimmed text of the total label, that is, the last value written from
        // getSumAmount.
        mapBody["paidMoney"] = mViewBinding.tvSumAmount.getTextToRrim()

        // 封装课程数据
        val courseList = mByCourseAdapter.data
        if (courseList.isEmpty()) {
            showMsg("请选择课程")
            return
        }
        var goodList = mutableListOf<Map<String, String>>()
        // forEach is inline, so the return below exits addCourseOrder itself. If one course lacks
        // dates, nothing is posted, even when other courses are valid.
        courseList.forEach {
            val selectedCost = it.selectedCost
            if (selectedCost.workStartDate.isNullOrEmpty() || selectedCost.workEndDate.isNullOrEmpty()) {
                showMsg("请选择有效期")
                return
            }
            // LinkedHashMap keeps insertion order, so the JSON keys appear in the order written
            // here.
            val itemMap = LinkedHashMap<String, String>()
            itemMap["productId"] = selectedCost.courseCostId
            itemMap["userCardType"] = userCardType
            // No discount is sent per item.
            itemMap["reducePrice"] = "0"
            itemMap["userCardType"] = userCardType
            itemMap["courseCostNum"] = selectedCost.courseCostNum
            itemMap["workStartDate"] = selectedCost.workStartDate
            itemMap["workEndDate"] = selectedCost.workEndDate
            goodList.add(itemMap)
        }
        // goodList becomes a JSON array with one object per course, for example
        // [{"productId":…,"userCardType":…,"reducePrice":"0",…}], sent as a single string field.
        val listStr = JSONObject.toJSONString(goodList)
        mapBody["orderItem"] = listStr

        // 课程订单创建
        NetTools.shared().post(this, "placeShop.addCourseOrder", mapBody, null, true,
            object : FastResponseHandler(
            ) {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    // Loading is stopped in both callbacks; this handler reacts only to retCode
                    // "200".
                    stopLoading()
                    val code = response.getString("retCode")
                    if (code == "200") {
                        // If retData does not parse, objectFromData returns null and no confirm
                        // dialog appears.
                        val result = CreateCourseOrderBean.objectFromData(
                            response.getString(
                                "retData"
                            )
                        )
                        result?.let {
                            // The dialog cannot be dismissed by touch or back. Only "确认" calls
                            // getCoursePay with the new orderId; "取消" just closes the dialog.
                            CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText("确认报名？")
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setPositive("确认") { params ->
                                    getCoursePay(it.orderId)
                                }
                                .setNegative("取消", null)
                                .show(supportFragmentManager)

                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    /**
     * 确认报名
     */
    private fun getCoursePay(orderId: String) {
        // The second request, which posts payment for an order created by addCourseOrder.
        val parameter = LinkedHashMap<String, String>()
        parameter["orderId"] = orderId
        parameter["payOnline"] = "2"
        // The pay date is today on the device clock, formatted as yyyy-MM-dd.
        val payTime = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
        parameter["payDate"] = payTime
        // The owner id is included only when a staff member was picked through request 1002.
        if (mStaffBean != null) {
            parameter["ownerEmployeId"] = mStaffBean!!.employeId
        }
        NetTools.shared()
            .post(
                this,
                "placeShop.getCoursePay",
                parameter,
                null,
                true,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        stopLoading()
                        val code = response.getString("retCode")
                        if (code == "200") {
                            CreateCourseOrderBean.objectFromData(
                                response.getString(
                                    "retData"
                                )
                            )
                            // Both buttons finish this screen; "查看详情" first opens the student's
                            // detail page using the puserId of the current student.
                            CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText("报名成功")
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setPositive(
                                    "查看详情"
                                ) {
                                    // 去到学员详情页面
                                    StudentDetailActivity.start(mStudentBean!!.puserId)
                                    finish()
                                }.setNegative("返回") {
                                    finish()
                                }
                                .show(supportFragmentManager)
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        stopLoading()
                    }
                })
    }


    /**
     * Handles the two pickers started in initEvent; each branch checks its own request code
     * together with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Goes through setStudentData, so a picked student updates both the field and the
                // header in the same way as an intent extra.
                setStudentData(data.getSerializableExtra(KEY_STUDENT_BEAN) as? StudentBean)
            }
        }
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Assigned before the null check, so a result without a StaffBean leaves
                // mStaffBean null.
                mStaffBean =
                    data.getSerializableExtra("KEY_SELECT_STAFF_BEAN") as? StaffBean
                // Swaps the placeholder text for the avatar-and-name view of the chosen staff
                // member.
                mStaffBean?.let {
                    mViewBinding.tvSelectTeacher.visibility = View.GONE
                    mViewBinding.llTeacherView.visibility = View.VISIBLE
                    ImageLoaderManager.loadImage(this, it.avatarUrl, mViewBinding.ivTeacherHead)
                    mViewBinding.tvTeacherName.text = it.trueName
                }
            }
        }

    }

    /**
     * Prepares each course before handing it to the adapter: the first cost item becomes the
     * selected one, and every cost item keeps a copy of its starting courseCostNum. A null list
     * leaves the adapter unchanged, but the total is still refreshed.
     */
    private fun setCourseList(courseList: List<CourseBeanV2>?) {
        if (courseList != null) {
            courseList.forEach {
                it.selectedCost = it.costList?.get(0)
                // 存储原始数量
                it.costList?.forEach {
                    it.originalCourseCostNum = it.courseCostNum
                }
            }
            // Replaces any rows already in the adapter.
            mByCourseAdapter.setNewData(courseList)
        }
        mViewBinding.tvSumAmount.text = mByCourseAdapter.getSumAmount()
    }

    /**
     * Null input changes nothing. Any exception while filling the header is caught and reported as
     * a student data error.
     */
    private fun setStudentData(studentBean: StudentBean?) {
        try {
            studentBean?.let {
                mViewBinding.llStudentView.visibility = View.VISIBLE
                mViewBinding.tvSelectStudent.visibility = View.GONE
                mStudentBean = it
                ImageLoaderManager.loadImage(this, it.avatarUrl, mViewBinding.ivStudentHead)
                // The name is shown as trueName, with the nickname in parentheses when one exists,
                // e.g. "name(nick)".
                val sb = StringBuilder(it.trueName);
                if (!it.nickname.isNullOrEmpty()) {
                    sb.append("(${it.nickname})");
                }
                mViewBinding.tvStudentName.text = sb
                mViewBinding.tvPhone.text = "学号：${it.puNo}"
                // The badge is hidden first, so a status outside the three groups below stays
                // hidden, and a badge left from an earlier student is cleared.
                mViewBinding.btnStatus.visibility = View.GONE
                // Statuses fall into three colour groups: not yet fully enrolled, in school, and
                // stopped or finished. An empty or null status keeps the badge hidden.
                it.puserStatus?.let { type ->
                    if (type.isNotEmpty()) {
                        mViewBinding.btnStatus.text = it.puserStatusStr
                        if (type == StudentPuserStatus.REGISTRATION_NOT_COMPLETED.typeCode || type == StudentPuserStatus.NOT_SELECTED_CLASS.typeCode) {
                            mViewBinding.btnStatus.visibility = View.VISIBLE
                            mViewBinding.btnStatus.setBackgroundColor(Color.parseColor("#FFEED4"))
                            mViewBinding.btnStatus.setTextColor(Color.parseColor("#ED8B2E"))
                        } else if (type == StudentPuserStatus.IN_SCHOOL.typeCode) {
                            mViewBinding.btnStatus.visibility = View.VISIBLE
                            mViewBinding.btnStatus.setBackgroundColor(Color.parseColor("#D7F3E4"))
                            mViewBinding.btnStatus.setTextColor(Color.parseColor("#26B976"))
                        } else if (type == StudentPuserStatus.STOP_COURSE.typeCode || type == StudentPuserStatus.COMPLETED_COURSE.typeCode || type == StudentPuserStatus.COMPLETED.typeCode) {
                            mViewBinding.btnStatus.visibility = View.VISIBLE
                            mViewBinding.btnStatus.setBackgroundColor(Color.parseColor("#EAEAE9"))
                            mViewBinding.btnStatus.setTextColor(Color.parseColor("#83878A"))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showMsg("学员数据错误")
        }
    }

    /**
     * Three starters open CourseListActivity in PAGE_MODE_BUY_COURSE, with or without a student
     * and a preset type. startForCourse opens this screen directly with one course.
     */
    companion object {
        // 打开课程列表，带上学员
        fun startForStudent(studentBean: StudentBean) {
            val bundle = Bundle()
            // The course list is opened in purchase mode, with the student attached for the later
            // order.
            bundle.putInt("KEY_PAGE_MODE", CourseListActivity.PAGE_MODE_BUY_COURSE)
            bundle.putSerializable(KEY_STUDENT_BEAN, studentBean)
            ActivityUtils.startActivity(bundle, CourseListActivity::class.java)
        }

        // 打开课程列表，带上学员并指定续费
        fun startForRenewalStudent(studentBean: StudentBean) {
            val bundle = Bundle()
            bundle.putInt("KEY_PAGE_MODE", CourseListActivity.PAGE_MODE_BUY_COURSE)
            bundle.putSerializable(KEY_STUDENT_BEAN, studentBean)
            // Adds CONTINUE under the same extra key that initView reads.
            bundle.putSerializable(KEY_USER_CARD_TYPE, UserCardType.CONTINUE)
            ActivityUtils.startActivity(bundle, CourseListActivity::class.java)
        }

        fun startForCourse(courseBean: CourseBeanV2) {
            val bundle = Bundle()
            // Only the course is passed, so the student and enrollment type must be picked on this
            // screen.
            bundle.putSerializable(KEY_COURSE_BEAN, courseBean)
            ActivityUtils.startActivity(bundle, BuyCourseActivity::class.java)
        }

        fun startAty() {
            val bundle = Bundle()
            bundle.putInt("KEY_PAGE_MODE", CourseListActivity.PAGE_MODE_BUY_COURSE)
            ActivityUtils.startActivity(bundle, CourseListActivity::class.java)
        }

        /**
         * This key is used both for intent extras and for the result of the student picker.
         */
        const val KEY_STUDENT_BEAN = "KEY_STUDENT_BEAN"
        const val KEY_USER_CARD_TYPE = "KEY_USER_CARD_TYPE"

        const val KEY_COURSE_BEAN = "KEY_COURSE_BEAN"
    }

}
