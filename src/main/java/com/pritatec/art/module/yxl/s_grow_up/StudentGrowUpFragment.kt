/*
 * Shows one student's track records as a paged list, filtered by track type, with pull-to-refresh,
 * load-more and deletion of growth records. Every reload goes through onRefresh, which resets
 * pageIndex to 1 and calls getTrackList. getTrackList posts the filter and page to the server and
 * either replaces or appends the adapter data. pageIndex and trackType are shared between the
 * listeners and the network callbacks: load-more moves the page forward, and a failed request
 * moves it back. StudentWorkAdapter picks a row layout for each item.
 */
package com.pritatec.art.module.yxl.s_grow_up

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.GrowUpBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.FragmentStudentGrowUpBinding
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

class StudentGrowUpFragment : ViewBindingFragment<FragmentStudentGrowUpBinding>() {
    /**
     * Read from the fragment arguments in initView; getTrackList force-unwraps it, so the fragment
     * must be created with an argument under KEY_STUDENT_ID, as newInstance does.
     */
    private var mStudentId: String? = null
    private val mStudentGrowUpAdapter = StudentWorkAdapter()
    /**
     * 1-based page number sent to the server; a value of 1 means the adapter data is replaced
     * rather than appended.
     */
    private var pageIndex: Int = 1
    private var pageSize: Int = 10
    /**
     * Filter sent as trackType; the empty string goes with the "all" radio button, and "0", "1"
     * and "2" go with the other three.
     */
    private var trackType = ""

    companion object {
        const val KEY_STUDENT_ID = "KEY_STUDENT_ID"
        fun newInstance(studentId: String): StudentGrowUpFragment {
            val args = Bundle()
            args.putString(KEY_STUDENT_ID, studentId)
            val fragment = StudentGrowUpFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentStudentGrowUpBinding.inflate(inflater, container, false)

    override fun initView() {
        super.initView()
        mStudentId = arguments?.getString(KEY_STUDENT_ID)
        mViewBinding.rvRocardList.apply {
            layoutManager = LinearLayoutManager(this@StudentGrowUpFragment.context)
            adapter = mStudentGrowUpAdapter
        }
        // Shown by the adapter whenever its data list is empty, for example after a first page
        // that returns no items.
        val emptyview=layoutInflater.inflate(R.layout.layout_empty,null)
        mStudentGrowUpAdapter.setEmptyView(emptyview)

        // A transparent 15dp divider that only adds spacing between rows.
        mViewBinding.rvRocardList.addItemDecoration(
            Divider.builder().height(SizeUtils.dp2px(15f)).color(Color.TRANSPARENT).build()
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 every time the fragment resumes, including when it returns from
        // EditGrowUpActivity.
        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnAdd.onClick {
            // Only users who hold the "track_module" power may open the editor; others get a
            // message and nothing starts.
            if (!MyApplication.placeHasPower("track_module")) {
                showMsg("权限不足")
                return@onClick
            }
            val args = Bundle()
            args.putString(KEY_STUDENT_ID, mStudentId)
            // Request code 2001 is the one onActivityResult checks before refreshing.
            ActivityUtils.startActivityForResult(
                args,
                requireActivity(),
                EditGrowUpActivity::class.java,
                2001
            )
        }
        // Each radio button sets the filter, and the add button is shown only for the all and
        // growth filters. Any change reloads from page 1, so rows from the old filter are
        // replaced.
        mViewBinding.rgTrackType.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbAll -> {
                    trackType = ""
                    mViewBinding.btnAdd.visibility=View.VISIBLE
                }
                R.id.rbGrowUp -> {
                    trackType = "0"
                    mViewBinding.btnAdd.visibility=View.VISIBLE
                }
                R.id.rbBusywork -> {
                    trackType = "1"
                    mViewBinding.btnAdd.visibility=View.GONE
                }
                R.id.rbComment -> {
                    trackType = "2"
                    mViewBinding.btnAdd.visibility=View.GONE
                }
            }
            onRefresh()
        }
        mViewBinding.refreshLayout.setOnRefreshListener { refreshLayout ->
            onRefresh()
        }
        // Moves to the next page before requesting; both failure paths in getTrackList undo this
        // step so that the same page is retried.
        mViewBinding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            pageIndex++
            getTrackList()
        }
        // Only growth rows register llMenu as a child click in StudentWorkAdapter, so this menu
        // appears only for growth records.
        mStudentGrowUpAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mStudentGrowUpAdapter.getItem(position)
            when (view.id) {
                R.id.llMenu -> {
                    BottomListDialig(requireActivity()).setItemDatas(listOf("删除"))
                        .setOnItemClickListener(object : OnDialogItemClickListener {
                            override fun onItemClick(position: Int, item: Any) {
                                CircleDialog.Builder()
                                    .setTitle("温馨提示")
                                    .setWidth(0.7f)
                                    .setText("确认删除成长？")
                                    .setPositive("确定") {
                                        // Uses the bean captured when the menu was opened, so the
                                        // record deleted is the one the user tapped.
                                        removeTrack(bean!!.trackId)
                                    }.setNegative("取消", null)
                                    .show(childFragmentManager)
                            }
                        })
                        .showDialog()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            onRefresh()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Resetting the page makes the next response replace the list instead of appending to it.
        pageIndex = 1
        getTrackList()
    }

    fun getTrackList() {
        val params = HashMap<String, String>()
        params["puserId"] = mStudentId!!
        params["trackType"] = trackType
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        // The host activity must be a BaseActivity because of the cast.
        NetTools.shared().post((activity as BaseActivity), "placeUser.getTrackList", params, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val retCode = response.getString("retCode")
                    if ("200" == retCode) {
                        if (response.containsKey("retData")) {
                            val list = GrowUpBean.arrayFromData(response.getString("retData"))
                            if (pageIndex == 1) {
                                // A page-1 response replaces all rows, including rows loaded
                                // earlier under another filter.
                                mStudentGrowUpAdapter.setNewData(list)
                            } else {
                                mStudentGrowUpAdapter.addData(list)
                            }
                            // A short page means the end of the list: with pageSize 10, a page of
                            // 7 items turns off further load-more.
                            mViewBinding.refreshLayout.setNoMoreData(list.size < pageSize)
                        }
                    } else if (pageIndex > 1) {
                        pageIndex--
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                    // Page 1 is never decremented, so pageIndex stays at least 1.
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                }
            })
    }

    override fun stopLoading() {
        super.stopLoading()
        // Both indicators are finished, whichever gesture started the request.
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    fun removeTrack(trackId: String) {
        val params = HashMap<String, String>()
        params["trackId"] = trackId
        NetTools.shared().post((activity as BaseActivity), "placeUser.removeTrack", params, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val retCode = response.getString("retCode")
                    if ("200" == retCode) {
                        // The list is reloaded from page 1 only when the response has code "200"
                        // and contains retData.
                        if (response.containsKey("retData")) {
                            onRefresh()
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }
}
