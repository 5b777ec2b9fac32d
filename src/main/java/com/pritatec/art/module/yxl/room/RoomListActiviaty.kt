/*
 * Shows a paged, searchable list of classrooms fetched from the server, in one of two modes read
 * from the launching intent: managing rooms, where a tap opens the editor, or picking one room,
 * where a tap posts a selection event, returns the room as the activity result and finishes.
 * initView sets the title, the list and the search bar, and initEvent wires refresh, load-more,
 * search and item taps. Each reload path (resume, pull-down, search, edit event) resets pageIndex
 * to 1 and calls getPlaceClassroomList, whose callback either replaces or appends the adapter
 * data.
 */
package com.pritatec.art.module.yxl.room

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.RoomBean
import com.pritatec.art.customview.ViewSearchBar
import com.pritatec.art.databinding.ActivityRoomListBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.blankj.utilcode.util.ActivityUtils
import com.qmuiteam.qmui.kotlin.onClick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 教室列表
 */
class RoomListActiviaty : ViewBindingActivity<ActivityRoomListBinding>() {


    /**
     * Defaults to normal mode when the intent has no KEY_PAGE_MODEL extra; any other value leaves
     * the title unset and makes item taps do nothing.
     */
    private var pageModel = PAGE_MODEL_NORMAL
    /**
     * One-based page counter shared by refresh, load-more and the response callback.
     */
    private var pageIndex = 1
    private var pageSize = 20
    private var mRoomListAdapter = RoomListAdapter()

    companion object {
        const val KEY_PAGE_MODEL = "KEY_PAGE_MODEL"
        const val KEY_EXTRA_ROOM = "KEY_EXTRA_ROOM"
        const val PAGE_MODEL_NORMAL = 1
        const val PAGE_MODEL_SELECT_SINGLE = 2
    }

    override fun getViewBinding(): ActivityRoomListBinding {
        return ActivityRoomListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        pageModel = intent.getIntExtra(KEY_PAGE_MODEL, PAGE_MODEL_NORMAL)
        when (pageModel) {
            PAGE_MODEL_NORMAL -> {
                initTitleLayout("教室管理")
            }
            PAGE_MODEL_SELECT_SINGLE -> {
                initTitleLayout("选择教室")
            }
        }

        mViewBinding.rvRoomList.let {

            it.layoutManager = LinearLayoutManager(mContext)
            it.adapter = mRoomListAdapter
        }

        mViewBinding.viewSearchBar.setHint("请输入教室名称")
        mViewBinding.viewSearchBar.hideFilter()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // Advanced before the request is sent; getPlaceClassroomList steps it back on a
            // non-200 code or a failure, so the next load-more asks for the same page again.
            pageIndex += 1
            this.getPlaceClassroomList()
        }
        mViewBinding.btnAdd.onClick {
            ActivityUtils.startActivity(EditRoomActivity::class.java)
        }

        mRoomListAdapter.setOnItemClickListener { adapter, view, position ->

            val roomBean = mRoomListAdapter.getItem(position)

            when (pageModel) {
                PAGE_MODEL_SELECT_SINGLE -> {
                    // In select mode the room goes out both as an event and as the activity
                    // result, so event subscribers and a caller waiting for a result each receive
                    // it.
                    SelectRoomEvent.post(roomBean!!)
                    val intent = Intent()
                    intent.putExtra(KEY_EXTRA_ROOM, roomBean)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                PAGE_MODEL_NORMAL -> {
                    EditRoomActivity.startActivity(roomBean!!)
                }
            }
        }


        mViewBinding.viewSearchBar.setOnSearchListener(object : ViewSearchBar.OnSearchListener {
            override fun onSearch() {
                onRefresh()
            }

            override fun onFilter() {

            }
        })
    }


    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on every resume, which also shows changes after returning from
        // EditRoomActivity.
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        getPlaceClassroomList()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEditRoomEvent(event: EditRoomEvent) {
        onRefresh()
    }

    /**
     * 教室列表
     */
    private fun getPlaceClassroomList() {
        val params = HashMap<String, String>()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()

        // The search text is sent with every page request, so load-more keeps the current filter.
        params["keyword"] = mViewBinding.viewSearchBar.text

        NetTools.shared().post(this, "place.getPlaceClassroomList", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()

                if (response.getString("retCode") == "200") {
                    if (response.containsKey("retData")) {
                        val retData = response.getString("retData")
                        val roomList: List<RoomBean> = RoomBean.arrayFromData(retData)
                        if (pageIndex == 1) {
                            mRoomListAdapter.setNewData(roomList)
                        } else {
                            mRoomListAdapter.addData(roomList)
                        }
                        // A page shorter than pageSize marks the end: with pageSize 20, a page of
                        // 7 rooms turns load-more off, while exactly 20 leaves it on and the next
                        // request may return an empty page.
                        mViewBinding.refreshLayout.setNoMoreData(roomList.size < pageSize)
                    }
                } else if (pageIndex > 1) {
                    // The counter is only stepped back above page 1, so it never drops below 1.
                    pageIndex -= 1
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
                if (pageIndex > 1) {
                    pageIndex -= 1
                }
            }
        })
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever of them started the request.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }
}
