/*
 * Lists confirmed income records for the chosen date range. It pages the same way as the
 * attendance screen but has no teacher filter. Refresh goes back to page 1 through the base class
 * and reloads. Load-more advances the page and appends rows, and a failed request moves the page
 * back.
 */
package com.pritatec.art.module.yxl.statistics

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.bean.ConfirmIncomeStatisticsBean
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

/**
 * Describe:确认收入列表
 */
class ConfirmIncomeStatisticsActivity : BaseStatisticsActivity() {
    private var mConfirmIncomeStatisticsAdapter = ConfirmIncomeStatisticsAdapter()

    override fun initView() {
        super.initView()
        initTitleLayout("确认收入详情")
        // The teacher row is hidden, and the request below sends no employeId, so only the dates
        // filter the list.
        mViewBinding.llTeacher.visibility = View.GONE
        mViewBinding.rvDataList.adapter = mConfirmIncomeStatisticsAdapter
    }

    override fun onRefresh() {
        super.onRefresh()
        getConfirmIncomeList()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // The page is incremented first and reverted in the callbacks if the request fails.
        pageIndex++
        getConfirmIncomeList()

    }

    private fun getConfirmIncomeList() {
        val map = HashMap<String, String>()
        map["beginDate"] = beginDate
        map["endDate"] = endDate
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        NetTools.shared().post(this, "placeStatistic.getConfirmIncomeList", map, null,
                true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200") {
                    try {
                        val list = ConfirmIncomeStatisticsBean.arrayFromData(response.getString("retData"))
                        if (pageIndex == 1)
                            // Page 1 replaces the old rows, so results from a new date range are
                            // not mixed with earlier ones.
                            mConfirmIncomeStatisticsAdapter.setNewData(list)
                        else
                            mConfirmIncomeStatisticsAdapter.addData(list)
                        // A short page, such as 4 rows when pageSize is 10, marks the end of the
                        // data and stops further load-more.
                        mViewBinding.refreshLayout.setNoMoreData(list.size < pageSize)
                    } catch (ex: Exception) {

                    }

                } else if (pageIndex > 1) {
                    pageIndex--
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
                // pageIndex stays at the last page that loaded and never drops below 1.
                if (pageIndex > 1) pageIndex--
            }
        })
    }
}
