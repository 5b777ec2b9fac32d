/*
 * Shared base for the statistics screens. It holds the date range, the teacher filter and the page
 * state. It wires the date grid, the teacher dialog and the pull-to-refresh layout to onRefresh
 * and onLoadMore. Subclasses override both to fetch data and call super first, so onRefresh has
 * already reset pageIndex to 1 when their request reads it. Every request callback must call
 * stopLoading to close whichever indicator is running.
 */
package com.pritatec.art.module.yxl.statistics

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.ActivityCourseConsumeStatisticsBinding
import com.pritatec.art.module.home.presale.PresaleStaffListActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.utils.DateUtil
import com.qmuiteam.qmui.kotlin.onClick

open class BaseStatisticsActivity : ViewBindingActivity<ActivityCourseConsumeStatisticsBinding>() {

    /**
     * Assigned in initView, so it must not be read before initView runs.
     */
    protected lateinit var mStatisticsDateAdapter: StatisticsDateAdapter

    protected var beginDate = DateUtil.getMonthFirstDay(0)

    /**
     * The end date is kept as text in the yyyy-MM-dd pattern and sent unchanged as a request
     * parameter.
     */
    protected var endDate = DateUtil.getNowTime("yyyy-MM-dd")

    /**
     * Empty means no teacher filter.
     */
    protected var employeId = ""

    /**
     * Pages count from 1. onRefresh resets the number and a subclass's onLoadMore advances it.
     */
    protected var pageIndex = 1
    protected var pageSize = 10

    override fun getViewBinding(): ActivityCourseConsumeStatisticsBinding = ActivityCourseConsumeStatisticsBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        mViewBinding.rvDates.layoutManager = GridLayoutManager(this, 3)
        // Choosing a range in the date grid replaces both bounds, shows them in the header and
        // reloads from page 1.
        mStatisticsDateAdapter = StatisticsDateAdapter { begDate, endDee ->
            beginDate = begDate
            endDate = endDee
            mViewBinding.tvDate.text = "选择日期：$beginDate  至  $endDate"
            onRefresh()
        }
        mViewBinding.rvDates.adapter = mStatisticsDateAdapter
        mViewBinding.rvDataList.layoutManager = LinearLayoutManager(this)
        // The transparent 15dp divider only adds space between rows.
        mViewBinding.rvDataList.addItemDecoration(Divider.builder()
                .height(SizeUtils.dp2px(15f))
                .color(Color.TRANSPARENT)
                .build())

    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llTeacher.onClick {
            BottomListDialig(this@BaseStatisticsActivity)
                    .setItemDatas(listOf("全部老师", "选择老师"))
                    .setOnItemClickListener(object : OnDialogItemClickListener {
                        override fun onItemClick(position: Int, item: Any) {
                            when (position) {
                                // "All teachers" shows the chosen label, clears the filter and
                                // reloads.
                                0 -> {
                                    mViewBinding.tvTeacher.text = item as String
                                    employeId = ""
                                    onRefresh()
                                }

                                // Request code 1002 must match the check in onActivityResult, or
                                // the chosen staff member is never applied.
                                1 ->
                                    PresaleStaffListActivity.startAty(this@BaseStatisticsActivity, "老师", 1, 1002)
                            }
                        }
                    })
                    .showDialog()

        }
        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            onLoadMore()
        }
    }

    /**
     * Empty by default, so load-more does nothing until a subclass overrides it.
     */
    protected open fun onLoadMore(){

    }

    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and results without a StaffBean extra are ignored,
        // and the current filter stays.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            (data.getSerializableExtra("KEY_SELECT_STAFF_BEAN") as? StaffBean?)?.let {
                mViewBinding.tvTeacher.text = it.trueName
                employeId = it.employeId
                onRefresh()
            }
        }
    }

    override fun stopLoading() {
        super.stopLoading()
        // Both indicators are finished because the same callback can end either a refresh or a
        // load-more.
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }
}
