/*
 * Creates or edits a course menu entry. If the intent carries a CourseTypeBean under
 * KEY_COURSE_TYPE_BEAN, the screen opens in edit mode with the name and display radio filled in;
 * otherwise it opens in add mode. Saving posts the trimmed name, the display flag and, in edit
 * mode only, the existing type to "course.storeCourseType". After a 200 reply with retData, both
 * save and remove post CourseTypeChangeEvent and then call goPop.
 */
package com.pritatec.art.module.yxl.course

import androidx.core.view.children

import com.alibaba.fastjson.JSONObject
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.CourseTypeBean
import com.pritatec.art.databinding.ActivityEditCourseTypeBinding
import com.pritatec.art.extend.getTextToRrim
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import android.widget.RadioButton

class EditCourseTypeActivity : ViewBindingActivity<ActivityEditCourseTypeBinding>() {
    private var mCourseTypeBean: CourseTypeBean? = null

    override fun getViewBinding(): ActivityEditCourseTypeBinding {
        return ActivityEditCourseTypeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        // as? gives null both when the extra is absent and when it is not a CourseTypeBean, and
        // either case means add mode.
        mCourseTypeBean = intent.getSerializableExtra(KEY_COURSE_TYPE_BEAN) as? CourseTypeBean

        if (mCourseTypeBean == null) {
            initTitleLayout("添加课程菜单")
        } else {
            initTitleLayout("编辑课程菜单")
            mCourseTypeBean!!.type.toInt()
            // Checks the radio button whose tag equals isDisplay. If no tag matches, the group
            // keeps its layout defaults.
            mViewBinding.rgDisplay.children.forEach {
                if (it is RadioButton) {
                    if (it.tag == mCourseTypeBean!!.isDisplay) {
                        it.isChecked = true
                    }
                }
            }
            mViewBinding.etCourseTypeName.setText(mCourseTypeBean!!.title)
        }

        mViewBinding.btnSave.onClick {
            save()
        }
    }

    /**
     * 保存
     */
    private fun save() {
        val courseName = mViewBinding.etCourseTypeName.getTextToRrim()
        // An empty name stops the save with a prompt and sends nothing.
        if (courseName.isNullOrEmpty()) {
            showMsg("请输入课程菜单名称")
            return
        }
        val queryParams: MutableMap<String, String> = HashMap()
        queryParams["title"] = courseName

        // Taken from the checked radio button's tag; "1" when none is checked.
        queryParams["isDisplay"] = mViewBinding.rgDisplay.children
            .firstOrNull { it is RadioButton && it.isChecked }?.tag?.toString() ?: "1"
        // Add mode sends no type key.
        if (mCourseTypeBean != null) {
            queryParams["type"] = mCourseTypeBean!!.type
        }

        NetTools.shared().post(this, "course.storeCourseType", queryParams, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    // Listeners of this event are told before the screen is popped.
                    CourseTypeChangeEvent.post()
                    goPop()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    /**
     * 删除
     */
    private fun removeCourseType() {
        val queryParams: MutableMap<String, String> = HashMap()
        // The !! throws in add mode, so this works only when a bean was passed in.
        queryParams["type"] = mCourseTypeBean?.type!!
        NetTools.shared().post(this, "course.removeCourseType", queryParams, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    CourseTypeChangeEvent.post()
                    goPop()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }


    companion object {
        /**
         * Callers put the bean under this key when they open the screen in edit mode.
         */
        const val KEY_COURSE_TYPE_BEAN = "KEY_COURSE_TYPE_BEAN"
    }
}
