/*
 * Shows per-employee follow-up statistics in a paged list, using the date range, page counters and
 * refresh layout from BaseStatisticsActivity. initView sets the labels and attaches the adapter.
 * onRefresh and onLoadMore both call getPursuitList, which posts the current beginDate, endDate,
 * employeId and paging values, then either replaces or appends the adapter's rows. The employee
 * filter row opens a bottom dialog: its first entry clears employeId and reloads, and its second
 * opens the staff list screen with request code 1002.
 */
package com.pritatec.art.module.yxl.statistics

import com.alibaba.fastjson.JSONObject
import com.pritatec.art.bean.StatisticsDataItemBean
import com.pritatec.art.module.home.presale.PresaleStaffListActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 跟进分析详情
 */
class PursuitStatisticsActivity : BaseStatisticsActivity() {

    private val mPursuitStatisticsAdapter = PursuitStatisticsAdapter()

    override fun initView() {
        super.initView()
        initTitleLayout("跟进分析详情")
        mViewBinding.tvTeacherLabel.text = "员工"
        mViewBinding.tvTeacher.text = "全部员工"
        mViewBinding.rvDataList.adapter = mPursuitStatisticsAdapter
    }

    override fun onRefresh() {
        super.onRefresh()
        getPursuitList()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // The page is advanced before it is requested; getPursuitList rolls it back if the request
        // fails, so the next load-more asks for the same page again.
        pageIndex ++
        getPursuitList()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llTeacher.onClick {
            BottomListDialig(this@PursuitStatisticsActivity)
                .setItemDatas(
                    listOf(
                        "全部员工",
                        "选择员工"
                    )
                )
                .setOnItemClickListener(object : OnDialogItemClickListener {
                    override fun onItemClick(position: Int, item: Any) {
                        when(position){
                            0->{
                                mViewBinding.tvTeacher.text = item as String
                                // An empty employeId is sent as-is in the request map for the
                                // "全部员工" choice, and onRefresh then reloads through the base
                                // class's refresh path.
                                employeId = ""
                                onRefresh()
                            }
                            1->{
                                PresaleStaffListActivity.startAty(
                                    this@PursuitStatisticsActivity ,
                                    "员工", 1, 1002)
                            }
                        }
                    }
                })
                .showDialog()
        }
    }

    private fun getPursuitList(){
        val map = HashMap<String, String>()
        map["beginDate"] = beginDate
        map["endDate"] = endDate
        map["employeId"] = employeId
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        NetTools.shared().post(
            this,
            "placeStatistic.getPursuitList",
            map,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()

                    if (response.getString("retCode") == "200") {

                        try {
                            val dataList = StatisticsDataItemBean.arrayFromData(response.getString("retData"))

                            // Page 1 replaces the list so a refresh drops the old rows; later
                            // pages are appended.
                            if(pageIndex == 1){
                                mPursuitStatisticsAdapter.setNewData(dataList)
                            }else{
                                mPursuitStatisticsAdapter.addData(dataList)
                            }
                            // A short page marks the end: with pageSize 20 and 7 rows returned, 7
                            // < 20 disables load-more, while exactly 20 rows leaves it enabled and
                            // may lead to one more request that returns nothing.
                            mViewBinding.refreshLayout.setNoMoreData(dataList.size < pageSize)
                        }catch (e:Exception){
                        }
                    } else if (pageIndex > 1) {
                        // A non-200 retCode undoes the increment from onLoadMore; page 1 is never
                        // decremented, so pageIndex stays at least 1.
                        pageIndex--
                    }

                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                    // A transport failure gets the same rollback, so a failed request for page 3
                    // leaves pageIndex at 2.
                    if (pageIndex > 1) pageIndex--
                }
            })
    }
}
