/*
 * Lets staff file a leave for one student over a chosen time span. Picking the student (returned
 * from a picker screen) or either time clears and refetches the lessons in that span into the list
 * adapter. The leave type is loaded from the server each time its row is tapped and picked from a
 * bottom list. Submitting checks each field in turn, then posts the student, type, optional remark
 * and the ids of the listed lessons, and closes with RESULT_OK once the server confirms.
 */
package com.pritatec.art.module.yxl.s_leave

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.SignChannelBean
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.ActivityAddLeaveBinding
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.module.yxl.studet.SelectStudentActivity
import com.pritatec.art.module.yxl.timetableview.PlanItemBean
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

import java.util.Calendar
import java.util.HashMap
import java.util.ArrayList

class AddLeaveActivity : ViewBindingActivity<ActivityAddLeaveBinding>() {
    /**
     * Set only from the picker result in onActivityResult; while null, both the lesson fetch and
     * submit stop early.
     */
    private var mStudentBean: StudentBean? = null
    private var pvTime: TimePickerView? = null
    /**
     * Holds the type last tapped in the bottom list; its id is sent as the "type" parameter.
     */
    var mLeaveTypeBean: SignChannelBean? = null
    /**
     * Counter shared by every lesson fetch, so that only the response to the latest request fills
     * the list.
     */
    private var mPlanRequestSeq = 0
    override fun getViewBinding(): ActivityAddLeaveBinding {
        return ActivityAddLeaveBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("代请假")
        // The adapter field is initialised with the activity, before initView runs, so it can be
        // attached here.
        mViewBinding.rvPlanList.adapter = mLeavePlanAadapter
        // Transparent 15dp divider that only spaces the lesson cards apart.
        val divider = Divider.builder().height(SizeUtils.dp2px(15f)).color(Color.TRANSPARENT).build()
        mViewBinding.rvPlanList.addItemDecoration(divider)
        mViewBinding.rvPlanList.layoutManager = LinearLayoutManager(this)
    }

    private val mLeavePlanAadapter = LeavePlanAadapter()

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llStudent.onClick {
            val bundle = Bundle()
            bundle.putString("KEY_TITLE", "选择请假学员")
            // The single-select mode makes the picker hand back one StudentBean, which
            // onActivityResult reads under request code 1003.
            bundle.putSerializable("KEY_PAGE_MODEL", SelectStudentActivity.PAGE_MODEL_SELECT_SINGLE)
            ActivityUtils.startActivityForResult(bundle, this, SelectStudentActivity::class.java, 1003)
        }
        mViewBinding.llStartDate.onClick {
            showTimeSelectior(true)
        }
        mViewBinding.llEndDate.onClick {
            showTimeSelectior(false)
        }
        mViewBinding.llLeaveType.onClick {
            getLeaveTypeList()
        }
        mViewBinding.btnSave.onClick {
            submitLeave()
        }
    }

    /**
     * A new picker is built on every tap, so pvTime always points at the one now on screen and the
     * cancel and confirm buttons in its layout act on that one.
     */
    private fun showTimeSelectior(isStart: Boolean) {
        val selectedDate = Calendar.getInstance()
        //设置系统时间
        selectedDate.timeInMillis = System.currentTimeMillis()
        // Runs after the confirm button calls returnData; the chosen date is written as text, and
        // that text is what the fetch and submit later read back.
        pvTime = TimePickerBuilder(this) { date, v -> //选中事件回调
            val time = DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm")
            if (isStart) {
                mViewBinding.tvStartDate.text = time
            } else {
                mViewBinding.tvEndDate.text = time
            }
            // A fetch is sent after every pick, but it returns early until the student and both
            // times are set.
            getLeavePlanList()
        }
                .setLineSpacingMultiplier(1.8f)
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setContentTextSize(22)
                .setDecorView(window.decorView.findViewById(R.id.llroot))
                .setLayoutRes(R.layout.layout_time_picker_2) { customLayout: View ->
                    val tvSubmit = customLayout.findViewById<TextView>(R.id.sure)
                    val tvCancel = customLayout.findViewById<TextView>(R.id.cancel)
                    tvCancel.setOnClickListener { pvTime!!.dismiss() }
                    tvSubmit.setOnClickListener {
                        pvTime!!.returnData()
                        pvTime!!.dismiss()
                    }
                }
                .setRangDate(selectedDate, null)
                .build()
        pvTime!!.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Skips back presses and other request codes; the cast with as? gives null rather than
        // throwing if the extra has another type.
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            val bean = data.getSerializableExtra("KEY_STUDENT_BEAN") as? StudentBean
            if (bean != null) {
                mStudentBean = bean
                val name = bean.trueName
                // The label shows the nickname in brackets when there is one, e.g. trueName "Ann"
                // and nickname "Annie" show "Ann(Annie)", while an empty nickname shows just
                // "Ann".
                val sn = StringBuilder(name)
                if (!bean.nickname.isNullOrEmpty()) {
                    sn.append("(" + bean.nickname + ")")
                }
                mViewBinding.tvStudentName.text = sn
                // A new student changes which lessons fall in the span, so the list is refetched.
                getLeavePlanList()
            }
        }
    }

    private fun getLeaveTypeList() {
        NetTools.shared().post(this, "place.getLeaveTypeList", null, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                // Any other retCode leaves the dialog unopened and the type unchanged.
                if (response.getString("retCode") == "200") {
                    try {
                        val arrays = SignChannelBean.arrayFromData(response.getString("retData"))
                        BottomListDialig(mContext)
                                .setItemDatas(arrays)
                                .setOnItemClickListener(object : OnDialogItemClickListener {
                                    override fun onItemClick(position: Int, item: Any) {
                                        val bean = item as SignChannelBean
                                        // Picking again replaces the previous type; nothing else
                                        // is reset.
                                        mLeaveTypeBean = bean
                                        mViewBinding.tvLeaveType.text = bean.name
                                    }

                                })
                                .showDialog()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {}
        })
    }

    /**
     * Needs the student and both times; with any missing it returns before touching the list, so
     * an earlier result stays shown.
     */
    private fun getLeavePlanList() {
        if (mStudentBean == null) {
            return
        }

        val startDate = mViewBinding.tvStartDate.text.toString()
        if (startDate.isEmpty()) {
            return
        }
        val endDate = mViewBinding.tvEndDate.text.toString()
        if (endDate.isEmpty()) {
            return
        }
        val params = HashMap<String, String>()
        params["puserId"] = mStudentBean!!.puserId!!
        params["beginStartTime"] = startDate
        params["endStartTime"] = endDate
        // Example: picking the start sends request 1 and picking the end sends request 2; if 1
        // answers last, 1 != 2 and it is dropped.
        val requestSeq = ++mPlanRequestSeq
        // Cleared before the request so submit can't send lessons from a previous student or span.
        mLeavePlanAadapter.setNewData(null)
        NetTools.shared().post(this, "place.getLeavePlanList", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                if (requestSeq != mPlanRequestSeq) {
                    return
                }
                if (response.getString("retCode") == "200") {
                    try {
                        val arrays = PlanItemBean.arrayFromData(response.getString("retData"))
                        // Hides the whole lesson section when the span has no lessons, but still
                        // hands the result to the adapter.
                        if (arrays.isNullOrEmpty()) {
                            mViewBinding.llPlanList.visibility = View.GONE
                        } else {
                            mViewBinding.llPlanList.visibility = View.VISIBLE
                        }
                        mLeavePlanAadapter.setNewData(arrays)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {}
        })


    }

    /**
     * Checks run in order student, start, end, type, lessons, and only the first one missing is
     * reported.
     */
    private fun submitLeave() {
        val params = HashMap<String, String>()
        if (mStudentBean == null) {
            showMsg("请选择请假学员")
            return
        } else {
            // The student's id is the first entry in the request parameters.
            params["puserId"] = mStudentBean!!.puserId!!
        }
        val startDate = mViewBinding.tvStartDate.text.toString()
        if (startDate.isEmpty()) {
            showMsg("请选择开始时间")
            return
        }
        val endDate = mViewBinding.tvEndDate.text.toString()
        if (endDate.isEmpty()) {
            showMsg("请选择结束时间")
            return
        }
        if (mLeaveTypeBean == null) {
            showMsg("请选择请假类型")
            return
        } else {
            params["type"] = mLeaveTypeBean!!.id
        }
        val remark = mViewBinding.etRemark.text.toString()
        // An empty remark is left out of the request instead of sent as "".
        if (remark.isNotEmpty()) {
            params["remark"] = remark
        }

        // Holds the lessons from the latest fetch for the current student and times, and is
        // emptied while a refetch is pending or after it fails.
        val planList = mLeavePlanAadapter.data
        if (planList.isNullOrEmpty()) {
            showMsg("请假期间无课程")
            return
        } else {
            // Every lesson in the list is sent, one id each; the user can't drop single lessons
            // here.
            val planIds = ArrayList<String>()
            for (bean in planList!!) {
                planIds.add(bean.planId!!)
            }
            // The ids travel as one JSON array string, e.g. two lessons give ["p1","p2"] under
            // "planIdList".
            val jsonPlanIds = JSONObject.toJSONString(planIds)
            params["planIdList"] = jsonPlanIds
        }
        NetTools.shared().post(this, "place.submitUserLeave", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                if (response.getString("retCode") == "200") {
                    try {
                        val builder = CircleDialog.Builder()
                                .setTitle("温馨提示")
                                .setWidth(0.7f)
                                .setText("请假提交成功")

                        // Only the confirm button finishes, so the success text stays on screen
                        // until tapped, and RESULT_OK tells the calling screen a leave was filed.
                        builder.setPositive("确定") {
                            setResult(RESULT_OK, Intent())
                            finish()
                        }.show(supportFragmentManager)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {}
        })
    }
}
