/*
 * Shows a paged list of cash-income records for a date range. Refresh requests the current
 * pageIndex, and load-more increments it first. The results from "placeStatistic.getIncomeList"
 * replace the adapter's rows on page 1 and are appended after that. A short page switches off
 * load-more, and a non-200 retCode or a failure steps back any pageIndex above 1.
 */
package com.pritatec.art.module.yxl.statistics

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.bean.IncomeStatisticsBean
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

/**
 * 现金收入详情
 */
class IncomeStatisticsActivity : BaseStatisticsActivity() {

    private val mIncomeStatisticsAdapter = IncomeStatisticsAdapter()

    override fun initView() {
        super.initView()
        initTitleLayout("现金收入详情")
        // The teacher row is hidden because this request sends no employeId.
        mViewBinding.llTeacher.visibility = View.GONE
        mViewBinding.rvDataList.adapter = mIncomeStatisticsAdapter
    }

    override fun onRefresh() {
        super.onRefresh()
        getIncomeList()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // The increment comes before the request. A failed or non-200 response undoes it, so the
        // same page is asked for next time.
        pageIndex += 1
        getIncomeList()
    }

    private fun getIncomeList() {
        val params = HashMap<String, String>()
        params["beginDate"] = beginDate
        params["endDate"] = endDate
        // Unlike the course-consumption request, the parameters hold only the dates and paging.
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        NetTools.shared()
            .post(
                this,
                "placeStatistic.getIncomeList",
                params,
                null,
                true,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        stopLoading()
                        if (response.getString("retCode") == "200") {
                            try {
                                val listData = IncomeStatisticsBean.arrayFromData(
                                    response.getString("retData")
                                )
                                // Page 1 replaces all rows, and any later page is added after
                                // them.
                                if (pageIndex == 1) {
                                    mIncomeStatisticsAdapter.setNewData(listData)
                                } else {
                                    mIncomeStatisticsAdapter.addData(listData)
                                }
                                // For example, with pageSize 20, 7 rows mark the end of the data,
                                // while 20 rows leave load-more on.
                                mViewBinding.refreshLayout.setNoMoreData(listData.size < pageSize)
                            } catch (e: Exception) {

                            }
                        } else if (pageIndex > 1) {
                            // Same rollback as onFailure for an unsuccessful retCode.
                            pageIndex -= 1
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        // Failure stops loading and leaves the list unchanged; a failed load-more
                        // steps pageIndex back so the same page is requested again.
                        stopLoading()
                        if (pageIndex > 1) {
                            pageIndex -= 1
                        }
                    }

                })
    }


}
