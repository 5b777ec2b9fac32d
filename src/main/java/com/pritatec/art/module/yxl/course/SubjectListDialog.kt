/*
 * Fills a bottom list dialog with course types, which it fetches from the server as soon as the
 * dialog is created. The request asks only for types with isDisplay set to 1. When isRemovePrivate
 * is true, the personal-course type is removed before setItemDatas hands the list to the dialog.
 * Failures and replies other than 200 leave the dialog without items.
 */
package com.pritatec.art.module.yxl.course

import android.content.Context
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.bean.CourseTypeBean
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

class SubjectListDialog(context: Context, var isRemovePrivate: Boolean = false) : BottomListDialig(context) {
    override fun onCreate() {
        super.onCreate()
        getCourseTypeList()
    }

    private fun getCourseTypeList() {
        val params = hashMapOf<String, String>().apply {
            put("isDisplay", "1")
        }
        // The dialog's context must be a BaseActivity, or this cast throws.
        NetTools.shared().post(context as BaseActivity, "course.getCourseTypeList", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: com.alibaba.fastjson.JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    var list = CourseTypeBean.arrayFromData(response.getString("retData"))
                    // The filter runs before setItemDatas, so entries whose type equals the
                    // personal-course code never appear as choices.
                    if (isRemovePrivate) {
                        //不能选择私教
                        list.removeIf { it.type == CourseTypeEnums.PERSONAL_COURSE.typeCode }
                    }
                    setItemDatas(list)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }
}
