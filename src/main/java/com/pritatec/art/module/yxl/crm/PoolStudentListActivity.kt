/*
 * Shows a paged, searchable and filterable list of students in the COMMUNAL group, and lets the
 * user act on a selection of them. onRefresh resets to page 1, calls getStudentList and clears the
 * adapter's selection. The response handler either replaces or appends the data, and steps
 * pageIndex back when a later page fails. Each request reads the search text, the filter fields
 * and pageIndex, so these must be set before onRefresh runs. Assigning an owner goes through
 * PresaleStaffListActivity and comes back in onActivityResult, while claiming uses the current
 * user's id. Both paths end in batchSetOwner, and a successful batch or delete call reloads the
 * list.
 */
package com.pritatec.art.module.yxl.crm

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.R
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.ContactBean
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.customview.ViewSearchBar
import com.pritatec.art.databinding.ActivityPoolStudentListBinding
import com.pritatec.art.module.home.presale.PresaleStaffListActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.studet.EditStudentActivity
import com.pritatec.art.module.yxl.studet.EditStudentEvent
import com.pritatec.art.module.yxl.studet.StudentGroupType
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 客户公海
 */
class PoolStudentListActivity : ViewBindingActivity<ActivityPoolStudentListBinding>() {
    /**
     * A 1-based page number, sent as is by getStudentList. Load-more must raise it before
     * requesting, and onRefresh puts it back to 1.
     */
    private var pageIndex = 1
    /**
     * Sent with every request and also used to find the last page: a reply with fewer than 10
     * items turns off load-more.
     */
    private var pageSize = 10

    private lateinit var mPoolStudentAdapter: PoolStudentAdapter

    /**
     * The filter fields stay empty strings until the filter dialog sets them. Each one is sent in
     * every list request, even when empty.
     */
    var originId = ""//客户来源
    var intentSort = ""//意向类型
    var purchaseEmployeId = ""
    var beginPoolDate = ""//开始时间
    var endPoolDate = ""//结束时间

    /**
     * Handed to FilterTypeBottomDialog each time the filter is opened, always as this same list
     * instance.
     */
    var filterTypeDatas: MutableList<FilterTypeData> = mutableListOf(
        FilterTypeData(FilterTypeEnums.STUDENT_ORIGIN),
        FilterTypeData(FilterTypeEnums.STUDENT_INTENT_SORT),
        FilterTypeData(FilterTypeEnums.STUDENT_PURCHASE_EMPLOYE),
        FilterTypeData(FilterTypeEnums.BEGIN_POOL_DATE),
        FilterTypeData(FilterTypeEnums.END_POOL_DATE),
    )

    override fun getViewBinding(): ActivityPoolStudentListBinding {
        return ActivityPoolStudentListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()

        initTitleLayout("客户公海")
        mViewBinding.viewSearchBar.setHint("客户姓名")
        // The adapter callback keeps the select-all button in step with the adapter: the button is
        // marked selected only while isSelectAll returns true.
        mPoolStudentAdapter = PoolStudentAdapter {
            val allSelected = mPoolStudentAdapter.isSelectAll()
            if (allSelected) {
                mViewBinding.btnSelectAll.isSelected = true
            } else {
                mViewBinding.btnSelectAll.isSelected = false
            }
        }
        mViewBinding.rvStudentList.adapter = mPoolStudentAdapter
        mViewBinding.rvStudentList.layoutManager = LinearLayoutManager(this)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        mPoolStudentAdapter.emptyView = emptyView

        // Loads page 1 as soon as the views and the adapter are ready.
        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        // The page number is raised before the request. If the request fails or retCode isn't
        // "200", getStudentList lowers it again, so the next attempt asks for the same page.
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            pageIndex++
            getStudentList()
        }
        mViewBinding.btnAdd.onClick {
            val bundle = Bundle()
            // Opens the edit screen with the COMMUNAL group under "KEY_STUDENT_GROUP". When an
            // EditStudentEvent arrives, onEditStudentEvent reloads this list.
            bundle.putSerializable("KEY_STUDENT_GROUP", StudentGroupType.COMMUNAL)
            ActivityUtils.startActivity(bundle, EditStudentActivity::class.java)
        }

        mViewBinding.viewSearchBar.setOnSearchListener(object : ViewSearchBar.OnSearchListener {
            override fun onSearch() {
                onRefresh()
            }

            override fun onFilter() {
                // Each result from the dialog overwrites the field that matches its filter type,
                // and results of other types are ignored. The list then reloads from page 1 with
                // the new values.
                FilterTypeBottomDialog(mContext, filterTypeDatas).setFilterSelectListener {
                    it.forEach { data ->
                        if (data.filterTypeEnums == FilterTypeEnums.STUDENT_ORIGIN) {//客户来源
                            originId = data.resultValue
                        } else if (data.filterTypeEnums == FilterTypeEnums.STUDENT_INTENT_SORT) {//意向类型
                            intentSort = data.resultValue
                        } else if (data.filterTypeEnums == FilterTypeEnums.STUDENT_PURCHASE_EMPLOYE) {
                            purchaseEmployeId = data.resultValue
                        } else if (data.filterTypeEnums == FilterTypeEnums.BEGIN_POOL_DATE) {
                            beginPoolDate = data.resultValue
                        } else if (data.filterTypeEnums == FilterTypeEnums.END_POOL_DATE) {
                            endPoolDate = data.resultValue
                        }
                    }
                    onRefresh()
                }.showDialog()
            }
        })

        mPoolStudentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mPoolStudentAdapter.getItem(position)
            // Only the llCallPhone child view is handled. A student whose contactList is null or
            // empty gets no dialog.
            if (view.id == R.id.llCallPhone) {
                val contactList = item!!.contactList
                if (contactList == null || contactList.isEmpty()) {
                    return@setOnItemChildClickListener
                }

                BottomListDialig(mContext).setTitle("联系人")
                    .setItemDatas(item.contactList)
                    .setOnItemClickListener { _, item ->
                        val contactBean = item as ContactBean
                        CircleDialog.Builder()
                            .setTitle("温馨提示")
                            .setWidth(0.7f)
                            .setText("拨打电话${contactBean.mobile}？")
                            .setPositive("确定") {
                                // ACTION_DIAL runs only after the user confirms. It opens the
                                // dialer with the contact's mobile number filled in.
                                val intent = Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse("tel:${contactBean.mobile}")
                                mContext.startActivity(intent)
                            }
                            .setNegative("取消", null)
                            .show(supportFragmentManager)
                    }.showDialog()
            }
        }

        mViewBinding.btnSelectAll.onClick {
            // The button's own selected state decides the toggle. If it is selected, everything is
            // treated as selected and a tap clears the selection; otherwise a tap selects all.
            val selected = mViewBinding.btnSelectAll.isSelected
            if (selected) {
                mPoolStudentAdapter.clearSelect()
            } else {
                mPoolStudentAdapter.selectAll()
            }
        }

        mViewBinding.btnSetOwner.onClick {
            // Each batch action checks its own permission key first, then checks that at least one
            // student is selected.
            if (!MyApplication.placeHasPower("pool_puser_allot")) {
                showMsg("权限不足")
                return@onClick
            }
            val selectStudentList = mPoolStudentAdapter.selectStudentList
            if (selectStudentList.isNullOrEmpty()) {
                showMsg("请选择客户")
                return@onClick
            }
            // Request code 1002 is the one onActivityResult looks for to assign the picked staff
            // member as owner.
            PresaleStaffListActivity.startAty(this, "所属人", 1, 1002)
        }
        mViewBinding.btnDelete.onClick {
            if (!MyApplication.placeHasPower("pool_puser_delete")) {
                showMsg("权限不足")
                return@onClick
            }
            val selectStudentList = mPoolStudentAdapter.selectStudentList
            if (selectStudentList.isNullOrEmpty()) {
                showMsg("请选择客户")
                return@onClick
            }
            // Deleting needs exactly one selected student, because removePlaceUser sends a single
            // puserId.
            if (selectStudentList.size != 1) {
                showMsg("请选择一个客户")
                return@onClick
            }
            CircleDialog.Builder()
                .setTitle("温馨提示")
                .setWidth(0.7f)
                .setText("确认删除当前客户？")
                .setPositive("确定") {
                    val puserId = selectStudentList[0].puserId
                    removePlaceUser(puserId)
                }
                .setNegative("取消", null)
                .show(supportFragmentManager)
        }
        mViewBinding.btnReceiveStudent.onClick {
            if (!MyApplication.placeHasPower("pool_puser_pick")) {
                showMsg("权限不足")
                return@onClick
            }
            val selectStudentList = mPoolStudentAdapter.selectStudentList
            if (selectStudentList.isNullOrEmpty()) {
                showMsg("请选择客户")
                return@onClick
            }
            // Claiming assigns every selected student to the current user, through the same batch
            // call used to assign another owner.
            val userId2 = MyApplication.getUserId_2()
            batchSetOwner(userId2)
        }
    }

    override fun stopLoading() {
        super.stopLoading()
        // Both refresh and load-more indicators are finished, whichever of them started the
        // request.
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        getStudentList()
        // The selection is cleared so that choices made on the old list don't carry over to the
        // reloaded one.
        mPoolStudentAdapter.clearSelect()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditStudentEvent(event: EditStudentEvent) {
        onRefresh()
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    private fun getStudentList() {
        val reqData = HashMap<String, String>()
        reqData["pageIndex"] = "$pageIndex"
        reqData["pageSize"] = "$pageSize"
        // The keyword is read when the request is built, so load-more pages use whatever search
        // text is current.
        val keyword = mViewBinding.viewSearchBar.text
        reqData["keyword"] = keyword
        reqData["originId"] = originId
        reqData["intentSort"] = intentSort
        reqData["purchaseEmployeId"] = purchaseEmployeId
        reqData["beginPoolDate"] = beginPoolDate
        reqData["endPoolDate"] = endPoolDate
        // This grouping code limits the server list to students of the COMMUNAL group.
        reqData["puserGrouping"] = StudentGroupType.COMMUNAL.typeCode

        NetTools.shared().post(
            this,
            "placeUser.getPlaceUserList",
            reqData,
            null,
            true,
            object : FastResponseHandler() {
                override fun onFailure(statusCode: Int, errorMsg: String) {
                    stopLoading()
                    // Stepping back only after page 1 keeps pageIndex from dropping below 1.
                    if (pageIndex > 1) pageIndex--
                }

                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val retCode = response.getString("retCode")
                    if (retCode == "200") {
                        // The list changes only when retCode is "200" and retData is present. Any
                        // other reply stops the loading indicators, and a failed load-more steps
                        // the page number back.
                        if (response.containsKey("retData")) {
                            val retData = response.getString("retData")
                            val listBeans = StudentBean.arrayFromData(retData)
                            if (pageIndex == 1) {
                                mPoolStudentAdapter.setNewData(listBeans)
                            } else {
                                mPoolStudentAdapter.addData(listBeans)
                            }
                            // With pageSize 10, a reply of 7 beans marks no more data. A reply of
                            // exactly 10 leaves load-more on, even if the next page turns out to
                            // be empty.
                            val isNoMore = listBeans.size < pageSize
                            mViewBinding.refreshLayout.setNoMoreData(isNoMore)
                        }
                    } else if (pageIndex > 1) {
                        pageIndex--
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply for request 1002 that carries a StaffBean under
        // "KEY_SELECT_STAFF_BEAN" starts the assignment. A cancelled pick does nothing.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            val bean = data.getSerializableExtra("KEY_SELECT_STAFF_BEAN")
                    as? StaffBean
            if (bean != null) {
                batchSetOwner(bean.employeId)
            }
        }
    }

    private fun batchSetOwner(ownerEmployeId: String) {
        val reqData = HashMap<String, String>()
        // Builds one map per selected student, each holding puserId and the same ownerEmployeId.
        // The list is sent as a JSON array string under "item". For example, two selected students
        // give an array of two objects that differ only in puserId.
        val mList = ArrayList<HashMap<String, String>>()
        mPoolStudentAdapter.selectStudentList.forEach {
            val map = HashMap<String, String>()
            map["puserId"] = it.puserId
            map["ownerEmployeId"] = ownerEmployeId
            mList.add(map)
        }
        val reqJsonString = JSONObject.toJSONString(mList)
        reqData["item"] = reqJsonString
        NetTools.shared().post(
            this,
            "placeUser.batchSetOwner",
            reqData,
            null,
            true,
            object : FastResponseHandler() {
                override fun onFailure(statusCode: Int, errorMsg: String) {
                    stopLoading()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val retCode = response.getString("retCode")
                    // The list reloads only when retCode is "200" and retData is present.
                    // Otherwise the list and the selection stay as they were.
                    if (retCode == "200") {
                        if (response.containsKey("retData")) {
                            // 设置成功
                            onRefresh()
                        }
                    }
                }
            })
    }

    /**
     * Deletes one student by puserId. On success the list reloads from page 1 and the selection is
     * cleared.
     */
    private fun removePlaceUser(puserId: String) {
        val reqData = HashMap<String, String>()
        reqData["puserId"] = puserId
        NetTools.shared().post(
            this,
            "placeUser.removePlaceUser",
            reqData,
            null,
            true,
            object : FastResponseHandler() {
                override fun onFailure(statusCode: Int, errorMsg: String) {
                    stopLoading()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val retCode = response.getString("retCode")
                    if (retCode == "200") {
                        if (response.containsKey("retData")) {
                            onRefresh()
                        }
                    }
                }
            })
    }
}
