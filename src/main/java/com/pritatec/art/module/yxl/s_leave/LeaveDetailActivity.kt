/*
 * Shows one leave record handed over in the intent as a serialized LeaveBean, and lets the user
 * approve or reject it while it is still waiting. initView reads the bean and fills the views. It
 * first hides the verifier line, the status icon and the bottom bar. It then shows either the two
 * decision buttons or the verifier name with a pass or refuse icon. verifyLeave posts the leave id
 * and the chosen status code. On an accepted reply it returns RESULT_OK and finishes, which makes
 * the list screen reload. Any exception while binding is caught, printed and reported with a
 * message.
 */
package com.pritatec.art.module.yxl.s_leave

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.LeaveBean
import com.pritatec.art.databinding.ActivityLeaveDetailBinding
import com.pritatec.art.module.yxl.studet.StudentDetailActivity
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.util.HashMap

class LeaveDetailActivity : ViewBindingActivity<ActivityLeaveDetailBinding>() {

    override fun getViewBinding(): ActivityLeaveDetailBinding {
        return ActivityLeaveDetailBinding.inflate(layoutInflater)
    }

    private var mLeaveBean: LeaveBean? = null

    override fun initView() {
        super.initView()
        initTitleLayout("请假详情")
        // The safe cast gives null when the extra is missing or of another type, so the whole let
        // block is skipped and the layout keeps its defaults.
        mLeaveBean = intent.getSerializableExtra(KEY_LEAVE_BEAN) as? LeaveBean
        mLeaveBean?.let {
            try {
                ImageLoaderManager.loadImage(this, it.puserShort?.avatarUrl, mViewBinding.ivStudentHead)
                mViewBinding.tvStudentName.text = it.puserShort?.trueName
                mViewBinding.llStudentView.onClick {
                    // Reads the field when the row is clicked rather than the captured bean, so it
                    // relies on mLeaveBean still being set then.
                    StudentDetailActivity.start(mLeaveBean!!.puserId)
                }
                mViewBinding.tvClassesName.text = it.className
                mViewBinding.tvTime.text = "请假时间：${it.scheduleDate}  ${it.scheduleStartTime} - ${it.scheduleEndTime}"
                mViewBinding.tvLeaveType.text = "请假类型：${it.typeStr}"
                mViewBinding.tvLeaveRemark.text = "请假事由：${it.remark}"
                // All three status-dependent parts start hidden, so only the matching branch below
                // re-shows what applies; an unknown code, or fromCode returning null, leaves them
                // all hidden.
                mViewBinding.tvVerifyUser.visibility = View.GONE
                mViewBinding.ivStatus.visibility = View.GONE
                mViewBinding.llBottomView.visibility = View.GONE
                LeaveVerifyStatus.fromCode(it.status)?.let { vs ->
                    when (vs) {
                        LeaveVerifyStatus.WAIT -> {
                            mViewBinding.llBottomView.visibility = View.VISIBLE
                            // The left button sends the REFUSE code and the right one the PASS
                            // code, both through the same request.
                            mViewBinding.btnDelete.onClick {
                                verifyLeave(LeaveVerifyStatus.REFUSE.typeCode)
                            }
                            mViewBinding.btnSave.onClick {
                                verifyLeave(LeaveVerifyStatus.PASS.typeCode)
                            }
                        }
                        LeaveVerifyStatus.PASS -> {
                            mViewBinding.tvVerifyUser.visibility = View.VISIBLE
                            mViewBinding.tvVerifyUser.text = "审批人：${it.verifyUserName}"
                            mViewBinding.ivStatus.visibility = View.VISIBLE
                            mViewBinding.ivStatus.setImageResource(R.drawable.ic_pass)
                        }
                        LeaveVerifyStatus.REFUSE -> {
                            mViewBinding.tvVerifyUser.visibility = View.VISIBLE
                            mViewBinding.tvVerifyUser.text = "审批人：${it.verifyUserName}"
                            mViewBinding.ivStatus.visibility = View.VISIBLE
                            mViewBinding.ivStatus.setImageResource(R.drawable.ic_refuse)
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showMsg("数据异常")
            }
        }


    }

    /**
     * Needs mLeaveBean to be non-null; it is only called from the buttons wired up after the bean
     * was loaded.
     */
    fun verifyLeave(status: String) {
        val map = HashMap<String, String>()
        map["leaveId"] = mLeaveBean!!.leaveId
        map["status"] = status
        NetTools.shared().post(this, "place.verifyUserLeave", map, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // The screen closes only when retCode is "200" and retData is present; any
                    // other reply just stops the loading state and keeps the screen open.
                    if ("200" == response.getString("retCode")) {
                        if (response.containsKey("retData")) {
                            val intent = Intent()
                            // The intent carries no extras; the caller only looks at the result
                            // code.
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    companion object {
        /**
         * Extra key under which LeaveListActivity stores the tapped LeaveBean.
         */
        const val KEY_LEAVE_BEAN = "KEY_LEAVE_BEAN"
    }
}
