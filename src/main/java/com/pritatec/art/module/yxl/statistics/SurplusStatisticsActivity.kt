/*
 * Activity that lists remaining tuition per course from placeStatistic.getSurplusList, reusing the
 * date range, paging and refresh layout of BaseStatisticsActivity. Both refresh and load-more end
 * in getSurplusList. It sends the date range, courseId and paging values, then replaces or appends
 * adapter rows depending on pageIndex. The course filter row offers all courses, which clears
 * courseId, or a course picker opened for a result; the picked course's id then drives a new
 * refresh.
 */
package com.pritatec.art.module.yxl.statistics

import android.content.Intent
import android.os.Bundle

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.bean.CourseBeanV2
import com.pritatec.art.bean.StatisticsDataItemBean
import com.pritatec.art.module.yxl.course.CourseListActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

import java.util.HashMap

class SurplusStatisticsActivity : BaseStatisticsActivity() {
    private val mSurplusStatisticsAdapter = SurplusStatisticsAdapter()


    /**
     * Stays empty until a course is picked, and is set back to empty by the all-courses option.
     */
    private var courseId = ""
    override fun initView() {
        super.initView()
        initTitleLayout("剩余学费详情")
        // The base layout's teacher label and value views are reused here as the course filter.
        mViewBinding.tvTeacherLabel.text = "课程"
        mViewBinding.tvTeacher.text = "全部课程"
        mViewBinding.rvDataList.adapter = mSurplusStatisticsAdapter
    }

    override fun onRefresh() {
        // The request is sent after super.onRefresh, so getSurplusList reads pageIndex as the base
        // class leaves it.
        super.onRefresh()
        getSurplusList()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // pageIndex is advanced before the request, and a failed load rolls it back.
        pageIndex++
        getSurplusList()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llTeacher.onClick {
            BottomListDialig(this@SurplusStatisticsActivity)
                .setItemDatas(listOf("全部课程", "选择课程"))
                .setOnItemClickListener(object : OnDialogItemClickListener {
                    override fun onItemClick(position: Int, item: Any) {

                        // Positions follow the order passed to setItemDatas: 0 is all courses and
                        // 1 opens the picker.
                        when (position) {
                            0 -> {
                                mViewBinding.tvTeacher.text = item as String
                                courseId = ""
                                onRefresh()
                            }
                            1 -> {
                                //选择课程
                                ActivityUtils.startActivityForResult(
                                    Bundle().apply {
                                        // Opens the course list in selection mode, and request
                                        // code 1001 is matched in onActivityResult.
                                        putInt("KEY_PAGE_MODE", CourseListActivity.PAGE_MODE_SELECT)
                                    },
                                    this@SurplusStatisticsActivity,
                                    CourseListActivity::class.java,
                                    1001
                                )
                            }
                            else -> {
                            }
                        }
                    }
                })
                .showDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a missing intent leaves the current course filter and list
        // unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            // as? yields null when the extra is absent or is not a CourseBeanV2, and run is then
            // skipped.
            val courseBean = data.getSerializableExtra("KEY_COURSE_BEAN") as? CourseBeanV2
            courseBean?.run {
                mViewBinding.tvTeacher.text = courseName
                // id!! throws if the returned course has no id.
                this@SurplusStatisticsActivity.courseId = id!!
                onRefresh()
            }
        }
    }

    /**
     * 剩余学费列表
     */
    private fun getSurplusList() {
        val map = HashMap<String, String>()
        map["beginDate"] = beginDate
        map["endDate"] = endDate
        map["courseId"] = courseId
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        NetTools.shared()
            .post(
                this,
                "placeStatistic.getSurplusList",
                map,
                null,
                true,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        // The loading indicator stops before retCode is checked, so it ends for
                        // error codes as well as success.
                        stopLoading()
                        if (response.getString("retCode") == "200") {
                            try {
                                val bean = StatisticsDataItemBean.arrayFromData(
                                    response.getString(
                                        "retData"
                                    )
                                )
                                // Page 1 replaces the list and later pages append to it.
                                if (pageIndex == 1) {
                                    mSurplusStatisticsAdapter.setNewData(bean)
                                } else {
                                    mSurplusStatisticsAdapter.addData(bean)
                                }
                                // A short page marks the end: with pageSize 20, a page of 12 rows
                                // turns load-more off. A full page of 20 keeps it on, and the end
                                // is found only by a later shorter page.
                                mViewBinding.refreshLayout.setNoMoreData(bean.size < pageSize)
                            } catch (ignored: Exception) {
                            }
                        } else if (pageIndex > 1) {
                            // A non-200 code undoes the increment made by onLoadMore, so the next
                            // load-more asks for the same page again; page 1 is never decremented.
                            pageIndex--
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        stopLoading()
                        if (pageIndex > 1) {
                            // Network failures roll back the page number the same way as error
                            // codes.
                            pageIndex--
                        }
                    }
                })
    }
}
