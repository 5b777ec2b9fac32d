/*
 * Handles finishing a user card's course. initView reads the card id from the intent and loads the
 * card details. initCardDetail fills a summary that includes today's date as the finish date. Save
 * opens a confirmation dialog, then posts the card id, the displayed finish date and the remark.
 * On success it posts EditSutdentCourseEvent and closes the screen. userCardId is set once in
 * initView and read by both requests.
 */
package com.pritatec.art.module.yxl.course_order

import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.TimeUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.databinding.ActivityFinishCourseBinding
import com.pritatec.art.module.yxl.course.CourseCostType
import com.pritatec.art.module.yxl.studet.EditSutdentCourseEvent
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 结课
 */
class FinishCourseActivity : ViewBindingActivity<ActivityFinishCourseBinding>() {
    override fun getViewBinding(): ActivityFinishCourseBinding =
        ActivityFinishCourseBinding.inflate(layoutInflater)

    companion object {
        // The caller must put the card id under this key. If it is missing, userCardId becomes an
        // empty string and requests still go out.
        const val KEY_USER_CARD_ID = "KEY_USER_CARD_ID"
    }

    private var userCardId = ""

    /**
     * Holds the parsed detail. It is only passed to initCardDetail.
     */
    private var mUserCardBean: UserCardBean? = null

    override fun initView() {
        super.initView()

        initTitleLayout("结课")
        userCardId = intent.getStringExtra(KEY_USER_CARD_ID).orEmpty()
        getCardDetail()
    }

    /**
     * 详情
     */
    fun getCardDetail() {
        val params = hashMapOf<String, String>()
        params["userCardId"] = userCardId

        // Only a reply with retCode "200" and a retData key fills the summary. stopLoading runs on
        // both the success and failure paths.
        NetTools.shared().post(this, "placeUser.getCardDetail", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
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
        // A binding exception is logged and shown as a generic error. That also skips the
        // finish-date line at the end of the block.
        try {
            mViewBinding.tvCourseName.text = bean.courseName
            mViewBinding.btnCourseExpendTypeStr.text = bean.courseExpendTypeStr
            mViewBinding.tvCourseAmount.text = "￥${bean.courseAmount}"
            // Time-based cards hide both the unused-lessons row and the per-lesson price row.
            // Every other cost type shows both.
            if (bean.courseCostType == CourseCostType.TIME.type) {//计时
                mViewBinding.llCourseExpendUnused.visibility = View.GONE
                mViewBinding.llCourseTimesPrice.visibility = View.GONE
            } else {
                mViewBinding.tvCourseExpendUnused.text = "${bean.courseExpendUnused}课时"
                mViewBinding.tvCourseTimesPrice.text = "￥${bean.courseTimesPrice}"
            }
            mViewBinding.tvCourseExpendUnusedAmount.text = "￥${bean.courseExpendUnusedAmount}"

            val runTime = StringBuilder()
            // A missing or all-zero date shows as "--" on either side of the range.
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

            // The finish date shown here is the value later sent as overDate. If binding failed
            // before this line, the view may stay empty.
            mViewBinding.tvFinishTime.text =
                TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
        } catch (e: Exception) {
            e.printStackTrace()
            showMsg("数据异常")
        }
    }

    override fun initEvent() {
        super.initEvent()

        // The finish request runs only after the user confirms in the dialog.
        mViewBinding.btnSave.onClick {
            CircleDialog.Builder().setTitle("温馨提示")
                .setWidth(0.7f)
                .setText("确认结课？")
                .setPositive("确定") {
                    finishUserCard()
                }.setNegative("取消", null)
                .show(supportFragmentManager)
        }
    }

    /**
     * 结课
     */
    fun finishUserCard() {
        val params = hashMapOf<String, String>()
        params["userCardId"] = userCardId
        // overDate is read from the view, not recomputed, so it matches what the user saw.
        params["overDate"] = mViewBinding.tvFinishTime.text.toString()
        params["remark"] = mViewBinding.etRemark.text.toString()

        NetTools.shared().post(this, "placeUser.finishUserCard", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()

                // On success the event refreshes listeners and the screen closes. Other replies
                // leave the screen open with no message.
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
