/*
 * Shows one course's details and its fee options, for a course id passed in the start bundle.
 * initView reads the id and sets up both lists. Every onResume then sends two separate POST
 * requests. One fills the header fields and binds the edit and buy actions through
 * initCourseDetail; the other replaces the fee list. Both handlers call stopLoading on success and
 * on failure, and the screen only changes when retCode is "200" and retData is present.
 */
package com.pritatec.art.module.yxl.course

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.R
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.CourseBeanV2
import com.pritatec.art.bean.CourseCostBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.ActivityCourseDetailV2Binding
import com.pritatec.art.module.yxl.course_order.BuyCourseActivity
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.util.HashMap

/**
 * 课程
 */
class CourseDetailActivity : ViewBindingActivity<ActivityCourseDetailV2Binding>() {

    companion object {

        /**
         * Bundle key shared by startActivity and initView; the id only arrives if both use it.
         */
        const val KEY_COURSE_ID = "KEY_COURSE_ID"

        /**
         * Starts this screen from any caller with the given course id, which guarantees that the
         * extra read in initView is set.
         */
        fun startActivity(courseId: String) {
            val bundle = Bundle()
            bundle.putString(KEY_COURSE_ID, courseId)
            ActivityUtils.startActivity(bundle, CourseDetailActivity::class.java)
        }
    }

    /**
     * 课程id
     */
    private var mCourseId: String = ""

    /**
     * 课程收费列表
     */
    private val mCourseDetailCostListAdapter = CourseDetailCostListAdapter()

    /**
     * 课程图片列表
     */
    private val mCourseImageListAdapter = CourseImageListAdapter()

    override fun getViewBinding(): ActivityCourseDetailV2Binding {
        return ActivityCourseDetailV2Binding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleAndRightText(
            "课程详情", "编辑"
        )

        // The non-null assertion makes the screen throw if it is opened without KEY_COURSE_ID, so
        // callers should go through startActivity.
        mCourseId = intent.getStringExtra(KEY_COURSE_ID)!!

        mViewBinding.rvCourseCharge.isNestedScrollingEnabled = false
        mViewBinding.rvCourseCharge.layoutManager = LinearLayoutManager(mContext)
        mViewBinding.rvCourseCharge.adapter = mCourseDetailCostListAdapter
        // When the fee list is empty, the adapter shows this layout instead. Tapping it, or any
        // fee row, opens the fee editor for the same course.
        val headLayout = View.inflate(this, R.layout.empty_course_cost, null)
        mCourseDetailCostListAdapter.emptyView = headLayout
        headLayout.onClick {
            EditCourseCostActivity.startActivity(mCourseId)
        }
        mCourseDetailCostListAdapter.setOnItemClickListener { _, _, _ -> EditCourseCostActivity.startActivity(mCourseId) }
        mViewBinding.rvCourseCharge.addItemDecoration(
            Divider.builder().height(SizeUtils.dp2px(15f)).color(Color.TRANSPARENT).build()
        )

        mViewBinding.rvImageList.layoutManager = (LinearLayoutManager(mContext))
        mViewBinding.rvImageList.adapter = (mCourseImageListAdapter)
        mViewBinding.rvImageList.isNestedScrollingEnabled = false
    }

    /**
     * Because loading happens here and not in initView, changes made in the course or fee editors
     * show up when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        getCourseDetail()
        getCoursecostAllList()
    }

    fun getCourseDetail() {
        val params = HashMap<String, String>()
        params["courseId"] = mCourseId
        NetTools.shared().post(
            this,
            "course.getCourseDetail",
            params,
            null,
            true,
            object : FastResponseHandler() {

                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // Any other retCode, or a missing retData, is ignored apart from hiding the
                    // loading state.
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        val courseBean = CourseBeanV2.objectFromData(response.getString("retData"))
                        // The edit action is bound only after the detail arrives, and each reload
                        // replaces the listener so it holds the latest bean.
                        mViewBinding.topbar.rightTitleTextView.onClick {
                            EditCourseActivity.startActivity(courseBean)
                        }
                        initCourseDetail(courseBean)
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    fun getCoursecostAllList() {
        val params = HashMap<String, String>()
        params["courseId"] = mCourseId
        NetTools.shared().post(
            this,
            "course.getCoursecostAllList",
            params,
            null,
            true,
            object : FastResponseHandler() {

                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        // Each parsed fee gets its own id copied into courseId before the list
                        // replaces what the adapter showed.
                        val costList = CourseCostBean.arrayFromData(response.getString("retData"))
                        for (costBean in costList) {
                            costBean.courseId = costBean.id
                        }
                        mCourseDetailCostListAdapter.setNewData(costList)
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    /**
     * Any exception while filling the views is caught, logged and shown to the user as a toast
     * instead of crashing the screen.
     */
    private fun initCourseDetail(item: CourseBeanV2) {
        try {
            //课程名
            mViewBinding.tvCourseName.text = item.courseName
            //课程详情
            mViewBinding.btnCourseExplain.text = item.courseExplain
            //课程分类
            if (item.courseTypeStr.isNullOrEmpty()) {
                // The type chip is hidden for null or empty text, and its text is set either way.
                mViewBinding.btnCourseType.visibility = View.GONE
            } else {
                mViewBinding.btnCourseType.visibility = View.VISIBLE
            }
            mViewBinding.btnCourseType.text = item.courseTypeStr

            // If ordering is closed, the status chip is hidden. Otherwise, an orderEmployeSupport
            // equal to CLOSE shows student booking and any other value shows teacher-only booking;
            // for example, open ordering with support not CLOSE gives 仅老师预约.
            if (item.orderStatus == CourseOrderStatus.CLOSE.type) {
                mViewBinding.btnCourseStatus.visibility = View.GONE
            } else {
                mViewBinding.btnCourseStatus.visibility = View.VISIBLE
                //课程状态
                if (item.orderEmployeSupport == CourseOrderEmployeSupport.CLOSE.type) {
                    mViewBinding.btnCourseStatus.text = "学生预约"
                } else {
                    mViewBinding.btnCourseStatus.text = "仅老师预约"
                }
            }

            //图片展示
            mCourseImageListAdapter.setImageData(item.listImgUrl)

            //购买
            mViewBinding.btnBuyCourse.onClick {
                // The permission check runs first, so a user without buy_course_module gets 权限不足
                // even when no fee option is set.
                if(!MyApplication.placeHasPower("buy_course_module")){
                    showMsg("权限不足")
                    return@onClick
                }
                // This checks the course bean's own costList, not the rows shown by the fee
                // adapter.
                if (item.costList.isNullOrEmpty()) {
                    showMsg("请设置收费方式")
                } else {
                    BuyCourseActivity.startForCourse(item)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showMsg("数据异常")
        }
    }
}
