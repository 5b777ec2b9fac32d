/*
 * Lets the user change the main teacher and the assistant teachers of one schedule entry and save
 * them to the server. The entry arrives as a serializable extra through startAty, and initView
 * fills two text views whose tags hold the chosen ids: a String for the main teacher and an
 * ArrayList<String> for the assistants. Tapping either row opens PresaleStaffListActivity with
 * request code 1004 or 1005, and onActivityResult writes the picked staff back into the same text
 * and tag pairs. Saving reads those tags, posts place.editSchedule, and on a 200 reply with
 * retData posts EditScheduleEvent and closes the screen.
 */
package com.pritatec.art.module.yxl.scheduling

import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.ScheduleDetailBean
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.databinding.ActivityEditSchedulingTeacherBinding
import com.pritatec.art.module.home.presale.PresaleStaffListActivity
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.io.Serializable

class EditSchedulingTeacherActivity : ViewBindingActivity<ActivityEditSchedulingTeacherBinding>() {

    companion object {

        /**
         * Bundle key under which startAty stores the ScheduleDetailBean and under which initView
         * reads it back.
         */
        const val KEY_EXTRA_BEAN = "KEY_EXTRA_BEAN"

        fun startAty(
            bean: ScheduleDetailBean
        ) {
            val bundle = Bundle()
            bundle.putSerializable(KEY_EXTRA_BEAN, bean as Serializable)
            ActivityUtils.startActivity(bundle, EditSchedulingTeacherActivity::class.java)
        }
    }

    /**
     * Stays null until initView reads the extra, and editScheduling needs it set to take the
     * scheduleId.
     */
    private var scheduleDetailBean: ScheduleDetailBean? = null

    override fun getViewBinding(): ActivityEditSchedulingTeacherBinding {
        return ActivityEditSchedulingTeacherBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("编辑排课")

        // A missing extra or one of another type leaves the bean null, and the views then stay
        // empty.
        scheduleDetailBean = intent.getSerializableExtra(KEY_EXTRA_BEAN) as? ScheduleDetailBean

        scheduleDetailBean?.let { bean ->
            try {
                mViewBinding.tvMainTeacher.text= bean.employeShort.trueName
                // The tag keeps the employee id that editScheduling sends, while the text only
                // shows the name.
                mViewBinding.tvMainTeacher.tag=bean.employeShort.employeId

                // A null or empty assistant list leaves the assistant view and its tag unset, so
                // no assistantEmployeIds are sent unless the user picks some.
                bean.assistantEmployeList?.takeIf { it.isNotEmpty() }?.let {
                    // Each name gets a trailing space, so assistants A and B show as "A B ".
                    var nameStr=StringBuilder()
                    var idsStr=ArrayList<String>()
                    it.forEach {
                        nameStr.append("${it.trueName} ")
                        idsStr.add(it.employeId)
                    }
                    mViewBinding.tvllAssistantEmploye.text=nameStr
                    mViewBinding.tvllAssistantEmploye.tag=idsStr
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showMsg("数据异常")
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llMainTeacher.onClick {
            // The third argument is 1 here and 2 for assistants, and the 1004 result is read back
            // as a single StaffBean.
            PresaleStaffListActivity.startAty(this,"授课老师",1,1004)
        }

        mViewBinding.llAssistantEmploye.onClick {
            // The 1005 result is read back as an ArrayList of StaffBean.
            PresaleStaffListActivity.startAty(this,"助教老师",2,1005)
        }

        mViewBinding.btnSave.onClick {
            // The permission check runs before any validation, so without schedule_edit nothing is
            // sent.
            if(!MyApplication.placeHasPower("schedule_edit")){
                showMsg("权限不足")
                return@onClick
            }
            editScheduling()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches read the same extra key but as different types. A cancelled pick or an
        // extra of the wrong type changes nothing.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            data?.let { it ->
                val staffBean = it.getSerializableExtra("KEY_SELECT_STAFF_BEAN") as? StaffBean
                staffBean?.let {
                    mViewBinding.tvMainTeacher.text = it.trueName
                    mViewBinding.tvMainTeacher.tag = it.employeId
                }
            }
        }

        if (requestCode == 1005 && resultCode == RESULT_OK) {
            data?.let { it ->
                val staffBeans = it.getSerializableExtra("KEY_SELECT_STAFF_BEAN") as? ArrayList<StaffBean>
                staffBeans?.let {
                    // An empty selection keeps the previous assistants rather than clearing them.
                    if(it.isNotEmpty()){
                        var nameStr=StringBuilder()
                        var idsStr=ArrayList<String>()
                        it.forEach{
                            nameStr.append("${it.trueName} ")
                            idsStr.add(it.employeId)
                        }
                        mViewBinding.tvllAssistantEmploye.text=nameStr
                        mViewBinding.tvllAssistantEmploye.tag=idsStr
                    }
                }
            }
        }
    }


    private fun editScheduling(
    ) {
        val map = HashMap<String, String>()
        map["scheduleId"] = scheduleDetailBean!!.scheduleId
        val employeId = mViewBinding.tvMainTeacher.tag as? String
        // The main-teacher tag must hold a non-empty String id. It is set either from the loaded
        // bean or from a 1004 result.
        if(employeId.isNullOrEmpty()){
            showMsg("请选择班主任")
            return
        }
        map["employeId"]=employeId

        (mViewBinding.tvllAssistantEmploye.tag as? ArrayList<*>)?.let {
            // The id list is sent as a JSON array string, for example ["a","b"].
            val str=JSONObject.toJSONString(it)
            map["assistantEmployeIds"]=str
        }

        NetTools.shared().post(
            this, "place.editSchedule",
            map,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val code = response.getString("retCode")
                    val retData = response.containsKey("retData")
                    // Only a retCode of "200" together with a retData key counts as success. Any
                    // other reply, or a failure, just stops loading and leaves the screen open.
                    if (code == "200" && retData) {
                        EditScheduleEvent.postEvent()
                        finish()
                    }

                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()

                }
            }
        )
    }


}
