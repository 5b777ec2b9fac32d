/*
 * Shows notices page by page in a refreshable list, queried by the search text and four filter
 * values. Pull to refresh, a search, a new filter choice and any EditNotifyEvent all go through
 * onRefresh, which resets to page 1. Load more advances pageIndex first. Both paths end in
 * getNewsList, which replaces or appends the rows according to pageIndex. A failed or rejected
 * later page puts pageIndex back, so the next load more asks for that page again.
 */
package com.pritatec.art.module.yxl.notify

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.NotifyBean
import com.pritatec.art.customview.ViewSearchBar
import com.pritatec.art.databinding.ActivityNotifyListBinding
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

/**
 * 通知: a paged list of the place's notices, filtered by title, send status, sender and send
 * dates. A tap opens the notice, the add button writes a new one.
 */
class NotifyListActivity : ViewBindingActivity<ActivityNotifyListBinding>() {
    /**
     * Pages are 1-based. Page 1 replaces the list and any later page is appended.
     */
    private var pageIndex = 1
    /**
     * Also marks the last page: a reply with fewer rows than this turns load more off.
     */
    private var pageSize = 10
    /**
     * Sent with every request, empty until chosen in the filter dialog.
     */
    var isDisplay: String = ""
    /**
     * Like isDisplay, these three are sent with every request and stay empty until chosen in the
     * filter dialog.
     */
    var optEmployeId: String = ""
    var startDate: String = ""
    var endDate: String = ""
    private val mNotifyListAdapter = NotifyListAdapter()
    /**
     * The same list is handed to the filter dialog each time it opens; its four kinds match the
     * four branches that copy results into the fields.
     */
    var filterTypeDatas = mutableListOf(
        FilterTypeData(FilterTypeEnums.NOTIFY_SEND_STATUS),
        FilterTypeData(FilterTypeEnums.NOTIFY_SEND_TEACHER),
        FilterTypeData(FilterTypeEnums.NOTIFY_SEND_START_DATE),
        FilterTypeData(FilterTypeEnums.NOTIFY_SEND_END_DATE)
    )

    override fun getViewBinding(): ActivityNotifyListBinding {
        return ActivityNotifyListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("通知")
        mViewBinding.viewSearchBar.setHint("请输入标题")
        mViewBinding.rvNotifyList.adapter = mNotifyListAdapter
        mViewBinding.rvNotifyList.layoutManager = LinearLayoutManager(this)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        mNotifyListAdapter.setEmptyView(emptyView)
        // This is the first load; it goes through onRefresh, so it starts at page 1 and replaces
        // the list.
        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // Advanced before the request, because getNewsList reads pageIndex to decide between
            // replacing and appending.
            pageIndex++
            getNewsList()
        }
        mViewBinding.btnAdd.onClick {
            ActivityUtils.startActivity(EditNotifyActivity::class.java)
        }
        mViewBinding.viewSearchBar.setOnSearchListener(object : ViewSearchBar.OnSearchListener {
            override fun onSearch() {
                onRefresh()
            }

            override fun onFilter() {
                FilterTypeBottomDialog(mContext, filterTypeDatas).setFilterSelectListener(object :
                    FilterTypeSelectListener {
                    // The parameter hides the field of the same name, so the loop reads the list
                    // the dialog hands back. Each kind copies its resultValue into its field,
                    // other kinds are ignored, and a single refresh follows all the copies.
                    override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                        filterTypeDatas.forEach {
                            when (it.filterTypeEnums) {
                                FilterTypeEnums.NOTIFY_SEND_STATUS -> isDisplay = it.resultValue
                                FilterTypeEnums.NOTIFY_SEND_TEACHER -> optEmployeId = it.resultValue
                                FilterTypeEnums.NOTIFY_SEND_START_DATE -> startDate = it.resultValue
                                FilterTypeEnums.NOTIFY_SEND_END_DATE -> endDate = it.resultValue
                                else -> {}
                            }
                        }
                        onRefresh()
                    }
                }).showDialog()
            }
        })
        mNotifyListAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // The tapped NotifyBean goes along as a Serializable extra under
            // NotifyDetailActivity.KEY_EXTRA_BEAN.
            bundle.putSerializable(NotifyDetailActivity.KEY_EXTRA_BEAN, adapter.getItem(position) as NotifyBean)
            ActivityUtils.startActivity(bundle, NotifyDetailActivity::class.java)
        }
    }

    /**
     * Added, edited, sent and removed notices all post this event, so the list follows them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditNotifyEvent(event: EditNotifyEvent) {
        onRefresh()
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Any reply, success or failure, ends both the refresh and the load-more indicators.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Resetting before the request makes getNewsList replace the rows; a refresh after pages 2
        // and 3 were loaded starts again from page 1 and drops those rows.
        pageIndex = 1
        getNewsList()
    }

    private fun getNewsList() {
        val map = HashMap<String, String>()
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        // The search text is read when each request is built, so load more uses whatever the box
        // holds at that moment.
        map["keyword"] = mViewBinding.viewSearchBar.text
        map["isDisplay"] = isDisplay
        map["optEmployeId"] = optEmployeId
        map["startDate"] = startDate
        map["endDate"] = endDate
        NetTools.shared().post(this, "placeNews.getNewsList", map, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        val list = NotifyBean.arrayFromData(response.getString("retData"))
                        // With pageSize 10, a page 1 of 10 rows replaces the list and leaves load
                        // more on; a page 2 of 4 rows is appended, giving 14 rows, and load more
                        // is switched off.
                        if (pageIndex == 1) {
                            mNotifyListAdapter.setNewData(list)
                        } else {
                            mNotifyListAdapter.addData(list)
                        }
                        // A page shorter than pageSize is the last one.
                        mViewBinding.refreshLayout.setNoMoreData(list.size < pageSize)
                    } else if (pageIndex > 1) {
                        // A reply without retCode 200 or without retData on a later page undoes
                        // the load-more increment; on page 1 there is nothing to undo.
                        pageIndex--
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                    // Same rollback on failure: a failed page 3 returns pageIndex to 2, so the
                    // next load more asks for page 3 again.
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                }
            })
    }
}

/**
 * One notice: title, sender and date, read count, and the unsent mark that the detail screen
 * also shows.
 */
private class NotifyListAdapter : BaseQuickAdapter<NotifyBean, BaseViewHolder>(R.layout.item_notify_list) {

    /**
     * The time line joins the sender and the creation date with a bar, and the read line shows the
     * read count over the total.
     */
    override fun convert(helper: BaseViewHolder, item: NotifyBean) {
        helper.setText(R.id.tvNotifyName, item.title)
        helper.setText(R.id.tvTime, item.operateUserName + "|" + item.createDate)
        helper.setText(R.id.tvRedNum, "已读：" + item.readNum + "/" + item.totalNum)
        helper.setText(R.id.btnStatus, NotifySendStatus.UNSEND.typeName)
        // setGone shows the button only when isDisplay equals the unsent code and hides it on
        // every other notice.
        helper.setGone(R.id.btnStatus, item.isDisplay == NotifySendStatus.UNSEND.typeCode)
    }
}
