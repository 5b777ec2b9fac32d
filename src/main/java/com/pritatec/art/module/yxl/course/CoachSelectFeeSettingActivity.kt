/*
 * Lets the user pick coaches and set their per-session values, then returns the picked StaffBean
 * list as the activity result. A caller starts it through startAty with its current list. initView
 * loads all staff from the server, and getStaffList copies saved values from entries in the
 * incoming list with a matching employeId and preselects those rows. Row taps toggle selection and
 * update the count. The right title text opens the batch dialog, and Save returns selectList under
 * KEY_SELECT_STAFF_BEAN with RESULT_OK.
 */
package com.pritatec.art.module.yxl.course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.databinding.ActivityCoachSelectFeeSettingBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.io.Serializable
import java.util.HashMap

class CoachSelectFeeSettingActivity : ViewBindingActivity<ActivityCoachSelectFeeSettingBinding>() {
    override fun getViewBinding(): ActivityCoachSelectFeeSettingBinding {
        return ActivityCoachSelectFeeSettingBinding.inflate(layoutInflater)
    }

    private var mCoachFeeListAdapter = CoachFeeListAdapter()

    override fun initView() {
        super.initView()
        initTitleAndRightText("选择私教老师", "批量设置")
        mViewBinding.run {
            rvTeacherList.layoutManager = LinearLayoutManager(this@CoachSelectFeeSettingActivity)
            rvTeacherList.adapter = mCoachFeeListAdapter
        }
        getStaffList()
    }

    override fun initEvent() {
        super.initEvent()
        // The count is read after the toggle. For example, with two rows selected, tapping a third
        // shows 3.
        mCoachFeeListAdapter.setOnItemClickListener { _, _, position ->
            val item = mCoachFeeListAdapter.data[position]
            mCoachFeeListAdapter.addSelectItem(item)
            val selectList = mCoachFeeListAdapter.selectList
            mViewBinding.tvSelectedCount.text = selectList.size.toString()
        }
        mViewBinding.btnSave.onClick {
            val selectList = mCoachFeeListAdapter.selectList
            // An empty selection only shows a message. No result is set and the screen stays open.
            if (selectList.isEmpty()) {
                showMsg("请选择私教老师")
                return@onClick
            }
            val intent = Intent().apply {
                // Sends the adapter's own selectList. Values typed into rows are included because
                // the fields write directly into these beans.
                putExtra(KEY_SELECT_STAFF_BEAN, selectList as Serializable)
            }
            setResult(RESULT_OK, intent)
            finish()
        }

    }

    override fun onRightTextClick(v: View) {
        super.onRightTextClick(v)
        CoachFeeBatchSettingDialog(this) { teacherTimes, studentTimes, outTimes ->
            mCoachFeeListAdapter.data.forEach {
                it.teacherTimes = teacherTimes
                it.studentTimes = studentTimes
                it.outTimes = outTimes
            }
            mCoachFeeListAdapter.notifyDataSetChanged()
        }.showDialog()
    }


    private fun getStaffList() {
        val params = HashMap<String, String>()
        NetTools.shared().post(this@CoachSelectFeeSettingActivity, "placeStaff.getPlaceStaffList", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                // The list and preselection are only filled when retCode is "200" and retData is
                // present. onFailure does nothing, so on failure the list stays empty.
                if ((response.getString("retCode") == "200") && response.containsKey("retData")) {
                    val list = JSON.parseArray(response.getString("retData"), StaffBean::class.java)
                    // If the extra is missing or not a List, this is null and no row is
                    // preselected.
                    val selectList = this@CoachSelectFeeSettingActivity.intent.getSerializableExtra(KEY_SELECT_STAFF_BEAN) as? List<StaffBean>
                    // Matching is by employeId, so the fresh server beans, not the caller's
                    // objects, go into selectList. That keeps the adapter's contains checks on the
                    // same instances. A duplicate employeId in the incoming list adds the same
                    // bean twice.
                    list?.forEach { item->
                        selectList?.forEach {
                            if (it.employeId == item.employeId) {
                                item.teacherTimes = it.teacherTimes
                                item.studentTimes = it.studentTimes
                                item.outTimes = it.outTimes
                                mCoachFeeListAdapter.selectList.add(item)
                            }
                        }
                    }
                    // The data is set after selectList is filled, so the first bind already shows
                    // the preselected markers.
                    mCoachFeeListAdapter.setNewData(list)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {

            }
        })
    }


    companion object {
        const val KEY_SELECT_STAFF_BEAN = "KEY_SELECT_STAFF_BEAN"
        /**
         * The Bundle becomes the intent extras, which is why getStaffList reads the same key from
         * the intent.
         */
        fun startAty(aty: Activity, coachList: List<StaffBean>, requestCode: Int) {
            val data = Bundle().apply {
                putSerializable(KEY_SELECT_STAFF_BEAN, coachList as Serializable)
            }
            ActivityUtils.startActivityForResult(data, aty, CoachSelectFeeSettingActivity::class.java, requestCode)
        }
    }
}
