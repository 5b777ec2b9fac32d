/*
 * Lets the user view and edit the charging options of one course, whose id arrives through
 * startActivity. initView binds the list adapter and loads the existing options from
 * "course.getCoursecostAllList". The add button puts a blank CourseCostBean at the top of the
 * list. The save button checks every row in order and stops at the first incomplete one. It then
 * sends all rows as one JSON array to "course.batchSaveCoursecost" and closes the screen on a 200
 * reply. The rows are edited in place inside the adapter's data list, which both network calls
 * share.
 */
package com.pritatec.art.module.yxl.course

import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.CourseCostBean
import com.pritatec.art.databinding.ActivityEditCourseCostBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

/**
 * @Description    课程收费相关信息
 */

class EditCourseCostActivity : ViewBindingActivity<ActivityEditCourseCostBinding>() {
    /**
     * Empty until initView reads the intent extra, and it stays empty if the extra is missing.
     */
    private var mCourseId = ""
    private var mCourseCostListAdapter = CourseCostListAdapter()

    companion object {
        const val KEY_COURSE_ID = "KEY_COURSE_ID"
        fun startActivity(courseId: String) {
            val bundle = Bundle()
            bundle.putString(KEY_COURSE_ID, courseId)
            ActivityUtils.startActivity(bundle, EditCourseCostActivity::class.java)
        }
    }


    override fun getViewBinding(): ActivityEditCourseCostBinding {
        return ActivityEditCourseCostBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("收费方式设置")
        mCourseId = intent?.getStringExtra(KEY_COURSE_ID) ?: ""
        mViewBinding.rvCourseCharge.adapter = mCourseCostListAdapter
        mViewBinding.rvCourseCharge.layoutManager = LinearLayoutManager(mContext)
        // The adapter shows this view whenever its list is empty, including before the load
        // returns and after a failed load.
        mCourseCostListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false))
        getCoursecostAllList()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnAdd.onClick {
            // Inserts at index 0 rather than appending, and scrolls there so the new blank row is
            // visible.
            mCourseCostListAdapter.addData(0, CourseCostBean())
            mViewBinding.rvCourseCharge.scrollToPosition(0)
        }
        mViewBinding.btnSave.onClick {
            batchSaveCourseCost()
        }

    }

    /**
     *获取课程所有费用信息
     */
    fun getCoursecostAllList() {
        val queryParams: MutableMap<String, String> = HashMap()
        queryParams["courseId"] = mCourseId
        NetTools.shared().post(this, "course.getCoursecostAllList", queryParams, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                // Any other reply, and any failure, leaves the adapter's current rows unchanged.
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    val coursecostList = CourseCostBean.arrayFromData(response.getString("retData"))
                    for (bean in coursecostList) {
                        // Each loaded row's id is copied into courseId, though batchSaveCourseCost
                        // overwrites courseId with mCourseId before sending.
                        bean.courseId = bean.id
                    }
                    mCourseCostListAdapter.setNewData(coursecostList)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    /**
     *批量创建、修改课程收费信息
     */
    fun batchSaveCourseCost() {
        try {
            val courseCostList = mCourseCostListAdapter.data
            // Sets courseId on each row as it is checked, so rows before a failing one are already
            // changed when checking stops.
            courseCostList.forEachIndexed { index, it ->
                it.courseId = mCourseId
                if (it.courseCostName.isNullOrEmpty()) {
                    showMsg("请输入收费名称")
                    mViewBinding.rvCourseCharge.scrollToPosition(index)
                    // forEachIndexed is inline, so this return leaves batchSaveCourseCost itself:
                    // later rows are not checked and nothing is sent.
                    return
                }
                // Example: a COUNT row with a name and total hours but no range shows the
                // validity-period message and scrolls to that row. A TIME row needs only the range
                // here, and other types go straight to the amount check.
                if (it.courseCostType == CourseCostType.COUNT.type) {
                    if (it.courseCostNum.isNullOrEmpty()) {
                        showMsg("请输入总课时")
                        mViewBinding.rvCourseCharge.scrollToPosition(index)
                        return
                    }
                    if (it.courseCostRange.isNullOrEmpty()) {
                        showMsg("请输入有效期")
                        mViewBinding.rvCourseCharge.scrollToPosition(index)
                        return
                    }
                } else if (it.courseCostType == CourseCostType.TIME.type) {
                    if (it.courseCostRange.isNullOrEmpty()) {
                        showMsg("请输入有效期")
                        mViewBinding.rvCourseCharge.scrollToPosition(index)
                        return
                    }
                }
                if (it.amount.isNullOrEmpty()) {
                    showMsg("请输入总价")
                    mViewBinding.rvCourseCharge.scrollToPosition(index)
                    return
                }

            }
            val queryParams = ArrayList<Map<String, String>>()
            courseCostList.forEach { bean ->
                val item = LinkedHashMap<String, String>()
                // The key is added only when the row has an id, so a row without one is sent with
                // no courseCostId.
                if (!bean.courseCostId.isNullOrEmpty()) {
                    item["courseCostId"] = bean.courseCostId
                }
                item["courseId"] = bean.courseId
                item["courseCostName"] = bean.courseCostName
                item["courseCostType"] = bean.courseCostType
                // Only COUNT and TIME rows carry the option, the range and a fixed price of "0",
                // and COUNT rows also add the hour count. Other types send just the common fields.
                if (bean.courseCostType == CourseCostType.COUNT.type) {
                    item["courseCostNum"] = bean.courseCostNum
                    item["courseCostOption"] = bean.courseCostOption
                    item["courseCostRange"] = bean.courseCostRange
                    item["price"] = "0"
                } else if (bean.courseCostType == CourseCostType.TIME.type) {
                    item["courseCostOption"] = bean.courseCostOption
                    item["courseCostRange"] = bean.courseCostRange
                    item["price"] = "0"
                }
                item["amount"] = bean.amount
                item["remark"] = bean.remark ?: ""
                item["status"] = bean.status
                queryParams.add(item)
            }

            val queryParams2: MutableMap<String, String> = HashMap()
            // The whole list goes as a single "item" parameter in list order, for example
            // [{"courseId":"c1","courseCostName":"A",...}].
            queryParams2["item"] = JSONObject.toJSONString(queryParams)
            NetTools.shared().post(this, "course.batchSaveCoursecost", queryParams2, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        // The screen closes only on a 200 reply that has retData. Otherwise it
                        // stays open and keeps the edits.
                        finish()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            showMsg("保存失败")
        }
    }

}
