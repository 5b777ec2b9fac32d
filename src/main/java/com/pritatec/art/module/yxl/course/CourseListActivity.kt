/*
 * Shows a paged, searchable and filterable list of courses that either opens course details or
 * works as a single, multiple or purchase picker, chosen by an int extra read in initView. Every
 * reload goes through onRefresh, which resets pageIndex to 1 and calls getCourseList. Load-more
 * instead increments pageIndex first, and the response handlers roll it back when a later page
 * fails. The query is built from shared fields (courseType, courseCostType, status) and the search
 * text, so type chips, the filter dialog and search only update fields and then refresh. EventBus
 * events for edited courses and changed course types trigger reloads.
 */
package com.pritatec.art.module.yxl.course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.CourseBeanV2
import com.pritatec.art.bean.CourseTypeBean
import com.pritatec.art.customview.ViewSearchBar
import com.pritatec.art.databinding.ActivityCourseListV2Binding
import com.pritatec.art.module.yxl.course_order.BuyCourseActivity
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class CourseListActivity : ViewBindingActivity<ActivityCourseListV2Binding>() {
    private var mCourseTypeListAdapter: CourseTypeListAdapter? = null
    /**
     * Holds one of the PAGE_MODE_* constants and decides both the initial setup and what a row tap
     * does.
     */
    private var pageMode: Int = PAGE_MODE_NORMAL

    override fun getViewBinding(): ActivityCourseListV2Binding {
        return ActivityCourseListV2Binding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()

        pageMode = intent.getIntExtra(KEY_PAGE_MODE, PAGE_MODE_NORMAL)
        // Single-select and purchase modes fix status to OPEN and offer only the cost-type filter,
        // so the dialog can never change status in these modes.
        if (pageMode == PAGE_MODE_SELECT || pageMode == PAGE_MODE_BUY_COURSE) {
            initTitleLayout("选择课程")
            mViewBinding.btnAdd.visibility = View.GONE
            status = CourseStatus.OPEN.type
            filterTypeDatas = mutableListOf(
                FilterTypeData(FilterTypeEnums.COURSE_COST_TYPE),
            )
        } else if (pageMode == PAGE_MODE_SELECT_MULTIPLE) {
            initTitleLayout("选择课程")
            mViewBinding.btnAdd.visibility = View.GONE
            mViewBinding.llBottom.visibility = View.VISIBLE
            status = CourseStatus.OPEN.type
            filterTypeDatas = mutableListOf(
                FilterTypeData(FilterTypeEnums.COURSE_COST_TYPE),
            )

            // The caller may pass the courses it already chose; the safe cast yields null for
            // anything that is not a MutableList, and the element type is not checked.
            val datas = intent.getSerializableExtra(KEY_COURSE_BEAN) as? MutableList<CourseBeanV2>
            if (datas != null) {
                mCourseListAdapter.selectList = datas
                mCourseListAdapter.notifyDataSetChanged()

                mViewBinding.tvSelectedCount.text = datas.size.toString()
            }
        } else {
            initTitleAndRightText("课程", "自定义菜单")
        }
        // The mode is handed to the adapter only after the branch above has finished its setup.
        mCourseListAdapter.pageMode = pageMode
        mViewBinding.rvCourseList.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvCourseList.adapter = mCourseListAdapter
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        mCourseListAdapter.setEmptyView(emptyView)

        mViewBinding.viewSearchBar.setHint("请输入课程名称")
        mViewBinding.viewSearchBar.hideFilter()

        // Tapping a type chip stores that type's code and reloads from page 1 with it.
        mCourseTypeListAdapter = CourseTypeListAdapter {
            courseType = it.type
            onRefresh()
        }
        mViewBinding.rvCourseTypeList.adapter = mCourseTypeListAdapter
        mCourseTypeListAdapter?.bindToRecyclerView(mViewBinding.rvCourseTypeList)
        mViewBinding.rvCourseTypeList.layoutManager = GridLayoutManager(this, 3)

        // A fixed type from the caller hides the chips and loads courses at once. Otherwise only
        // the chip list is requested here, and courses are first requested when onRefresh runs
        // from a chip tap or a pull to refresh.
        val type = intent.getSerializableExtra(KEY_COURSE_TYPE) as? CourseTypeEnums
        if (type != null) {
            courseType = type.typeCode
            mViewBinding.rvCourseTypeList.visibility = View.GONE
            mViewBinding.viewTopLine.visibility = View.GONE
            onRefresh()
        } else {
            getCourseTypeList()
        }
    }

    override fun initEvent() {
        super.initEvent()

        mViewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // The page number is advanced before the request; getCourseList decrements it again on
            // failure, so a retry asks for the same page.
            pageIndex++
            getCourseList()
        }
        mViewBinding.btnAdd.onClick {
            val intent = Bundle()
            // The editor receives the currently selected type chip under the key it reads.
            intent.putSerializable("KEY_COURSE_TYPE_BEAN", mCourseTypeListAdapter!!.selectItem)
            ActivityUtils.startActivity(intent, EditCourseActivity::class.java)
        }
        mViewBinding.viewSearchBar.setOnSearchListener(object : ViewSearchBar.OnSearchListener {
            override fun onSearch() {
                onRefresh()
            }

            override fun onFilter() {
                // The dialog gets the current filterTypeDatas, whose entries depend on the page
                // mode.
                FilterTypeBottomDialog(mContext, filterTypeDatas).setFilterSelectListener(object :
                    FilterTypeSelectListener {
                    override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                        // Only the cost-type and status entries map to query fields; any other
                        // entry is ignored. A status result only arrives where the list still
                        // contains COURSE_STATUS, which is normal mode.
                        for (data in filterTypeDatas) {
                            if (data.filterTypeEnums === FilterTypeEnums.COURSE_COST_TYPE) {
                                courseCostType = data.resultValue
                            } else if (data.filterTypeEnums === FilterTypeEnums.COURSE_STATUS) {
                                status = data.resultValue
                            }
                        }
                        onRefresh()
                    }
                }).showDialog()
            }
        })
        mCourseListAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as CourseBeanV2
            // Single-select both posts an event and returns the bean as an activity result, so
            // callers of either kind receive it.
            if (pageMode == PAGE_MODE_SELECT) {
                SelectCourseEvent.post(bean)

                val intent = Intent()
                intent.putExtra(KEY_COURSE_BEAN, bean)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (pageMode == PAGE_MODE_BUY_COURSE) {
                // Courses with no cost options cannot be picked in purchase or multi-select mode.
                if(bean.costList.isNullOrEmpty()) {
                    showMsg("该课程暂无收费方式")
                    return@setOnItemClickListener
                }

                // Here intent is this activity's own launch intent. Its existing extras travel on
                // to BuyCourseActivity together with the picked bean, and the list is finished so
                // Back skips it.
                intent.putExtra(KEY_COURSE_BEAN, bean)
                intent.setClass(this, BuyCourseActivity::class.java)
                ActivityUtils.startActivity(intent)
                finish()
            } else if (pageMode == PAGE_MODE_SELECT_MULTIPLE) {

                if(bean.costList.isNullOrEmpty()) {
                    showMsg("该课程暂无收费方式")
                    return@setOnItemClickListener
                }

                // The label is read back from selectList after the call, so it shows whatever
                // addSelectItem left in the list.
                mCourseListAdapter.addSelectItem(bean)
                val selectList = mCourseListAdapter.selectList
                mViewBinding.tvSelectedCount.text = selectList.size.toString()

            } else {
                val id = bean.id
                CourseDetailActivity.startActivity(id)
            }
        }
        mViewBinding.btnSave.onClick {
            val selectList = mCourseListAdapter.selectList
            // Saving with nothing selected shows a message and keeps the screen open.
            if(selectList.isEmpty()){
                showMsg("请选择课程")
                return@onClick
            }
            val intent = Intent()
            // The cast selects the Serializable overload of putExtra. The same key carries the
            // preselection in and the result out.
            intent.putExtra(KEY_COURSE_BEAN, selectList as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Both indicators are closed because either a pull-to-refresh or a load-more may be the call
     * that is ending.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    /**
     * Runs on the main thread because the reload ends up touching views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditCourseEvent(editCourseEvent: EditCourseEvent) {
        onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCourseTypeChangeEvent(event: CourseTypeChangeEvent) {
        getCourseTypeList()
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Created while the activity object is constructed, so it already exists when initView uses
     * it.
     */
    private val mCourseListAdapter = CourseListAdapter()

    private var pageIndex = 1
    /**
     * Also the last-page threshold: a page shorter than this marks the end of the data.
     */
    private var pageSize = 10
    /**
     * The filter fields are sent unchanged on every request until the filter dialog or a chip
     * replaces them.
     */
    var courseCostType: String = ""
    var status: String =""
    private var courseType: String =""
    /**
     * The default offers cost-type and status filters; the picker modes replace it in initView.
     */
    var filterTypeDatas = mutableListOf(FilterTypeData(FilterTypeEnums.COURSE_COST_TYPE), FilterTypeData(FilterTypeEnums.COURSE_STATUS))

    /**
     * Single entry point for a reload from page 1; search, chips, filters and events all route
     * through it.
     */
    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        getCourseList()
    }

    private fun getCourseTypeList() {
        val map: MutableMap<String, String> = HashMap()
        map["isDisplay"] = "1"
        NetTools.shared().post(
            this,
            "course.getCourseTypeList",
            map,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // Only retCode "200" with a retData key replaces the chips; any other reply
                    // leaves the current chips in place.
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            val datas: MutableList<CourseTypeBean> =
                                CourseTypeBean.arrayFromData(response.getString("retData"))
                            mCourseTypeListAdapter?.setNewData(datas)
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    private fun getCourseList() {
        val map: MutableMap<String, String> = HashMap()
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        map["keyword"] = mViewBinding.viewSearchBar.text
        map["courseType"] = courseType
        map["courseCostType"] = courseCostType
        map["status"] = status

        NetTools.shared().post(
            this,
            "course.getCourseList",
            map,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            val datas: MutableList<CourseBeanV2> =
                                CourseBeanV2.arrayFromData(response.getString("retData"))

                            // Page 1 replaces the list, so a refresh drops stale rows; later pages
                            // append.
                            if (pageIndex == 1) {
                                mCourseListAdapter.setNewData(datas)
                            } else {
                                mCourseListAdapter.addData(datas)
                            }
                            // With pageSize 10, a reply of 7 rows disables load-more. A reply of
                            // exactly 10 keeps it enabled, so the next attempt may return an empty
                            // page.
                            mViewBinding.refreshLayout.setNoMoreData(datas.size < pageSize)
                        }
                    } else if (pageIndex > 1) {
                        pageIndex--
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                    if (pageIndex > 1) pageIndex--
                }
            })
    }

    /**
     * Opens the course type list; this screen reloads its chips only when a CourseTypeChangeEvent
     * arrives.
     */
    override fun onRightTextClick(v: View) {
        super.onRightTextClick(v)
        ActivityUtils.startActivity(CourseTypeListActivity::class.java)
    }

    companion object {
        /**
         * Page modes passed under KEY_PAGE_MODE. Any value not matched in initView behaves like
         * normal mode there and when a row is tapped.
         */
        const val PAGE_MODE_NORMAL = 0
        const val PAGE_MODE_SELECT = 1
        const val PAGE_MODE_SELECT_MULTIPLE = 2
        const val PAGE_MODE_BUY_COURSE = 3

        const val KEY_PAGE_MODE = "KEY_PAGE_MODE"
        const val KEY_COURSE_TYPE = "KEY_COURSE_TYPE"
        const val KEY_COURSE_BEAN = "KEY_COURSE_BEAN"
    }
}
