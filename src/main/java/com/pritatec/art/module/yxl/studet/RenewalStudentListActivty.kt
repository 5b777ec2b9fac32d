/*
 * Shows a paged list of students who are due for renewal, in one of two modes: students with few
 * remaining lessons, or students whose card is about to expire. A refresh first asks the server
 * for the renewal config of the current mode, stores that mode's threshold, and only then requests
 * page 1 of the list with the threshold, filter ids and search keyword. Load-more advances
 * pageIndex, and the page number is stepped back when the request fails. Row selection lives in
 * the adapter, and a callback keeps the select-all button and counter in step with it. The remind
 * action sends the selected card ids after a permission check and a confirmation.
 */
package com.pritatec.art.module.yxl.studet

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.BookSetBean
import com.pritatec.art.bean.RenewalStudentBean
import com.pritatec.art.customview.ViewSearchBar
import com.pritatec.art.databinding.ActivtyRenewalStudentListBinding
import com.pritatec.art.module.yxl.course_order.BuyCourseActivity
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 续费学员列表
 */
class RenewalStudentListActivty : ViewBindingActivity<ActivtyRenewalStudentListBinding>() {
    companion object {

        /**
         * Extra key written by startAty and read back in initView.
         */
        const val KEY_PAGE_MODEL = "KEY_PAGE_MODEL"

        const val PAGE_MODEL_RENEW_TIMES = 1   //课时不足模式
        const val PAGE_MODEL_RENEW_DAYS = 2   //即将到期模式

        /**
         * @param pageMode 1：课时不足模式    2：即将到期模式
         */
        fun startAty(pageMode: Int) {
            // The bundle is handed to ActivityUtils.startActivity as extras, which is why initView
            // can read the mode with intent.getIntExtra.
            val intent = Bundle().apply {
                putInt(KEY_PAGE_MODEL, pageMode)
            }
            ActivityUtils.startActivity(intent, RenewalStudentListActivty::class.java)
        }
    }

    /**
     * Assigned in initView, and initEvent registers listeners on it, so initView must run before
     * initEvent.
     */
    private lateinit var mStudentListAdapter: RenewalStudentAdapter

    /**
     * One-based page number: onRefresh sets it to 1, load-more increments it, and getRenewList
     * steps it back after a failed later page.
     */
    private var pageIndex = 1
    private var pageSize = 20
    /**
     * Filter ids filled from the filter dialog results and sent unchanged in every list request.
     */
    var classId = ""
    var adviserEmployeId = ""
    var courseId = ""
    /**
     * Threshold values read from the server config, and only the one for the current mode is sent;
     * both start empty until a config response sets them.
     */
    private var renewTimes = ""//续费的课时数
    private var renewDays = ""//续费的天数

    /**
     * Falls back to this mode when the extra is missing.
     */
    private var mPageModel = PAGE_MODEL_RENEW_TIMES

    /**
     * Filter kinds shown in the dialog, each of which maps to one of the id fields in
     * onFilterTypeSelect.
     */
    var allStudentFilterType = mutableListOf(
        FilterTypeData(FilterTypeEnums.CLASS_LIST),
        FilterTypeData(FilterTypeEnums.ADVISER_TEACHER),
        FilterTypeData(FilterTypeEnums.COURSE_LIST)
    )

    override fun getViewBinding(): ActivtyRenewalStudentListBinding {
        return ActivtyRenewalStudentListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        // The when has no else branch, so a mode value other than 1 or 2 leaves the title unset.
        mPageModel = intent.getIntExtra(KEY_PAGE_MODEL, PAGE_MODEL_RENEW_TIMES)
        when (mPageModel) {
            PAGE_MODEL_RENEW_TIMES -> {
                initTitleAndRightText("课时不足", "预警设置")
            }

            PAGE_MODEL_RENEW_DAYS -> {
                initTitleAndRightText("即将到期", "预警设置")
            }
        }

        mViewBinding.viewSearchBar.setHint("学员姓名、手机号、学号")

        mViewBinding.rvStudentList.layoutManager = LinearLayoutManager(mContext)
        // The lambda given to the adapter copies the adapter's selection state into the select-all
        // button and the selected-count label.
        mStudentListAdapter = RenewalStudentAdapter(mPageModel) {
            if (mStudentListAdapter.isSelectAll()) {
                mViewBinding.btnSelectAll.isSelected = true
            } else {
                mViewBinding.btnSelectAll.isSelected = false
            }
            mViewBinding.tvSelectedCount.text = "" + mStudentListAdapter.selectStudentList.size
        }
        mViewBinding.rvStudentList.adapter = mStudentListAdapter

        // The button's selected state works as a toggle: if it is selected, the selection is
        // cleared, otherwise every row is selected; this handler never sets isSelected itself,
        // only the adapter lambda above does.
        mViewBinding.btnSelectAll.onClick {
            if (mViewBinding.btnSelectAll.isSelected) {
                mStudentListAdapter.clearSelect()
            } else {
                mStudentListAdapter.selectAll()
            }
        }

        mViewBinding.btnRemind.onClick {
            // Checks run in order: permission, then a non-empty selection, then the confirmation
            // dialog; only the positive button calls remindNotice.
            if (!MyApplication.placeHasPower("renew_puser_remind")) {
                showMsg("权限不足")
                return@onClick
            }
            if (mStudentListAdapter.selectStudentList.isNullOrEmpty()) {
                showMsg("请选择学员")
                return@onClick
            }
            CircleDialog.Builder()
                .setTitle("提醒")
                .setWidth(0.7f)
                .setText("将通过微信公众号发送消息通知")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setNegative("取消", null)
                .setPositive("发送提醒") {
                    remindNotice()
                }.show(supportFragmentManager)
        }
        // Initial load, which runs the config request followed by the list request.
        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()

        mViewBinding.viewSearchBar.setOnSearchListener(object : ViewSearchBar.OnSearchListener {
            override fun onSearch() {
                onRefresh()
            }

            override fun onFilter() {
                // The dialog's results overwrite the three id fields, then the list reloads from
                // page 1.
                FilterTypeBottomDialog(mContext, allStudentFilterType).apply {
                    setFilterSelectListener(object : FilterTypeSelectListener {
                        override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                            filterTypeDatas.forEach {
                                if (it.filterTypeEnums == FilterTypeEnums.CLASS_LIST) {
                                    classId = it.resultValue
                                } else if (it.filterTypeEnums == FilterTypeEnums.ADVISER_TEACHER) {
                                    adviserEmployeId = it.resultValue
                                } else if (it.filterTypeEnums == FilterTypeEnums.COURSE_LIST) {
                                    courseId = it.resultValue
                                }
                            }
                            onRefresh()
                        }
                    })
                }.showDialog()
            }
        })

        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        // pageIndex is incremented before the request, and getRenewList undoes the increment if
        // the page fails.
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            pageIndex++
            getRenewList()
        }
        mStudentListAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mStudentListAdapter.getItem(position)
            // getItem is force-unwrapped, so a position outside the data would throw here.
            val puserId = data!!.puserShort.puserId
            StudentDetailActivity.start(puserId)
        }

        mStudentListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = mStudentListAdapter.getItem(position)
            // The child-view click opens course purchase for this row's student in renewal form.
            BuyCourseActivity.startForRenewalStudent(data!!.puserShort)
        }
    }

    /**
     * getRenewConfig is asynchronous, so pageIndex is already back to 1 when its callback calls
     * getRenewList; clearing the selection drops rows that page 1 will replace.
     */
    override fun onRefresh() {
        super.onRefresh()
        getRenewConfig()
        pageIndex = 1
        mStudentListAdapter.clearSelect()

    }

    /**
     * 获取续费配置
     */
    fun getRenewConfig() {
        val params: MutableMap<String, String> = HashMap()
        //type	string	True	类型

        params["type"] = "renew"
        NetTools.shared().post(this, "place.getPlaceConfigListV3", params, null, false, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                // Ignores the response when the activity is already finishing.
                if (isFinishing) return
                stopLoading()

                // retCode is compared as the string "200", and anything else skips parsing and
                // leaves the list untouched.
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    try {
                        val bookSetBeans: List<BookSetBean> = JSON.parseArray(response.getString("retData"), BookSetBean::class.java)
                        try {
                            // Only the first config group is used; an empty array throws here, the
                            // inner catch swallows it, and the list request is not sent.
                            val list = bookSetBeans[0].list
                            // Only the key for the current mode is copied; if that key is absent,
                            // the threshold keeps its previous value.
                            for (config in list) {
                                when (mPageModel) {
                                    PAGE_MODEL_RENEW_TIMES -> {
                                        if (config.configKey == "renew_times_mini_num") {
                                            renewTimes = config.configValue
                                        }
                                    }

                                    PAGE_MODEL_RENEW_DAYS -> {
                                        if (config.configKey == "renew_days_mini_num") {
                                            renewDays = config.configValue
                                        }
                                    }
                                }
                            }
                            //请求列表
                            getRenewList()
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                if (isFinishing) return
                stopLoading()

            }
        })
    }

    /**
     * 获取续费列表
     */
    fun getRenewList() {
        val params: MutableMap<String, String> = HashMap()
        //pageIndex	int	True	第N页
        //pageSize	int	True	每页显示总数
        //renewTimes	int	True	剩余课时数
        //renewDays	int	true	天数
        //keyword	string	True	手机号、学生姓名、编号
        //courseId	string	True	课程ID
        //classId	string	True	班级ID
        //adviserEmployeId	string	True	顾问老师ID

        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        params["courseId"] = courseId
        params["classId"] = classId
        params["adviserEmployeId"] = adviserEmployeId
        // The keyword is read when the request is built, so load-more uses the current search text
        // even if it has changed since the last refresh.
        val keyword = mViewBinding.viewSearchBar.text
        params["keyword"] = keyword
        // Exactly one threshold parameter is sent, chosen by the mode.
        when (mPageModel) {
            PAGE_MODEL_RENEW_TIMES -> {
                params["renewTimes"] = renewTimes
            }

            PAGE_MODEL_RENEW_DAYS -> {
                params["renewDays"] = renewDays
            }
        }

        NetTools.shared().post(this, "placeUserCard.getRenewList", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()

                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    try {
                        val data = RenewalStudentBean.arrayFromData(response.getString("retData"))
                        // Page 1 replaces the rows and later pages append; when select-all is on,
                        // selectAll runs again so that new rows are included, e.g. 20 selected
                        // rows plus a page of 20 become 40 selected.
                        if (pageIndex == 1) {
                            mStudentListAdapter.setNewData(data)
                        } else {
                            mStudentListAdapter.addData(data)
                            if (mViewBinding.btnSelectAll.isSelected) {
                                mStudentListAdapter.selectAll()
                            }
                        }
                        // A short page ends paging, e.g. 13 rows with a page size of 20; a full
                        // page of 20 allows one more request, which may come back empty.
                        mViewBinding.refreshLayout.setNoMoreData(data.size < pageSize)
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
     * Every request callback calls this, so both the refresh and load-more indicators stop
     * whichever one was active.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    /**
     * The right-hand title text opens the warning-threshold dialog after a permission check; its
     * callback refreshes so that the new threshold is fetched.
     */
    override fun onRightTextClick(v: View?) {
        super.onRightTextClick(v)

        if (!MyApplication.placeHasPower("renew_puser_remind_setting")) {
            showMsg("权限不足")
            return
        }

        RenewConfigDialog(this@RenewalStudentListActivty, mPageModel) {
            onRefresh()
        }.showDialog()
    }

    /**
     * [userCardId] 续费学生的单id
     */
    private fun remindNotice() {
        val params: MutableMap<String, String> = HashMap()
        //userCardId	int	True	续费学生的单id

        val userCardIds = mStudentListAdapter.selectStudentList.map { it.userCardId }
        val userCardIdJson = JSONObject.toJSONString(userCardIds)

        params["userCardIdList"] = userCardIdJson

        NetTools.shared().post(this, "placeUserCard.remindNotice", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()

                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    // A successful send refreshes the list, which also clears the current
                    // selection.
                    onRefresh()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }
}
