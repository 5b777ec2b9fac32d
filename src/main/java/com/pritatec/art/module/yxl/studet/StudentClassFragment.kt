/*
 * Shows a student's course cards, filtered by a horizontally scrolled list of course types, with
 * pull-to-refresh and paged load-more, and lets the user put the student into a class or move them
 * to another. initView builds both lists and loads the types once, while onResume and every type
 * tap call onRefresh, which resets to page 1 and fetches cards. Load-more raises pageIndex before
 * fetching, and a failed or non-200 response lowers it again. A SelectClassEvent with code 1001 or
 * 1002 sends a join or transfer request, and success triggers another refresh.
 */
package com.pritatec.art.module.yxl.studet

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.CourseTypeBean
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.bean.requestBean.JoinClassUserReq
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.FragmentStudentClassBinding
import com.pritatec.art.module.yxl.classes.SelectClassEvent
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentClassFragment : ViewBindingFragment<FragmentStudentClassBinding>() {
    /**
     * Its click callback stores the tapped item's type in courseType and reloads the card list
     * from the first page.
     */
    private var mStudentCourseTypeAdapter: StudentCourseTypeAdapter? = null
    private lateinit var mCourseAdapter: StudentCourseListAdapter
    private var mStudentId: String? = null
    /**
     * Page number of the last card request; it starts at 1 and is restored to 1 on every refresh.
     */
    private var pageIndex = 1
    /**
     * Used both as the request page size and as the threshold that decides whether more pages
     * exist.
     */
    private var pageSize = 10
    /**
     * Sent unchanged with every card request until a type in the type list is tapped.
     */
    private var courseType = ""


    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStudentClassBinding {
        return FragmentStudentClassBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        mStudentCourseTypeAdapter = StudentCourseTypeAdapter {
            // The adapter may pass null, and in that case nothing changes and no request is made.
            it?.apply {
                courseType = type
                onRefresh()
            }
        }
        mViewBinding.rvCourseTypeList.adapter = mStudentCourseTypeAdapter
        mStudentCourseTypeAdapter?.setEmptyView(layoutInflater.inflate(R.layout.layout_empty, null))
        mViewBinding.rvCourseTypeList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mCourseAdapter = StudentCourseListAdapter()
        // Read from the arguments set by newInstance, so it is null if the fragment was created
        // without that factory.
        mStudentId = arguments?.getString(KEY_STUDENT_ID)
        mViewBinding.rvStudentCourseList.layoutManager = LinearLayoutManager(mContext)
        mViewBinding.rvStudentCourseList.adapter = mCourseAdapter
        mViewBinding.rvStudentCourseList.addItemDecoration(Divider.builder().height(SizeUtils.dp2px(15f)).color(Color.TRANSPARENT).build())
        // Only the type list is loaded here, because the card list is loaded by onResume.
        getCourseTypeList()
    }

    /**
     * 获取课程类型列表
     */
    private fun getCourseTypeList() {
        val map: HashMap<String?, String> = HashMap()
        // Sent with no parameters, and the adapter's list is replaced only when retCode is "200"
        // and retData is present.
        NetTools.shared().post(mActivity, "course.getCourseTypeList", map, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                response.apply {
                    if (getString("retCode") == "200") {
                        if (containsKey("retData")) {
                            val list: MutableList<CourseTypeBean> = CourseTypeBean.arrayFromData(getString("retData"))
                            mStudentCourseTypeAdapter?.setNewData(list)
                        }
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // Raised before the request, and the response handlers undo this if the page cannot be
            // loaded.
            pageIndex++
            getPlaceUserDetail()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 each time the fragment resumes, so changes made elsewhere show on return.
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Resetting here makes the success handler replace the list instead of appending to it.
        pageIndex = 1
        getPlaceUserDetail()
    }

    /**
     * 获取用户详情
     */
    fun getPlaceUserDetail() {
        val map: HashMap<String?, String> = HashMap()
        // A missing student id is sent as an empty string rather than omitted.
        map["puserId"] = if (mStudentId == null) "" else mStudentId.toString()
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        map["courseType"] = courseType
        // viewModes is sent as a JSON array string holding the single value "class".
        map["viewModes"] = JSONObject.toJSONString(listOf("class"))
        NetTools.shared().post(requireActivity() as BaseActivity, "placeUser.getUserCardList", map, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                response.apply {
                    if (getString("retCode") == "200") {
                        if (containsKey("retData")) {
                            val list = UserCardBean.arrayFromData(getString("retData"))
                            list?.let {
                                // Copies isSpreadClassDetail from cards already shown with the
                                // same id onto the new ones, so a card that was expanded before a
                                // refresh stays expanded afterwards.
                                mCourseAdapter.data?.takeIf { it.isNotEmpty() }?.let { old ->
                                    val oldListMap = old.associateBy { it.id }
                                    it.forEach {
                                        val oldBean: UserCardBean? = oldListMap[it.id]
                                        oldBean?.let { old -> it.isSpreadClassDetail = old.isSpreadClassDetail }
                                    }
                                }
                                // Page 1 replaces the adapter data and later pages are appended.
                                if (pageIndex == 1) {
                                    mCourseAdapter.setNewData(it)
                                } else {
                                    mCourseAdapter.addData(it)
                                }
                                // A short page marks the end, so 7 items with pageSize 10 turns
                                // off load-more, while exactly 10 leaves it on even if the next
                                // page is empty.
                                mViewBinding.refreshLayout.setNoMoreData(it.size < pageSize)
                            }
                        }
                    } else if (pageIndex > 1) {
                        // Undoing the increment makes the next load-more ask for the same page
                        // again.
                        pageIndex--
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
                // Same rollback as for a non-200 code, and pageIndex never drops below 1.
                if (pageIndex > 1) pageIndex--
            }
        })
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectClassEvent(event: SelectClassEvent) {
        // Acts only when the adapter holds a selected card and the event carries a target class.
        if (mCourseAdapter.mUserCardBean != null && event.classesBean != null) {
            event.classesBean?.run {
                // Code 1001 assigns the student to the chosen class.
                if (event.code == 1001) {
                    val req = JoinClassUserReq()
                    req.classId = classId
                    req.puserId = mStudentId
                    //分配班级
                    joinClassUser(listOf(req))
                    // Clearing the selection stops a later event from acting on the same card
                    // again.
                    mCourseAdapter.mUserCardBean = null
                } else if (event.code == 1002) {
                    val req = JoinClassUserReq()
                    req.classId = classId
                    req.puserId = mStudentId
                    req.fromClassId = mCourseAdapter.changeTagerClass?.classId
                    changeClassUser(listOf(req))
                    mCourseAdapter.mUserCardBean = null
                    // Both selection fields are cleared so the next transfer starts from a fresh
                    // choice.
                    mCourseAdapter.changeTagerClass = null
                }
            }

        }
    }


    /**
     * 入班
     */
    fun joinClassUser(reqList: List<JoinClassUserReq>) {
        val map = HashMap<String?, String?>()
        // The whole request list is serialized as a JSON string under the single key "item".
        map["item"] = JSONObject.toJSONString(reqList)
        // Captured before posting so the success callback can show its alert on this activity.
        val baseActivity = requireActivity() as BaseActivity
        NetTools.shared().post(activity as BaseActivity, "class.joinClassUser", map, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                response.apply {
                    if (getString("retCode") == "200") {
                        if (containsKey("retData")) {
                            baseActivity.showAlert("入班成功")
                            // Reloads the cards from page 1 so the new class assignment appears.
                            onRefresh()
                        }
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    /**
     * 调班
     */
    fun changeClassUser(reqList: List<JoinClassUserReq>) {
        val map = HashMap<String?, String?>()
        map["item"] = JSONObject.toJSONString(reqList)
        val baseActivity = requireActivity() as BaseActivity
        NetTools.shared().post(activity as BaseActivity, "class.changeClassUser", map, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                response.apply {
                    if (getString("retCode") == "200") {
                        if (containsKey("retData")) {
                            // Refreshes the cards so the moved class shows, and then confirms with
                            // an alert.
                            onRefresh()
                            baseActivity.showAlert("调班成功")
                        }
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    override fun stopLoading() {
        super.stopLoading()
        // Every response handler calls this, so both indicators are stopped whichever gesture
        // started the request.
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    companion object {
        const val KEY_STUDENT_ID = "KEY_STUDENT_ID"
        /**
         * Puts studentId into the fragment arguments, where initView later reads it under
         * KEY_STUDENT_ID.
         */
        fun newInstance(studentId: String): StudentClassFragment {
            val args = Bundle()
            args.putString(KEY_STUDENT_ID, studentId)
            val fragment = StudentClassFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
