/*
 * Shows one week of course plans as two side-by-side lists: a left column of day rows with course
 * counts and a right column of per-day plan lists. A week offset yields the start and end dates
 * from DateUtil. Changing the week, applying the filter dialog, or resuming the fragment reloads
 * plans from "place.getAppPlanList" with the current dates and filter ids. The response is grouped
 * by schedule date and matched against the week's dates, so both adapters receive one entry per
 * day in the same order. Both lists can be captured and joined into one bitmap.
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
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.WeekTimetableTimeBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.FragmentWeekTimetableBinding
import com.pritatec.art.module.yxl.course.CourseTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.module.yxl.timetableview.PlanItemBean
import com.pritatec.art.module.yxl.timetableview.TimetableUtils
import com.pritatec.art.module.yxl.timetableview.week.WeekPlanAdapter
import com.pritatec.art.module.yxl.timetableview.week.WeekTimeAdapter
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

import java.util.ArrayList
import java.util.HashMap

class WeekTimetableFragment : ViewBindingFragment<FragmentWeekTimetableBinding>() {

    //当前选择的周（相对本周的偏移）
    private var weekIndex: Int = 0

    //当前周的开始时间&结束时间
    private lateinit var startDate: String
    /**
     * Both are in "yyyy-MM-dd" and must be assigned by setWeekDate before getAppPlanList or
     * setTimetableData read them; reading them earlier throws the lateinit exception.
     */
    private lateinit var endDate: String

    //左侧时间轴适配器
    private var mWeekTimeAdapter = WeekTimeAdapter()

    //右侧课程计划适配器
    private var mWeekPlanAdapter = WeekPlanAdapter()

    //筛选对话框数据
    var filterTypeDatas = mutableListOf(
        FilterTypeData(FilterTypeEnums.TEACHER),
        FilterTypeData(FilterTypeEnums.CLASS_ROOM),
        FilterTypeData(FilterTypeEnums.CLASS_LIST),
        FilterTypeData(FilterTypeEnums.COURSE_LIST)
    )

    //筛选参数
    var employeId: String = ""

    /**
     * Like employeId, these are copied from the dialog's resultValue and sent unchanged in every
     * plan request.
     */
    var roomId: String = ""

    var classId: String = ""

    var courseId: String = ""

    /**
     * Looked up by the position of each date from getDatesBetween, so the i-th date gets the i-th
     * name; more than seven dates would index past the end.
     */
    private val weekDateNameList = listOf(
        "周一", "周二",
        "周三", "周四", "周五", "周六", "周日"
    )

    companion object {
        /**
         * 获取 WeekTimetableFragment 实例对象
         */
        fun newInstance(): WeekTimetableFragment {
            // The arguments bundle is empty; nothing in this class reads arguments.
            val args = Bundle()
            val fragment = WeekTimetableFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 按上课日期分组
     */
    private fun getPlanByDate(datas: List<PlanItemBean>): List<List<PlanItemBean>> {
        // A LinkedHashMap keeps groups in the order their dates first appear, e.g. plans dated A,
        // B, A give [[A1, A2], [B1]]. Every group has at least one item, which setTimetableData
        // relies on when it reads it[0].
        val map = linkedMapOf<String, MutableList<PlanItemBean>>()
        datas.forEach {
            var list = map[it.scheduleDate]
            if (list == null) {
                list = mutableListOf()
                map[it.scheduleDate] = list
            }
            list.add(it)
        }
        return map.values.toList()
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWeekTimetableBinding {
        return FragmentWeekTimetableBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        // Sets the first date range and starts the first load, assigning startDate and endDate.
        setWeekDate()
        //左侧时间适配器
        mViewBinding.rvTimeList.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvTimeList.adapter = mWeekTimeAdapter
        // Both lists get the same 3dp transparent gap, so their row spacing matches.
        mViewBinding.rvTimeList.addItemDecoration(
            Divider.builder().height(
                SizeUtils.dp2px(3f)
            ).color(Color.TRANSPARENT).build()
        )
        //右侧课程计划适配器
        mViewBinding.rvPlanList.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvPlanList.adapter = mWeekPlanAdapter
        mViewBinding.rvPlanList.addItemDecoration(
            Divider.builder().height(
                SizeUtils.dp2px(3f)
            ).color(Color.TRANSPARENT).build()
        )
    }

    override fun initEvent() {
        super.initEvent()
        //选择上周
        mViewBinding.btnToPre.onClick {
            // Each click shifts by one week and reloads through setWeekDate.
            weekIndex -= 1
            setWeekDate()
        }
        //选择下一周
        mViewBinding.btnToNext.onClick {
            weekIndex += 1
            setWeekDate()
        }
        //筛选
        mViewBinding.llFilter.onClick {
            FilterTypeBottomDialog(mContext, filterTypeDatas).setFilterSelectListener(object :
                FilterTypeSelectListener {
                // The parameter shadows the field of the same name. Entries with other enum values
                // are ignored, and the reload keeps the currently selected week.
                override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                    filterTypeDatas.forEach {
                        if (it.filterTypeEnums == FilterTypeEnums.TEACHER) {
                            employeId = it.resultValue
                        } else if (it.filterTypeEnums == FilterTypeEnums.CLASS_ROOM) {
                            roomId = it.resultValue
                        } else if (it.filterTypeEnums == FilterTypeEnums.CLASS_LIST) {
                            classId = it.resultValue
                        } else if (it.filterTypeEnums == FilterTypeEnums.COURSE_LIST) {
                            courseId = it.resultValue
                        }
                    }
                    onRefresh()
                }
            }).showDialog()
        }
        //点击计划
        mWeekPlanAdapter.setListener {
            //跳转详情页
            PlanDetailActivity.startAty((it as PlanItemBean).planId)
        }
    }

    fun setWeekDate() {
        startDate = DateUtil.getSelectedWeekStartDate("yyyy-MM-dd", weekIndex)
        endDate = DateUtil.getSelectedWeekEndDate("yyyy-MM-dd", weekIndex)
        // The full dates feed the request, while the "MM-dd" forms only build the "start至end"
        // label.
        val startDateShow = DateUtil.getSelectedWeekStartDate("MM-dd", weekIndex)
        val endDateShow = DateUtil.getSelectedWeekEndDate("MM-dd", weekIndex)
        mViewBinding.tvSelectDate.text = "${startDateShow}至${endDateShow}"
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Every refresh path ends in this request, using whatever dates and filters are current.
        getAppPlanList()
    }

    /**
     * 获取课程计划列表
     */
    private fun getAppPlanList() {
        // All six keys are always sent. courseTypeList is a JSON array string holding the two
        // course type codes.
        val params: MutableMap<String, String> = HashMap()
        params["beginScheduleDate"] = startDate
        params["endScheduleDate"] = endDate
        params["employeId"] = employeId
        params["roomId"] = roomId
        params["classId"] = classId
        params["courseId"] = courseId
        params["courseTypeList"] = JSON.toJSONString(
            listOf(
                CourseTypeEnums.CLASS_COURSE.typeCode,
                CourseTypeEnums.PUBLIC_COURSE.typeCode
            )
        )
        NetTools.shared().post(activity as BaseActivity, "place.getAppPlanList", params, null, false,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // Lists are replaced only when retCode is "200" and retData exists; otherwise
                    // the previous week's data stays on screen. stopLoading runs on both success
                    // and failure.
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            val list = PlanItemBean.arrayFromData(response.getString("retData"))
                            setTimetableData(list)
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, for example after returning from the detail
        // page.
        onRefresh()
    }

    /**
     * 设置课程表数据
     */
    private fun setTimetableData(datas: List<PlanItemBean>) {
        // Each week date takes the group whose first scheduleDate equals it exactly, so both must
        // use the same string format. A day with no match gets an empty list and courseCount 0.
        // Example: three plans on the second date and none elsewhere give [[], [p1, p2, p3], [],
        // …] and a count of 3 on the second row.
        val datePlan = getPlanByDate(datas)
        val weekDates = DateUtil.getDatesBetween(startDate, endDate)
        val weekTimes = mutableListOf<WeekTimetableTimeBean>()
        val weekPlans = mutableListOf<List<PlanItemBean>>()
        for (i in weekDates.indices) {
            var bean = WeekTimetableTimeBean()
            var planList: List<PlanItemBean> = ArrayList()
            datePlan.forEach {
                if (it[0].scheduleDate == weekDates[i]) {
                    planList = it
                }
            }
            weekPlans.add(planList)
            bean.date = DateUtil.stringDate2String2(weekDates[i])
            bean.weekDay = weekDateNameList[i]
            bean.courseCount = planList.size
            weekTimes.add(bean)
        }
        //课程计划
        mWeekPlanAdapter.setNewData(weekPlans)
        //时间列表
        mWeekTimeAdapter.setNewData(weekTimes)
    }

    /**
     * 获取截屏bitmap
     */
    fun getTimetableBitmap(): Bitmap {
        // Each RecyclerView is captured as currently rendered, and the images are joined
        // horizontally with the time column first.
        return TimetableUtils.horizontalAdd(
            ImageUtils.view2Bitmap(mViewBinding.rvTimeList),
            ImageUtils.view2Bitmap(mViewBinding.rvPlanList)
        )
    }
}
