/*
 * Shows a paged list of deal statistics per employee for beginDate to endDate, optionally narrowed
 * to one employee. Refresh and load-more both call getTurnoverList, which posts
 * placeStatistic.getTurnoverList with the current filter and page. On success it either replaces
 * or appends the adapter rows, depending on whether pageIndex is 1. The employee row opens a
 * bottom dialog that either clears the filter or opens the staff picker.
 */
package com.pritatec.art.module.yxl.statistics

import com.alibaba.fastjson.JSONObject
import com.pritatec.art.bean.StatisticsDataItemBean
import com.pritatec.art.module.home.presale.PresaleStaffListActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

class TurnoverStatisticsActivity : BaseStatisticsActivity() {

    /**
     * The only adapter, bound to rvDataList in initView; each successful response resets or
     * extends its rows.
     */
    private val mTurnoverStatisticsAdapter = TurnoverStatisticsAdapter()

    override fun initView() {
        super.initView()
        initTitleLayout("成交分析详情")
        mViewBinding.tvTeacherLabel.text = "员工"
        mViewBinding.tvTeacher.text = "全部员工"
        mViewBinding.rvDataList.adapter = mTurnoverStatisticsAdapter
    }

    override fun onRefresh() {
        super.onRefresh()
        getTurnoverList()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // The page number advances before the request, so it names the page being fetched; both
        // failure paths step it back.
        pageIndex += 1
        getTurnoverList()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llTeacher.onClick {
            BottomListDialig(this)
                .setItemDatas(listOf("全部员工", "选择员工"))
                .setOnItemClickListener { position, item ->
                    when (position) {
                        // Choosing all employees shows the item text as the label, sends an empty
                        // employeId, and reloads.
                        0 -> {
                            mViewBinding.tvTeacher.text = item as String
                            employeId = ""
                            onRefresh()
                        }
                        1 -> {
                            // Picking one employee opens the staff list screen with request code
                            // 1002; the label and employeId are not changed here.
                            PresaleStaffListActivity.startAty(
                                this,
                                "员工",
                                1,
                                1002
                            )
                        }
                    }
                }.showDialog()
        }
    }

    /**
     * 获取成交分析详情-员工维度列表
     */
    private fun getTurnoverList() {
        val requestParams: MutableMap<String, String> = HashMap()
        requestParams["beginDate"] = beginDate
        requestParams["endDate"] = endDate
        requestParams["employeId"] = employeId
        requestParams["pageIndex"] = pageIndex.toString()
        requestParams["pageSize"] = pageSize.toString()
        NetTools.shared().post(this, "placeStatistic.getTurnoverList", requestParams, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200") {
                        try {
                            val list = StatisticsDataItemBean.arrayFromData(response.getString("retData"))
                            // Page 1 replaces the rows so a refresh drops earlier pages, while
                            // later pages are appended.
                            if (pageIndex == 1) {
                                mTurnoverStatisticsAdapter.setNewData(list)
                            } else {
                                mTurnoverStatisticsAdapter.addData(list)
                            }
                            // With pageSize 20, a page of 7 rows turns off further loading, while
                            // a full page of 20 leaves it on.
                            mViewBinding.refreshLayout.setNoMoreData(list.size < pageSize)
                        } catch (e: Exception) {
                        }
                    } else if (pageIndex > 1) {
                        // A rejected later page is undone: after a failed page 3 the counter
                        // returns to 2, and the next load-more asks for page 3 again.
                        pageIndex -= 1
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                    if (pageIndex > 1) {
                        pageIndex -= 1
                    }
                }
            })
    }
}
