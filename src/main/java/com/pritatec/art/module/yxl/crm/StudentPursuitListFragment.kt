/*
 * Shows the paged follow-up history of one student, whose id is read from the KEY_STUDENT_ID
 * argument. onRefresh, reached from onResume and pull-to-refresh, resets to page 1, while
 * load-more moves to the next page. Both call getPursuitList, which posts placeUser.getPursuitList
 * and then replaces or appends rows in PursuitListAdapter. pageIndex is the shared state: it is
 * raised before a load-more request and lowered when that request fails or is rejected, so the
 * next attempt asks for the same page.
 */
package com.pritatec.art.module.yxl.crm

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.FragmentStudentPursuitListBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import java.util.HashMap
import com.pritatec.art.bean.PursuitBean

class StudentPursuitListFragment :
    ViewBindingFragment<FragmentStudentPursuitListBinding>() {

    private var studentId = ""
    private var pageIndex = 1
    private var pageSize = 10
    private var mPursuitListAdapter = PursuitListAdapter()
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentStudentPursuitListBinding {
        return FragmentStudentPursuitListBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        // A missing argument leaves studentId empty, and requests are still sent with it.
        studentId = arguments?.getString(KEY_STUDENT_ID) ?: ""

        mViewBinding.rvList.adapter = mPursuitListAdapter
        mViewBinding.rvList.layoutManager = LinearLayoutManager(activity)
        mViewBinding.rvList.addItemDecoration(
            Divider.builder().height(SizeUtils.dp2px(15f))
                .color(Color.TRANSPARENT)
                .build()
        )
    }

    /**
     * Refreshing on every resume reloads page 1 whenever the fragment returns to the foreground,
     * replacing any pages loaded before.
     */
    override fun onResume() {
        super.onResume()

        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener {
            this.onRefresh()
        }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // Incremented before the request so getPursuitList sends the new page number; the
            // failure paths step it back.
            pageIndex++
            getPursuitList()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        getPursuitList()
    }

    fun getPursuitList() {
        val params = HashMap<String, String>()
        params["puserId"] = studentId
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()

        // The host activity must be a BaseActivity, or this cast throws.
        NetTools.shared().post(
            activity as BaseActivity,
            "placeUser.getPursuitList",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    // Both indicators stop before the response is checked, so a rejected reply
                    // still ends the refresh or load-more.
                    stopLoading()
                    if (response.getString("retCode") != "200"
                        || !response.containsKey("retData")
                    ) {
                        // A non-200 retCode or missing retData keeps the current rows. Only a
                        // load-more page is rolled back; page 1 stays 1.
                        if (pageIndex > 1) pageIndex--
                        return
                    }
                    val data = PursuitBean.arrayFromData(response.getString("retData"))
                    if (pageIndex == 1) {
                        mPursuitListAdapter.setNewData(data)
                    } else {
                        mPursuitListAdapter.addData(data)
                    }
                    // A page shorter than pageSize marks the end. For example, 7 rows with
                    // pageSize 10 disables load-more, while 10 rows keeps it on.
                    mViewBinding.refreshLayout.setNoMoreData(data.size < pageSize)
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    if (pageIndex > 1) pageIndex--
                    stopLoading()
                }
            })
    }

    /**
     * Finishes both the refresh and load-more states, since nothing records which of them started
     * the request.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    companion object {
        const val KEY_STUDENT_ID = "KEY_STUDENT_ID"

        /**
         * Stores the id in the fragment's arguments, which the framework restores when it
         * recreates the fragment, so initView can read it back.
         */
        fun newInstance(studentId: String): StudentPursuitListFragment {
            val bundle = Bundle()
            bundle.putString(KEY_STUDENT_ID, studentId)
            val fragment = StudentPursuitListFragment()
            fragment.arguments = bundle
            return fragment
        }


    }
}
