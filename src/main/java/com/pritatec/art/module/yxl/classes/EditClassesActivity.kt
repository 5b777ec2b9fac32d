/*
 * Creates a class or edits an existing one, choosing by whether a ClassesBean arrived in the
 * intent. initView fills the form from that bean. The course row opens CourseListActivity in
 * select mode, and onActivityResult writes the chosen course's name into tvCourse and its id into
 * the tag. Saving checks the classes_edit power, then editClasses validates the form and picks the
 * add or edit API by the same bean check. On a 200 reply with data, it posts EditClassesEvent and
 * closes.
 */
package com.pritatec.art.module.yxl.classes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.ClassesBean
import com.pritatec.art.bean.CourseBeanV2
import com.pritatec.art.databinding.ActivityEditClassesBinding
import com.pritatec.art.module.yxl.course.CourseListActivity
import com.pritatec.art.module.yxl.course.CourseTypeEnums
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

class EditClassesActivity : ViewBindingActivity<ActivityEditClassesBinding>() {

    companion object {
        const val KEY_CLASSES_BEAN = "key_classes_bean"

        fun startActivity(classesBean: ClassesBean) {
            val bundle = Bundle().apply {
                putSerializable(KEY_CLASSES_BEAN, classesBean)
            }
            ActivityUtils.startActivity(bundle, EditClassesActivity::class.java)
        }
    }

    private var mClassesBean: ClassesBean? = null

    override fun getViewBinding(): ActivityEditClassesBinding {
        return ActivityEditClassesBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        // A missing extra, or one of another type, leaves mClassesBean null, which puts the screen
        // in add mode.
        mClassesBean = intent.getSerializableExtra(KEY_CLASSES_BEAN) as? ClassesBean
        if (mClassesBean == null) {
            initTitleLayout("新增班级")
        } else {
            initTitleLayout("编辑班级")
            // If filling a field throws, a message is shown and fields set before the failure keep
            // their values.
            try {
                mClassesBean?.let { classesBean ->
                    mViewBinding.etClassName.setText(classesBean.className)
                    mViewBinding.tvCourse.text = classesBean.courseName
                    // The course id lives in the tag, not the text; editClasses reads it back from
                    // there.
                    mViewBinding.tvCourse.tag = classesBean.courseId
                    mViewBinding.etStudentCount.setText(classesBean.peopleLimitNum.toString())
                    mViewBinding.etRemark.setText(classesBean.remark)
                    // allowLeave "1" means on; any other value leaves the switch off.
                    mViewBinding.switchLeave.isChecked = classesBean.allowLeave == "1"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showMsg("数据异常")
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llCourse.onClick {
            val bundle = Bundle().apply {
                putInt("KEY_PAGE_MODE", CourseListActivity.PAGE_MODE_SELECT)
                putSerializable("KEY_COURSE_TYPE", CourseTypeEnums.CLASS_COURSE)
            }
            ActivityUtils.startActivityForResult(
                bundle,
                this@EditClassesActivity,
                CourseListActivity::class.java,
                1001
            )
        }
        mViewBinding.btnSave.onClick {
            // The same power gates both adding and editing.
            if (MyApplication.placeHasPower("classes_edit")) {
                editClasses()
            } else {
                showMsg("权限不足")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 matches the request code used when opening the course list; a cancelled pick leaves
        // the current course unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            val courseBeanV2 =
                data.getSerializableExtra("KEY_COURSE_BEAN") as? CourseBeanV2
            if (courseBeanV2 != null) {
                mViewBinding.tvCourse.text = courseBeanV2.courseName
                mViewBinding.tvCourse.tag = courseBeanV2.id
            }
        }
    }

    /**
     * 新增编辑班级
     */
    fun editClasses() {
        val map = hashMapOf<String, String>()
        val className = mViewBinding.etClassName.text.toString()

        // Fields are checked in the order name, course, count; the first empty one shows its
        // message and nothing is sent.
        if (className.isEmpty()) {
            showMsg("请输入班级名称")
            return
        }
        map["className"] = className

        // A tag that is not a String, including an unset one, counts as no course selected.
        val courseId = mViewBinding.tvCourse.tag as? String
        if (courseId.isNullOrEmpty()) {
            showMsg("请选择课程")
            return
        }
        map["courseId"] = courseId

        val personNum = mViewBinding.etStudentCount.text.toString()
        if (personNum.isEmpty()) {
            showMsg("请输入班级人数")
            return
        }
        // The count is sent as typed text, without being parsed as a number.
        map["peopleLimitNum"] = personNum

        map["allowLeave"] = if (mViewBinding.switchLeave.isChecked) "1" else "0"

        map["remark"] = mViewBinding.etRemark.text.toString()

        var api: String
        if (mClassesBean == null) {
            api = "place.addClasses"
        } else {
            api = "place.editClasses"
            // Only edits send classId; the add API gets none.
            map["classId"] = mClassesBean!!.id
        }

        NetTools.shared().post(this, api, map, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                val retCode = response.getString("retCode")
                // A non-200 reply or one without retData keeps the screen open with the entered
                // values.
                if (retCode == "200" && response.containsKey("retData")) {
                    EditClassesEvent.post()
                    finish()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }

        })
    }
}
