/*
 * Shows the server's subject list and sends the user to EditSubjectActivity to add or edit. The
 * list is fetched in onResume. The editor finishes after a successful save or delete, so coming
 * back to this screen reloads the list. Tapping a row passes its SubjectBean, which opens edit
 * mode. The add button starts the editor with no extras, which opens add mode.
 */
package com.pritatec.art.module.yxl.course

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.SubjectBean
import com.pritatec.art.databinding.ActivitySubjectListBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

class SubjectListActivity : ViewBindingActivity<ActivitySubjectListBinding>() {

    private val mSubjectListAdapter = SubjectListAdapter()

    override fun getViewBinding() = ActivitySubjectListBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()

        initTitleAndRightText("科目", "")

        mViewBinding.rvSubjectList.apply {
            adapter = mSubjectListAdapter
            layoutManager = LinearLayoutManager(mContext)
        }
        // The adapter shows this layout whenever the list has no items.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        mSubjectListAdapter.emptyView = emptyView
    }

    override fun initEvent() {
        super.initEvent()

        mSubjectListAdapter.setOnItemClickListener { adapter, view, position ->
            var bean = adapter.data[position] as SubjectBean
            EditSubjectActivity.startAty(bean)
        }

        mViewBinding.btnAdd.onClick {
            ActivityUtils.startActivity(EditSubjectActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so initView does not load any data itself.
        getPlaceSubjectList()
    }

    private fun getPlaceSubjectList() {
        val params = hashMapOf<String, String>()
        NetTools.shared().post(this as BaseActivity, "place.getSubjectList", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: com.alibaba.fastjson.JSONObject) {
                stopLoading()
                // If retCode is not 200 or the request fails, the list already shown stays
                // unchanged.
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    var list = SubjectBean.arrayFromData(response.getString("retData"))
                    mSubjectListAdapter.setNewData(list)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }
}
