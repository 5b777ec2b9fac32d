/*
 * Shows a paged list of expense records for the date range held by BaseStatisticsActivity, reusing
 * its layout with the teacher row hidden. onRefresh requests the current page, and onLoadMore
 * increments pageIndex before requesting. A response for page 1 replaces the adapter data, and
 * later pages are appended. When a later page fails, pageIndex is stepped back so that the next
 * load-more asks for the same page again.
 */
package com.pritatec.art.module.yxl.statistics

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.bean.CostStatisticsBean
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

/**
 * 支出详情
 */
class CostStatisticsActivity : BaseStatisticsActivity() {
    private var mCostStatisticsAdapter = CostStatisticsAdapter()
    override fun initView() {
        super.initView()
        initTitleLayout("支出详情")
        mViewBinding.llTeacher.visibility = View.GONE
        mViewBinding.rvDataList.adapter = mCostStatisticsAdapter
    }

    override fun onRefresh() {
        super.onRefresh()
        getCostList()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // The page number is advanced before the request, and getCostList undoes this step if the
        // request does not succeed.
        pageIndex++
        getCostList()
    }

    private fun getCostList() {
        val map = HashMap<String, String>()
        map["beginDate"] = beginDate
        map["endDate"] = endDate
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        NetTools.shared().post(this@CostStatisticsActivity, "placeStatistic.getCostList", map, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200") {
                    try {
                        val list = CostStatisticsBean.arrayFromData(response.getString("retData"))
                        // On page 1 the adapter data is replaced, so rows from an earlier range or
                        // refresh are dropped.
                        if (pageIndex == 1) {
                            mCostStatisticsAdapter.setNewData(list)
                        } else {
                            mCostStatisticsAdapter.addData(list)
                        }
                        // A short page marks the end of the list: if pageSize were 20, a page of
                        // 12 records would turn off further load-more.
                        mViewBinding.refreshLayout.setNoMoreData(list.size < pageSize)
                    } catch (e: Exception) {
                    }
                } else if (pageIndex > 1) {
                    // Rolling back keeps pageIndex on the last page that loaded, so a retry
                    // requests the page that failed.
                    pageIndex--
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
                // Page 1 is never decremented, so pageIndex stays at 1 or above.
                if (pageIndex > 1) {
                    pageIndex--
                }
            }
        })
    }
}
