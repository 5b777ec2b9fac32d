/*
 * Lists leave records page by page, with pull-to-refresh, load-more, a filter dialog, and entry
 * points to add a leave or open one. onRefresh resets pageIndex to 1. getLeaveList then posts the
 * page, the page size and the classId, employeId and status filters. The first page replaces the
 * adapter data and later pages are appended. Load-more raises pageIndex before the request, and a
 * failed or non-200 reply lowers it again so the next attempt asks for the same page. Returning
 * from the add or detail screen with RESULT_OK reloads from page 1.
 */
package com.pritatec.art.module.yxl.s_leave

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.LeaveBean
import com.pritatec.art.databinding.ActivityLeaveListBinding
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.util.HashMap

class LeaveListActivity : ViewBindingActivity<ActivityLeaveListBinding>() {

    // 分页信息
    private var pageIndex = 1
    /**
     * Also serves as the last-page test: a page shorter than this turns off load-more.
     */
    private var pageSize = 10
    /**
     * These filters start empty and are sent as they are until the filter dialog assigns them.
     */
    private var classId = ""
    private var employeId = ""
    private var status = ""

    override fun getViewBinding(): ActivityLeaveListBinding {
        return ActivityLeaveListBinding.inflate(layoutInflater)
    }

    private val mLeaveListAdapter = LeaveListAdapter()
    override fun initView() {
        super.initView()
        initTitleAndRightText("代请假", "筛选")
        mViewBinding.rvLeaveList.adapter = mLeaveListAdapter
        mViewBinding.rvLeaveList.layoutManager = LinearLayoutManager(this)
        val empty_view = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        mLeaveListAdapter.setEmptyView(empty_view)
        // Loads the first page as soon as the views are ready.
        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // Raised before the request; getLeaveList's failure paths step it back if the page
            // does not arrive.
            pageIndex++
            getLeaveList()
        }
        mViewBinding.btnAdd.onClick {
            ActivityUtils.startActivityForResult(this, AddLeaveActivity::class.java, 1001)
        }
        // Passes the tapped record as a Serializable under KEY_LEAVE_BEAN; request code 1002 (and
        // 1001 for adding) are treated alike in onActivityResult.
        mLeaveListAdapter.setOnItemClickListener { adapter, view, i ->
            val bean = adapter.getItem(i) as LeaveBean
            val bundle = Bundle()
            bundle.putSerializable(LeaveDetailActivity.KEY_LEAVE_BEAN, bean)
            ActivityUtils.startActivityForResult(bundle, this, LeaveDetailActivity::class.java, 1002)
        }
    }

    /**
     * The same list object is handed to every filter dialog opened, rather than a new one each
     * time.
     */
    var filterTypeDatas = mutableListOf(
        FilterTypeData(FilterTypeEnums.CLASS_LIST),
        FilterTypeData(FilterTypeEnums.TEACHER),
        FilterTypeData(FilterTypeEnums.LEVEL_VERIFY_STATUS),
    )

    override fun onRightTextClick(v: View?) {
        super.onRightTextClick(v)
        FilterTypeBottomDialog(mContext, filterTypeDatas).setFilterSelectListener(object : FilterTypeSelectListener {
            override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                // Each entry copies its resultValue into the field for its type; fields whose type
                // is absent from the list keep their previous value.
                filterTypeDatas.forEach {
                    if (it.filterTypeEnums == FilterTypeEnums.CLASS_LIST) {
                        classId = it.resultValue
                    } else if (it.filterTypeEnums == FilterTypeEnums.TEACHER) {
                        employeId = it.resultValue
                    } else if (it.filterTypeEnums == FilterTypeEnums.LEVEL_VERIFY_STATUS) {
                        status = it.resultValue
                    }
                }
                // New filters always reload from page 1.
                onRefresh()
            }
        }).showDialog()
    }

    override fun stopLoading() {
        super.stopLoading()
        // Ends both the refresh and the load-more indicator, whichever one started the request.
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        getLeaveList()
    }


    private fun getLeaveList() {
        val map = HashMap<String, String>()
        map["pageIndex"] = (pageIndex).toString()
        map["pageSize"] = (pageSize).toString()
        map["classId"] = classId
        map["employeId"] = employeId
        map["status"] = status
        NetTools.shared().post(this, "place.getUserLeaveList", map, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if ("200" == response.getString("retCode")) {
                        if (response.containsKey("retData")) {
                            val list = LeaveBean.arrayFromData(response.getString("retData"))
                            // Example: page 1 returning 10 items replaces the list and keeps
                            // load-more on; page 2 returning 4 items is appended, and 4 < 10 marks
                            // no more data.
                            if (pageIndex == 1)
                                mLeaveListAdapter.setNewData(list)
                            else
                                mLeaveListAdapter.addData(list)
                            mViewBinding.refreshLayout.setNoMoreData(list.size < pageSize)
                        }
                    } else if (pageIndex > 1) {
                        // A rejected reply on a later page undoes the increment; on page 1 the
                        // index already stays at 1.
                        pageIndex--
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                    // Same rollback for a transport failure, so load-more retries the same page.
                    if (pageIndex > 1) pageIndex--
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 新增或审批完成后刷新列表
        if (resultCode == Activity.RESULT_OK) {
            onRefresh()
        }
    }

}
