/*
 * Creates a new course or edits an existing one, depending on whether a CourseBeanV2 arrives in
 * the intent. setCourseType shows the public or personal settings block and stores the type code
 * in the type label's tag, which saveCourse later reads back as the selected type. Images and
 * coaches are picked in other screens opened for a result (request codes 1000 and 1005).
 * onActivityResult feeds their answers into imageArr and the coach adapter. Save and delete first
 * check a place permission, then post to NetTools; on success they post EditCourseEvent and
 * finish, and a newly added course moves on to EditCourseCostActivity.
 */
package com.pritatec.art.module.yxl.course

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ObjectUtils
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.CourseBeanV2
import com.pritatec.art.bean.CourseTypeBean
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.databinding.ActivityEditCourseBinding
import com.pritatec.art.extend.getTextToRrim
import com.pritatec.art.module.superShop.product.ProductDetailImageActivity
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

class EditCourseActivity : ViewBindingActivity<ActivityEditCourseBinding>() {
    /**
     * Null means create mode, non-null means edit mode; saveCourse uses it to pick the endpoint
     * and add courseId, and deleteCourse dereferences it with !!, so deletion relies on the delete
     * button being hidden in create mode.
     */
    private var mCourseBean: CourseBeanV2? = null

    /**
     * Holds the chosen coaches; its data is handed to the coach selection screen and serialized
     * into coachData when a personal course is saved.
     */
    private val mCoachListAdapter = CoachListAdapter()

    /**
     * Built on first use; only create mode opens it, because edit mode's type click shows a
     * message instead. The clicked item is cast to CourseTypeBean, so an item of any other type
     * would throw ClassCastException.
     */
    private val mSubjectListDialog by lazy {
        SubjectListDialog(mContext).apply {
            setTitle("课程类型")
            setOnItemClickListener(object : OnDialogItemClickListener {
                override fun onItemClick(position: Int, item: Any) {
                    item.apply {
                        item as CourseTypeBean
                        setCourseType(item.title, item.type)
                    }
                }
            })
        }
    }

    /**
     * Both settings blocks are hidden first so switching type never leaves the previous type's
     * block showing; a class course or an unmatched code leaves both hidden. The tag, not the
     * displayed title, is what saveCourse sends as courseType.
     */
    fun setCourseType(title: String, code: String) {
        mViewBinding.tvCourseType.text = title
        mViewBinding.tvCourseType.tag = code
        mViewBinding.llPublicSetting.visibility = View.GONE
        mViewBinding.llPersonalSetting.visibility = View.GONE
        when (code) {
            CourseTypeEnums.CLASS_COURSE.typeCode -> {

            }
            CourseTypeEnums.PUBLIC_COURSE.typeCode -> {
                mViewBinding.llPublicSetting.visibility = View.VISIBLE
            }
            CourseTypeEnums.PERSONAL_COURSE.typeCode -> {
                mViewBinding.llPersonalSetting.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val KEY_COURSE_BEAN = "KEY_COURSE_BEAN"
        const val KEY_COURSE_TYPE_BEAN = "KEY_COURSE_TYPE_BEAN"

        /**
         * Starts in edit mode only; create mode is entered without KEY_COURSE_BEAN, optionally
         * with KEY_COURSE_TYPE_BEAN to preselect a type.
         */
        fun startActivity(bean: CourseBeanV2) {
            val bundle = Bundle().apply {
                putSerializable(KEY_COURSE_BEAN, bean)
            }
            ActivityUtils.startActivity(
                bundle,
                EditCourseActivity::class.java
            )
        }
    }

    override fun getViewBinding(): ActivityEditCourseBinding {
        return ActivityEditCourseBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        // The safe cast turns a missing or differently typed extra into null, which selects create
        // mode below.
        mCourseBean = intent?.getSerializableExtra(KEY_COURSE_BEAN) as? CourseBeanV2
        if (mCourseBean == null) {
            initTitleLayout("新增课程")
            mViewBinding.btnDelete.visibility = View.GONE
            (getIntent().getSerializableExtra(KEY_COURSE_TYPE_BEAN) as? CourseTypeBean)?.apply {
                setCourseType(this.title, this.type)
            }
            mViewBinding.llCourseTpye.onClick {
                mSubjectListDialog.showDialog()
            }
        } else {
            initTitleLayout("编辑课程")
            mViewBinding.btnDelete.visibility = View.VISIBLE
            mViewBinding.llCourseTpye.onClick {
                showMsg("无法修改课程类型")
            }
            // 回填已有课程数据
            try {
                // The try covers the whole back-fill, so an exception from any field (for example
                // a null employeShort in a coach entry) stops filling at that point and is only
                // logged, leaving later fields empty instead of crashing.
                val courseType = mCourseBean!!.courseType
                setCourseType(mCourseBean!!.courseTypeStr, courseType)
                mViewBinding.etCourseName.setText(mCourseBean!!.courseName)
                if (mCourseBean!!.listImgUrl != null) {
                    // imageArr now refers to the bean's own list, so later clear and addAll in
                    // onActivityResult change that same list object.
                    imageArr = mCourseBean!!.listImgUrl
                    mViewBinding.tvImageList.text = "共" + imageArr.size + "张图片"
                }
                mViewBinding.etLessonTime.setText(mCourseBean!!.lessonTime)
                mViewBinding.etCourseExplain.setText(mCourseBean!!.courseExplain)
                when (courseType) {
                    CourseTypeEnums.CLASS_COURSE.typeCode -> {

                    }
                    CourseTypeEnums.PUBLIC_COURSE.typeCode -> {
                        mViewBinding.etOrderMaxTime.setText(mCourseBean!!.orderMaxTime)
                        mViewBinding.etOrderDisableTime.setText(mCourseBean!!.orderDisableTime)
                        mViewBinding.etOrderCancelTime.setText(mCourseBean!!.orderCancelTime)
                        // The switch is checked only when the stored value equals OPEN's type; any
                        // other value, including null, leaves it unchecked.
                        mViewBinding.switchOrderEmployeSupport.isChecked =
                            mCourseBean!!.orderEmployeSupport == CourseOrderEmployeSupport.OPEN.type
                    }
                    CourseTypeEnums.PERSONAL_COURSE.typeCode -> {
                        // Each coach fee entry is converted to a StaffBean so the adapter and the
                        // selection screen work with one type.
                        val staffList = arrayListOf<StaffBean>()
                        val coachList = mCourseBean!!.coachList
                        if (coachList != null) {
                            for (coachFee in coachList) {
                                val staff = StaffBean()
                                staff.employeId = coachFee.employeShort.employeId
                                staff.trueName = coachFee.employeShort.trueName
                                staff.avatarUrl = coachFee.employeShort.avatarUrl
                                staff.teacherTimes = coachFee.teacherTimes
                                staff.studentTimes = coachFee.studentTimes
                                staff.outTimes = coachFee.outTimes
                                staffList.add(staff)
                            }
                        }
                        // An empty list changes nothing here, because setCoachList returns early
                        // on null or empty input.
                        setCoachList(staffList)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Data set on the adapter during back-fill becomes visible once the adapter is attached
        // here.
        mViewBinding.rvCoachList.adapter = mCoachListAdapter
        mViewBinding.rvCoachList.layoutManager = LinearLayoutManager(this)
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.tvImageList.onClick {
            // The current imageArr is passed so the image screen starts from the existing
            // selection; its answer returns under request code 1000.
            val intent = Intent(this, ProductDetailImageActivity::class.java)
            intent.putExtra("imageArr", imageArr)
            pushNextWithResult(intent, 1000)
        }
        mViewBinding.llCoachList.onClick {
            // The adapter's current data is passed as the starting selection; the answer returns
            // under request code 1005.
            CoachSelectFeeSettingActivity.startAty(
                this,
                mCoachListAdapter.data,
                1005
            )
        }
        mViewBinding.btnSave.onClick {
            // The permission is checked on every tap, before any validation or network call.
            if (!MyApplication.placeHasPower("course_edit")) {
                showMsg("权限不足")
                return@onClick
            }
            saveCourse()
        }
        mViewBinding.btnDelete.onClick {
            if (!MyApplication.placeHasPower("course_delete")) {
                showMsg("权限不足")
                return@onClick
            }
            // The course is deleted only after the positive button is pressed; the negative button
            // just closes the dialog.
            CircleDialog.Builder().setTitle("温馨提示").setWidth(0.7f)
                .setText("确认删除当前课程？")
                .setPositive("确定") {
                    deleteCourse()
                }
                .setNegative("取消", null)
                .show(supportFragmentManager)
        }
    }

    /**
     * Shared by initView, the image screen launch, onActivityResult and saveCourse; it starts
     * empty in create mode.
     */
    var imageArr = arrayListOf<String>()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or a null list keeps the previous images untouched.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            val stringArrayListExtra = data?.getStringArrayListExtra("imageUrlArr")
            if (stringArrayListExtra != null) {
                // Cleared and refilled in place rather than reassigned, so any other holder of
                // this list reference sees the new images too.
                imageArr.clear()
                imageArr.addAll(stringArrayListExtra)
                mViewBinding.tvImageList.text = "共" + stringArrayListExtra.size + "张图片"

            }
        }
        if (requestCode == 1005 && resultCode == RESULT_OK && data != null) {
            val dataList =
                data.getSerializableExtra("KEY_SELECT_STAFF_BEAN") as? ArrayList<StaffBean>
            // The cast is unchecked; a null result is passed through and ignored by setCoachList.
            setCoachList(dataList)
        }
    }

    /**
     * 设置教练列表数据
     */
    private fun setCoachList(coachList: List<StaffBean>?) {
        // Null or empty input returns without touching the adapter, so the coaches already shown
        // stay as they were.
        if (coachList.isNullOrEmpty()) {
            return
        }
        mCoachListAdapter.setNewData(coachList)
    }

    /**
     * 删除当前课程
     */
    fun deleteCourse() {
        val params = HashMap<String, String>()
        // Throws NullPointerException if called in create mode, where mCourseBean is null.
        params["courseId"] = mCourseBean!!.id
        NetTools.shared()
            .post(this, "course.removeCourse", params, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val retCode = response.getString("retCode")
                    // Success requires retCode "200" and a retData key; any other reply only stops
                    // the loading state and keeps the screen open without a message.
                    if (retCode == "200" && response.containsKey("retData")) {
                        EditCourseEvent.post()
                        finish()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    /**
     * 保存课程数据
     */
    fun saveCourse() {
        // Required fields are checked in order (type, name, lesson time); the first missing one
        // shows a message and returns before any request is sent.
        val params = HashMap<String, String>()
        // 发布状态
        params["coursePlanStatus"] = "0"

        // 可用状态
        params["status"] = "1"
        // 课程类型
        val courseType = mViewBinding.tvCourseType.tag as? String
        // The tag is set only by setCourseType, so it is null until a type has been chosen or
        // back-filled.
        if (courseType.isNullOrEmpty()) {
            showMsg("请选择课程类型")
            return
        }
        params["courseType"] = courseType
        // 课程名称
        val courseName = mViewBinding.etCourseName.text.toString()
        // The name is checked on its raw text, while lesson time goes through getTextToRrim.
        if (courseName.isEmpty()) {
            showMsg("请输入课程名称")
            return
        }
        params["courseName"] = courseName

        // 课程时长
        val lessonTime = mViewBinding.etLessonTime.getTextToRrim()
        if (lessonTime.isNullOrEmpty()) {
            showMsg("请输入课程时长")
            return
        }
        params["lessonTime"] = lessonTime
        // 课程相关图片

        if (!imageArr.isNullOrEmpty()) {
            // Sent as a JSON array string, for example two images give ["a.jpg","b.jpg"]; when the
            // list is empty the key is left out.
            val listImgUrl = JSON.toJSONString(imageArr)
            params["listImgUrl"] = listImgUrl
        }
        // 课程详情
        val courseExplain = mViewBinding.etCourseExplain.text.toString()
        if (courseExplain.isNotEmpty()) {
            params["courseExplain"] = courseExplain
        }
        // Only the selected type's extra fields are added; a class course adds none.
        when (courseType) {
            CourseTypeEnums.CLASS_COURSE.typeCode -> {

            }
            CourseTypeEnums.PUBLIC_COURSE.typeCode -> {
                // 开启提前预约课程
                params["orderStatus"] = CourseOrderStatus.OPEN.type
                val orderMaxTime = mViewBinding.etOrderMaxTime.text.toString()
                if (orderMaxTime.isNotEmpty()) {
                    params["orderMaxTime"] = orderMaxTime
                }
                val orderDisableTime = mViewBinding.etOrderDisableTime.text.toString()
                if (orderDisableTime.isNotEmpty()) {
                    params["orderDisableTime"] = orderDisableTime
                }
                // 最晚取消预约小时数
                val orderCancelTime = mViewBinding.etOrderCancelTime.text.toString()
                if (orderCancelTime.isNotEmpty()) {
                    params["orderCancelTime"] = orderCancelTime
                }
                val orderEmployeSupport =
                    if (mViewBinding.switchOrderEmployeSupport.isChecked) CourseOrderEmployeSupport.OPEN else CourseOrderEmployeSupport.CLOSE
                params["orderEmployeSupport"] = orderEmployeSupport.type
            }
            CourseTypeEnums.PERSONAL_COURSE.typeCode -> {
                // Each coach becomes a map of four keys, so one coach serializes as
                // [{"employeId":…,"teacherTimes":…,"studentTimes":…,"outTimes":…}]; with no
                // coaches the string "[]" is still sent.
                val coachDataList = arrayListOf<MutableMap<String, Any?>>()
                if (ObjectUtils.isNotEmpty(mCoachListAdapter.data)) {
                    val coachData = mCoachListAdapter.data
                    if (coachData != null) {
                        for (bean in coachData) {
                            coachDataList.add(
                                mutableMapOf(
                                    "employeId" to bean.employeId,
                                    "teacherTimes" to bean.teacherTimes,
                                    "studentTimes" to bean.studentTimes,
                                    "outTimes" to bean.outTimes
                                )
                            )
                        }
                    }
                }
                // 教练列表数据
                val coachData = JSONObject.toJSONString(coachDataList)
                params["coachData"] = coachData
            }
        }
        // Edit mode switches to the edit endpoint and adds courseId; create mode uses the add
        // endpoint without an id.
        var url = "course.addCourse"
        if (mCourseBean != null) {
            url = "course.editCourse"
            params["courseId"] = mCourseBean!!.id
        }
        NetTools.shared()
            .post(this, url, params, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val retCode = response.getString("retCode")
                    if (retCode == "200" && response.containsKey("retData")) {
                        EditCourseEvent.post()
                        // Only in create mode is retData.courseId read to open the cost screen;
                        // both modes finish this screen after a successful save.
                        if (mCourseBean == null) {
                            val retData = response.getJSONObject("retData")
                            val id = retData.getString("courseId")
                            EditCourseCostActivity.startActivity(id)
                        }
                        finish()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }
}
