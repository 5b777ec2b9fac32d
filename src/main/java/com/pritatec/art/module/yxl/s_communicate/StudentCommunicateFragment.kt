/*
 * Shows a paged list of communication records for one student, loaded from
 * "placeUser.getReturnVisit" and reloaded from page 1 on every resume. The student id arrives
 * through the fragment arguments set by newInstance. It is sent with every request and forwarded
 * to EditCommunicateActivity for both the add button and the per-row edit icon. pageIndex is the
 * shared paging state: onRefresh resets it to 1, load-more increments it before requesting, and
 * the response handler uses it to choose between replacing and appending rows and to roll it back
 * when a later page fails.
 */
package com.pritatec.art.module.yxl.s_communicate

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.CommunBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.FragmentStudentCommunicateBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.io.Serializable

/**
 * @Description 学生沟通Fragment
 */
class StudentCommunicateFragment : ViewBindingFragment<FragmentStudentCommunicateBinding>() {

    /**
     * Stays empty until initView reads it from the arguments; it is sent as puserId and passed on
     * to the edit screen.
     */
    private var mStudentId = ""

    private var pageIndex = 1
    /**
     * Also the last-page threshold: a response with fewer rows than this turns load-more off.
     */
    private var pageSize = 10
    private var mStudentCommunicateAdapter = StudentCommunicateAdapter()

    companion object {
        const val KEY_STUDENT_ID = "KEY_STUDENT_ID"

        // Stores the id in the arguments Bundle under KEY_STUDENT_ID, which initView reads back.
        fun newInstance(studentId: String): StudentCommunicateFragment {
            val args = Bundle()
            args.putString(KEY_STUDENT_ID, studentId)
            val fragment = StudentCommunicateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentStudentCommunicateBinding {
        return FragmentStudentCommunicateBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        // Falls back to an empty string when the arguments or the key are missing, so mStudentId
        // is never null.
        mStudentId = arguments?.getString(KEY_STUDENT_ID, "") ?: ""
        mViewBinding.rvRocardList.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvRocardList.adapter = mStudentCommunicateAdapter
        mStudentCommunicateAdapter.setEmptyView(
            layoutInflater.inflate(R.layout.layout_empty, null)
        )
        // A transparent 15dp divider, so it only adds spacing between rows.
        mViewBinding.rvRocardList.addItemDecoration(
            Divider.builder().height(SizeUtils.dp2px(15f)).color(Color.TRANSPARENT).build()
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means records added or edited in EditCommunicateActivity show
        // up on return.
        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnAdd.onClick {
            // Without the "puser_return_add" permission only a message is shown. Unlike the edit
            // path, no KEY_COMMUN_BEAN is put in the Bundle here.
            if (!MyApplication.placeHasPower("puser_return_add")) {
                showMsg("权限不足")
                return@onClick
            }
            val bundle = Bundle()
            bundle.putString(KEY_STUDENT_ID, mStudentId)
            ActivityUtils.startActivity(bundle, EditCommunicateActivity::class.java)
        }
        mViewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request. The handler decrements it again on failure,
            // so the next load-more retries the same page.
            pageIndex++
            getReturnVisit()
        }
        mStudentCommunicateAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            // A row that is not a CommunBean yields null, and that null is stored as the
            // serializable extra.
            val bean = if (item is CommunBean) item else null
            if (view.id == R.id.ivEdit) {
                val bundle = Bundle()
                bundle.putString(KEY_STUDENT_ID, mStudentId)
                bundle.putSerializable("KEY_COMMUN_BEAN", bean as Serializable?)
                ActivityUtils.startActivity(bundle, EditCommunicateActivity::class.java)
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // With pageIndex at 1, the response handler replaces the adapter data instead of appending
        // to it.
        pageIndex = 1
        getReturnVisit()
    }

    fun getReturnVisit() {
        val params: MutableMap<String?, String?> = HashMap()
        params["puserId"] = mStudentId
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        // The host activity must be a BaseActivity and the fragment must be attached, otherwise
        // this cast throws.
        NetTools.shared()
            .post(activity as BaseActivity, "placeUser.getReturnVisit", params, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // A response counts as success only when retCode is "200" and retData is
                    // present.
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        val data = CommunBean.arrayFromData(response.getString("retData"))
                        // Page 1 replaces the list, and any later page appends to it. For example,
                        // after two load-mores pageIndex is 3 and its rows are added below the
                        // first 20.
                        if (pageIndex == 1) {
                            mStudentCommunicateAdapter.setNewData(data)
                        } else {
                            mStudentCommunicateAdapter.addData(data)
                        }
                        // With pageSize 10, a page of 7 rows ends paging. A full page of 10 keeps
                        // load-more on, even if the server has nothing left.
                        mViewBinding.refreshLayout.setNoMoreData(data.size < pageSize)
                    } else if (pageIndex > 1) {
                        // On a rejected later page, stepping back keeps pageIndex pointing at the
                        // last page actually shown. A rejected page 1 leaves the list untouched.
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

    /**
     * Called from both callbacks, so whichever indicator started the request is always ended.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }
}
