/*
 * Loads and shows three statistics panels: course consumption, attendance and renewal. Each panel
 * has its own date-range control, and changing that control re-requests only its own panel, while
 * a pull-to-refresh or resume requests all three. Each request posts the control's beginDate and
 * endDate. On retCode "200" it parses retData into StatisticsDataBean and writes counts and a
 * percentage into that panel's text and progress views. Every response handler calls stopLoading,
 * so the first of the three responses to arrive ends the refresh animation. The "more" rows open
 * the matching detail activities.
 */
package com.pritatec.art.module.yxl.statistics

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.StatisticsDataBean
import com.pritatec.art.databinding.FragmentConsumeStatisticsBinding
import com.pritatec.art.utils.LogUtils
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 课消统计
 */
class ConsumeStatisticsFaragment : ViewBindingFragment<FragmentConsumeStatisticsBinding>() {
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentConsumeStatisticsBinding {
        return FragmentConsumeStatisticsBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        // The panels are not paged, so only pull-to-refresh is enabled.
        mViewBinding.refreshLayout.setEnableLoadMore(false)
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        //课消详情
        mViewBinding.llConsumeCourseMore.onClick {
            ActivityUtils.startActivity(CourseConsumeStatisticsActivity::class.java)
        }
        // The date and pos arguments are unused because the request reads beginDate and endDate
        // from the control itself.
        mViewBinding.rgConsumeCourse.setOnDateChangeListener { date, pos ->
            getConsumeCourse()
        }
        //上课统计详情
        mViewBinding.llAttendanceMore.onClick {
            ActivityUtils.startActivity(AttendanceStatisticsActivity::class.java)
        }
        mViewBinding.rgAttendance.setOnDateChangeListener { date, pos ->
            getAttendance()
        }
        //续费率详情
        mViewBinding.llRenewalMore.onClick {
            ActivityUtils.startActivity(RenewalStatisticsActivity::class.java)
        }
        mViewBinding.rgRenewal.setOnDateChangeListener { date, pos ->
            getRenewal()
        }

    }

    /**
     * This runs on every resume, including first display and return from a detail activity, so all
     * three panels are re-requested each time.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /**
     * The three requests are independent and their responses can arrive in any order; each one
     * writes only its own panel's views.
     */
    override fun onRefresh() {
        super.onRefresh()
        getConsumeCourse()
        getAttendance()
        getRenewal()
    }

    /**
     * 课消统计
     */
    private fun getConsumeCourse() {
        val map = HashMap<String, String>()
        map["beginDate"] = mViewBinding.rgConsumeCourse.beginDate
        map["endDate"] = mViewBinding.rgConsumeCourse.endDate
        // If the fragment is detached, activity is null and null is passed; a host that is not a
        // BaseActivity would throw ClassCastException here.
        NetTools.shared().post(activity as BaseActivity?, "placeStatistic.getConsumeCourse", map, null, false, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                // Loading is stopped before retCode is checked, so the refresh animation also ends
                // when the server returns an error code.
                stopLoading()
                // Any other code leaves the panel showing its previous values.
                if (response.getString("retCode") == "200") {
                    // A parse or view error is only logged, so views set before the exception keep
                    // their new values and the rest keep their old ones.
                    try {
                        val bean = StatisticsDataBean.objectFromData(response.getString("retData"))
                        mViewBinding.tvPlanCourseConsume.text = "${bean.planCourseConsume}"
                        mViewBinding.tvFactCourseConsume.text = "${bean.factCourseConsume}"
                        mViewBinding.tvUnsignedCourseConsume.text = "${bean.unsignedCourseConsume}"
                        // One rate drives both the progress view and the label; a rate of 75 gives
                        // progress 75 and the text "75%".
                        mViewBinding.cpbCourseConsumeRate.setProgress(bean.courseConsumeRate)
                        mViewBinding.tvCourseConsumeRate.text = "${bean.courseConsumeRate}%"
                    } catch (e: Exception) {
                        LogUtils.d("app course_display 异常")
                    }
                }
            }

            // A failed request only ends loading, and the panel keeps whatever it showed before.
            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    /**
     * 上课统计
     */
    private fun getAttendance() {
        val map = HashMap<String, String>()
        map["beginDate"] = mViewBinding.rgAttendance.beginDate
        map["endDate"] = mViewBinding.rgAttendance.endDate
        NetTools.shared().post(activity as BaseActivity?, "placeStatistic.getAttendance", map, null, false, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200") {
                    try {
                        val bean = StatisticsDataBean.objectFromData(response.getString("retData"))
                        mViewBinding.tvReserveNumTotal.text = "${bean.reserveNumTotal}"
                        mViewBinding.tvSignNumTotal.text = "${bean.signNumTotal}"
                        mViewBinding.tvLeaveNumTotal.text = "${bean.leaveNumTotal}"
                        mViewBinding.tvSignRate.text = "${bean.signRate}%"
                        mViewBinding.cpbAttendanceRate.setProgress(bean.signRate)
                    } catch (e: Exception) {
                        LogUtils.d("app course_display 异常")
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    /**
     * 续费率统计
     */
    private fun getRenewal() {
        val map = HashMap<String, String>()
        map["beginDate"] = mViewBinding.rgRenewal.beginDate
        map["endDate"] = mViewBinding.rgRenewal.endDate
        NetTools.shared().post(activity as BaseActivity?, "placeStatistic.getRenewal", map, null, false, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200") {
                    try {
                        val bean = StatisticsDataBean.objectFromData(response.getString("retData"))
                        mViewBinding.tvRenewalWill.text = "${bean.renewalWill}"
                        mViewBinding.tvRenewalDone.text = "${bean.renewalDone}"
                        mViewBinding.tvRenewalRate.text = "${bean.renewalRate}%"
                        mViewBinding.cpbRenewalRate.setProgress(bean.renewalRate)
                    } catch (e: Exception) {
                        LogUtils.d("app course_display 异常")
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })

    }

    /**
     * Both the refresh and the load-more animations are finished after the base handling.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }


}
