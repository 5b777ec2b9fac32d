/*
 * Lets the user put a course card on hold. On start it reads a card id from the intent, posts
 * placeUser.getCardDetail, parses retData into a UserCardBean and fills the summary views. Two
 * radio groups choose between stopping now or on a planned date, and between an open-ended or a
 * dated resumption. Each choice shows or hides its date row, whose picker writes yyyy-MM-dd text.
 * Confirming the dialog runs stopCourse, which checks those texts, posts placeUserCard.setCardStop
 * and, on retCode "200" with retData, posts EditSutdentCourseEvent and finishes.
 */
package com.pritatec.art.module.yxl.course_order

import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.databinding.ActivityStopCourseBinding
import com.pritatec.art.module.yxl.course.CourseCostType
import com.pritatec.art.module.yxl.studet.EditSutdentCourseEvent
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

/**
 * Description  <停课>
 */
class StopCourseActivity : ViewBindingActivity<ActivityStopCourseBinding>() {

    companion object {
        /**
         * Intent extra key under which the caller passes the card id used by both requests.
         */
        const val KEY_USER_CARD_ID = "KEY_USER_CARD_ID"
    }

    /**
     * Set only from a successful detail response and null until then.
     */
    private var mUserCardBean: UserCardBean? = null
    /**
     * Stays empty when the extra is absent, and is still sent as is in both requests.
     */
    private var userCardId = ""

    override fun getViewBinding(): ActivityStopCourseBinding {
        return ActivityStopCourseBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()

        initTitleLayout("停课")

        // userCardId must be set before getCardDetail runs, because the request reads it.
        userCardId = intent.getStringExtra(KEY_USER_CARD_ID) ?: ""
        getCardDetail()
    }

    fun getCardDetail() {
        val params = HashMap<String, String>()
        params["userCardId"] = userCardId
        NetTools.shared().post(this, "placeUser.getCardDetail",
            params, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    response: JSONObject
                ) {
                    stopLoading()
                    // Views are filled only when retCode is "200" and retData is present; any
                    // other reply leaves them blank and shows no message.
                    if (response.getString("retCode") == "200" && response.containsKey(
                            "retData"
                        )
                    ) {
                        // If parsing yields null, the let below skips initCardDetail.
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
     * Any exception while binding is caught, printed and reported through showMsg, and fields
     * already set keep their values.
     */
    private fun initCardDetail(bean: UserCardBean) {
        try {
            mViewBinding.tvCourseName.text = bean.courseName
            mViewBinding.btnCourseExpendTypeStr.text = bean.courseExpendTypeStr
            mViewBinding.tvCourseAmount.text = "￥${bean.courseAmount}"
            // Time-based cards hide the unused-hours row; other cards show courseExpendUnused 5 as
            // "5课时".
            if (bean.courseCostType == CourseCostType.TIME.type) {
                mViewBinding.llCourseExpendUnused.visibility = View.GONE
            } else {
                mViewBinding.tvCourseExpendUnused.text = "${bean.courseExpendUnused}课时"
            }
            mViewBinding.tvCourseExpendUnusedAmount.text = "￥${bean.courseExpendUnusedAmount}"

            val timeSpan = StringBuilder()
            // A null, empty or "0000-00-00" date prints as "--", so a card with only an end date
            // reads "--  至  " followed by that end date.
            if (bean.workStartDate.isNullOrEmpty() || bean.workStartDate == "0000-00-00") {
                timeSpan.append("--")
            } else {
                timeSpan.append(bean.workStartDate)
            }
            timeSpan.append("  至  ")
            if (bean.workEndDate.isNullOrEmpty() || bean.workEndDate == "0000-00-00") {
                timeSpan.append("--")
            } else {
                timeSpan.append(bean.workEndDate)
            }
            mViewBinding.tvWorkTime.text = timeSpan
        } catch (e: Exception) {
            e.printStackTrace()
            showMsg("数据异常")
        }
    }

    override fun initEvent() {
        super.initEvent()

        // Nothing is sent until the user confirms in this dialog; cancelling does nothing.
        mViewBinding.btnSave.onClick {
            CircleDialog.Builder()
                .setTitle("温馨提示")
                .setWidth(0.7f)
                .setText("确认停课？")
                .setPositive("确定") {
                    stopCourse()
                }
                .setNegative("取消", null)
                .show(supportFragmentManager)
        }

        // Only visibility changes, so a date picked earlier stays in tvStopPlanDate; stopCourse
        // ignores it while stop-now is checked.
        mViewBinding.rgStopType.setOnCheckedChangeListener { _, checkId ->
            if (checkId == mViewBinding.rbStopNow.id) {
                mViewBinding.llStopPlanDate.visibility = View.GONE
            } else if (checkId == mViewBinding.rbStopPlan.id) {
                mViewBinding.llStopPlanDate.visibility = View.VISIBLE
            }
        }

        // Same pattern for the resumption date row, which stopCourse reads only when
        // rbRecoveryNull is unchecked.
        mViewBinding.rgRecoveryType.setOnCheckedChangeListener { _, checkId ->
            if (checkId == mViewBinding.rbRecoveryNull.id) {
                mViewBinding.llRecoveryPlanDate.visibility = View.GONE
            } else if (checkId == mViewBinding.rbRecoveryDate.id) {
                mViewBinding.llRecoveryPlanDate.visibility = View.VISIBLE
            }
        }

        mViewBinding.llStopPlanDate.onClick {
            DatePickDialog(this).apply {
                setYearLimt(10)
                setType(DateType.TYPE_YMD)
                setMessageFormat("yyyy-MM-dd")
                setTitle("请选择计划停课日期")
                setOnSureLisener {
                    // The picked date is kept only as label text, and stopCourse reads it back
                    // from the label.
                    val time = DateUtil.dateToStr(it,"yyyy-MM-dd")
                    mViewBinding.tvStopPlanDate.text = time
                }
            }.show()
        }

        mViewBinding.llRecoveryPlanDate.onClick {
            DatePickDialog(this).apply {
                setYearLimt(10)
                setType(DateType.TYPE_YMD)
                setMessageFormat("yyyy-MM-dd")
                setTitle("请选择计划复课日期")
                setOnSureLisener {
                    val time = DateUtil.dateToStr(it,"yyyy-MM-dd")
                    mViewBinding.tvRecoveryPlanDate.text = time
                }
            }.show()
        }
    }

    /**
     * Builds the request from the radio states: stopNow=1 or stopDate, then resumeUnknown=1 or
     * resumeDate, then sequence. A missing planned date shows a prompt and returns before any
     * request is made.
     */
    private fun stopCourse() {
        val params = HashMap<String, String>()
        params["userCardId"] = userCardId

        val stopNow = mViewBinding.rbStopNow.isChecked
        if (stopNow) {
            params["stopNow"] = "1"
        } else {
            val stopDate = mViewBinding.tvStopPlanDate.text.toString()
            // An empty label means no date has been picked yet.
            if (stopDate.isEmpty()) {
                showMsg("请选择计划停课日期")
                return
            }
            params["stopDate"] = stopDate
        }

        val planRecovery = mViewBinding.rbRecoveryNull.isChecked
        if (planRecovery) {
            params["resumeUnknown"] = "1"
        } else {
            val stopDate = mViewBinding.tvRecoveryPlanDate.text.toString()
            if (stopDate.isEmpty()) {
                showMsg("请选择计划复课日期")
                return
            }
            params["resumeDate"] = stopDate
        }

        // sequence is always sent: "1" when rbSequence is checked, "0" otherwise.
        val stopSequence = mViewBinding.rbSequence.isChecked
        if (stopSequence) {
            params["sequence"] = "1"
        } else {
            params["sequence"] = "0"
        }

        NetTools.shared().post(this, "placeUserCard.setCardStop",
            params, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    response: JSONObject
                ) {
                    stopLoading()
                    // On success, EditSutdentCourseEvent listeners are notified before this screen
                    // closes; any other reply or a failure leaves the screen open with no message.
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
