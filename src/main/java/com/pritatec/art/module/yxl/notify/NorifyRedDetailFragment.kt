/*
 * Shows a paged list of students for one notification and one status, loaded from the
 * "placeNews.getItemList" call into a RecyclerView with pull-to-refresh and load-more. newInstance
 * stores the notification id and status in the arguments, and initView reads them back, wires up
 * the list and the refresh callbacks, then starts the first load. Refresh resets pageIndex to 1
 * and load-more advances it before getRedItemList runs. The response handler replaces the list on
 * page 1 and appends on later pages; when a later page fails it steps pageIndex back, so the next
 * load-more asks for the same page again.
 */
package com.pritatec.art.module.yxl.notify

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.LayoutNotifyRedListBinding
import com.pritatec.art.module.yxl.studet.StudentDetailActivity
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

import java.util.HashMap

class NorifyRedDetailFragment : ViewBindingFragment<LayoutNotifyRedListBinding>() {
    companion object {
        const val KEY_EXTRA_ID = "KEY_EXTRA_ID"
        const val KEY_EXTRA_STATUS = "KEY_EXTRA_STATUS"
        /**
         * Both values go into the arguments bundle, so they are restored with the fragment;
         * initView reads them back under the same keys.
         */
        fun newInstance(notifyId: String, status: String): NorifyRedDetailFragment {
            val fragment = NorifyRedDetailFragment()
            val args = Bundle()
            args.putString(KEY_EXTRA_ID, notifyId)
            args.putString(KEY_EXTRA_STATUS, status)
            fragment.arguments = args
            return fragment
        }
    }

    private var notifyId: String = ""
    private var status: String = ""
    private val mRedListAdapter = NotifyRedListAdapter()
    /**
     * Page number starting at 1 that is sent to the server; refresh, load-more and the response
     * handler all change it.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutNotifyRedListBinding {
        return LayoutNotifyRedListBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        // A missing argument falls back to an empty string, and that empty value is still sent as
        // newsId or status.
        notifyId = arguments?.getString(KEY_EXTRA_ID) ?: ""
        status = arguments?.getString(KEY_EXTRA_STATUS) ?: ""
        mViewBinding.rvStudentList.adapter = mRedListAdapter
        mViewBinding.rvStudentList.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvStudentList.addItemDecoration(
            Divider.builder().height(SizeUtils.dp2px(15f)).color(Color.TRANSPARENT).build()
        )

        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // Advanced before the request is made; the handler rolls it back if this page fails.
            pageIndex++
            getRedItemList()
        }

        mRedListAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as StudentBean
            val puserId = bean.puserId
            StudentDetailActivity.start(puserId)
        }

        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        getRedItemList()
    }

    fun getRedItemList() {
        val params = HashMap<String, String>()
        params["newsId"] = notifyId
        params["status"] = status
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        NetTools.shared().post(
            activity as BaseActivity,
            "placeNews.getItemList",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        val data = response.getString("retData")
                        val mData = StudentBean.arrayFromData(data)
                        // Page 1 replaces the adapter contents, so a refresh drops any pages
                        // loaded earlier; later pages are appended.
                        if (pageIndex == 1) {
                            mRedListAdapter.setNewData(mData)
                        } else {
                            mRedListAdapter.addData(mData)
                        }

                        // A short page marks the end: with pageSize 10, getting 7 items disables
                        // load-more, while exactly 10 keeps it enabled even if nothing follows.
                        mViewBinding.refreshLayout.setNoMoreData(mData.size < pageSize)
                    } else if (pageIndex > 1) {
                        pageIndex--
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                    // Undoes the load-more increment so a retry requests the same page; page 1 is
                    // never decremented.
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                }
            }
        )
    }

    /**
     * Both callbacks call this, so whichever of the refresh or load-more spinners started the
     * request is stopped.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }
}
