/*
 * Shows the students booked into one plan, and lets the user add or cancel bookings. initView
 * reads the plan and course ids from the starting Intent and loads the list through
 * reserve.getClassUserList. Adding opens SelectStudentActivity for a result under request code
 * 1001, and the returned student is booked through reserve.bookReserve. Cancelling asks for
 * confirmation first and then calls reserve.cancelReserve. A successful booking or cancellation
 * reloads the whole list from the server instead of editing it locally, and planId is the shared
 * key for all three requests.
 */
package com.pritatec.art.module.yxl.booked

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.bean.StudentPlanBean
import com.pritatec.art.databinding.ActivityBookedCourseBinding
import com.pritatec.art.module.yxl.studet.SelectStudentActivity
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick
import android.content.Intent
import java.util.HashMap

class BookedCourseActivity : ViewBindingActivity<ActivityBookedCourseBinding>() {
    /**
     * Extras the caller puts in the starting Intent; a missing value becomes an empty string.
     */
    companion object {
        const val KEY_PLAN_ID = "KEY_PLAN_ID"
        const val KEY_COURSE_ID = "KEY_COURSE_ID"
    }

    override fun getViewBinding(): ActivityBookedCourseBinding {
        return ActivityBookedCourseBinding.inflate(layoutInflater)
    }

    /**
     * planId is sent with every request here, while courseId is only forwarded to the student
     * picker.
     */
    private var planId = ""
    private var courseId = ""
    private var mBookedCourseStudentAdapter = BookedCourseStudentAdapter()
    override fun initView() {
        super.initView()
        initTitleLayout("预约详情")
        // The ids must be read before getStudentList runs, because the request reads planId.
        planId = intent.getStringExtra(KEY_PLAN_ID) ?: ""
        courseId = intent.getStringExtra(KEY_COURSE_ID) ?: ""
        mViewBinding.rvStudentList.adapter = mBookedCourseStudentAdapter
        mViewBinding.rvStudentList.layoutManager = LinearLayoutManager(this)
        getStudentList()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnAdd.onClick {
            // These keys must match what SelectStudentActivity reads. The 1001 in the bundle and
            // the 1001 request code are the value onActivityResult checks for.
            val bundle = Bundle()
            bundle.putString("KEY_TITLE", "选择预约学员")
            bundle.putSerializable("KEY_PAGE_MODEL", 2)
            bundle.putString("KEY_COURSE_ID", courseId)
            bundle.putBoolean("KEY_IS_SHOW_FILTER", false)
            bundle.putInt("KEY_REQUEST_CODE", 1001)
            ActivityUtils.startActivityForResult(bundle,
                this,
                SelectStudentActivity::class.java,
                1001)
        }
        // Only taps on the btnCancel child view are handled; the item is cast with as?, so a
        // non-matching item gives null.
        mBookedCourseStudentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val planBean = adapter.getItem(position) as? StudentPlanBean
            when (view.id) {
                R.id.btnCancel -> {
                    CircleDialog.Builder()
                        .setTitle("提示")
                        .setWidth(0.7f)
                        .setText("确认取消预约？")
                        .setPositive("确定") {
                            // The cancel request is sent only when the positive button is pressed;
                            // the negative button just closes the dialog.
                            cancelReserve(planBean!!.puserId)
                        }
                        .setNegative("取消", null)
                        .show(supportFragmentManager)
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or missing data is ignored. The chosen student arrives as a
        // Serializable under KEY_STUDENT_BEAN, and if that is absent no booking is sent.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1001) {
                val studentBean = data.getSerializableExtra("KEY_STUDENT_BEAN") as? StudentBean
                studentBean?.let {
                    bookReserve(it.puserId)
                }
            }
        }
    }

    /**
     * Books the student into this plan. A result counts as success only when retCode is the string
     * "200" and retData is present, and the list is then fetched again.
     */
    private fun bookReserve(puserId: String) {
        val params: MutableMap<String, String> = HashMap()
        params["planId"] = planId
        params["puserId"] = puserId
        NetTools.shared().post(this,
            "reserve.bookReserve",
            params,
            null,
            true,
            object : FastResponseHandler() {
                // Both callbacks call stopLoading, so the loading state ends whatever the outcome;
                // a failure shows nothing else.
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" &&
                        response.containsKey("retData")
                    ) {
                        getStudentList()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    /**
     * Fetches the plan's booked students, parses retData as a JSON array of StudentPlanBean and
     * replaces the adapter's data with it. A failed or non-200 reply leaves the old list shown.
     */
    private fun getStudentList() {
        val params: MutableMap<String, String> = HashMap()
        params["planId"] = planId
        NetTools.shared().post(this,
            "reserve.getClassUserList",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" &&
                        response.containsKey("retData")
                    ) {
                        val classStuSet: MutableList<StudentPlanBean> =
                            JSON.parseArray(response.getString("retData"), StudentPlanBean::class.java)
                        mBookedCourseStudentAdapter.setNewData(classStuSet)
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    /**
     * Works the same way as bookReserve with the same parameters, but for cancelling; on success
     * the list is reloaded, so the cancelled student drops out.
     */
    private fun cancelReserve(puserId: String) {
        val params: MutableMap<String, String> = HashMap()
        params["planId"] = planId
        params["puserId"] = puserId
        NetTools.shared().post(this,
            "reserve.cancelReserve",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" &&
                        response.containsKey("retData")
                    ) {
                        getStudentList()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }
}
