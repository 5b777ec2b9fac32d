/*
 * Shows four statistics panels (income, confirmed income, cost and current surplus), each filled
 * by its own POST request that sends the begin and end dates from that panel's date selector.
 * onResume calls onRefresh, which starts all four requests, while changing one selector's dates
 * refetches only that panel. Each success handler parses retData into a StatisticsDataBean and
 * writes its fields into the bound views. Every success or failure callback calls stopLoading to
 * end the refresh layout's animation. The "more" rows open a separate detail activity for each
 * panel.
 */
package com.pritatec.art.module.yxl.statistics

import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.StatisticsDataBean
import com.pritatec.art.databinding.FragmentIncomeStatisticsBinding
import com.pritatec.art.utils.LogUtils
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

class IncomeStatisticsFragment : ViewBindingFragment<FragmentIncomeStatisticsBinding>() {

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentIncomeStatisticsBinding {
        return FragmentIncomeStatisticsBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        // Only pull-down refresh stays enabled on the layout; load-more is turned off because each
        // panel shows a fixed summary, not a paged list.
        mViewBinding.refreshLayout.setEnableLoadMore(false)
    }

    override fun initEvent() {
        super.initEvent()
        // Each selector's listener ignores its view and args and refetches only the panel bound to
        // that selector.
        mViewBinding.rgIncome.setOnDateChangeListener { view, args ->
            getIncome()
        }

        mViewBinding.rgConfirm.setOnDateChangeListener { view, args ->
            getConfirmIncome()
        }

        mViewBinding.rgCost.setOnDateChangeListener { view, args ->
            getCost()
        }
        // The confirm, renewal and surplus rows below follow the same pattern; note that
        // llRenewalMore opens CostStatisticsActivity.
        mViewBinding.llIncomeMore.onClick {
            ActivityUtils.startActivity(IncomeStatisticsActivity::class.java)
        }
        mViewBinding.llConfirmMore.onClick {
            ActivityUtils.startActivity(ConfirmIncomeStatisticsActivity::class.java)
        }
        mViewBinding.llRenewalMore.onClick {
            ActivityUtils.startActivity(CostStatisticsActivity::class.java)
        }
        mViewBinding.llSurplusMore.onClick {
            ActivityUtils.startActivity(SurplusStatisticsActivity::class.java)
        }
        mViewBinding.rgSurplus.setOnDateChangeListener { view, args ->
            getCurrentSurplus()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means that coming back from a detail activity refetches all
        // panels with whatever dates the selectors hold.
        onRefresh()
    }

    /**
     * The four requests are independent. Each one calls stopLoading when it answers, so the
     * refresh indicator finishes on the first response, not after all four.
     */
    override fun onRefresh() {
        super.onRefresh()
        getIncome()
        getConfirmIncome()
        getCost()
        getCurrentSurplus()
    }

    /**
     * Posts the rgIncome dates to placeStatistic.getIncome and fills the activity, course and
     * total income views plus the course income rate.
     */
    private fun getIncome() {
        val map: MutableMap<String, String> = HashMap()
        map["beginDate"] = mViewBinding.rgIncome.beginDate
        map["endDate"] = mViewBinding.rgIncome.endDate
        NetTools.shared()
            .post(
                activity as BaseActivity?, "placeStatistic.getIncome", map, null, false,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        // stopLoading runs before retCode is checked, so loading ends even when
                        // the code is not "200". In that case the views keep their previous
                        // values.
                        stopLoading()
                        // retCode is read as a string and compared with "200", not as a number.
                        if (response.getString("retCode") == "200") {
                            // Any exception from parsing or from a missing field is only logged.
                            // Views set before the throw keep their new values, and the rest keep
                            // the old ones.
                            try {
                                val bean = StatisticsDataBean.objectFromData(
                                    response.getString("retData")
                                )
                                mViewBinding.tvActivityIncome.setText(bean.activityIncome.toString())
                                mViewBinding.tvCourseIncome.setText(bean.courseIncome.toString())
                                mViewBinding.tvAllIncome.setText(bean.allIncome.toString())
                                mViewBinding.cpbCourseConsumeRate.progress = bean.courseIncomeRate
                                // The rate goes unchanged into the progress bar, while the label
                                // adds a percent sign; for example, a rate of 35 shows "35%".
                                mViewBinding.tvCourseIncomeRate.setText(bean.courseIncomeRate.toString() + "%")
                            } catch (e: Exception) {
                                LogUtils.d("app course_display 异常")
                            }
                        }
                    }

                    // On failure only loading stops, and the panel keeps showing whatever it held
                    // before.
                    override fun onFailure(statusCode: Int, error_msg: String) {
                        stopLoading()
                    }
                })
    }

    /**
     * Same flow as getIncome, using the rgConfirm dates and the placeStatistic.getConfirmIncome
     * action. It fills the consumed and total course income and their rate.
     */
    private fun getConfirmIncome() {
        val map: MutableMap<String, String> = HashMap()
        map["beginDate"] = mViewBinding.rgConfirm.beginDate
        map["endDate"] = mViewBinding.rgConfirm.endDate
        NetTools.shared()
            .post(
                activity as BaseActivity?, "placeStatistic.getConfirmIncome", map, null, false,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        stopLoading()
                        if (response.getString("retCode") == "200") {
                            try {
                                val bean = StatisticsDataBean.objectFromData(
                                    response.getString("retData")
                                )
                                mViewBinding.tvExpendCourseIncome.setText(bean.expendCourseIncome.toString())
                                mViewBinding.tvAllCourseIncome.setText(bean.allCourseIncome.toString())
                                mViewBinding.cpbConfirmRate.progress = bean.expendCourseIncomeRate
                                mViewBinding.tvExpendCourseIncomeRate.setText(bean.expendCourseIncomeRate.toString() + "%")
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
     * Same flow using the rgCost dates and placeStatistic.getCost. It fills the course and total
     * cost and the course cost rate.
     */
    private fun getCost() {
        val map: MutableMap<String, String> = HashMap()
        map["beginDate"] = mViewBinding.rgCost.beginDate
        map["endDate"] = mViewBinding.rgCost.endDate
        NetTools.shared()
            .post(
                activity as BaseActivity?, "placeStatistic.getCost", map, null, false,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        stopLoading()
                        if (response.getString("retCode") == "200") {
                            try {
                                val bean = StatisticsDataBean.objectFromData(
                                    response.getString("retData")
                                )
                                mViewBinding.tvCourseCost.setText(bean.courseCost.toString())
                                mViewBinding.tvAllCost.setText(bean.allCost.toString())
                                mViewBinding.cpbCostRate.progress = bean.courseCostRate
                                mViewBinding.tvCourseCostRate.setText(bean.courseCostRate.toString() + "%")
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
     * Same flow using the rgSurplus dates and placeStatistic.getCurrentSurplus. It fills the
     * cut-off time and the remaining times and fee, and shows no rate or progress bar.
     */
    private fun getCurrentSurplus() {
        val map: MutableMap<String, String> = HashMap()
        map["beginDate"] = mViewBinding.rgSurplus.beginDate
        map["endDate"] = mViewBinding.rgSurplus.endDate
        NetTools.shared()
            .post(
                activity as BaseActivity?, "placeStatistic.getCurrentSurplus", map, null, false,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        stopLoading()
                        if (response.getString("retCode") == "200") {
                            try {
                                val bean = StatisticsDataBean.objectFromData(
                                    response.getString("retData")
                                )
                                // A fixed label for the data cut-off date is put in front of
                                // nowDateTime.
                                mViewBinding.tvNowDateTime.setText("数据截止日期：" + bean.nowDateTime)
                                mViewBinding.tvCurrentSurplusTimes.setText(bean.currentSurplusTimes.toString())
                                mViewBinding.tvCurrentSurplusFee.setText(bean.currentSurplusFee.toString())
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
     * Called from every success and failure callback. After the base behaviour it finishes both
     * the refresh and the load-more states, so the layout never stays stuck loading.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

}
