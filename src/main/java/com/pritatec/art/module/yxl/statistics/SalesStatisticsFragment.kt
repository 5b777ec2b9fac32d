/*
 * Shows two sales panels, pursuit counts and turnover, and fetches each from its own server
 * endpoint for the date range held by that panel's range selector. Resuming or pulling to refresh
 * runs onRefresh, which fires both requests. A date change on one selector refetches only that
 * panel. Each response handler first calls stopLoading to end the refresh animation. On a retCode
 * of "200" it parses retData into StatisticsDataBean and writes two numbers into text views. The
 * two More rows open separate detail activities.
 */
package com.pritatec.art.module.yxl.statistics

import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.StatisticsDataBean
import com.pritatec.art.databinding.FragmentSalesStatisticsBinding
import com.pritatec.art.utils.LogUtils
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

class SalesStatisticsFragment : ViewBindingFragment<FragmentSalesStatisticsBinding>() {
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSalesStatisticsBinding {
        return FragmentSalesStatisticsBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()

        // Only pull-to-refresh is offered, because each panel holds one pair of totals rather than
        // a paged list.
        mViewBinding.refreshLayout.setEnableLoadMore(false)
    }

    override fun initEvent() {
        super.initEvent()

        mViewBinding.llPursuitMore.onClick {
            ActivityUtils.startActivity(PursuitStatisticsActivity::class.java)
        }

        // The lambda's dates are ignored: getPursuit reads the range back from rgPursuit, so
        // rgPursuit must already hold the new dates when this fires.
        mViewBinding.rgPursuit.setOnDateChangeListener { beginDate, endDate ->
            getPursuit()
        }

        mViewBinding.llTurnoverMore.onClick {
            ActivityUtils.startActivity(TurnoverStatisticsActivity::class.java)
        }

        mViewBinding.rgTurnover.setOnDateChangeListener { beginDate, endDate ->
            getTurnover()
        }

    }

    /**
     * Refetching on every resume brings the numbers up to date after the user returns from the
     * detail activities started above.
     */
    override fun onResume() {
        super.onResume()

        onRefresh()
    }

    /**
     * The two requests run independently, and nothing depends on which response arrives first.
     */
    override fun onRefresh() {
        super.onRefresh()

        getPursuit()
        getTurnover()
    }

    /**
     * Posts the pursuit range to placeStatistic.getPursuit and fills the people-count and count
     * views from the reply.
     */
    private fun getPursuit() {
        val params = HashMap<String, String>()
        params["beginDate"] = mViewBinding.rgPursuit.beginDate
        params["endDate"] = mViewBinding.rgPursuit.endDate

        // The nullable cast passes null instead of throwing when the fragment has no activity, but
        // a host that is not a BaseActivity still throws.
        NetTools.shared()
            .post(
                activity as BaseActivity?,
                "placeStatistic.getPursuit",
                params,
                null,
                false,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        // This runs before the retCode check, so the refresh indicator stops on
                        // every reply, including error codes. Both requests call it, so the first
                        // reply to arrive ends the indicator.
                        stopLoading()

                        // Any other retCode leaves the previous numbers on screen and shows
                        // nothing to the user.
                        if (response.getString("retCode") == "200") {
                            try {
                                val responseData =
                                    StatisticsDataBean.objectFromData(response.getString("retData"))

                                mViewBinding.tvPursuitPuserNum.text = responseData.pursuitPuserNum.toString()
                                mViewBinding.tvPursuitNum.text = responseData.pursuitNum.toString()

                            } catch (e: Exception) {
                                // A parse failure or a missing field is only logged, so the views
                                // keep their old values here as well.
                                LogUtils.d("app course_display 异常")
                            }
                        }
                    }

                    // A network failure is silent apart from ending the refresh.
                    override fun onFailure(statusCode: Int, error_msg: String) {
                        stopLoading()
                    }
                })
    }

    /**
     * Follows the same flow as getPursuit, but uses rgTurnover's range and
     * placeStatistic.getTurnover, and fills the amount and people-count views.
     */
    private fun getTurnover() {
        val params = HashMap<String, String>()
        params["beginDate"] = mViewBinding.rgTurnover.beginDate
        params["endDate"] = mViewBinding.rgTurnover.endDate

        NetTools.shared()
            .post(
                activity as BaseActivity?,
                "placeStatistic.getTurnover",
                params,
                null,
                false,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        stopLoading()

                        if (response.getString("retCode") == "200") {
                            try {
                                val responseData =
                                    StatisticsDataBean.objectFromData(response.getString("retData"))

                                mViewBinding.tvTurnoverAmount.text = responseData.turnoverAmount.toString()
                                mViewBinding.tvTurnoverPuserNum.text = responseData.turnoverPuserNum.toString()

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
     * Ends the pull-to-refresh state; the response handlers of both requests call it.
     */
    override fun stopLoading() {
        super.stopLoading()

        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }
}
