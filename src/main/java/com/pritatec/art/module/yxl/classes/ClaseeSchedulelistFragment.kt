/*
 * Shows a class's schedules as a paged list and opens the detail screen when one is tapped.
 * initView reads the class id from the arguments, attaches ClaseeScheduleAdapter and loads page
 * one. Pull-to-refresh resets pageIndex to 1, while load-more increments it before calling
 * getScheduleList. The response handler replaces the adapter data for page 1 and appends it
 * otherwise, and when a later page fails it rolls pageIndex back so the next load-more asks for
 * that page again. An EditScheduleEvent triggers a full refresh.
 */
package com.pritatec.art.module.yxl.classes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.ScheduleDetailBean
import com.pritatec.art.databinding.FragmentClassScheduleListBinding
import com.pritatec.art.module.yxl.scheduling.EditScheduleEvent
import com.pritatec.art.module.yxl.scheduling.SchedulingDetailActivity
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 班级排课
 */
class ClaseeSchedulelistFragment : ViewBindingFragment<FragmentClassScheduleListBinding>() {
    companion object {
        const val KEY_CLASS_ID = "KEY_CLASS_ID"
        /**
         * Create the fragment through this factory so the class id lands in the arguments, where
         * initView reads it under KEY_CLASS_ID.
         */
        fun newInstance(classId: String): ClaseeSchedulelistFragment {
            val args = Bundle()
            args.putString(KEY_CLASS_ID, classId)
            val fragment = ClaseeSchedulelistFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var classId = ""
    /**
     * pageIndex is 1-based and names the page being requested; load-more advances it and onRefresh
     * resets it.
     */
    private var pageIndex = 1
    private var pageSize = 10

    private var mClaseeScheduleAdapter = ClaseeScheduleAdapter()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentClassScheduleListBinding {
        return FragmentClassScheduleListBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        // Falls back to an empty class id when the argument is missing, and the request is still
        // sent with that empty value.
        classId = arguments?.getString(KEY_CLASS_ID, "") ?: ""

        //初始化RecyclerView
        mViewBinding.rvPlanList.layoutManager = LinearLayoutManager(getActivity())
        mViewBinding.rvPlanList.adapter = mClaseeScheduleAdapter

        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()
        //设置刷新和加载监听
        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            pageIndex += 1
            getScheduleList()
        }

        //item点击事件
        mClaseeScheduleAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mClaseeScheduleAdapter.getItem(position)
            SchedulingDetailActivity.startAty(item!!.scheduleId)
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        getScheduleList()
    }

    /**
     * 获取课表列表
     */
    private fun getScheduleList() {
        val params = HashMap<String, String>()
        params["classId"] = classId
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()

        // The host activity must be a BaseActivity, or this cast throws.
        NetTools.shared().post(getActivity() as BaseActivity, "place.getScheduleList", params, null, false,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // retCode is compared as a string, and a response without retData is handled
                    // like a failure.
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        val list = ScheduleDetailBean.arrayFromData(response.getString("retData"))
                        if (pageIndex == 1) {
                            mClaseeScheduleAdapter.setNewData(list)
                        } else {
                            mClaseeScheduleAdapter.addData(list)
                        }
                        // A short page ends paging: with pageSize 10, a page of 7 items sets
                        // no-more-data, while exactly 10 items leave load-more enabled.
                        mViewBinding.refreshLayout.setNoMoreData(if (list.size < pageSize) true else false)
                    } else if (pageIndex > 1) {
                        // Undoes the load-more increment so the failed page is requested again;
                        // page 1 needs no rollback.
                        pageIndex--
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                    if (pageIndex > 1) pageIndex--
                }
            })
    }

    override fun stopLoading() {
        super.stopLoading()
        // Both finish calls run whichever gesture started the load, so the active indicator always
        // stops.
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    /**
     * EventBus 编辑完课表成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditScheduleEvent(@Suppress("UNUSED_PARAMETER") event: EditScheduleEvent) {
        onRefresh()
    }

    override fun isRegisterEvent(): Boolean = true

}
