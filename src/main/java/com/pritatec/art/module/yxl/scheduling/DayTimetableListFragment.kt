/*
 * Shows the course plans for one day picked in a collapsible calendar, narrowed by teacher, room,
 * class and course filters. Picking a date writes it into the date text view, and each reload
 * reads that text back as the query date, so the text view is the state the calendar and the
 * request share. Reloads come from pull-to-refresh, date selection, filter confirmation and
 * onResume. Each posts "place.getAppPlanList" and replaces the adapter data on a "200" retCode,
 * and stopLoading ends the refresh indicator on success or failure.
 */
package com.pritatec.art.module.yxl.scheduling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.databinding.FragmentDayTimetableListBinding
import com.pritatec.art.module.fragment.adapter.TodayPlanAdapter
import com.pritatec.art.module.yxl.course.CourseTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.module.yxl.timetableview.PlanItemBean
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

class DayTimetableListFragment : ViewBindingFragment<FragmentDayTimetableListBinding>() {

    private val mPlanAdapter = TodayPlanAdapter()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDayTimetableListBinding {
        return  FragmentDayTimetableListBinding.inflate(inflater,container,false)
    }

    override fun initView() {
        super.initView()

        mViewBinding.rvPlanList.adapter = mPlanAdapter
        mViewBinding.rvPlanList.layoutManager = LinearLayoutManager(context)

        // The adapter shows this view whenever its list is empty, whether the day has no plans or
        // nothing has loaded yet.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_home_assistant_msg, null)
        val tvMsg = emptyView.findViewById<TextView>(R.id.tv_msg)
        tvMsg.text = "今日无课程"
        mPlanAdapter.emptyView=emptyView

        // The whole day comes back in one request, so only pull-to-refresh is enabled and there is
        // no paging.
        mViewBinding.refreshLayout.setEnableLoadMore(false)

    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }

        // Toggles the calendar between expanded and collapsed, passing the same argument in both
        // directions.
        mViewBinding.btnExpandCalendar.onClick {
            if (!mViewBinding.calendarLayout.isExpand()) {
                mViewBinding.calendarLayout.expand(50)
            } else {
                mViewBinding.calendarLayout.shrink(50)
            }
        }
        // The flag is true when the calendar switches to month view, so the arrow points up while
        // expanded and down while collapsed.
        mViewBinding.calendarView.setOnViewChangeListener {
            if (it){
                mViewBinding.btnExpandCalendar.setImageResource(R.drawable.ic_arrow_up_2)
            }else{
                mViewBinding.btnExpandCalendar.setImageResource(R.drawable.ic_arrow_down_2)
            }
        }
        mViewBinding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {
            }

            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Only a user click collapses an expanded calendar; a selection made in code
                // leaves the layout as it is.
                if (mViewBinding.calendarLayout.isExpand && isClick) {
                    mViewBinding.calendarLayout.shrink(50)
                }
                // getAppPlanList reads this text as the query date, so it must stay in yyyy-MM-dd
                // form.
                mViewBinding.tvSelectDate.text=TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")
                onRefresh()
            }
        })
        mViewBinding.calendarView.scrollToCurrent()

        // Pages the calendar without animation.
        mViewBinding.btnToPre.onClick {
            mViewBinding.calendarView.scrollToPre(false)
        }
        mViewBinding.btnToNext.onClick {
            mViewBinding.calendarView.scrollToNext(false)
        }

        mViewBinding.llFilter.onClick {
            // Each dialog receives the same filterTypeDatas list, so earlier choices carry over
            // between openings. On confirm, each entry's resultValue is copied into the id field
            // for its type, and then the list reloads.
            FilterTypeBottomDialog(mContext,filterTypeDatas).setFilterSelectListener(object : FilterTypeSelectListener {
                override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                    filterTypeDatas.forEach {
                        if (it.filterTypeEnums==FilterTypeEnums.TEACHER){
                            employeId=it.resultValue
                        }else if (it.filterTypeEnums==FilterTypeEnums.CLASS_ROOM){
                            roomId=it.resultValue
                        }else if (it.filterTypeEnums==FilterTypeEnums.CLASS_LIST){
                            classId=it.resultValue
                        }else if (it.filterTypeEnums==FilterTypeEnums.COURSE_LIST){
                            courseId=it.resultValue
                        }
                    }
                    onRefresh()
                }
            }).showDialog()
        }
    }

    /**
     * One entry per filter type, shared with every FilterTypeBottomDialog opened from this
     * fragment.
     */
    var filterTypeDatas:MutableList<FilterTypeData> = mutableListOf(
        FilterTypeData(FilterTypeEnums.TEACHER),
        FilterTypeData(FilterTypeEnums.CLASS_ROOM),
        FilterTypeData(FilterTypeEnums.CLASS_LIST),
        FilterTypeData(FilterTypeEnums.COURSE_LIST))
    /**
     * These stay empty strings until a filter sets them, and they are sent unchanged in every
     * request.
     */
    var employeId = ""
    var roomId = ""
    var classId = ""
    var courseId = ""

    /**
     * Reloads every time the fragment resumes, so returning from another screen shows current
     * data.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        getAppPlanList()
    }

    private fun getAppPlanList() {
        val map = HashMap<String, String>()
        // Begin and end are the same date, which limits the result to that single day.
        val scheduleDate = mViewBinding.tvSelectDate.text.toString()
        map["beginScheduleDate"] = scheduleDate
        map["endScheduleDate"] = scheduleDate
        map["employeId"] = employeId
        map["roomId"] = roomId
        map["classId"] = classId
        map["courseId"] = courseId
        val courseTypeCodes = listOf(
            CourseTypeEnums.CLASS_COURSE.typeCode,
            CourseTypeEnums.PUBLIC_COURSE.typeCode
        )
        // The course type codes are sent as one JSON array string, not as separate parameters.
        val courseTypeList = JSON.toJSONString(courseTypeCodes)
        map["courseTypeList"] = courseTypeList

        // The host activity must be a BaseActivity; any other host makes this cast throw.
        NetTools.shared().post(activity as BaseActivity, "place.getAppPlanList", map,  null,false,object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                // The list is replaced only when retCode is "200" and retData is present;
                // otherwise, and on failure, the old list stays on screen.
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    val list = PlanItemBean.arrayFromData(response.getString("retData"))
                    mPlanAdapter.setNewData(list)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }
    /**
     * Ends both the refresh and the load-more indicators, whichever one is running.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    companion object {
        /**
         * Creates the fragment with an empty argument bundle; it reads no arguments.
         */
        fun newInstance(): DayTimetableListFragment {
            val args = Bundle()
            val fragment = DayTimetableListFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
