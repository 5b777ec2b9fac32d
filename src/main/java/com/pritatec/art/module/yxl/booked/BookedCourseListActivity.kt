/*
 * Lists a coach's plans for one day, chosen from a calendar that can expand to a month view or
 * shrink to a week view. Selecting a date writes it as yyyy-MM-dd into tvSelectDate and calls
 * onRefresh. onRefresh posts that label text as nowDate to place.getCoachPlanInfo and replaces the
 * adapter's list. onResume refreshes as well, so returning from a detail screen reloads the day.
 * Tapping a plan opens PrivateCourseReceiveListActivity with the plan bean and the same date text.
 */
package com.pritatec.art.module.yxl.booked

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.githang.statusbar.StatusBarCompat
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.SelfLessonItemBean
import com.pritatec.art.databinding.ActivityBookedCourseListBinding
import com.pritatec.art.extend.getTextToRrim
import com.pritatec.art.module.yxl.scheduling.PrivateCourseReceiveListActivity
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.util.HashMap

class BookedCourseListActivity : ViewBindingActivity<ActivityBookedCourseListBinding>() {
    override fun getViewBinding(): ActivityBookedCourseListBinding {
        return ActivityBookedCourseListBinding.inflate(layoutInflater)
    }

    private var mBookedCourseListAdapter = BookedCourseListAdapter()
    override fun initView() {
        super.initView()
        StatusBarCompat.setStatusBarColor(this, Color.WHITE)
        mViewBinding.rvPlanList.adapter = mBookedCourseListAdapter
        mViewBinding.rvPlanList.layoutManager = LinearLayoutManager(this)
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.ivBack.onClick {
            finish()
        }

        // Toggles between month view (expanded) and week view (shrunk) depending on the layout's
        // current state.
        mViewBinding.btnExpandCalendar.onClick {
            if (!mViewBinding.calendarLayout.isExpand) {
                mViewBinding.calendarLayout.expand(50)
            } else {
                mViewBinding.calendarLayout.shrink(50)
            }
        }
        // The arrow follows the calendar: up while the month view shows, because tapping then
        // shrinks it, and down otherwise.
        mViewBinding.calendarView.setOnViewChangeListener { isMonthView ->
            if (isMonthView) {
                mViewBinding.btnExpandCalendar.setImageResource(R.drawable.ic_arrow_up_2)
            } else {
                mViewBinding.btnExpandCalendar.setImageResource(R.drawable.ic_arrow_down_2)
            }
        }
        mViewBinding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }

            // isClick separates user taps from selections made in code, so only a tap collapses
            // the expanded month view. Every selection still updates the date label and reloads
            // the list.
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                if (mViewBinding.calendarLayout.isExpand && isClick) {
                    /*不论点击的是周视图或月视图中的日期，都切换到周视图*/
                    mViewBinding.calendarLayout.shrink(50)
                }
                // For example, choosing the fifth day of the third month gives text like
                // yyyy-03-05, which getCoachPlanInfo later sends as nowDate.
                mViewBinding.tvSelectDate.text =
                    TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")
                onRefresh()
            }
        })
        // Called after the listener is registered, so the selection of today made by this call
        // reaches the listener and fills the date label.
        mViewBinding.calendarView.scrollToCurrent();

        // The false argument pages the calendar without smooth scrolling.
        mViewBinding.btnToPre.onClick {
            mViewBinding.calendarView.scrollToPre(false)
        }
        mViewBinding.btnToNext.onClick {
            mViewBinding.calendarView.scrollToNext(false)
        }
        mBookedCourseListAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as SelfLessonItemBean
            val bundle = Bundle()
            bundle.putSerializable("KEY_COACH_BEAN", bean)
            bundle.putString("KEY_RECEIVE_DATE", mViewBinding.tvSelectDate.getTextToRrim())
            ActivityUtils.startActivity(bundle, PrivateCourseReceiveListActivity::class.java)
        }
    }

    /**
     * The base class's refresh hook is routed into the plan request, so date selection and
     * onResume both reload through here.
     */
    override fun onRefresh() {
        super.onRefresh()
        getCoachPlanInfo()
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /**
     * The date comes from the label text, not from the calendar, so the label must be set before
     * this runs.
     */
    private fun getCoachPlanInfo() {
        val params: MutableMap<String, String> = HashMap()
        params["nowDate"] = mViewBinding.tvSelectDate.text.toString()
        NetTools.shared().post(this,
            "place.getCoachPlanInfo",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" &&
                        response.containsKey("retData")
                    ) {
                        // retData is parsed by SelfLessonItemBean.arrayFromData and replaces the
                        // whole list; on failure the previous day's items stay shown.
                        val classStuSet: MutableList<SelfLessonItemBean> =
                            SelfLessonItemBean.arrayFromData(response.getString("retData"))
                        mBookedCourseListAdapter.setNewData(classStuSet)
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })

    }
}
