/*
 * Shows one user card's course details and lets staff set how many hours a single private lesson
 * deducts. initView reads the card id from the intent and loads the card, and initCardDetail fills
 * the views from the response. Saving asks for confirmation, checks the input and posts it with
 * the same card id. On success it posts EditSutdentCourseEvent and closes the screen.
 */
package com.pritatec.art.module.yxl.studet

import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.databinding.ActivityCourseFeeDeductionBinding
import com.pritatec.art.extend.getTextToRrim
import com.pritatec.art.module.yxl.course.CourseCostType
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 私教-扣课-费用设置
 */
class CourseFeeDeductionActivity : ViewBindingActivity<ActivityCourseFeeDeductionBinding>() {

    companion object{
        /**
         * Intent extra key for the user card id; initView reads it.
         */
        const val KEY_USER_CARD_ID = "KEY_USER_CARD_ID"
    }

    /**
     * Last card loaded by getCardDetail; it stays null until a 200 response carrying retData
     * arrives.
     */
    private var mUserCardBean: UserCardBean? = null
    /**
     * Empty until initView reads the extra, and stays empty if the extra is absent; both requests
     * send this value.
     */
    private var userCardId = ""

    override fun getViewBinding() = ActivityCourseFeeDeductionBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        initTitleLayout("私教扣课设置")
        userCardId = intent.getStringExtra(KEY_USER_CARD_ID) ?: ""
        getCardDetail()
    }

    /**
     * 获取·课程套餐-卡项详情
     */
    fun getCardDetail(){
        val requestParams: MutableMap<String, String> = HashMap()
        requestParams["userCardId"] = userCardId
        NetTools.shared().post(this, "placeUser.getCardDetail", requestParams, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // Only a 200 code that also carries retData fills the views; any other reply
                    // just stops the loading indicator.
                    if(response.getString("retCode") == "200" && response.containsKey("retData")){
                        mUserCardBean = JSON.parseObject(response.getString("retData"), UserCardBean::class.java)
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

    private fun initCardDetail(bean:UserCardBean){
        try {
            mViewBinding.tvCourseName.text = bean.courseName
            mViewBinding.btnCourseExpendTypeStr.text = bean.courseExpendTypeStr
            mViewBinding.tvCourseAmount.text = "￥${bean.courseAmount}"
            // Cards of the TIME cost type hide the remaining-hours row; every other type shows the
            // count followed by 课时.
            if(bean.courseCostType == CourseCostType.TIME.type){
                mViewBinding.llCourseExpendUnused.visibility = View.GONE
            }else{
                //剩余课时
                mViewBinding.tvCourseExpendUnused.text = "${bean.courseExpendUnused}课时"
            }
            //剩余价值
            mViewBinding.tvCourseExpendUnusedAmount.text = "￥${bean.courseExpendUnusedAmount}"
            //上课有效期
            val sbWorkTime = StringBuilder()
            // An empty date or 0000-00-00 prints as --, so a card with no start but a set end
            // reads "--  至  " followed by the end date.
            if (bean.workStartDate.isNullOrEmpty() || bean.workStartDate == "0000-00-00") {
                sbWorkTime.append("--")
            } else {
                sbWorkTime.append(bean.workStartDate)
            }
            sbWorkTime.append("  至  ")
            if (bean.workEndDate.isNullOrEmpty() || bean.workEndDate == "0000-00-00") {
                sbWorkTime.append("--")
            } else {
                sbWorkTime.append(bean.workEndDate)
            }
            mViewBinding.tvWorkTime.text = sbWorkTime
            //私教课单堂扣课课时
            mViewBinding.etCoachStudentTimes.setText(bean.coachStudentTimes)
        } catch (e: Exception) {
            // Any binding error is printed and reported with a generic message, and views already
            // filled keep their values.
            e.printStackTrace()
            showMsg("数据异常")
        }
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnSave.onClick {
            CircleDialog.Builder()
                .setTitle("温馨提示")
                .setWidth(.7f)
                .setText("保存设置？")
                .setPositive("确定") {
                    // The request runs only after the positive button; cancelling dismisses the
                    // dialog with no call.
                    setCoachTimes()
                }
                .setNegative("取消", null)
                .show(supportFragmentManager)
        }
    }

    /**
     * 设置私教单堂扣课课时
     */
    fun setCoachTimes(){
        val requestParams: MutableMap<String, String> = HashMap()
        requestParams["userCardId"] = userCardId
        val coachStudentTimes = mViewBinding.etCoachStudentTimes.getTextToRrim()
        // Blank input stops here with a prompt, so no request is sent.
        if(coachStudentTimes.isNullOrEmpty()){
            showMsg("请输入扣课课时")
            return
        }
        requestParams["coachStudentTimes"] = coachStudentTimes
        NetTools.shared().post(this, "placeUserCard.setCoachTimes", requestParams, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if(response.getString("retCode") == "200" && response.containsKey("retData")){
                        // As with loading, success needs retData as well as a 200 code; otherwise
                        // the screen stays open.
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
