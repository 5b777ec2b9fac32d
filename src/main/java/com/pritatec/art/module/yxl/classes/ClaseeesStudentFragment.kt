/*
 * Shows the students of one class whose status is NORMAL in a pull-to-refresh list, and sends
 * membership changes for them to the server. newInstance puts the class id in the arguments, and
 * initView reads it back before the first load through class.getClassUserList. EventBus events
 * drive the edits: a SelectStudentEvent with location 1001 or 1002 posts join or removal requests
 * at once. Location 1003 instead stores the chosen students and opens the class list, and a later
 * SelectClassEvent turns that stored list into transfer requests. Each edit request reloads the
 * list when the server answers retCode "200" with retData.
 */
package com.pritatec.art.module.yxl.classes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.bean.requestBean.JoinClassUserReq
import com.pritatec.art.databinding.FragmentClaseeesStudentBinding
import com.pritatec.art.module.yxl.studet.SelectStudentEvent
import com.pritatec.art.module.yxl.studet.StudentStatus
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClaseeesStudentFragment : ViewBindingFragment<FragmentClaseeesStudentBinding>() {
    companion object {
        const val KEY_CLASS_ID = "KEY_CLASS_ID"

        /**
         * initView reads KEY_CLASS_ID with !!, so a fragment created without this factory and
         * without that argument throws on its first initView.
         */
        fun newInstance(classId: String): ClaseeesStudentFragment {
            val b = Bundle()
            b.putString(KEY_CLASS_ID, classId)
            val f = ClaseeesStudentFragment()
            f.arguments = b
            return f
        }
    }

    private var mClassId: String = ""
    private var mStudentListAdapter = ClaseeesStudentAdapter()
    /**
     * Holds the students between a 1003 SelectStudentEvent and the next SelectClassEvent. It is
     * cleared once the transfer requests are sent, so a second SelectClassEvent without a new
     * selection sends nothing.
     */
    private var mSutdentList: MutableList<StudentBean?> = mutableListOf()

    /**
     * Created on the first tap, when the fragment already has a context, and then reused for every
     * row. It picks year, month and day and shows the date as yyyy-MM-dd.
     */
    private val mDatePickDialog: DatePickDialog by lazy {
        val pickerDialog = DatePickDialog(context)
        pickerDialog.setYearLimt(10)
        //设置类型
        pickerDialog.setType(DateType.TYPE_YMD)
        //设置消息体的显示格式，日期格式
        pickerDialog.setMessageFormat("yyyy-MM-dd")
        pickerDialog
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentClaseeesStudentBinding {
        return FragmentClaseeesStudentBinding.inflate(inflater, container, false)
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        mClassId = arguments?.getString(KEY_CLASS_ID)!!
        mViewBinding.rvClassStudent.layoutManager = LinearLayoutManager(mContext)
        mViewBinding.rvClassStudent.adapter = mStudentListAdapter
        // Load-more is off because getClassUserList fetches the whole list in one call and sends
        // no page parameter.
        mViewBinding.refreshLayout.setEnableLoadMore(false)
        getClassUserList()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener { getClassUserList() }
        mStudentListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val student = mStudentListAdapter.getItem(position)
            when (view.id) {

                R.id.llEditStartTime -> {
                    // The date edit is blocked unless the puser_classes_date_edit permission is
                    // present; without it only a message is shown.
                    if (!MyApplication.placeHasPower("puser_classes_date_edit")) {
                        showMsg("权限不足")
                        return@setOnItemChildClickListener
                    }
                    mDatePickDialog.setTitle("入班时间")
                    // The confirm listener is replaced on every tap, so confirming always edits
                    // the student whose row was tapped last.
                    mDatePickDialog.setOnSureLisener { date ->
                        editClassUser(DateUtil.dateToStr(date, "yyyy-MM-dd"), student!!.puserId, mClassId)
                    }
                    mDatePickDialog.show();
                }
            }
        }
    }


    /**
     * Asks only for NORMAL-status members of mClassId. A 200 response with retData replaces the
     * whole adapter list. Any other response, or a failure, leaves the shown rows unchanged and
     * only stops the loading state.
     */
    fun getClassUserList() {
        var params = mutableMapOf<String, String?>()
        params["classId"] = mClassId
        params["status"] = StudentStatus.NORMAL.typeCode
        NetTools.shared().post(
            activity as BaseActivity,
            "class.getClassUserList",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200"
                        && response.containsKey("retData")
                    ) {
                        var studentBeans = StudentBean.arrayFromData(response.getString("retData"))
                        mStudentListAdapter.setNewData(studentBeans)
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectStudentEvent(event: SelectStudentEvent) {
        // A null or empty selection is dropped before any message or request.
        if (event.studentBeanList == null || event?.studentBeanList!!.isEmpty()) {
            return
        }

        showMsg(event.location.toString())

        // Builds one request per selected student, carrying only puserId and this class id, for
        // the 1001 and 1002 cases. The 1003 case ignores this list and builds its requests later
        // from mSutdentList.
        var reqList = mutableListOf<JoinClassUserReq>()
        for (item in event.studentBeanList) {
            var req = JoinClassUserReq()
            req.puserId = item.puserId
            req.classId = mClassId
            reqList.add(req)
        }
        when (event.location) {

            1001 -> {//加入班级
                joinClassUser(reqList)
            }
            1002 -> {//移出班级
                outClassUser(reqList)
            }
            1003 -> {//转班
                // The selection is stored before the course check, so it stays set even when an
                // empty course id stops the class list from opening.
                mSutdentList = event.studentBeanList
                // The cast assumes the host activity is ClassesDetailActivity; any other host
                // throws here.
                var courseId = (activity as ClassesDetailActivity).mCourseId
                if(courseId.isNullOrEmpty()){
                    return
                }
                var b = Bundle()
                // Opens ClassesListActivity with page model 2 for this course. onSelectClassEvent
                // below completes the transfer when a SelectClassEvent arrives.
                b.putInt("KEY_PAGE_MODEL", 2)
                b.putString("KEY_COURSE_ID", courseId)
                ActivityUtils.startActivity(b,ClassesListActivity::class.java)
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectClassEvent(event: SelectClassEvent) {
        var classesBean = event.classesBean
        // A null class in the event ends the handler and keeps the stored students for a later
        // event.
        classesBean ?: return
        // Each stored student becomes one request that moves them from mClassId into the chosen
        // class. For example, two stored students give two requests, both with the same classId
        // and fromClassId.
        if (mSutdentList.isNotEmpty()) {
            var reqList = mutableListOf<JoinClassUserReq>()
            for (item in mSutdentList) {
                var req = JoinClassUserReq()
                req.puserId = item?.puserId
                req.classId = classesBean.classId
                req.fromClassId = mClassId
                reqList.add(req)
            }
            changeClassUser(reqList)
            // The list is cleared right after posting, not on success, so a failed transfer has to
            // be reselected.
            mSutdentList.clear()
        }
    }

    /**
     * Sends every request in a single call, as a JSON array in the "item" parameter. joinClassUser
     * and outClassUser send their lists the same way.
     */
    fun changeClassUser(reqList: MutableList<JoinClassUserReq>) {
        var params = mutableMapOf<String, String?>()
        var json: String = JSONObject.toJSONString(reqList)
        params["item"] = json
        NetTools.shared().post(
            activity as BaseActivity,
            "class.changeClassUser",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200"
                        && response.containsKey("retData")
                    ) {
                        getClassUserList()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    fun joinClassUser(reqList: MutableList<JoinClassUserReq>) {
        var params = mutableMapOf<String, String?>()
        var json: String = JSONObject.toJSONString(reqList)
        params["item"] = json
        NetTools.shared().post(
            activity as BaseActivity,
            "class.joinClassUser",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200"
                        && response.containsKey("retData")
                    ) {
                        getClassUserList()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    /**
     * Unlike the list-based calls, this sends plain fields for one student: the new start date,
     * the user id and the class id.
     */
    fun editClassUser(startClass: String, puserId: String, classId: String) {
        var params = mutableMapOf<String, String?>()
        params["startClass"] = startClass
        params["puserId"] = puserId
        params["classId"] = classId
        NetTools.shared().post(
            activity as BaseActivity,
            "class.editClassUser",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200"
                        && response.containsKey("retData")
                    ) {
                        getClassUserList()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    fun outClassUser(reqList: MutableList<JoinClassUserReq>) {
        var params = mutableMapOf<String, String?>()
        var json: String = JSONObject.toJSONString(reqList)
        params["item"] = json
        NetTools.shared().post(
            activity as BaseActivity,
            "class.outClassUser",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200"
                        && response.containsKey("retData")
                    ) {
                        getClassUserList()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    /**
     * Also ends the pull-to-refresh animation. Every success and failure handler calls this, so
     * the spinner stops whatever the result.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
    }
}
