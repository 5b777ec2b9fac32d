/*
 * Lists course sessions that can be reviewed, loaded page by page from "reserve.getEvaluateList".
 * Optional filters narrow the list: start and end date, class and teacher. The filter fields start
 * empty and change only when the user confirms the bottom filter dialog opened from the title's
 * right text; the list then reloads from page 1. Paging shares one pageIndex: refresh sets it to
 * 1, load-more increments it, and the handler replaces or appends rows and undoes the increment
 * when a later page fails. Tapping a row opens StudentEvaluateDetailActivity with that session's
 * id.
 */
package com.pritatec.art.module.yxl.s_evaluate

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.databinding.ActivityEvaluateListBinding
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.module.yxl.timetableview.PlanItemBean
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

/**
 * @Description 点评列表页
 */
class EvaluateListActivity : ViewBindingActivity<ActivityEvaluateListBinding>() {

    /**
     * 1-based page number, read by the response handler to choose between replacing and appending.
     */
    private var pageIndex = 1
    private var pageSize = 10

    /**
     * The four filter values are sent as-is in every request and are empty strings until the
     * dialog supplies a resultValue.
     */
    private var beginScheduleDate:String = ""
    private var endScheduleDate:String = ""
    private var classId = ""
    private var employeId = ""

    private val mEvaluateListAdapter = EvaluateListAdapter()

    /**
     * The four filters handed to FilterTypeBottomDialog. The same list instance is passed each
     * time the dialog opens.
     */
    var filterTypeDatas: List<FilterTypeData> = mutableListOf(
        FilterTypeData(FilterTypeEnums.START_DATE),
        FilterTypeData(FilterTypeEnums.END_DATE),
        FilterTypeData(FilterTypeEnums.CLASS_LIST),
        FilterTypeData(FilterTypeEnums.TEACHER)
    )

    override fun getViewBinding(): ActivityEvaluateListBinding {
        return ActivityEvaluateListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleAndRightText("点评", "筛选")
        mViewBinding.rvEvaluateList.adapter = mEvaluateListAdapter
        mViewBinding.rvEvaluateList.layoutManager = LinearLayoutManager(this)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        // The adapter shows this view when it has no rows, for example when the filters match
        // nothing.
        mEvaluateListAdapter.emptyView = emptyView

    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // Advanced before the request. The handler rolls it back on failure, so the next
            // load-more asks for the same page again.
            pageIndex++
            getEvaluateList()
        }
        mEvaluateListAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as PlanItemBean
            StudentEvaluateDetailActivity.startAty(bean.id)
        }
    }

    override fun onRightTextClick(v: View) {
        super.onRightTextClick(v)
        // A new dialog is built on each tap. Only its confirm callback changes the filter fields.
        FilterTypeBottomDialog(mContext, filterTypeDatas).setFilterSelectListener(object:FilterTypeSelectListener{
            override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                // Each returned entry is matched to its field by enum. A filter type missing from
                // the returned list keeps its earlier value.
                filterTypeDatas.forEach {
                    if (it.filterTypeEnums == FilterTypeEnums.START_DATE){
                        beginScheduleDate = it.resultValue
                    }else if (it.filterTypeEnums == FilterTypeEnums.END_DATE){
                        endScheduleDate = it.resultValue
                    }else if (it.filterTypeEnums == FilterTypeEnums.CLASS_LIST){
                        classId = it.resultValue
                    }else if (it.filterTypeEnums == FilterTypeEnums.TEACHER){
                        employeId = it.resultValue
                    }
                }

                // Restarts at page 1 so the new filter values replace the current list instead of
                // being mixed into it.
                onRefresh()
            }
        }).showDialog()
    }

    /**
     * Called from both response callbacks, ending whichever of refresh or load-more started the
     * request.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        getEvaluateList()
    }
    override fun onResume() {
        super.onResume()
        // Every return to this screen reloads page 1 with the current filters.
        onRefresh()
    }

    private fun getEvaluateList() {
        val params: MutableMap<String?, String?> = HashMap()

        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        params["beginScheduleDate"] = beginScheduleDate
        params["endScheduleDate"] = endScheduleDate
        params["classId"] = classId
        params["employeId"] = employeId

        // Both a successful and a failed response end the loading indicators through stopLoading.
        NetTools.shared()
            .post(this as BaseActivity, "reserve.getEvaluateList", params, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // A response counts as success only when retCode is "200" and retData is
                    // present.
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        val data = PlanItemBean.arrayFromData(response.getString("retData"))
                        // Page 1 replaces the rows, and any later page is appended below them.
                        if (pageIndex == 1) {
                            mEvaluateListAdapter.setNewData(data)
                        } else {
                            mEvaluateListAdapter.addData(data)
                        }
                        // With pageSize 10, a page of 4 rows disables load-more. A full page of 10
                        // keeps it enabled.
                        mViewBinding.refreshLayout.setNoMoreData(data.size < pageSize)
                    } else if (pageIndex > 1) {
                        // After a rejected later page, pageIndex steps back to the last page
                        // actually shown.
                        pageIndex--
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                }
            })
    }
}
