/*
 * Shows a paged, searchable and filterable list of CRM-group customers, and lets the user call a
 * customer's contact or reassign the selected customers to a staff member. Every reload goes
 * through onRefresh, which resets pageIndex to 1 and calls getStudentList. Load-more raises
 * pageIndex first, so getStudentList appends instead of replacing. The six filter fields are
 * shared state: only the filter dialog callback writes them, and each request reads them.
 * Reassignment runs as a chain: a permission check, a selection check, a staff picker with request
 * code 1002, then onActivityResult and batchSetOwner, which reloads the list on success.
 */
package com.pritatec.art.module.yxl.crm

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
import com.pritatec.art.databinding.ActivityCrmStudentListBinding
import com.pritatec.art.module.home.presale.PresaleStaffListActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.module.yxl.studet.EditStudentActivity
import com.pritatec.art.module.yxl.studet.EditStudentEvent
import com.pritatec.art.module.yxl.studet.StudentGroupType
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.pritatec.art.customview.ViewSearchBar
import com.qmuiteam.qmui.kotlin.onClick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 客户列表
 */
class CrmStudentListActivity : ViewBindingActivity<ActivityCrmStudentListBinding>() {
    /**
     * Assigned in initView; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mCrmStudentAdapter: CrmStudentAdapter
    /**
     * The page number starts at 1. onRefresh resets it, load-more raises it before the request,
     * and the response handlers lower it again when a later page fails, so the next load-more asks
     * for the same page.
     */
    private var pageIndex = 1
    /**
     * Also the end-of-data threshold: a response with fewer rows than this turns off load-more.
     */
    private var pageSize = 10;
    /**
     * Each filter value stays an empty string until the filter dialog sets it, and getStudentList
     * sends it as its own parameter even when empty.
     */
    var originId = ""
    var intentSort = ""
    var ownerEmployeId = ""
    var purchaseEmployeId = ""
    var beginPurchaseDate = ""
    var endPurchaseDate = ""
    /**
     * Given to the filter dialog each time it opens, with one entry per filter field; the dialog's
     * callback copies each entry's resultValue into the matching field by its enum.
     */
    var filterTypeDatas: MutableList<FilterTypeData> = mutableListOf<FilterTypeData>(
        FilterTypeData(FilterTypeEnums.STUDENT_ORIGIN),
        FilterTypeData(FilterTypeEnums.STUDENT_INTENT_SORT),
        FilterTypeData(FilterTypeEnums.STUDENT_OWNER_EMPLOYE),
        FilterTypeData(FilterTypeEnums.STUDENT_PURCHASE_EMPLOYE),
        FilterTypeData(FilterTypeEnums.START_BEGIN_PURCHASE_DATE),
        FilterTypeData(FilterTypeEnums.END_END_PURCHASE_DATE),
    )

    override fun getViewBinding(): ActivityCrmStudentListBinding {
        return ActivityCrmStudentListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("客户管理")
        mViewBinding.viewSearchBar.setHint("客户姓名")

        // The lambda runs when the adapter reports a selection change and keeps the select-all
        // button's selected state in step with isSelectAll; the select-all click handler reads
        // that state.
        mCrmStudentAdapter = CrmStudentAdapter {
            if (mCrmStudentAdapter.isSelectAll()) {
                mViewBinding.btnSelectAll.isSelected = true
            } else {
                mViewBinding.btnSelectAll.isSelected = false
            }
        }
        mViewBinding.rvStudentList.adapter = mCrmStudentAdapter
        mViewBinding.rvStudentList.layoutManager = LinearLayoutManager(this)
        // Inflated with a null parent; the adapter shows it while the list is empty.
        val nodataView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        mCrmStudentAdapter.setEmptyView(nodataView)

        // The first page load starts here, before the user has typed a keyword or set a filter.
        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        // pageIndex must rise before getStudentList, because the response handler appends data
        // when pageIndex is not 1.
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            pageIndex++
            getStudentList()
        }

        // 添加客户
        mViewBinding.apply {
            btnAdd.onClick {
                val bundle = Bundle()
                // Opens the editor for the CRM group; when an EditStudentEvent is posted,
                // onEditStudentEvent reloads this list.
                bundle.putSerializable("KEY_STUDENT_GROUP", StudentGroupType.CRM)
                ActivityUtils.startActivity(bundle,EditStudentActivity::class.java)
            }
        }


        mViewBinding.viewSearchBar.setOnSearchListener(object : ViewSearchBar.OnSearchListener {
            // Search reloads from page 1; getStudentList reads the search bar text at request
            // time.
            override fun onSearch() {
                onRefresh()
            }

            override fun onFilter() {
                FilterTypeBottomDialog(mContext, filterTypeDatas)
                    .setFilterSelectListener(object : FilterTypeSelectListener {
                        // This parameter hides the field of the same name. Entries whose enum
                        // matches none of the six are skipped, and the list is reloaded once after
                        // all values are copied.
                        override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                            for (bean in filterTypeDatas) {
                                if (bean.filterTypeEnums == FilterTypeEnums.STUDENT_ORIGIN) {
                                    originId = bean.resultValue
                                } else if (bean.filterTypeEnums == FilterTypeEnums.STUDENT_INTENT_SORT) {
                                    intentSort = bean.resultValue
                                } else if (bean.filterTypeEnums == FilterTypeEnums.STUDENT_OWNER_EMPLOYE) {
                                    ownerEmployeId = bean.resultValue
                                } else if (bean.filterTypeEnums == FilterTypeEnums.STUDENT_PURCHASE_EMPLOYE) {
                                    purchaseEmployeId = bean.resultValue
                                } else if (bean.filterTypeEnums == FilterTypeEnums.START_BEGIN_PURCHASE_DATE) {
                                    beginPurchaseDate = bean.resultValue
                                } else if (bean.filterTypeEnums == FilterTypeEnums.END_END_PURCHASE_DATE) {
                                    endPurchaseDate = bean.resultValue
                                }
                            }
                            onRefresh()
                        }
                    })
                    .showDialog()
            }

        })

        // Opens the detail screen by puserId; item!! throws if the adapter has no item at that
        // position.
        mCrmStudentAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mCrmStudentAdapter.getItem(position)
            val puserId = item!!.puserId
            CrmStudentDetailActivity.start(puserId)
        }
        mCrmStudentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mCrmStudentAdapter.getItem(position)
            if(view.id==R.id.llCallPhone){
                // The contact sheet opens only when the customer has at least one contact;
                // otherwise the tap does nothing.
                if (item!!.contactList != null && !item!!.contactList.isNullOrEmpty()) {
                    BottomListDialig(mContext)
                        .setTitle("联系人")
                        .setItemDatas(item.contactList)
                        .setOnItemClickListener(object : OnDialogItemClickListener {
                            // These position and item parameters hide the outer ones, and the cast
                            // throws ClassCastException if the dialog passes anything other than a
                            // ContactBean.
                            override fun onItemClick(position: Int, item: Any) {
                                item as ContactBean
                                com.mylhyl.circledialog.CircleDialog.Builder()
                                    .setTitle("温馨提示")
                                    .setWidth(0.7f)
                                    .setText("拨打电话" + item.mobile + "？")
                                    .setPositive("确定") {
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in and does not place the call, so no call permission is
                                        // needed.
                                        val intent = Intent(Intent.ACTION_DIAL)
                                        var data: Uri = Uri.parse("tel:" + item.mobile)
                                        intent.data = data
                                        mContext.startActivity(intent)
                                    }.setNegative("取消", null)
                                    .show(
                                        supportFragmentManager
                                    )
                            }

                        })
                        .showDialog()
                }
            }
        }

        //全选
        mViewBinding.btnSelectAll.onClick {
            // The selected state set by the adapter callback decides the action: a selected button
            // clears the selection, an unselected one selects every row.
            if (mViewBinding.btnSelectAll.isSelected) {
                mCrmStudentAdapter.clearSelect()
            } else {
                mCrmStudentAdapter.selectAll()
            }
        }
        //设置分配
        mViewBinding.btnSetOwner.onClick {
            // The permission check runs before the selection check, so a user without the power
            // sees only the permission message.
            if(!MyApplication.placeHasPower("manager_puser_allot")){
                showMsg("权限不足")
                return@onClick
            }
            var selectStudentList = mCrmStudentAdapter.selectStudentList
            if (selectStudentList == null || selectStudentList.isEmpty()) {
                showMsg("请选择客户")
                return@onClick
            }
            // Request code 1002 must match the check in onActivityResult, or the picked staff
            // member is ignored.
            PresaleStaffListActivity.startAty(this, "所属人", 1, 1002)
        }
    }

    override fun stopLoading() {
        super.stopLoading()
        // Both indicators are finished because this method cannot tell whether a refresh or a
        // load-more started the request.
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    override fun onRefresh() {
        super.onRefresh()
        // pageIndex is reset before the fetch so the handler replaces the data, and the selection
        // is cleared because those rows will be replaced.
        pageIndex = 1
        getStudentList()
        mCrmStudentAdapter.clearSelect()
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * MAIN thread mode keeps the adapter update on the UI thread; delivery depends on
     * isRegisterEvent returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditStudentEvent(event: EditStudentEvent) {
        onRefresh()
    }

    /**
     * Posts the current page, keyword, filters and CRM group code. For example, a second load-more
     * sends pageIndex 3 and pageSize 10, and the rows that come back are appended.
     */
    private fun getStudentList() {
        var params = HashMap<String, String>()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        params["keyword"] = mViewBinding.viewSearchBar.getText()
        params["originId"] = originId
        params["intentSort"] = intentSort
        params["ownerEmployeId"] = ownerEmployeId
        params["purchaseEmployeId"] = purchaseEmployeId
        params["beginPurchaseDate"] = beginPurchaseDate
        params["endPurchaseDate"] = endPurchaseDate
        params["puserGrouping"] = StudentGroupType.CRM.typeCode
        NetTools.shared()
            .post(
                this,
                "placeUser.getPlaceUserList",
                params,
                null,
                true,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        stopLoading()
                        val retCode = response.getString("retCode")
                        // retCode is compared as a string. A response without code 200 and retData
                        // leaves the list unchanged and, past page 1, rolls pageIndex back.
                        if (retCode == "200" && response.containsKey("retData")) {
                            val arrayStr = response.getString("retData")
                            var studentList = StudentBean.arrayFromData(arrayStr)
                            if (pageIndex == 1) {
                                mCrmStudentAdapter.setNewData(studentList)
                            } else {
                                mCrmStudentAdapter.addData(studentList)
                            }
                            // With pageSize 10, a page of 7 rows turns off load-more. A full page
                            // of 10 keeps it on, so the next request may return 0 rows and turn it
                            // off then.
                            mViewBinding.refreshLayout.setNoMoreData(studentList.size < pageSize)
                        } else if (pageIndex > 1) {
                            pageIndex--
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        if (pageIndex > 1) {
                            pageIndex--
                        }
                        stopLoading()
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, a cancelled picker or a missing intent are ignored, and so is an
        // extra that is not a StaffBean.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            var result = data.getSerializableExtra("KEY_SELECT_STAFF_BEAN")
            if (result is StaffBean) {
                var selectStaffBean = result
                // This is a local variable: the ownerEmployeId filter field keeps its value, so
                // the next list request uses the old filter.
                var ownerEmployeId = selectStaffBean.employeId
                batchSetOwner(ownerEmployeId)
            }
        }
    }

    /**
     * Builds one map of puserId and ownerEmployeId per selected customer and sends the list as a
     * JSON array string under "item", so two selected customers give a two-element array.
     */
    private fun batchSetOwner(ownerEmployeId: String) {
        var params = HashMap<String, String>()
        var jsonArray = ArrayList<HashMap<String, String>>()
        for (bean in mCrmStudentAdapter.selectStudentList) {
            var item = HashMap<String, String>()
            item.put("puserId", bean.puserId)
            item.put("ownerEmployeId", ownerEmployeId)
            jsonArray.add(item)
        }
        var arrayStr = JSONObject.toJSONString(jsonArray)
        params.put("item", arrayStr)
        NetTools.shared()
            .post(
                this,
                "placeUser.batchSetOwner",
                params,
                null,
                true,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        stopLoading()
                        val retCode = response.getString("retCode")
                        if (retCode == "200" && response.containsKey("retData")) {
                            // The reload returns to page 1 and clears the selection. A response
                            // without code 200 only stops loading and shows no message.
                            onRefresh()
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        stopLoading()
                    }
                })
    }
}
