/*
 * Shows one page of students in a RecyclerView. initView attaches the adapter and immediately
 * requests page pageIndex of size pageSize. A successful response with retCode "200" replaces the
 * adapter's data. stopLoading, called on both success and failure, also ends the refresh layout's
 * refresh and load-more states.
 */
package com.pritatec.art.module.yxl.studet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.databinding.FragmentStudentListBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

/**
 * 会员
 */
class StudentListFragment : ViewBindingFragment<FragmentStudentListBinding>() {
    /**
     * Page number sent to the server, starting at 1; nothing in this class changes it, so each
     * request asks for the first page.
     */
    private var pageIndex = 1
    private var pageSize = 10
    private var mStudentListAdapter: StudentListAdapter = StudentListAdapter()
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStudentListBinding {
        return FragmentStudentListBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        mViewBinding.rvStudentList.layoutManager = LinearLayoutManager(mContext)
        mViewBinding.rvStudentList.adapter = mStudentListAdapter
        getPlaceUserList()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener { }
        mViewBinding.refreshLayout.setOnLoadMoreListener { }
        mStudentListAdapter.setOnItemClickListener { adapter, view, position ->
            val model = mStudentListAdapter.getItem(position)
        }
    }

    fun getPlaceUserList() {
        val params: MutableMap<String, String> = HashMap()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        // The host activity is cast to BaseActivity, so attaching this fragment to any other
        // activity type makes the cast throw here.
        NetTools.shared().post(activity as BaseActivity, "placeUser.getPlaceUserList", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                // Loading stops before the response is parsed, so the indicator ends even when
                // retCode is not "200" or retData is missing.
                stopLoading()
                val retCode = response.getString("retCode")
                if (retCode == "200") {
                    if (response.containsKey("retData")) {
                        val list: MutableList<StudentBean> = StudentBean.arrayFromData(response.getString("retData"))
                        // setNewData replaces rather than appends, so the list shows only the
                        // latest response.
                        mStudentListAdapter.setNewData(list)
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    /**
     * Closing both refresh and load-more here means pull gestures end together with the network
     * request, whichever way it finishes.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    companion object {
        fun newInstance(): StudentListFragment {
            val args = Bundle()
            val fragment = StudentListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
