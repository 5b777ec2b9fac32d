/*
 * Shows students in a list that can be plain, single-select, multi-select, or limited to one
 * class's members, depending on the mode passed in the Intent. initView reads the Intent extras
 * into the query fields, sets up the views for the chosen mode, and then calls onRefresh.
 * onRefresh either loads the paged place-user list or fetches a class's members in one request.
 * The search bar, the filter dialog and edit events all change the query state and reload through
 * onRefresh. In the multi-select and class modes, Save sends the adapter's selection both through
 * SelectStudentEvent and as the Activity result.
 */
package com.pritatec.art.module.yxl.studet

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.customview.ViewSearchBar
import com.pritatec.art.databinding.ActivitySelectStudentBinding
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectStudentActivity : ViewBindingActivity<ActivitySelectStudentBinding>() {

    companion object {

        /**
         * 定义页面的类型
         *
         * 1、纯粹的列表
         * 2、单选状态
         * 3、多选状态
         */
        const val PAGE_MODEL_LIST = 1

        const val PAGE_MODEL_SELECT_SINGLE = 2

        const val PAGE_MODEL_SELECT_MULTIPLE = 3

        /**
         * A class's members are loaded in one request by getClassUserList. Refresh, load-more and
         * the search bar are hidden or disabled, and tapping a row toggles its selection as in
         * multi-select mode.
         */
        const val PAGE_MODEL_CLASSES_STUDENT = 4

        /**
         * The Intent value is stored in REQUEST_CODE (default 0) and is sent back in
         * SelectStudentEvent when the user saves.
         */
        const val KEY_REQUEST_CODE = "KEY_REQUEST_CODE"

        const val KEY_PAGE_MODEL = "KEY_PAGE_MODEL"

        const val KEY_COURSE_ID = "KEY_COURSE_ID"

        const val KEY_CLASSES_ID = "KEY_CLASSES_ID"

        /**
         * The result extra holds a single StudentBean in single-select mode, or the whole
         * selection list as Serializable when Save is pressed.
         */
        const val KEY_STUDENT_BEAN = "KEY_STUDENT_BEAN"

        /**
         * Defaults to true; passing false hides the search bar's filter entry.
         */
        const val KEY_IS_SHOW_FILTER = "KEY_IS_SHOW_FILTER"

        const val KEY_TITLE = "KEY_TITLE"

        /**
         * Sent unchanged as the notClassId parameter of getPlaceUserList.
         */
        const val KEY_NOT_CLASS_ID = "KEY_NOT_CLASS_ID"
        /**
         * Expected to be a JSON array string; a missing or empty extra keeps the default in
         * puserGroupingList.
         */
        const val KEY_STUDENT_GROUP_LIST = "KEY_STUDENT_GROUP_LIST"
    }

    /**
     * The adapter holds both the rows and the selection state that sleectFunc, btnSelectAll and
     * btnSave read.
     */
    private var mStudentListAdapter = SelectStudentAdapter()

    private var pageModel = PAGE_MODEL_LIST

    /**
     * One-based page number. Load-more increments it before the request, and failed or non-200
     * responses decrement it again.
     */
    private var pageIndex = 1

    /**
     * Also used to detect the last page: a response with fewer than 20 items turns off further
     * loading.
     */
    private var pageSize = 20

    private var REQUEST_CODE = 0

    // 获取列表的参数
    var classId = ""

    /**
     * Only the TEACHER filter result sets this, so it stays empty because allStudentFilterType has
     * no TEACHER entry.
     */
    var employeId = ""

    var adviserEmployeId = ""

    var courseId = ""

    var puserStatus = ""

    var beginAge = ""

    var endAge = ""

    // 开始学习时间
    var beginStartLearn = ""

    var endStartLearn = ""
    private var notClassId: String = ""
    /**
     * A JSON array text containing only StudentGroupType.NORMAL's code, sent as puserGroupingList
     * unless the Intent supplies a non-empty value.
     */
    private var puserGroupingList = JSONObject.toJSONString(listOf(StudentGroupType.NORMAL.typeCode))

    override fun getViewBinding() = ActivitySelectStudentBinding.inflate(layoutInflater)

    /**
     * All Intent extras are read before onRefresh at the end, so the first request already uses
     * the caller's course, class and group constraints.
     */
    override fun initView() {
        super.initView()
        initTitleLayout(intent.getStringExtra(KEY_TITLE) ?: "学员")
        mViewBinding.viewSearchBar.setHint("学员姓名、手机号、学号")
        notClassId = intent.getStringExtra(KEY_NOT_CLASS_ID) ?: ""
        REQUEST_CODE = intent.getIntExtra(KEY_REQUEST_CODE, 0)
        courseId = intent.getStringExtra(KEY_COURSE_ID) ?: ""
        classId = intent.getStringExtra(KEY_CLASSES_ID) ?: ""
        // takeIf turns an empty string into null, so only a real value replaces the default group
        // list.
        intent.getStringExtra(KEY_STUDENT_GROUP_LIST)?.takeIf { it.isNotEmpty() }?.let {
            puserGroupingList = it
        }
        mViewBinding.rvStudentList.layoutManager = LinearLayoutManager(mContext)
        mViewBinding.rvStudentList.adapter = mStudentListAdapter

        pageModel = intent.getIntExtra(KEY_PAGE_MODEL, PAGE_MODEL_LIST)

        val isShowFilter = intent.getBooleanExtra(KEY_IS_SHOW_FILTER, true)
        if (!isShowFilter) {
            mViewBinding.viewSearchBar.hideFilter()
        }

        // Bottom bar (select all, count, save) shows only in the multi-select and class modes.
        // Single-select and class modes also hide the add button, and class mode additionally
        // hides search and disables paging.
        when (pageModel) {
            PAGE_MODEL_LIST -> {
                mViewBinding.llBottom.visibility = View.GONE
            }

            PAGE_MODEL_SELECT_SINGLE -> {
                mViewBinding.llBottom.visibility = View.GONE
                mViewBinding.btnAdd.visibility = View.GONE
            }

            PAGE_MODEL_SELECT_MULTIPLE -> {
                mViewBinding.btnAdd.visibility = View.GONE
            }

            PAGE_MODEL_CLASSES_STUDENT -> {
                mViewBinding.btnAdd.visibility = View.GONE
                mViewBinding.refreshLayout.setEnableRefresh(false)
                mViewBinding.refreshLayout.setEnableLoadMore(false)
                mViewBinding.viewSearchBar.visibility = View.GONE
            }
        }

        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()

        // Adding a student requires the puser_edit permission; otherwise only a message is shown.
        mViewBinding.btnAdd.onClick {
            if (!MyApplication.placeHasPower("puser_edit")) {
                showMsg("权限不足")
            } else {
                ActivityUtils.startActivity(EditStudentActivity::class.java)
            }
        }

        mViewBinding.viewSearchBar.setOnSearchListener(object : ViewSearchBar.OnSearchListener {
            override fun onSearch() {
                onRefresh()
            }

            override fun onFilter() {
                // The callback copies each selected filter's resultValue into the matching query
                // field, ignores types it does not handle, and then reloads from page one.
                FilterTypeBottomDialog(mContext, allStudentFilterType).setFilterSelectListener(object : FilterTypeSelectListener {
                    override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                        for (data in filterTypeDatas) {
                            when (data.filterTypeEnums) {
                                FilterTypeEnums.CLASS_LIST -> {
                                    classId = data.resultValue
                                }

                                FilterTypeEnums.TEACHER -> {
                                    employeId = data.resultValue
                                }

                                FilterTypeEnums.ADVISER_TEACHER -> {
                                    adviserEmployeId = data.resultValue
                                }

                                FilterTypeEnums.COURSE_LIST -> {
                                    courseId = data.resultValue
                                }

                                FilterTypeEnums.STUDENT_PUSER_STATUS -> {
                                    puserStatus = data.resultValue
                                }

                                FilterTypeEnums.AGE_START -> {
                                    beginAge = data.resultValue
                                }

                                FilterTypeEnums.AGE_STOP -> {
                                    endAge = data.resultValue
                                }

                                FilterTypeEnums.BEGIN_START_LEARN -> {
                                    beginStartLearn = data.resultValue
                                }

                                FilterTypeEnums.END_START_LEARN -> {
                                    endStartLearn = data.resultValue
                                }

                                else -> {}
                            }
                        }
                        onRefresh()
                    }
                }).showDialog()
            }
        })

        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        // The page is advanced before fetching; getPlaceUserList rolls it back if the request
        // fails.
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            pageIndex++
            getPlaceUserList()
        }

        mStudentListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mStudentListAdapter.getItem(position)
            // List mode opens the detail screen, single-select mode returns the tapped bean at
            // once, and the two multi-select modes toggle the row in the adapter's selection.
            when (pageModel) {
                PAGE_MODEL_LIST -> {
                    StudentDetailActivity.start(item!!.puserId)
                }

                PAGE_MODEL_SELECT_SINGLE -> {
                    val intent = Intent()
                    intent.putExtra(KEY_STUDENT_BEAN, item)
                    setResult(RESULT_OK, intent)
                    finish()
                }

                PAGE_MODEL_SELECT_MULTIPLE, PAGE_MODEL_CLASSES_STUDENT -> {
                    mStudentListAdapter.addSelectItem(item!!)
                }
            }
        }

        // 勾选监听
        mStudentListAdapter.sleectFunc = {
            val selectList = mStudentListAdapter.selectList
            mViewBinding.tvSelectedCount.text = selectList.size.toString()
            if (mStudentListAdapter.isSelectAll()) {
                // The select-all button's selected state mirrors the adapter's isSelectAll, so the
                // next tap on it knows whether to clear or select all.
                mViewBinding.btnSelectAll.isSelected = true
            } else {
                mViewBinding.btnSelectAll.isSelected = false
            }
        }

        // 全选
        mViewBinding.btnSelectAll.onClick {
            // Acts as a toggle: when everything is already selected, clear() drops every
            // selection; otherwise selectAll() marks all rows.
            if (mStudentListAdapter.isSelectAll()) {
                mStudentListAdapter.clear()
            } else {
                mStudentListAdapter.selectAll()
            }
        }

        // 保存
        mViewBinding.btnSave.onClick {
            val selectList = mStudentListAdapter.selectList
            // An empty selection stops the save with a prompt, so callers never receive an empty
            // list.
            if (selectList.isEmpty()) {
                showMsg("请选择学员")
                return@onClick
            }
            // The selection goes out twice: as an event tagged with REQUEST_CODE for subscribers,
            // and as the Activity result for a caller waiting on it.
            SelectStudentEvent.post(REQUEST_CODE, selectList)
            val intent = Intent()
            intent.putExtra(KEY_STUDENT_BEAN, selectList as Serializable)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Class mode refetches the whole member list. Other modes reset to page one and call clear(),
     * which removes all current selections.
     */
    override fun onRefresh() {
        super.onRefresh()
        if (pageModel == PAGE_MODEL_CLASSES_STUDENT) {
            getClassUserList()
        } else {
            refreshPlaceUserList()
            mStudentListAdapter.clear()
        }
    }

    fun refreshPlaceUserList() {
        pageIndex = 1
        getPlaceUserList()
    }

    /**
     * Returning true subscribes this screen to the event bus, which onEditStudentEvent needs.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * After a student is added or edited elsewhere, the list is reloaded in the current mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditStudentEvent(event: EditStudentEvent) {
        onRefresh()
    }

    /**
     * Filter types offered by the dialog; onFilterTypeSelect maps each one to a query field.
     */
    var allStudentFilterType = mutableListOf<FilterTypeData>(
        FilterTypeData(FilterTypeEnums.CLASS_LIST),  // 班级
        FilterTypeData(FilterTypeEnums.ADVISER_TEACHER),  // 学管师
        FilterTypeData(FilterTypeEnums.COURSE_LIST),  // 服务
        FilterTypeData(FilterTypeEnums.STUDENT_PUSER_STATUS),  // 状态
        FilterTypeData(FilterTypeEnums.AGE_START),  // 年龄开始
        FilterTypeData(FilterTypeEnums.AGE_STOP),  // 年龄结束
        FilterTypeData(FilterTypeEnums.BEGIN_START_LEARN),  // 开始学习日期
        FilterTypeData(FilterTypeEnums.END_START_LEARN),  // 结束学习日期

    )

    /**
     * 获取学员列表
     */
    fun getPlaceUserList() {
        // Every filter field is sent, even when empty, together with the search bar text as
        // keyword.
        val param = HashMap<String, String>().apply {
            put("pageIndex", pageIndex.toString())
            put("pageSize", pageSize.toString())
            put("courseId", courseId)
            put("classId", classId)
            put("employeId", employeId)
            put("adviserEmployeId", adviserEmployeId)
            put("puserStatus", puserStatus)
            put("beginAge", beginAge)
            put("endAge", endAge)
            put("beginStartLearn", beginStartLearn)
            put("endStartLearn", endStartLearn)
            put("notClassId", notClassId)
            put("puserGroupingList", puserGroupingList)
            put("keyword", mViewBinding.viewSearchBar.getText())
        }
        NetTools.shared().post(this, "placeUser.getPlaceUserList", param, null, true, object : FastResponseHandler() {

            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                // Rows are used only when retCode is "200" and retData is present. Page one
                // replaces the rows and later pages append. For example, with pageSize 20, a reply
                // of 13 items sets no-more-data.
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    try {
                        val beanList = StudentBean.arrayFromData(response.getString("retData"))
                        if (pageIndex == 1) {
                            mStudentListAdapter.setNewData(beanList)
                        } else {
                            mStudentListAdapter.addData(beanList)
                        }
                        mViewBinding.refreshLayout.setNoMoreData(beanList.size < pageSize)
                    } catch (e: Exception) {
                        e.printStackTrace()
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
     * Ends both the refresh and load-more indicators, because every response path calls this
     * without knowing which gesture started the request.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    /**
     * 班级详情下的学生
     * 获取班级成员
     */
    fun getClassUserList() {
        // There is no paging or keyword here: it asks for the class's members with
        // StudentStatus.NORMAL's code.
        val param = HashMap<String, String>().apply {
            put("classId", classId)
            put("status", StudentStatus.NORMAL.typeCode)
        }

        NetTools.shared().post(this, "class.getClassUserList", param, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                // If the reply is not a 200 with retData, the current rows are left as they are.
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    val beanList = StudentBean.arrayFromData(response.getString("retData"))
                    mStudentListAdapter.setNewData(beanList)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }
}
