/*
 * Lets the user add a new course subject, or edit or delete an existing one. The mode depends on
 * whether a SubjectBean arrived in the launch extras. startAty puts the bean into a Bundle under
 * KEY_SUBJECT_BEAN, and initView reads it back into mSubjectBean. addSubject and deleteSubject
 * then use that field to pick the API and the subjectId. Save and delete each check a permission
 * key first, then post to the server, and close the screen only when the reply has retCode 200 and
 * contains retData.
 */
package com.pritatec.art.module.yxl.course

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.SubjectBean
import com.pritatec.art.databinding.ActivityEditSubjectBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

class EditSubjectActivity : ViewBindingActivity<ActivityEditSubjectBinding>() {

    /**
     * Null means add mode; initView sets it once and both network calls read it.
     */
    var mSubjectBean: SubjectBean? = null

    companion object {
        const val KEY_SUBJECT_BEAN = "KEY_SUBJECT_BEAN"
        fun startAty(bean: SubjectBean) {
            val intent = Bundle().apply {
                putSerializable(KEY_SUBJECT_BEAN, bean)
            }
            ActivityUtils.startActivity(intent, EditSubjectActivity::class.java)
        }
    }

    override fun getViewBinding() = ActivityEditSubjectBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        mViewBinding.rbAllShow.text = CourseSubjectStatus.OPEN.typeName
        mViewBinding.rbAllClose.text = CourseSubjectStatus.CLOSE.typeName

        // A missing extra and an extra of another type both give null, so the screen opens in add
        // mode.
        mSubjectBean = (intent?.getSerializableExtra(KEY_SUBJECT_BEAN) as? SubjectBean)
        if (mSubjectBean == null) {
            initTitleLayout("新增科目")
            // Hiding delete in add mode is what lets deleteSubject treat mSubjectBean as non-null.
            mViewBinding.btnDelete.visibility = View.GONE
        } else {
            initTitleLayout("编辑科目")
            mViewBinding.tvSubjectName.setText(mSubjectBean?.name)
            // A status that matches neither OPEN nor CLOSE leaves both buttons unchecked, and
            // saving then sends CLOSE.
            mViewBinding.rbAllShow.isChecked = mSubjectBean?.status == CourseSubjectStatus.OPEN.type
            mViewBinding.rbAllClose.isChecked = mSubjectBean?.status == CourseSubjectStatus.CLOSE.type

            mViewBinding.btnDelete.visibility = View.VISIBLE
        }
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnSave.onClick {
            // A missing permission shows "insufficient permission" and stops before any request is
            // made.
            if (!MyApplication.placeHasPower("course_subject_edit")) {
                showMsg("权限不足")
                return@onClick
            }

            addSubject()
        }

        mViewBinding.btnDelete.onClick {
            if (!MyApplication.placeHasPower("course_subject_delete")) {
                showMsg("权限不足")
                return@onClick
            }

            // Deletion runs only from the dialog's positive button; choosing cancel does nothing.
            CircleDialog.Builder()
                .setTitle("温馨提示")
                .setWidth(0.7f)
                .setText("确认删除当前科目？")
                .setPositive("确定") {
                    deleteSubject()
                }
                .setNegative("取消", null)
                .show(supportFragmentManager)
        }
    }

    private fun addSubject() {
        val subjectStr = mViewBinding.tvSubjectName.text.toString()
        // Only an empty name is rejected; a name of only spaces still passes.
        if (subjectStr.isEmpty()) {
            showMsg("请输入科目名称")
            return
        }

        val status = if (mViewBinding.rbAllShow.isChecked) {
            CourseSubjectStatus.OPEN.type
        } else {
            CourseSubjectStatus.CLOSE.type
        }

        val params = hashMapOf<String, String>().apply {
            put("name", subjectStr)
            put("status", status)
        }

        // Editing sends the same name and status plus subjectId taken from the bean, to
        // place.editSubject; adding sends just name and status to place.addSubject.
        val api = if (mSubjectBean != null) {
            params["subjectId"] = mSubjectBean!!.id
            "place.editSubject"
        } else {
            "place.addSubject"
        }

        NetTools.shared().post(this as BaseActivity, api, params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: com.alibaba.fastjson.JSONObject) {
                stopLoading()
                // Any other reply, and any failure, stops loading but leaves the screen open with
                // no message.
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    finish()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    fun deleteSubject() {
        val params = hashMapOf<String, String>().apply {
            // Non-null here because the delete button is visible only in edit mode.
            put("subjectId", mSubjectBean!!.id)
        }
        NetTools.shared().post(this as BaseActivity, "place.removeSubject", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: com.alibaba.fastjson.JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    finish()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }
}
