/*
 * Resumes a paused course card. The activity reads a card id from the launching intent, fetches
 * the card detail, fills the summary views, then posts the user's chosen resume mode back to the
 * server. initView stores userCardId before getCardDetail runs, and both requests send that same
 * id. Saving reads the current radio states: resume now, date unknown, or a planned date picked in
 * a dialog, plus a sequence flag. A successful save posts EditSutdentCourseEvent and finishes the
 * activity.
 */
package com.pritatec.art.module.yxl.course_order

import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.databinding.ActivityRestoreCourseBinding
import com.pritatec.art.module.yxl.course.CourseCostType
import com.pritatec.art.module.yxl.studet.EditSutdentCourseEvent
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

class RestoreCourseActivity : ViewBindingActivity<ActivityRestoreCourseBinding>() {

    /**
     * Stays null until a detail response with retCode "200" and a retData key is parsed; it is
     * read only to fill the views.
     */
    private var mUserCardBean: UserCardBean? = null

    private var userCardId = ""

    companion object {
        const val KEY_USER_CARD_ID = "KEY_USER_CARD_ID"
    }

    override fun getViewBinding(): ActivityRestoreCourseBinding {
        return ActivityRestoreCourseBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("复课")

        // A missing extra becomes "", so both requests then send an empty userCardId instead of
        // failing here.
        userCardId = intent.getStringExtra(KEY_USER_CARD_ID) ?: ""
        getCardDetail()
    }

    fun getCardDetail() {
        val params: MutableMap<String, String> = java.util.HashMap()
        params["userCardId"] = userCardId
        NetTools.shared()
            .post(this, "placeUser.getCardDetail", params, null, true, object :
                FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // Any other retCode, or a missing retData, leaves the views unfilled with no
                    // message. stopLoading runs in both callbacks, so the loading state ends
                    // either way.
                    if ("200" == response.getString("retCode")) {
                        if (response.containsKey("retData")) {
                            mUserCardBean = JSON.parseObject(
                                response.getString("retData"),
                                UserCardBean::class.java
                            )
                            mUserCardBean?.let { initCardDetail(it) }

                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    private fun initCardDetail(userCardInfo: UserCardBean) {
        // An exception while binding any field is caught and shown as "数据异常" instead of crashing
        // the screen.
        try {
            mViewBinding.tvCourseName.text = userCardInfo.courseName
            mViewBinding.btnCourseExpendTypeStr.text = userCardInfo.courseExpendTypeStr
            mViewBinding.tvCourseAmount.text = "￥${userCardInfo.courseAmount}"
            //是计时，非计时
            if (userCardInfo.courseCostType == CourseCostType.TIME.type) {
                mViewBinding.llCourseExpendUnused.visibility = View.GONE
            } else {
                mViewBinding.tvCourseExpendUnused.text = "${userCardInfo.courseExpendUnused}课时"
            }
            mViewBinding.tvCourseExpendUnusedAmount.text = "￥${userCardInfo.courseExpendUnusedAmount}"

            // Each missing date becomes "--". A null, empty or "0000-00-00" start with an end of X
            // gives "--  至  X".
            val workTime = StringBuilder()
            if (userCardInfo.workStartDate.isNullOrEmpty() || userCardInfo.workStartDate == "0000-00-00") {
                workTime.append("--")
            } else {
                workTime.append(userCardInfo.workStartDate)
            }
            workTime.append("  至  ")
            if (userCardInfo.workEndDate.isNullOrEmpty() || userCardInfo.workEndDate == "0000-00-00") {
                workTime.append("--")
            } else {
                workTime.append(userCardInfo.workEndDate)
            }
            mViewBinding.tvWorkTime.text = workTime

        } catch (e: Exception) {
            e.printStackTrace()
            showMsg("数据异常")
        }
    }

    override fun initEvent() {
        super.initEvent()
        // Only the planned-date choice shows the date row. Switching away hides it, but any date
        // already picked stays in tvRecoveryPlanDate.
        mViewBinding.rgRecoveryType.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == mViewBinding.rbRecoveryNow.id) {
                mViewBinding.llRecoveryPlanDate.visibility = View.GONE
            } else if (checkedId == mViewBinding.rbRecoveryNull.id) {
                mViewBinding.llRecoveryPlanDate.visibility = View.GONE
            } else if (checkedId == mViewBinding.rbRecoveryDate.id) {
                mViewBinding.llRecoveryPlanDate.visibility = View.VISIBLE
            }
        }

        mViewBinding.llRecoveryPlanDate.onClick {
            // A new dialog is built on each tap. The picked date is written as "yyyy-MM-dd" text,
            // which setCardOpen later sends as resumeDate.
            val datePickDialog = DatePickDialog(this@RestoreCourseActivity)
            datePickDialog.setYearLimt(10)
            datePickDialog.setType(DateType.TYPE_YMD)
            datePickDialog.setMessageFormat("yyyy-MM-dd")
            datePickDialog.setTitle("请选择计划复课日期")
            datePickDialog.setOnSureLisener {
                val time = DateUtil.dateToStr(it, "yyyy-MM-dd")
                mViewBinding.tvRecoveryPlanDate.text = time
            }
            datePickDialog.show()
        }

        mViewBinding.btnSave.onClick {
            setCardOpen()
        }
    }

    private fun setCardOpen() {
        val params: MutableMap<String, String> = java.util.HashMap()
        params["userCardId"] = userCardId
        // Exactly one of resumeNow, resumeUnknown or resumeDate is set. If neither of the first
        // two radios is checked, an empty date text stops the request with a prompt.
        if (mViewBinding.rbRecoveryNow.isChecked) {
            params["resumeNow"] = "1"
        } else if (mViewBinding.rbRecoveryNull.isChecked) {
            params["resumeUnknown"] = "1"
        } else {
            val recoveryPlanDate = mViewBinding.tvRecoveryPlanDate.text.toString()
            if (recoveryPlanDate.isEmpty()) {
                showMsg("请选择计划复课日期")
                return
            }
            params["resumeDate"] = recoveryPlanDate
        }

        // sequence is always sent: "1" when rbSequence is checked, "0" otherwise.
        if (mViewBinding.rbSequence.isChecked) {
            params["sequence"] = "1"
        } else {
            params["sequence"] = "0"
        }

        NetTools.shared()
            .post(this, "placeUserCard.setCardOpen", params, null, true, object :
                FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // Only retCode "200" with a retData key posts the course-change event and
                    // closes the screen. Otherwise the screen stays open with no message.
                    if ("200" == response.getString("retCode")) {
                        if (response.containsKey("retData")) {
                            EditSutdentCourseEvent.post()
                            finish()
                        }
                    }
                }
                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })

    }

}
