/*
 * Shows the class evaluation detail for one plan and the evaluation list for each of its students.
 * The plan id comes in through the launching intent and is posted to the server on every resume. A
 * successful response is parsed into planEvaluateDetailBean, which fills the header views and
 * feeds the student list. Tapping a student row opens EvaluateMoreDetailActivity for that student.
 * setEvaluateDetail reads the shared bean field, so the response must be assigned to it first.
 */
package com.pritatec.art.module.yxl.s_evaluate

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.PlanEvaluateDetailBean
import com.pritatec.art.bean.StudentEvaluateBean
import com.pritatec.art.databinding.ActivityStudentEvaluateDetailBinding
import com.pritatec.art.module.yxl.course.CourseTypeEnums
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

class StudentEvaluateDetailActivity :
    ViewBindingActivity<ActivityStudentEvaluateDetailBinding>() {

    /**
     * Created once and kept for the activity's life; each reload replaces its items through
     * setNewData rather than building a new adapter.
     */
    private val mEvaluateStudentAdapter: EvaluateStudentAdapter = EvaluateStudentAdapter()
    /**
     * Stays empty when the intent has no KEY_PLAN_ID extra, and the request is still sent with
     * that empty value.
     */
    private var planId: String = ""
    /**
     * Reassigned on every successful response; it becomes null when fromData returns null.
     */
    private var planEvaluateDetailBean: PlanEvaluateDetailBean? = null

    companion object {
        const val KEY_PLAN_ID = "KEY_PLAN_ID"
        /**
         * Callers pass only the plan id; it travels in the bundle under KEY_PLAN_ID and is read
         * back in initView.
         */
        fun startAty(planId: String) {
            val bundle = Bundle()
            bundle.putString(KEY_PLAN_ID, planId)
            ActivityUtils.startActivity(bundle, StudentEvaluateDetailActivity::class.java)
        }
    }

    override fun getViewBinding(): ActivityStudentEvaluateDetailBinding {
        return ActivityStudentEvaluateDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("课堂点评")
        planId = intent.getStringExtra(KEY_PLAN_ID) ?: ""

        mViewBinding.rvStudentList.isNestedScrollingEnabled = false
        mViewBinding.rvStudentList.adapter = mEvaluateStudentAdapter
        mViewBinding.rvStudentList.layoutManager = LinearLayoutManager(this)

        mEvaluateStudentAdapter.setOnItemClickListener { adapter, _, position ->
            val studentData = adapter.getItem(position) as StudentEvaluateBean
            EvaluateMoreDetailActivity.startAty(studentData)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the header and the counts after returning from a
        // student's detail screen.
        getEvaluateDetail()
    }

    fun getEvaluateDetail() {
        val tagParams = HashMap<String, String>()
        tagParams["planId"] = planId
        NetTools.shared().post(
            this,
            "reserve.getEvaluateDetail",
            tagParams,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // A response without retCode "200" and retData leaves the current views and
                    // data untouched.
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        planEvaluateDetailBean = PlanEvaluateDetailBean.fromData(
                            response.getString("retData"))
                        // The header is only refreshed for a non-null bean, but the list below is
                        // reset in both cases, so a null bean passes a null list to setNewData.
                        if (planEvaluateDetailBean != null) {
                            setEvaluateDetail()
                        }
                        mEvaluateStudentAdapter.setNewData(planEvaluateDetailBean?.evaluateList)
                    }
                }

                // A failure only stops the loading indicator, and the data from the last success
                // stays on screen.
                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    private fun setEvaluateDetail() {
        // Any exception while filling the views is caught, so a malformed bean shows a message
        // instead of crashing.
        try {

            mViewBinding.tvClassesName.text = planEvaluateDetailBean?.planTitle

            mViewBinding.btnPlanType.text = planEvaluateDetailBean?.courseTypeStr

            // Any courseType that matches neither type code, including null, gets the personal
            // course colors.
            when (planEvaluateDetailBean?.courseType) {
                CourseTypeEnums.CLASS_COURSE.typeCode -> {
                    mViewBinding.btnPlanType.setBackgroundColor(ColorUtils.getColor(R.color.colorClassCourseBg))
                    mViewBinding.btnPlanType.setTextColor(ColorUtils.getColor(R.color.colorClassCourseText))
                }
                CourseTypeEnums.PUBLIC_COURSE.typeCode -> {
                    mViewBinding.btnPlanType.setBackgroundColor(ColorUtils.getColor(R.color.colorPublicCourseBg))
                    mViewBinding.btnPlanType.setTextColor(ColorUtils.getColor(R.color.colorPublicCourseText))
                }
                else -> {
                    mViewBinding.btnPlanType.setBackgroundColor(ColorUtils.getColor(R.color.colorPersonalCourseBg))
                    mViewBinding.btnPlanType.setTextColor(ColorUtils.getColor(R.color.colorPersonalCourseText))
                }
            }

            // String templates print a null field as "null", so a missing scheduleWeekStr gives a
            // line like "… 2024-01-01 null  09:00~10:00".
            mViewBinding.tvTime.text =
                "上课时间：${planEvaluateDetailBean?.scheduleDate} " +
                        "${planEvaluateDetailBean?.scheduleWeekStr}  " +
                        "${planEvaluateDetailBean?.scheduleStartTime}~" +
                        "${planEvaluateDetailBean?.scheduleEndTime}"

            ImageLoaderManager.loadImage(
                this@StudentEvaluateDetailActivity,
                planEvaluateDetailBean?.employeShort?.avatarUrl, mViewBinding.ivTeacherHead)

            // Calling toString on a null name shows the text "null" rather than an empty string.
            mViewBinding.tvTeacherName.text = planEvaluateDetailBean?.employeShort?.trueName.toString()

            // For example, evaluateCount 3 and five list entries show 3/5, and a null list shows
            // 3/null.
            mViewBinding.tvNumber.text =
                "已点评：${planEvaluateDetailBean?.evaluateCount}" +
                        "/${planEvaluateDetailBean?.evaluateList?.size}"

        } catch (exception: Exception) {
            exception.printStackTrace()
            showMsg("数据异常")
        }
    }
}
