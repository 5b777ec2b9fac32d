/*
 * Shows a paged, searchable list of operation log entries fetched from the placeLog.getLogList
 * endpoint. onRefresh resets pageIndex to 1 and calls getLogList, which builds the request from
 * the search bar text and the filter values kept in requestBean. Pull-to-refresh, search and a
 * confirmed filter selection all go through onRefresh, while load-more calls getLogList directly
 * with the current page. On a successful response the first page replaces the adapter data, later
 * pages are appended, and pageIndex advances. stopLoading ends both the refresh and the load-more
 * indicators after every response, success or failure.
 */
package com.pritatec.art.module.home.systemSetting

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.LogcatBean
import com.pritatec.art.bean.LogcatRequestBean
import com.pritatec.art.customview.ViewSearchBar
import com.pritatec.art.databinding.ActivityLogcatBinding
import com.pritatec.art.module.home.systemSetting.adapter.LogcatAdapter
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

class LogcatActivity : ViewBindingActivity<ActivityLogcatBinding>() {
    /**
     * Next page to request, starting at 1; it is advanced only after a page arrives and reset by
     * onRefresh, so load-more asks for the page after the last one received.
     */
    private var pageIndex = 1
    private val pageSize = 20
    private val mAdapter = LogcatAdapter()
    /**
     * Holds the filter values chosen in the filter dialog; they persist across refreshes and are
     * sent with every request until the dialog changes them.
     */
    private val requestBean = LogcatRequestBean()
    var filterTypeDatas: List<FilterTypeData> = ArrayList<FilterTypeData>().apply {
        add(FilterTypeData(FilterTypeEnums.START_DATE))
        add(FilterTypeData(FilterTypeEnums.END_DATE))
        add(FilterTypeData(FilterTypeEnums.TEACHER))
    }

    override fun getViewBinding(): ActivityLogcatBinding {
        return ActivityLogcatBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("操作日志")
        mViewBinding.rvLogcat.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvLogcat.adapter = mAdapter
        mViewBinding.viewSearchBar.setHint("请输入关键字")
        // Loads the first page as soon as the list and search bar are wired.
        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        mViewBinding.refreshLayout.setOnLoadMoreListener { getLogList() }
        mViewBinding.viewSearchBar.setOnSearchListener(object : ViewSearchBar.OnSearchListener {
            override fun onSearch() {
                onRefresh()
            }

            override fun onFilter() {
                FilterTypeBottomDialog(mContext, filterTypeDatas).setFilterSelectListener(object : FilterTypeSelectListener {
                    override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                        // Copies each returned entry's resultValue into requestBean by its filter
                        // type; the parameter shadows the field filterTypeDatas, so this walks the
                        // dialog's result list.
                        filterTypeDatas.forEach {
                            if (it.filterTypeEnums == FilterTypeEnums.START_DATE) {
                                requestBean.startDate = it.resultValue
                            } else if (it.filterTypeEnums == FilterTypeEnums.END_DATE) {
                                requestBean.endDate = it.resultValue
                            } else if (it.filterTypeEnums == FilterTypeEnums.TEACHER) {
                                requestBean.puserId = it.resultValue
                            }
                        }
                        onRefresh()
                    }
                }).showDialog()
            }
        })
    }

    private fun getLogList() {
        val map = HashMap<String, String>()
        map["keyword"] = mViewBinding.viewSearchBar.text
        map["action"] = requestBean.action
        map["operate"] = requestBean.operate
        map["startDate"] = requestBean.startDate
        // The teacher filter value is sent under the employeId key.
        map["employeId"] = requestBean.puserId
        map["endDate"] = requestBean.endDate
        map["pageIndex"] = "" + pageIndex
        map["pageSize"] = "" + pageSize
        NetTools.shared().post(this, "placeLog.getLogList", map,
            null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if ("200" == response.getString("retCode") && response.containsKey("retData")) {
                        var data = JSON.parseArray(response.getString("retData"), LogcatBean::class.java)
                        if (pageIndex == 1) {
                            mAdapter.setNewData(data)
                        } else {
                            mAdapter.addData(data)
                        }
                        // pageIndex moves on only here, so a response without retCode 200 and
                        // retData leaves it unchanged and the next load asks for the same page.
                        pageIndex++
                        mViewBinding.refreshLayout.setNoMoreData(if (data.size >= pageSize) false else true)
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    override fun onRefresh() {
        pageIndex = 1
        getLogList()
    }

    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }
}
