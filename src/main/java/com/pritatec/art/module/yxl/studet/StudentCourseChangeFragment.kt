/*
 * Shows a paged list of change records for one student's course card, read from the arguments that
 * newInstance stores. initView sets up the adapter and loads page 1. Pull-to-refresh and the edit
 * event also reset to page 1. Load-more increments pageIndex before requesting. getList posts the
 * card ids and paging values. Page 1 replaces the adapter data and later pages are appended. On
 * failure or a non-200 code, a page above 1 is rolled back so the next load-more asks for it
 * again.
 */
package com.pritatec.art.module.yxl.studet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.StudentCourseChangeBean
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.databinding.FragmentStudentCourseChangeBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 报课详情-操作记录
 */
class StudentCourseChangeFragment : ViewBindingFragment<FragmentStudentCourseChangeBinding>() {

    /**
     * Null when the arguments lack the key or hold another type. Requests then send empty ids.
     */
    private var userCard: UserCardBean? = null //学生报课信息
    /**
     * 1-based number of the page being requested or last loaded.
     */
    private var pageIndex = 1
    /**
     * A page with fewer items than this ends paging.
     */
    private var pageSize = 10

    private val mStudentCourseChangeAdapter = StudentCourseChangeAdapter()

    companion object {
        const val KEY_USER_CARD="KEY_USER_CARD"
        fun newInstance(userCard: UserCardBean): StudentCourseChangeFragment {
            val bundle = Bundle()
            bundle.putSerializable(KEY_USER_CARD, userCard)
            val fragment = StudentCourseChangeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentStudentCourseChangeBinding {
        return FragmentStudentCourseChangeBinding.inflate(inflater,container,false)
    }

    override fun initView() {
        super.initView()
        userCard = arguments?.getSerializable(KEY_USER_CARD) as? UserCardBean
        mViewBinding.rvChangeRecordList.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvChangeRecordList.adapter = mStudentCourseChangeAdapter
        mStudentCourseChangeAdapter.setEmptyView(layoutInflater.inflate(R.layout.layout_empty,null))
        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // Raised before the request so getList asks for the next page. The callbacks undo this
            // on failure.
            pageIndex ++
            getList()
        }
    }

    /**
     * Opts this fragment into event registration so the subscriber below receives edit events.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Handled on the main thread because the reload updates the adapter and the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditSutdentCourseEvent(event: EditSutdentCourseEvent) {
        (onRefresh())
    }

    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        getList()
    }

    private fun getList(){
        val params: MutableMap<String, String> = java.util.HashMap()
        // Missing ids are sent as empty strings, not left out.
        params["puserId"] = userCard?.puserId?:""
        params["userCardId"] = userCard?.userCardId?:""
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        NetTools.shared().post(
            requireActivity() as BaseActivity,
            "placeUserCard.getChangeRecordList",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            val list = JSON.parseArray(
                                response.getString("retData"),
                                StudentCourseChangeBean::class.java
                            )
                            // A refresh discards all pages loaded so far; any later page is
                            // appended.
                            if (pageIndex == 1) {
                                mStudentCourseChangeAdapter.setNewData(list)
                            } else {
                                mStudentCourseChangeAdapter.addData(list)
                            }
                            // With pageSize 10, a page of 7 items marks the end. A full page of 10
                            // keeps load-more enabled, and the following request then returns a
                            // short or empty page.
                            mViewBinding.refreshLayout.setNoMoreData(list.size < pageSize)
                        }
                    } else if (pageIndex > 1) {
                        // Undoes the increment from load-more so that page is requested again.
                        pageIndex--
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    // Stops the indicators first in both callbacks, so the spinner ends whatever
                    // the result.
                    stopLoading()
                    if (pageIndex > 1) pageIndex--
                }
            })
    }

    override fun stopLoading() {
        super.stopLoading()
        // Both are finished because the same stop handles both refresh and load-more requests.
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }
}
