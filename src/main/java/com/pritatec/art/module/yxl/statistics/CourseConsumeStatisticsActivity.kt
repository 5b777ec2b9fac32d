/*
 * Shows a paged list of per-teacher course-consumption statistics. Refresh requests the current
 * pageIndex, and load-more first increments it; both send the date range, employeId and paging
 * values to "placeStatistic.getConsumeCourseList". The response handler replaces the adapter's
 * rows for page 1, appends them for later pages, and switches off load-more when a page comes back
 * short. A non-200 retCode or a failed request steps pageIndex back for any page past the first.
 */
package com.pritatec.art.module.yxl.statistics

import com.alibaba.fastjson.JSONObject
import com.pritatec.art.bean.StatisticsDataItemBean
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

/**
 * 消课详情
 */
class CourseConsumeStatisticsActivity : BaseStatisticsActivity() {

    /**
     * The single adapter for the list; every response goes through its setNewData or addData.
     */
    private val mCourseConsumeStatisticsAdapter = CourseConsumeStatisticsAdapter()

    override fun initView() {
        super.initView()
        initTitleLayout("消课详情")
        mViewBinding.rvDataList.adapter = mCourseConsumeStatisticsAdapter
    }

    override fun onRefresh() {
        super.onRefresh()
        getConsumeCourseList()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // The increment comes before the request so that it asks for the next page. Both handlers
        // undo it when that page is not loaded.
        pageIndex += 1
        getConsumeCourseList()
    }

    private fun getConsumeCourseList() {
        val params = HashMap<String, String>()
        params["beginDate"] = beginDate
        params["endDate"] = endDate
        params["employeId"] = employeId
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        NetTools.shared()
            .post(
                this,
                "placeStatistic.getConsumeCourseList",
                params,
                null,
                true,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        stopLoading()
                        // retCode is compared as a string. Any value other than "200" falls to the
                        // rollback branch below.
                        if (response.getString("retCode") == "200") {
                            try {
                                val listData = StatisticsDataItemBean.arrayFromData(
                                    response.getString("retData")
                                )
                                // pageIndex 1 replaces all rows; for example, pageIndex 3 appends
                                // its rows after those of pages 1 and 2.
                                if (pageIndex == 1) {
                                    mCourseConsumeStatisticsAdapter.setNewData(listData)
                                } else {
                                    mCourseConsumeStatisticsAdapter.addData(listData)
                                }
                                // With pageSize 20, a page of 12 rows ends loading. A page of
                                // exactly 20 keeps load-more on, so the next page may come back
                                // empty.
                                mViewBinding.refreshLayout.setNoMoreData(listData.size < pageSize)
                            } catch (e: Exception) {

                            }
                        } else if (pageIndex > 1) {
                            // Same rollback as onFailure, so a later load-more asks for this page
                            // again.
                            pageIndex -= 1
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        // The indicator is stopped and the current list is left as it is. A failed
                        // load-more steps pageIndex back so the same page is requested again.
                        stopLoading()
                        if (pageIndex > 1) {
                            pageIndex -= 1
                        }
                    }

                })

    }

}
