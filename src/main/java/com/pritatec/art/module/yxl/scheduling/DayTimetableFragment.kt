/*
 * Shows one day's schedule plans in a grid for the date picked on a calendar. Selecting a date,
 * applying the filter dialog, or receiving an edit or batch-sign event all go through onRefresh to
 * getAppPlanList. getAppPlanList posts the date and the four filter ids to the server and caches
 * the returned plans in mPlanListDataList. setTimetableData then widens the shared TimetableConfig
 * hour range to fit those plans, groups them into columns by employee or by room, fills the label
 * row, and scrolls to the earliest plan. Switching the grouping mode regroups only the cached list
 * and does not make a new request.
 */
package com.pritatec.art.module.yxl.scheduling

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.FragmentDayTimetableBinding
import com.pritatec.art.event.BatchSignEvent
import com.pritatec.art.module.yxl.course.CourseTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.module.yxl.timetableview.OnPlanItemListener
import com.pritatec.art.module.yxl.timetableview.PlanItemBean
import com.pritatec.art.module.yxl.timetableview.PlanItemView
import com.pritatec.art.module.yxl.timetableview.TimetableConfig
import com.pritatec.art.module.yxl.timetableview.TimetableLineAdapter
import com.pritatec.art.module.yxl.timetableview.TimetableTimeAdapter
import com.pritatec.art.module.yxl.timetableview.TimetableUtils
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DayTimetableFragment : ViewBindingFragment<FragmentDayTimetableBinding>(), OnPlanItemListener {
    companion object {
        const val KEY_START_HOURSE = "startHourse"
        const val KEY_END_HOURSE = "endHourse"
        const val SORT_MODE_ROOM = 1
        const val SORT_MODE_EMPLOYE = 2
        /**
         * newInstance always puts both hour keys, so a fragment built here reads real values in
         * initView rather than falling back to defaults.
         */
        fun newInstance(startHourse: Int, endHourse: Int): DayTimetableFragment {
            val args = Bundle()
            args.putInt(KEY_START_HOURSE, startHourse)
            args.putInt(KEY_END_HOURSE, endHourse)
            val fragment = DayTimetableFragment()
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * These start at the config defaults and are replaced by the arguments in initView;
     * setTimetableData treats them as the minimum visible range.
     */
    private var businessStartHourse: Int = TimetableConfig.DEF_START_TIME_INT
    private var businessEndHourse: Int = TimetableConfig.DEF_END_TIME_INT
    private var mTimetableTimeAdapter = TimetableTimeAdapter()
    private var mTimetableLineAdapter = TimetableLineAdapter()
    /**
     * This flag only decides which grouping setTimetableData builds, and it is passed on to
     * timetableView.setData.
     */
    private var mSortMode = SORT_MODE_EMPLOYE
    /**
     * The same list instance is handed to FilterTypeBottomDialog on every open.
     */
    var filterTypeDatas: MutableList<FilterTypeData> = mutableListOf(
        FilterTypeData(FilterTypeEnums.TEACHER),
        FilterTypeData(FilterTypeEnums.CLASS_ROOM),
        FilterTypeData(FilterTypeEnums.CLASS_LIST),
        FilterTypeData(FilterTypeEnums.COURSE_LIST)
    )

    /**
     * The four filter ids start empty and are sent to the server as they are; they are only
     * overwritten when the filter dialog reports a selection.
     */
    var employeId = ""// 老师
    var roomId = ""// 教室
    var classId = ""// 班级
    var courseId = ""// 课程

    /**
     * This holds the last successful response for the selected date, so the mode toggle can
     * regroup without a network call.
     */
    private var mPlanListDataList: MutableList<PlanItemBean> = mutableListOf()
    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Kotlin's groupBy keeps keys in order of first appearance, so columns follow the server's
     * order and never come out as empty groups.
     */
    private fun getPlanByEmployeId(datas: List<PlanItemBean>): List<List<PlanItemBean>> {
        return datas.groupBy {
            it.employeShort.employeId
        }.values.toList()
    }

    private fun getPlanByRoomId(datas: List<PlanItemBean>): List<List<PlanItemBean>> {
        return datas.groupBy {
            it.roomId
        }.values.toList()
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDayTimetableBinding {
        return FragmentDayTimetableBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        // Bundle.getInt returns 0 for a missing key, so the config default is used only when
        // arguments is null, not when a key is absent.
        businessStartHourse = arguments?.getInt(KEY_START_HOURSE) ?: TimetableConfig.DEF_START_TIME_INT
        businessEndHourse = arguments?.getInt(KEY_END_HOURSE) ?: TimetableConfig.DEF_END_TIME_INT
        mViewBinding.rvTimeList.isNestedScrollingEnabled = false
        mViewBinding.rvTimeList.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvTimeList.adapter = mTimetableTimeAdapter
        mTimetableTimeAdapter.updateTimeList()

        mViewBinding.rvLineList.isNestedScrollingEnabled = false
        mViewBinding.rvLineList.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvLineList.adapter = mTimetableLineAdapter
        mTimetableLineAdapter.updateTimeList()

        // The transparent divider adds TimetablePlanHeight minus TimetableTimeHeight after each
        // row of both lists, which stretches the time and line rows to the plan height.
        val height = resources.getDimensionPixelSize(R.dimen.TimetableTimeHeight)
        val height2 = resources.getDimensionPixelSize(R.dimen.TimetablePlanHeight) - height
        mViewBinding.rvTimeList.addItemDecoration(Divider.builder().height(height2).color(Color.TRANSPARENT).build())

        mViewBinding.rvLineList.addItemDecoration(Divider.builder().height(height2).color(Color.TRANSPARENT).build())

        // Each horizontal scroll view is handed the other, which links the label row to the
        // timetable grid.
        mViewBinding.horsvLabel.setScrollView(mViewBinding.horsvTimetable)
        mViewBinding.horsvTimetable.setScrollView(mViewBinding.horsvLabel)
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnExpandCalendar.onClick {// 展开/收起日历
            if (!mViewBinding.calendarLayout.isExpand) {
                mViewBinding.calendarLayout.expand(50)
            } else {
                mViewBinding.calendarLayout.shrink(50)
            }
        }

        mViewBinding.calendarView.setOnViewChangeListener { isMonthView ->
            if (isMonthView) {
                mViewBinding.btnExpandCalendar.setImageResource(R.drawable.ic_arrow_up_2)
            } else {
                mViewBinding.btnExpandCalendar.setImageResource(R.drawable.ic_arrow_down_2)
            }
        }

        mViewBinding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {

            }

            // tvSelectDate is set only here, and getAppPlanList reads the request date back from
            // it, so it must be set before onRefresh runs.
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // The month view collapses only after a user tap and stays open when the selection
                // changes programmatically.
                if (mViewBinding.calendarLayout.isExpand && isClick) {
                    mViewBinding.calendarLayout.shrink(50)
                }
                mViewBinding.tvSelectDate.text =
                    TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")
                mViewBinding.tvDay.text = TimeUtils.millis2String(calendar.timeInMillis, "MM月dd日")
                onRefresh()
            }
        })

        mViewBinding.calendarView.scrollToCurrent()

        mViewBinding.btnToPre.onClick {
            mViewBinding.calendarView.scrollToPre(false)
        }

        mViewBinding.btnToNext.onClick {
            mViewBinding.calendarView.scrollToNext(false)
        }

        mViewBinding.llFilter.onClick {
            FilterTypeBottomDialog(mContext, filterTypeDatas)
                .setFilterSelectListener(object : FilterTypeSelectListener {
                    override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                        // Entries are matched by enum type and their resultValue is copied into
                        // the matching id field; any other type is ignored.
                        filterTypeDatas.forEach {
                            if (it.filterTypeEnums == FilterTypeEnums.TEACHER) {
                                employeId = it.resultValue
                            }else if (it.filterTypeEnums == FilterTypeEnums.CLASS_ROOM) {
                                roomId = it.resultValue
                            }else if (it.filterTypeEnums == FilterTypeEnums.CLASS_LIST) {
                                classId = it.resultValue
                            }else if (it.filterTypeEnums == FilterTypeEnums.COURSE_LIST) {
                                courseId = it.resultValue
                            }
                        }
                        onRefresh()
                    }
                }).showDialog()
        }

        mViewBinding.llTimetableModel.onClick {
            // The toggle flips between the two modes and relabels the button, then regroups the
            // cached plans without refetching.
            if (mSortMode == SORT_MODE_ROOM) {
                mSortMode = SORT_MODE_EMPLOYE
                mViewBinding.tvTimetableModel.text = "按教室"
            }else {
                mSortMode = SORT_MODE_ROOM
                mViewBinding.tvTimetableModel.text = "按老师"
            }
            setTimetableData()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        getAppPlanList()
    }

    /**
     * Both handlers run on the main thread, so calling onRefresh and updating the views from them
     * happens on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditScheduleEvent(event: EditScheduleEvent) {
        onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatchSignEvent(event: BatchSignEvent) {
        onRefresh()
    }

    /**
     * Begin and end get the same date string, so the request covers only the selected day.
     */
    private fun getAppPlanList() {
        val map = HashMap<String, String>()
        val str = mViewBinding.tvSelectDate.text.toString()
        map["beginScheduleDate"] = str
        map["endScheduleDate"] = str
        map["employeId"] = employeId
        map["roomId"] = roomId
        map["classId"] = classId
        map["courseId"] = courseId
        // The course types are sent as a JSON array string made from the class-course and
        // public-course type codes.
        map["courseTypeList"] = JSON.toJSONString(listOf(CourseTypeEnums.CLASS_COURSE.typeCode, CourseTypeEnums.PUBLIC_COURSE.typeCode))
        NetTools.shared().post(activity as BaseActivity, "place.getAppPlanList", map, null, false, object :
            FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                // Any other retCode, or a response without retData, leaves the previous plans and
                // grid unchanged; stopLoading is still called on both success and failure.
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    val list = PlanItemBean.arrayFromData(response.getString("retData"))
                    mPlanListDataList = list
                    setTimetableData()
                }
            }
            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    /**
     * defaultPlanDuration first holds the earliest floored start hour, starting from 24, and is
     * later turned into a scroll offset in dp.
     */
    private fun setTimetableData() {
        var defaultPlanDuration = 24

        var startHourInt: Int = businessStartHourse
        var endHourInt: Int = businessEndHourse
        mPlanListDataList.forEach {
            val kscTime:String = it.scheduleStartTime
            val kscTimeHour = TableTimeUtils.floorTimeHour(kscTime)
            startHourInt = min(startHourInt, kscTimeHour)
            defaultPlanDuration = min(defaultPlanDuration, kscTimeHour)

            val jscTime:String = it.scheduleEndTime
            // The end hour comes from convertTimeToInteger instead of a floor, so the range is
            // widened from the plan end times by that helper's own rounding.
            endHourInt = max(endHourInt, TableTimeUtils.convertTimeToInteger(jscTime))
        }
        // TimetableConfig is written through the class, so the new range stays in effect for any
        // code that reads it after this call, not just for this fragment.
        TimetableConfig.START_TIME_INT = min(startHourInt, businessStartHourse)
        TimetableConfig.START_TIME = TableTimeUtils.formatHourToTimeString(TimetableConfig.START_TIME_INT)

        TimetableConfig.END_TIME_INT = max(endHourInt, businessEndHourse)
        TimetableConfig.END_TIME = TableTimeUtils.formatHourToTimeString(TimetableConfig.END_TIME_INT)

        // scroll offset in dp to the earliest plan
        if (mPlanListDataList.isEmpty()) {
            defaultPlanDuration = 0
        }else {
            // Example: business start 9 with the earliest plan at 10:30 floors to 10, so
            // START_TIME_INT is 9 and the offset is one hour's height. With a plan at 7:15
            // instead, START_TIME_INT drops to 7 and the offset is 0.
            defaultPlanDuration = max(defaultPlanDuration - TimetableConfig.START_TIME_INT, 0) * TimetableConfig.ONE_HOURS_HEIGHT_DP
        }
        // Both adapters are refreshed only after TimetableConfig has been rewritten above.
        mTimetableTimeAdapter.updateTimeList()
        mTimetableLineAdapter.updateTimeList()
        // With SORT_MODE_ROOM the columns are grouped by employeId and labelled with trueName;
        // otherwise they are grouped by roomId and labelled with roomName.
        if (mSortMode == SORT_MODE_ROOM) {
            val planByEmployeId = getPlanByEmployeId(mPlanListDataList)
            mViewBinding.timetableView.setData(planByEmployeId, mSortMode, this)
            val labels = mutableListOf<String>()
            planByEmployeId.forEach {
                if (it.isNotEmpty()) {
                    labels.add(it[0].employeShort.trueName)
                }
            }
            mViewBinding.llLabel.setItemViews(labels)
        } else {
            val planByRoomId = getPlanByRoomId(mPlanListDataList)
            mViewBinding.timetableView.setData(planByRoomId, mSortMode, this)
            val labels = mutableListOf<String>()
            planByRoomId.forEach {
                if (it.isNotEmpty()) {
                    labels.add(it[0].roomName)
                }
            }
            mViewBinding.llLabel.setItemViews(labels)
        }

        // The label row's width is known only after layout, so it is read in a posted task and
        // then copied onto rvLineList.
        mViewBinding.llLabel.post {
            val width = mViewBinding.llLabel.width
            mViewBinding.rvLineList.layoutParams.width = width
            mViewBinding.rvLineList.requestLayout()
        }
        // The scroll is posted so it runs after the new rows are laid out; with no plans it resets
        // to the top.
        if (defaultPlanDuration > 0) {
            mViewBinding.nestedScrollViewTimetable.post {
                mViewBinding.nestedScrollViewTimetable.scrollTo(0, SizeUtils.dp2px(defaultPlanDuration.toFloat()))
            }
        }else {
            mViewBinding.nestedScrollViewTimetable.post {
                mViewBinding.nestedScrollViewTimetable.scrollTo(0, 0)
            }
        }
    }

    override fun onItemClick(itemData: PlanItemView) {
        // The cast assumes every item the timetable view reports is a PlanItemBean, and it throws
        // otherwise.
        val bean = itemData as PlanItemBean
        PlanDetailActivity.startAty(bean.planId)
    }


    /**
     * Snapshots of four views are combined: rlTimeZone beside llLabel forms the first argument to
     * verticalAdd, and rvTimeList beside rlTimetable forms the second.
     */
    fun getTimetableBitmap(): Bitmap {
        return TimetableUtils.verticalAdd(
            TimetableUtils.horizontalAdd(
                ImageUtils.view2Bitmap(mViewBinding.rlTimeZone),
                ImageUtils.view2Bitmap(mViewBinding.llLabel)
            ),
            TimetableUtils.horizontalAdd(
                ImageUtils.view2Bitmap(mViewBinding.rvTimeList),
                ImageUtils.view2Bitmap(mViewBinding.rlTimetable)
            )
        )
    }
}
