/*
 * Shows the read-only details of one schedule, loaded from the server by id each time the activity
 * resumes. startAty puts the id in the launch bundle, and initView reads it back, sets up the
 * three-column date grid and disables the four radio buttons. onResume calls getScheduleDetail,
 * which posts the id and hands a parsed ScheduleDetailBean to initScheduleBean. That method fills
 * the views, switching between the free and weekly-loop layouts by scheduleType, and makes the
 * title bar's right text open the editor with the loaded bean.
 */
package com.pritatec.art.module.yxl.scheduling

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.ScheduleDetailBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.ActivitySchedulingDetailBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

class SchedulingDetailActivity : ViewBindingActivity<ActivitySchedulingDetailBinding>() {
    companion object {
        const val KEY_SCHEDULE_ID = "KEY_SCHEDULE_ID"
        /**
         * The id travels as a string extra under KEY_SCHEDULE_ID, which initView reads back.
         */
        fun startAty(scheduleId: String) {
            val bundle = Bundle()
            bundle.putString(KEY_SCHEDULE_ID, scheduleId)
            ActivityUtils.startActivity(bundle, SchedulingDetailActivity::class.java)
        }
    }

    /**
     * Set once in initView and sent as the scheduleId parameter on every fetch.
     */
    private var scheduleId = ""

    override fun getViewBinding(): ActivitySchedulingDetailBinding {
        return ActivitySchedulingDetailBinding.inflate(layoutInflater)
    }

    private var mFreeDayAdapter = FreeDayAdapter()
    override fun initView() {
        super.initView()
        scheduleId = intent.getStringExtra(KEY_SCHEDULE_ID) ?: ""

        initTitleAndRightText("排课详情", "编辑")

        // Three columns with a transparent 10dp horizontal gap and no vertical gap, since the
        // divider height is 0.
        mViewBinding.rvDates.layoutManager = GridLayoutManager(this, 3)
        mViewBinding.rvDates.adapter = mFreeDayAdapter
        mViewBinding.rvDates.addItemDecoration(
            Divider.builder()
                .height(0)
                .width(SizeUtils.dp2px(10f))
                .color(Color.TRANSPARENT)
                .build()
        )
        // Disabled so the buttons only display the loaded settings, while initScheduleBean still
        // checks them in code.
        mViewBinding.rbOutSetting1.isEnabled = false
        mViewBinding.rbOutSetting2.isEnabled = false
        mViewBinding.rbAssistantTimes1.isEnabled = false
        mViewBinding.rbAssistantTimes2.isEnabled = false

    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume reloads the details from the server after the user returns
        // from the editor opened through the title bar.
        getScheduleDetail()
    }

    fun getScheduleDetail() {
        val map = HashMap<String, String>()
        map["scheduleId"] = scheduleId
        NetTools.shared().post(
            this,
            "place.getScheduleDetail",
            map,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    // Runs before any checks, so it is reached even when the response is rejected.
                    stopLoading()
                    // Only a retCode of "200" together with a retData key is parsed, and any other
                    // response leaves the views as they were.
                    if (response.getString("retCode") == "200" && response.containsKey(
                            "retData"
                        )
                    ) {
                        val scheduleBean = ScheduleDetailBean.objectFromData(
                            response.getString("retData")
                        )
                        // A null parse result leaves the screen unchanged.
                        scheduleBean?.let {
                            initScheduleBean(it)
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    private fun initScheduleBean(bean: ScheduleDetailBean) {
        // Any exception stops the remaining assignments and shows an error message, and views set
        // before the failure keep their new values.
        try {
            mViewBinding.tvClassesName.text = bean.className
            // Only code "3" selects the free layout, and every other code, including unknown ones,
            // uses the weekly-loop layout.
            if (bean.scheduleType == SchedulingType.FREE_SCHEDULE.typeCode) {
                mViewBinding.llFreeType.visibility = View.VISIBLE
                mViewBinding.llWeekLoopType.visibility = View.GONE

                mViewBinding.tvScheduling.text = bean.scheduleTypeStr
                mViewBinding.tvSelectFreeDate.text = bean.scheduleStartDate
            } else {
                mViewBinding.llFreeType.visibility = View.GONE
                mViewBinding.llWeekLoopType.visibility = View.VISIBLE

                // Each part is followed by a space, so a type string T with days [A, B] gives "T A
                // B " with a trailing space.
                val typeStr = StringBuilder()
                typeStr.append(bean.scheduleTypeStr).append(" ")
                bean.daysStr.forEach {
                    typeStr.append(it).append(" ")
                }
                mViewBinding.tvScheduling.text = typeStr

                mViewBinding.tvStartDate.text = bean.scheduleStartDate
                mViewBinding.tvEndDate.text = bean.scheduleEndDate
                mViewBinding.etSchedulCount.text = bean.cycle
            }
            mViewBinding.tvStartTime.text = bean.scheduleStartTime
            mViewBinding.tvEndTime.text = bean.scheduleEndTime

            mViewBinding.tvClassRoom.text = bean.roomName

            mViewBinding.tvMainTeacher.text = bean.employeShort.trueName

            // The names are joined with single spaces, and a null or empty list leaves the text
            // view as it was.
            bean.assistantEmployeList?.let {
                if (it.isNotEmpty()) {
                    mViewBinding.tvllAssistantEmploye.text =
                        it.joinToString(" ") { item -> item.trueName }
                }
            }

            mViewBinding.etStudentTimes.text = "${bean.studentTimes}课时"
            // outSetting is both a flag and an amount: "0" checks the first button and hides the
            // times row, while a value like "2" checks the second button and shows 2 with the unit
            // suffix.
            if (bean.outSetting == "0") {
                mViewBinding.rbOutSetting1.isChecked = true
                mViewBinding.llOutTimes.visibility = View.GONE
            } else {
                mViewBinding.rbOutSetting2.isChecked = true
                mViewBinding.llOutTimes.visibility = View.VISIBLE
                mViewBinding.tvOutTimes.text = "${bean.outSetting}课时"
            }
            mViewBinding.etTeacherTimes.text = "${bean.teacherTimes}课时"
            // Only "0" checks the first button, and unlike outSetting no count is displayed.
            if (bean.assistantTimes == "0") {
                mViewBinding.rbAssistantTimes1.isChecked = true
            } else {
                mViewBinding.rbAssistantTimes2.isChecked = true
            }

            // The listener is set again on each load, so a click passes the most recently loaded
            // bean to the editor.
            mViewBinding.topBar.rightTitleTextView.onClick {
                EditSchedulingTeacherActivity.startAty(bean)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            showMsg("数据异常")
        }
    }
}
