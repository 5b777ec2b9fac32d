/*
 * Handles dropping a course and refunding it for one user card. initView reads the card id from
 * the intent and loads the card details into a read-only summary. The user picks an approver on a
 * staff-list screen, and the result comes back through onActivityResult. Tapping save asks for
 * confirmation, then sends the refund amount, today's date, the remark and the approver's id. On
 * success it posts EditSutdentCourseEvent and closes the screen. userCardId and mStaffBean are the
 * shared state: both the detail request and the refund request use them.
 */
package com.pritatec.art.module.yxl.course_order

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.TimeUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.databinding.ActivityDropCourseBinding
import com.pritatec.art.module.home.presale.PresaleStaffListActivity
import com.pritatec.art.module.yxl.course.CourseCostType
import com.pritatec.art.module.yxl.studet.EditSutdentCourseEvent
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 退课
 */
class DropCourseActivity : ViewBindingActivity<ActivityDropCourseBinding>() {
    override fun getViewBinding(): ActivityDropCourseBinding =
        ActivityDropCourseBinding.inflate(layoutInflater)

    companion object {
        // Intent extra the caller must fill with the card id. If it is absent, userCardId becomes
        // an empty string and both requests are still sent.
        const val KEY_USER_CARD_ID = "KEY_USER_CARD_ID"
    }

    private var userCardId = ""
    /**
     * Set only by onActivityResult. finishUserCard refuses to submit while this is null.
     */
    private var mStaffBean: StaffBean? = null

    /**
     * Last parsed card detail. It is read only to fill the summary views.
     */
    private var mUserCardBean: UserCardBean? = null

    override fun initView() {
        super.initView()

        initTitleLayout("退课")
        userCardId = intent.getStringExtra(KEY_USER_CARD_ID).orEmpty()
        // Runs after userCardId is read, so the detail request carries the id.
        getCardDetail()
    }

    /**
     * 详情
     */
    fun getCardDetail() {
        val params = hashMapOf<String, String>()
        params["userCardId"] = userCardId

        // The reply is parsed only when retCode is "200" and a retData key exists. Any other reply
        // leaves the summary blank with no message.
        NetTools.shared().post(this, "placeUser.getCardDetail", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                // stopLoading is called in both callbacks, so loading ends whether the request
                // succeeds or fails.
                stopLoading()

                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    mUserCardBean = JSON.parseObject(
                        response.getString("retData"),
                        UserCardBean::class.java
                    )
                    mUserCardBean?.let {
                        initCardDetail(it)
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    /**
     * 填充数据
     */
    private fun initCardDetail(bean: UserCardBean) {
        // An exception while binding is logged and shown as a generic error. Views set before the
        // failure keep their values.
        try {
            mViewBinding.tvCourseName.text = bean.courseName
            mViewBinding.btnCourseExpendTypeStr.text = bean.courseExpendTypeStr
            mViewBinding.tvCourseAmount.text = "￥${bean.courseAmount}"
            // Time-based cards hide the unused-lessons row. The unused amount below is shown for
            // every cost type.
            if (bean.courseCostType == CourseCostType.TIME.type) {//计时
                mViewBinding.llCourseExpendUnused.visibility = View.GONE
            } else {
                mViewBinding.tvCourseExpendUnused.text = "${bean.courseExpendUnused}课时"
            }
            mViewBinding.tvCourseExpendUnusedAmount.text = "￥${bean.courseExpendUnusedAmount}"

            val runTime = StringBuilder()
            // An empty or all-zero date prints as "--". For example, no start date and an end date
            // E gives "--  至  E".
            if (bean.workStartDate.isNullOrEmpty() || bean.workStartDate == "0000-00-00") {
                runTime.append("--")
            } else {
                runTime.append(bean.workStartDate)
            }
            runTime.append("  至  ")
            if (bean.workEndDate.isNullOrEmpty() || bean.workEndDate == "0000-00-00") {
                runTime.append("--")
            } else {
                runTime.append(bean.workEndDate)
            }
            mViewBinding.tvWorkTime.text = runTime
        } catch (e: Exception) {
            e.printStackTrace()
            showMsg("数据异常")
        }
    }

    override fun initEvent() {
        super.initEvent()

        // The refund is sent only from the dialog's positive button.
        mViewBinding.btnSave.onClick {
            CircleDialog.Builder().setTitle("温馨提示")
                .setWidth(0.7f)
                .setText("确认退课？")
                .setPositive("确定") {
                    finishUserCard()
                }.setNegative("取消", null)
                .show(supportFragmentManager)
        }

        mViewBinding.llCheckEmployeId.onClick {
            // Request code 1002 must match the check in onActivityResult.
            PresaleStaffListActivity.startAty(
                this, "审批人", 1, 1002
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancelled pick, keeps the current approver.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // If the extra is missing or of another type, the as? cast yields null. That also
                // clears an approver chosen earlier.
                mStaffBean = data.getSerializableExtra("KEY_SELECT_STAFF_BEAN") as? StaffBean
                mStaffBean?.let {
                    mViewBinding.tvCheckEmployeId.text = it.trueName
                }
            }
        }
    }

    /**
     * 退课
     */
    fun finishUserCard() {
        val params = hashMapOf<String, String>()
        params["userCardId"] = userCardId
        // An empty amount returns before any request is built. The text is sent as typed, without
        // being parsed as a number.
        params["feeTotal"] =
            if (mViewBinding.etFeeTotal.text.toString().isEmpty()) return showMsg("实退金额") else mViewBinding.etFeeTotal.text.toString()
        // The refund date is the device's current day, formatted as yyyy-MM-dd.
        params["refundDate"] = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
        params["paymentId"] = ""
        params["remark"] = mViewBinding.etRemark.text.toString()
        // This check runs after the amount check, so a missing amount is reported first.
        if (mStaffBean == null) return showMsg("请选择审批人")
        // The !! holds because the line above returns when mStaffBean is null.
        params["checkEmployeId"] = mStaffBean!!.employeId

        NetTools.shared().post(this, "placeUserCard.setGiveBack", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()

                // On success, listeners are told a student's courses changed and the screen
                // closes. A non-200 reply leaves the screen open without a message.
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    EditSutdentCourseEvent.post()
                    finish()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }
}
