/*
 * Shows a paged list of work items, filtered by a search keyword, a start date, an end date and a
 * teacher. pageIndex and the filter fields are shared state that getClassworkList reads each time
 * it builds its request. A refresh (pull-down, search, filter choice or every onResume) resets to
 * page 1 and replaces the list. Load-more increments the page first and appends the results, and
 * the increment is undone when that request fails. The stopLoading override ends both refresh
 * animations whatever the outcome, and tapping a row opens WorkDetailActivity with the row's
 * workId.
 */
package com.pritatec.art.module.yxl.s_work

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.WorkBean
import com.pritatec.art.databinding.ActivityWorkListBinding
import com.pritatec.art.customview.ViewSearchBar
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.util.HashMap

class WorkListActivity : ViewBindingActivity<ActivityWorkListBinding>() {
    /**
     * The page number is 1-based; a value above 1 means the last request was a load-more, and only
     * then is it rolled back on failure.
     */
    private var pageIndex = 1
    /**
     * Also serves as the threshold for deciding that there is no more data.
     */
    private var pageSize = 10
    /**
     * The filter values stay empty until the filter dialog sets them, and they are sent as empty
     * strings while unset.
     */
    var startDate: String = ""
    var endDate: String = ""
    var optEmployeId: String = ""
    private val mWorkListAdapter = WorkListAdapter()
    /**
     * The same list object is handed to the filter dialog, which fills each entry's resultValue.
     */
    var filterTypeDatas = mutableListOf(
        FilterTypeData(FilterTypeEnums.START_DATE),
        FilterTypeData(FilterTypeEnums.END_DATE),
        FilterTypeData(FilterTypeEnums.TEACHER)
    )

    override fun getViewBinding(): ActivityWorkListBinding {
        return ActivityWorkListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("作业")
        mViewBinding.viewSearchBar.setHint("请输入名称")
        mViewBinding.rvWorkList.adapter = mWorkListAdapter
        mViewBinding.rvWorkList.layoutManager = LinearLayoutManager(this)
        // The adapter shows this view whenever its data is empty; it is inflated without a parent.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        mWorkListAdapter.emptyView = emptyView
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // The increment comes before the request, so getClassworkList asks for the next page.
            pageIndex++
            getClassworkList()
        }
        mViewBinding.btnAdd.onClick {
            EditWorkActivity.start(null)
        }
        mViewBinding.viewSearchBar.setOnSearchListener(object : ViewSearchBar.OnSearchListener {
            override fun onSearch() {
                onRefresh()
            }

            override fun onFilter() {
                FilterTypeBottomDialog(mContext, filterTypeDatas).setFilterSelectListener(object :
                    FilterTypeSelectListener {
                    override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                        // The parameter shadows the field of the same name; each entry's
                        // resultValue is copied into the field that matches its enum, and types
                        // not matched are ignored.
                        filterTypeDatas.forEach { filterTypeData ->
                            if (filterTypeData.filterTypeEnums == FilterTypeEnums.START_DATE) {
                                startDate = filterTypeData.resultValue
                            } else if (filterTypeData.filterTypeEnums == FilterTypeEnums.END_DATE) {
                                endDate = filterTypeData.resultValue
                            } else if (filterTypeData.filterTypeEnums == FilterTypeEnums.TEACHER) {
                                optEmployeId = filterTypeData.resultValue
                            }
                        }
                        // A new filter restarts from page 1 so the old pages are replaced and not
                        // mixed with filtered ones.
                        onRefresh()
                    }
                }).showDialog()
            }
        })

        mWorkListAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as WorkBean
            val workId = bean.workId
            WorkDetailActivity.startAty(workId)
        }
    }

    /**
     * Every request callback calls this, so both the pull-down header and the load-more footer
     * stop animating on success and on failure.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Resetting to 1 makes the success callback replace the list with setNewData instead of
        // appending to it.
        pageIndex = 1
        getClassworkList()
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    private fun getClassworkList() {
        val map = HashMap<String, String>()
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()

        // The keyword is read from the search bar at request time, so load-more pages use whatever
        // text is there now.
        map["keyword"] = mViewBinding.viewSearchBar.text
        map["startDate"] = startDate
        map["endDate"] = endDate
        map["optEmployeId"] = optEmployeId
        NetTools.shared().post(this, "place.getClassworkList", map, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            val list = WorkBean.arrayFromData(response.getString("retData"))
                            // Page 1 replaces the data; later pages are appended to the rows
                            // already shown.
                            if (pageIndex == 1) {
                                mWorkListAdapter.setNewData(list)
                            } else {
                                mWorkListAdapter.addData(list)
                            }
                            // With pageSize 10, a reply of 7 items marks no more data and disables
                            // load-more; a full 10 keeps it enabled.
                            mViewBinding.refreshLayout.setNoMoreData(list.size < pageSize)
                        }
                    } else if (pageIndex > 1) {
                        // Rolling back makes the next load-more retry the same page: a failed page
                        // 3 returns pageIndex to 2, and the next load-more asks for 3 again.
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
