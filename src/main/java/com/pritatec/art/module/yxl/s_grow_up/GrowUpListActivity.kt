/*
 * Lists growth records page by page, with pull-to-refresh, load-more and a filter dialog. Every
 * load goes through getTrackList, which posts place.getTrackList with the current pageIndex,
 * pageSize and filter values; a response for page 1 replaces the adapter data and later pages
 * append. onRefresh resets pageIndex to 1 and runs on every onResume and after each filter choice,
 * while load-more raises pageIndex before it requests. stopLoading is overridden so that every
 * response ends both the refresh and the load-more spinner. Tapping a row opens
 * GrowUpDetailActivity with that row's trackId.
 */
package com.pritatec.art.module.yxl.s_grow_up

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.GrowUpBean
import com.pritatec.art.databinding.ActivityGrowUpListBinding
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 描述: 成长
 */
class GrowUpListActivity : ViewBindingActivity<ActivityGrowUpListBinding>() {
    /**
     * 1-based number of the page most recently requested; getTrackList steps it back when a
     * load-more request does not succeed.
     */
    private var pageIndex = 1
    /**
     * Also the threshold for "no more data": a page shorter than this ends load-more.
     */
    private var pageSize = 10
    /**
     * These three filter fields stay empty until the filter dialog sets them, and they are sent on
     * every request even when empty.
     */
    private var startDate = ""
    private var endDate = ""
    private var optEmployeId = ""

    private val mGrowUpListAdapter = GrowUpListAdapter()

    override fun getViewBinding() = ActivityGrowUpListBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        initTitleAndRightText("成长", "筛选")
        mViewBinding.rvUpList.adapter = mGrowUpListAdapter
        mViewBinding.rvUpList.layoutManager = LinearLayoutManager(this)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        // The adapter shows this view when its data list is empty.
        mGrowUpListAdapter.emptyView = emptyView
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // The page number is raised before the request, and getTrackList undoes this if the
            // request fails.
            pageIndex++
            getTrackList()
        }
        mViewBinding.btnAdd.onClick {
            ActivityUtils.startActivity(EditGrowUpActivity::class.java)
        }
        mGrowUpListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mGrowUpListAdapter.getItem(position)!!
            val trackId = item.trackId
            GrowUpDetailActivity.startAty(trackId)
        }
    }

    override fun onRightTextClick(v: View) {
        super.onRightTextClick(v)
        // The same filterTypeDatas list is passed on each opening of the dialog.
        FilterTypeBottomDialog(mContext, filterTypeDatas)
                .setFilterSelectListener(object : FilterTypeSelectListener {
                    override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                        // Only the start date, end date and teacher entries are copied into the
                        // request fields, each overwriting the earlier value; other types are
                        // ignored.
                        filterTypeDatas.forEach {
                            when (it.filterTypeEnums) {
                                FilterTypeEnums.START_DATE -> {
                                    startDate = it.resultValue
                                }
                                FilterTypeEnums.END_DATE -> {
                                    endDate = it.resultValue
                                }
                                FilterTypeEnums.TEACHER -> {
                                    optEmployeId = it.resultValue
                                }
                                else -> {
                                }
                            }
                        }
                        // The list reloads from page 1 so that it reflects the new filter.
                        onRefresh()
                    }
                })
                .showDialog()
    }

    override fun stopLoading() {
        super.stopLoading()
        // Both spinners are ended, whichever of the two started the request.
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        getTrackList()
    }


    override fun onResume() {
        super.onResume()
        // Each return to this screen, for example after adding or deleting a record, reloads page
        // 1 and drops any later pages already shown.
        onRefresh()
    }

    private fun getTrackList() {
        // This is captured so the callbacks can tell whether pageIndex has moved on, through a
        // refresh or another load-more, before the response arrives.
        val requestedPage = pageIndex
        val map = mutableMapOf<String, String>()
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        map["startDate"] = startDate.toString()
        map["endDate"] = endDate.toString()
        map["optEmployeId"] = optEmployeId.toString()
        NetTools.shared().post(this, "place.getTrackList", map, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    val list = GrowUpBean.arrayFromData(response.getString("retData"))
                    if (pageIndex == 1) mGrowUpListAdapter.setNewData(list) else mGrowUpListAdapter.addData(list)
                    // With pageSize 10, a page of 7 rows turns load-more off. A page of exactly 10
                    // keeps it on, so one more request may come back empty.
                    mViewBinding.refreshLayout.setNoMoreData(list.size < pageSize)
                } else if (requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex--
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
                // Same rollback as for a non-200 reply.
                if (requestedPage > 1 && pageIndex == requestedPage) pageIndex--
            }
        })
    }

    /**
     * 筛选类型
     */
    var filterTypeDatas = mutableListOf(
            FilterTypeData(FilterTypeEnums.START_DATE),
            FilterTypeData(FilterTypeEnums.END_DATE),
            FilterTypeData(FilterTypeEnums.TEACHER)
    )


}
