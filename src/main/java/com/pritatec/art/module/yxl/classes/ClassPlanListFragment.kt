/*
 * Shows one class's scheduled plans up to today as a paged, pull-to-refresh list. The class id
 * comes in through newInstance's arguments and is read in initView. Refresh, resume and
 * EditScheduleEvent all go through onRefresh, which resets to page one, while load-more bumps
 * pageIndex first. Both paths call getAppPlanList, whose callback either replaces or appends
 * adapter data based on pageIndex and then stops both indicators. pageIndex is rolled back by one
 * when a later page fails, so the next load-more asks for that page again.
 */
package com.pritatec.art.module.yxl.classes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.databinding.FragmentClassPlanListBinding
import com.pritatec.art.module.yxl.scheduling.EditScheduleEvent
import com.pritatec.art.module.yxl.scheduling.PlanDetailActivity
import com.pritatec.art.module.yxl.timetableview.PlanItemBean
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassPlanListFragment : ViewBindingFragment<FragmentClassPlanListBinding>() {

    private var classId: String = ""
    /**
     * 1-based page counter; on page 1 the adapter's data is replaced rather than appended.
     */
    private var pageIndex = 1
    private var pageSize = 10

    private var mClassPlanListAdapter = ClassPlanListAdapter()

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentClassPlanListBinding {
        return FragmentClassPlanListBinding.inflate(inflater, container, false)
    }

    companion object {
        const val KEY_CLASS_ID = "KEY_CLASS_ID"

        fun newInstance(classId: String): ClassPlanListFragment {
            val bundle = Bundle()
            bundle.putString(KEY_CLASS_ID, classId)
            val fragment = ClassPlanListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        super.initView()
        // Falls back to an empty id when the fragment was created without newInstance.
        classId = arguments?.getString(KEY_CLASS_ID, "") ?: ""
        mViewBinding.rvPlanList.layoutManager = LinearLayoutManager(activity)
        mViewBinding.rvPlanList.adapter = mClassPlanListAdapter
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // Incremented before the request so the callback can tell an appended page from a
            // first page; the callback undoes it if the request fails.
            pageIndex++
            getAppPlanList()
        }
        mClassPlanListAdapter.setOnItemClickListener { _, _, position ->
            val item = mClassPlanListAdapter.getItem(position)
            PlanDetailActivity.startAty(item!!.planId)
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        getAppPlanList()
    }

    override fun onResume() {
        super.onResume()
        // Every time the fragment resumes, the list restarts from page one, so returning from plan
        // detail reloads it.
        onRefresh()
    }

    private fun getAppPlanList() {
        //查询今天以前的排课
        val nowTime = DateUtil.getNowTime("yyyy-MM-dd")
        val map = hashMapOf<String, String>()
        map["classId"] = classId
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        //排课日期范围
        map["endScheduleDate"] = nowTime
        map["order"] = "planId"
        // The host activity must be a BaseActivity or this cast throws.
        NetTools.shared().post(activity as BaseActivity, "place.getPlanList", map, null, false,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val retCode = response.getString("retCode")
                    if (retCode == "200" && response.containsKey("retData")) {
                        val dataList = PlanItemBean.arrayFromData(response.getString("retData"))
                        if (pageIndex == 1) {
                            mClassPlanListAdapter.setNewData(dataList)
                        } else {
                            mClassPlanListAdapter.addData(dataList)
                        }
                        // A short page ends paging: with pageSize 10, a reply of 7 items turns
                        // load-more off, while exactly 10 leaves it on.
                        mViewBinding.refreshLayout.setNoMoreData(dataList.size < pageSize)
                    } else if (pageIndex > 1) {
                        // A failed or non-200 reply for page 3 sets pageIndex back to 2, so the
                        // next load-more retries page 3; page 1 is never decremented.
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

    override fun stopLoading() {
        super.stopLoading()
        // Both indicators are finished because the same callback serves refresh and load-more.
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditScheduleEvent(event: EditScheduleEvent) {
        onRefresh()
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

}
