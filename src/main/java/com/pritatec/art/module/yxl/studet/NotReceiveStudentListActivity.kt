/*
 * Shows a paged list of students who have not attended class within reserveNotDays days, narrowed
 * by class, adviser, course, search keyword and student grouping, and lets the user pick students
 * and send them a class reminder. The filter dialog, the search bar and the day-count dialog each
 * write into the shared filter fields and then call onRefresh, so the next request reads the new
 * values. onRefresh resets to page 1, fetches, and clears the selection. Load-more bumps pageIndex
 * before fetching, and a failed load rolls it back. stopLoading closes both refresh and load-more
 * indicators after each response.
 */
package com.pritatec.art.module.yxl.studet

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.BookSetBean
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.customview.ViewSearchBar
import com.pritatec.art.databinding.ActivityNotReceiveStudentListBinding
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 未上课学员
 */
class NotReceiveStudentListActivity : ViewBindingActivity<ActivityNotReceiveStudentListBinding>() {

    /**
     * initEvent and onRefresh both read this, so they depend on initView having assigned it first;
     * reading an unset lateinit throws.
     */
    private lateinit var mNotReceiveStudentAdapter: NotReceiveStudentAdapter

    /**
     * Page numbers start at 1. onRefresh resets this, load-more increments it, and failed loads on
     * later pages decrement it so the same page is requested again.
     */
    private var pageIndex = 1;
    /**
     * Also the end-of-data test: a page with fewer rows than this turns off load-more.
     */
    private var pageSize = 20;

    /**
     * These filter ids are filled only by the filter dialog and sent unchanged in every list
     * request.
     */
    var classId = "";
    var adviserEmployeId = "";
    var courseId = "";
    /**
     * Day window kept as a string because it goes straight into the request params and the title;
     * the config dialog replaces it.
     */
    private var reserveNotDays = "30";
    /**
     * Serialized once into a JSON array string holding only the NORMAL group code.
     */
    private var puserGroupingList = JSONObject.toJSONString(listOf(StudentGroupType.NORMAL.typeCode));
    /**
     * The same list instance is handed to the filter dialog each time it opens.
     */
    var allStudentFilterType: List<FilterTypeData> = mutableListOf(
        FilterTypeData(FilterTypeEnums.CLASS_LIST),
        FilterTypeData(FilterTypeEnums.ADVISER_TEACHER),
        FilterTypeData(FilterTypeEnums.COURSE_LIST),
    )

    override fun getViewBinding(): ActivityNotReceiveStudentListBinding {
        return ActivityNotReceiveStudentListBinding.inflate(layoutInflater);
    }

    override fun initView() {
        super.initView();
        // With the default value the title reads "30天未上课".
        initTitleAndRightText("${reserveNotDays}天未上课", "未上课日期")

        mViewBinding.viewSearchBar.setHint("学员姓名、手机号、学号");
        //设置数据相关
        mViewBinding.rvStudentList.layoutManager = LinearLayoutManager(mContext);
        // Runs whenever the adapter's selection changes. It is the only place that updates the
        // select-all button's selected flag and the count label.
        mNotReceiveStudentAdapter = NotReceiveStudentAdapter {
            //状态改变
            if (mNotReceiveStudentAdapter.isSelectAll()) {
                mViewBinding.btnSelectAll.isSelected = true;
            } else {
                mViewBinding.btnSelectAll.isSelected = false;
            }
            mViewBinding.tvSelectedCount.text = "${mNotReceiveStudentAdapter.selectStudentList.size}";
        }
        mViewBinding.rvStudentList.adapter = mNotReceiveStudentAdapter;
        // The button's selected flag decides the action, so a button showing all selected clears
        // the selection instead.
        mViewBinding.btnSelectAll.onClick {
            //全选/取消全选
            val select = mViewBinding.btnSelectAll.isSelected
            if (select) {
                mNotReceiveStudentAdapter.clearSelect();
            } else {
                mNotReceiveStudentAdapter.selectAll();
            }
        }
        // The permission is checked before the selection. remindReserve checks the selection
        // again, because it can change while the dialog is open.
        mViewBinding.btnRemind.onClick {
            //上课提醒
            if (!MyApplication.placeHasPower("renew_puser_remind")) {
                showMsg("权限不足")
                return@onClick
            }
            val studentList = mNotReceiveStudentAdapter.selectStudentList;
            if (studentList.isNullOrEmpty()) {
                showMsg("请选择学员")
                return@onClick
            }

            CircleDialog.Builder()
                .setTitle("上课提醒")
                .setWidth(0.7f)
                .setText("将通过微信公众号发送消息通知")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setNegative("取消", null)
                .setPositive("发送提醒") {
                    remindReserve();
                }
                .show(supportFragmentManager)

        }
        // First page load when the screen opens.
        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.viewSearchBar.setOnSearchListener(object : ViewSearchBar.OnSearchListener {
            override fun onSearch() {

                this@NotReceiveStudentListActivity.onRefresh()
            }

            override fun onFilter() {
                //选择筛选条件
                FilterTypeBottomDialog(mContext, allStudentFilterType)
                    .setFilterSelectListener(object : FilterTypeSelectListener {
                        // Only the class, adviser and course types are copied into the fields; any
                        // other type is ignored. A refresh follows either way.
                        override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                            for (data in filterTypeDatas) {
                                if (data.filterTypeEnums == FilterTypeEnums.CLASS_LIST) {
                                    classId = data.resultValue;
                                } else if (data.filterTypeEnums == FilterTypeEnums.ADVISER_TEACHER) {
                                    adviserEmployeId = data.resultValue;
                                } else if (data.filterTypeEnums == FilterTypeEnums.COURSE_LIST) {
                                    courseId = data.resultValue;
                                }
                            }
                            this@NotReceiveStudentListActivity.onRefresh()
                        }
                    }).showDialog()
            }
        })

        mViewBinding.refreshLayout.setOnRefreshListener {
            this@NotReceiveStudentListActivity.onRefresh();
        }

        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // Incremented before the request; the response handlers undo this on failure.
            pageIndex++;
            getPlaceUserList();
        }

        // Opens the detail screen for the tapped row's student id.
        mNotReceiveStudentAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mNotReceiveStudentAdapter.getItem(position)
            StudentDetailActivity.start(item!!.puserId);
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Must be reset before the fetch, so the response replaces the list instead of appending
        // to it.
        pageIndex = 1;
        getPlaceUserList();
        // Runs right after the request is sent, not after it returns, so the selection is empty
        // while the new page loads.
        mNotReceiveStudentAdapter.clearSelect();
    }

    fun getPlaceUserList() {
        val params = HashMap<String, String>();
        params["pageIndex"] = pageIndex.toString();
        params["pageSize"] = pageSize.toString();
        params["courseId"] = courseId;
        params["classId"] = classId;
        params["adviserEmployeId"] = adviserEmployeId;
        params["reserveNotDays"] = reserveNotDays;
        params["puserGroupingList"] = puserGroupingList;
        // The keyword is read from the search bar at request time, so it is current even when a
        // filter or the config dialog triggers the refresh.
        params["keyword"] = mViewBinding.viewSearchBar.text;

        NetTools.shared()
            .post(this, "placeUser.getPlaceUserList", params, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    this@NotReceiveStudentListActivity.stopLoading();
                    // Page 1 replaces the adapter data and later pages append to it. For example,
                    // with pageSize 20, a page of 12 rows calls setNoMoreData(true).
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        //获取列表
                        try {
                            val newList = StudentBean.arrayFromData(response.getString("retData"));
                            if (pageIndex == 1) {
                                mNotReceiveStudentAdapter.setNewData(newList);
                            } else {
                                mNotReceiveStudentAdapter.addData(newList);
                            }
                            mViewBinding.refreshLayout.setNoMoreData(newList.size < pageSize);
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else if (pageIndex > 1) {
                        pageIndex--;
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    this@NotReceiveStudentListActivity.stopLoading();
                    if (pageIndex > 1) pageIndex--;
                }
            })
    }

    /**
     * Both indicators are closed because this one method ends both pull-to-refresh and load-more
     * requests.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    override fun onRightTextClick(v: View?) {
        super.onRightTextClick(v)
        // The permission is checked before the dialog is built, so users without it never see the
        // current value.
        if (!MyApplication.placeHasPower("renew_puser_remind_setting")) {
            showMsg("权限不足")
            return
        }
        //提醒设置
        val configBean = BookSetBean.BookSetItemBean();
        configBean.label = "未上课天数（天）"
        configBean.configKey = "not_receive_days"
        configBean.configValue = reserveNotDays;
        val renewConfigDialog = RenewConfigDialog(this, 0, configBean) { configBeans ->
            for (configBean in configBeans) {
                if (configBean.configKey == "not_receive_days") {
                    reserveNotDays = configBean.configValue;
                }
            }
            this@NotReceiveStudentListActivity.onRefresh()
        }
        renewConfigDialog.showDialog();
    }

    /**
     * Sends the selected students' ids as one JSON array string. A successful reply refreshes the
     * list, which also clears the selection.
     */
    private fun remindReserve() {
        val params = HashMap<String, String>();
        val puserIds = arrayListOf<String>();
        val selectStudentList = mNotReceiveStudentAdapter.selectStudentList;
        if (selectStudentList.isNullOrEmpty()) {
            showMsg("请选择学员")
            return
        }
        for (studentBean in selectStudentList) {
            puserIds.add(studentBean.puserId);
        }
        params["puserIdList"] = JSONObject.toJSONString(puserIds);
        NetTools.shared().post(this, "placeUser.remindReserve", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                this@NotReceiveStudentListActivity.stopLoading();
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    this@NotReceiveStudentListActivity.onRefresh()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                this@NotReceiveStudentListActivity.stopLoading();
            }
        })
    }

}
