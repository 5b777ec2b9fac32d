/*
 * Shows a paged attendance list for the date range and teacher filter held by
 * BaseStatisticsActivity. Both refresh and load-more end in getAttendanceList. It posts the
 * filters and page number, then replaces the rows for page 1 or appends them for later pages. The
 * request callbacks close the loading indicators and move pageIndex back when a page does not
 * arrive.
 */
package com.pritatec.art.module.yxl.statistics

import com.alibaba.fastjson.JSONObject
import com.pritatec.art.bean.StatisticsDataItemBean
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

/**
 * Describe:出勤详情
 */
class AttendanceStatisticsActivity : BaseStatisticsActivity() {

    private var mAttendanceStatisticsAdapter = AttendanceStatisticsAdapter()

    override fun initView() {
        super.initView()
        initTitleLayout("出勤详情")
        mViewBinding.rvDataList.adapter = mAttendanceStatisticsAdapter
    }

    override fun onRefresh() {
        super.onRefresh()
        getAttendanceList()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // The page is advanced before the request, and the callbacks below roll it back if the
        // request does not succeed.
        pageIndex++
        getAttendanceList()
    }

    private fun getAttendanceList() {
        val map = HashMap<String, String>()
        map["beginDate"] = beginDate
        map["endDate"] = endDate
        // An empty employeId is still sent; it is both the default and the value set by the "all
        // teachers" choice.
        map["employeId"] = employeId
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        NetTools.shared().post(this, "placeStatistic.getAttendanceList", map, null,
                true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200") {
                    try {
                        val list = StatisticsDataItemBean.arrayFromData(response.getString("retData"))
                        if (pageIndex == 1)
                            mAttendanceStatisticsAdapter.setNewData(list)
                        else
                            mAttendanceStatisticsAdapter.addData(list)
                        // With pageSize 10, a page of 7 rows turns off load-more; a full page of
                        // 10 leaves it on, so one more request may come back empty.
                        mViewBinding.refreshLayout.setNoMoreData(list.size < pageSize)
                    } catch (ex: Exception) {

                    }

                } else if (pageIndex > 1) {
                    // Undoing the load-more increment makes the next pull ask for the same page
                    // again; page 1 is never lowered.
                    pageIndex--
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
                if (pageIndex > 1) pageIndex--
            }
        })

    }
}
