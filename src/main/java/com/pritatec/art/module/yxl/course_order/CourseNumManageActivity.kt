/*
 * Adds class hours to one user card or deducts them from it. initView reads the card id from the
 * intent and calls getCardDetail. getCardDetail posts placeUser.getCardDetail; when the response
 * has retCode "200" and retData, it parses a UserCardBean and initCardDetail fills the read-only
 * fields. The radio group only restyles the save button. Tapping save asks for confirmation, then
 * setNumberCardNum posts the change, and on success it broadcasts EditSutdentCourseEvent and
 * closes the screen.
 */
package com.pritatec.art.module.yxl.course_order

import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ColorUtils
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.databinding.ActivityCourseNumManageBinding
import com.pritatec.art.extend.getTextToRrim
import com.pritatec.art.module.yxl.course.CourseCostType
import com.pritatec.art.module.yxl.studet.EditSutdentCourseEvent
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 课时管理 - 增加/减少课时
 */
class CourseNumManageActivity : ViewBindingActivity<ActivityCourseNumManageBinding>() {
    companion object {
        const val KEY_USER_CARD_ID = "KEY_USER_CARD_ID"
    }

    private var mUserCardBean: UserCardBean? = null
    private var userCardId = ""

    override fun getViewBinding() = ActivityCourseNumManageBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        initTitleLayout("课时管理")
        // A missing extra becomes "" rather than null, so it can still go into the
        // String-to-String request map.
        userCardId = intent.getStringExtra(KEY_USER_CARD_ID) ?: ""
        getCardDetail()
    }


    fun getCardDetail() {


        val params = HashMap<String, String>()
        params["userCardId"] = userCardId

        NetTools.shared().post(this as BaseActivity, "placeUser.getCardDetail", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                // Loading stops on both success and failure. A non-200 code or a missing retData
                // leaves the fields as laid out, with no message.
                stopLoading()
                if (response.getString("retCode") == "200") {
                    if (response.containsKey("retData")) {
                        mUserCardBean = JSON.parseObject(response.getString("retData"), UserCardBean::class.java)
                        mUserCardBean?.let {
                            initCardDetail(it)
                        }
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    private fun initCardDetail(bean: UserCardBean) {
        try {
            mViewBinding.tvCourseName.text = bean.courseName

            mViewBinding.btnCourseExpendTypeStr.text = bean.courseExpendTypeStr

            mViewBinding.tvCourseAmount.text = "￥${bean.courseAmount}"

            // For time-costed cards (CourseCostType.TIME) the whole unused-hours row is hidden.
            // Otherwise it shows text such as "12课时" for a courseExpendUnused of 12.
            if (bean.courseCostType == CourseCostType.TIME.type) {
                mViewBinding.llCourseExpendUnused.visibility = View.GONE
            } else {
                mViewBinding.tvCourseExpendUnused.text = "${bean.courseExpendUnused}课时"
            }

            mViewBinding.tvCourseExpendUnusedAmount.text = "￥${bean.courseExpendUnusedAmount}"


            val workTime = StringBuilder()
            // An empty or "0000-00-00" date is shown as "--". With no start date, the text is "--
            // 至  " followed by the end date.
            if (bean.workStartDate.isNullOrEmpty() || bean.workStartDate == "0000-00-00") {
                workTime.append("--")
            } else {
                workTime.append(bean.workStartDate)
            }

            workTime.append("  至  ")

            if (bean.workEndDate.isNullOrEmpty() || bean.workEndDate == "0000-00-00") {
                workTime.append("--")
            } else {
                workTime.append(bean.workEndDate)
            }

            mViewBinding.tvWorkTime.text = workTime

        } catch (e: Exception) {
            e.printStackTrace()
            showMsg("数据异常")
        }
    }


    override fun initEvent() {
        super.initEvent()

        // This listener changes only the button's colour and label. The add or deduct choice is
        // read again from rbAdd.isChecked when the dialog text is built and when the request is
        // sent.
        mViewBinding.rgStopType.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == mViewBinding.rbAdd.id) {
                mViewBinding.btnSave.setBackgroundColor(ColorUtils.getColor(R.color.colorTheme))
                mViewBinding.btnSave.text = "增加课时"
            } else if (checkedId == mViewBinding.rbDeduct.id) {
                mViewBinding.btnSave.setBackgroundColor(ColorUtils.getColor(R.color.red))
                mViewBinding.btnSave.text = "减少课时"
            }
        }

        mViewBinding.btnSave.onClick {
            CircleDialog.Builder()
                .setTitle("温馨提示")
                .setWidth(0.7f)
                .setText("确认${if (mViewBinding.rbAdd.isChecked) "增加" else "减少"}课时？")
                .setPositive("确定") {
                    // The request is sent only from the positive button; the negative button just
                    // closes the dialog.
                    setNumberCardNum()
                }
                .setNegative("取消", null)
                .show(supportFragmentManager)
        }

    }



    private fun setNumberCardNum() {
        val count = mViewBinding.etCount.getTextToRrim()
        // An empty trimmed count stops here with a prompt, before any request. The count is
        // otherwise sent as the trimmed text.
        if (count.isNullOrEmpty()) {
            showMsg("请输入课时")
            return
        }

        val remark = mViewBinding.etRemark.getTextToRrim()

        val params = hashMapOf<String, String>()

        params["userCardId"] = userCardId
        // Option "1" means add. Any state where rbAdd is unchecked sends "2" for deduct, matching
        // the dialog wording.
        params["option"] = if (mViewBinding.rbAdd.isChecked) "1" else "2"
        params["num"] = count
        params["remark"] = remark

        NetTools.shared().post(this as BaseActivity, "placeUserCard.setNumberCardNum", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200") {
                    // The event fires and the screen closes only when retCode is "200" and retData
                    // is present. Otherwise the screen stays open for another try.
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
