/*
 * Shows one coach's private-course reservations for a single date and lets staff book, mark
 * attendance and open follow-up screens for each entry. The coach bean and date arrive as intent
 * extras under the companion keys and are read once in initView. They feed the header, the
 * "reserve.getCoachDetail" query and the booking screens launched from the add button. Row buttons
 * post a one-item "reserve.batchSign" request, and a "200" retCode reloads the list. Loading runs
 * in onResume, so returning from any launched screen also refreshes the rows.
 */
package com.pritatec.art.module.yxl.scheduling

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.githang.statusbar.StatusBarCompat
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.PrivateCourseReceiveBean
import com.pritatec.art.bean.SelfLessonItemBean
import com.pritatec.art.databinding.ActivityPrivateCourseListBinding
import com.pritatec.art.module.home.bookCourse.BookPrivateAddActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.module.yxl.s_evaluate.StudentEvaluateDetailActivity
import com.pritatec.art.module.yxl.s_grow_up.EditGrowUpActivity
import com.pritatec.art.module.yxl.s_work.EditWorkActivity
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

class PrivateCourseReceiveListActivity : ViewBindingActivity<ActivityPrivateCourseListBinding>() {
    private val mPrivateCourseReceiveAdapter =
        PrivateCourseReceiveAdapter()
    /**
     * Null when the intent has no SelfLessonItemBean under KEY_COACH_BEAN. The header is then left
     * unfilled and the query sends an empty employeId.
     */
    private var mCoachBean: SelfLessonItemBean? = null

    //是哪一天的
    private var mReceiveDate: String = ""

    override fun getViewBinding(): ActivityPrivateCourseListBinding {
        return ActivityPrivateCourseListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()

        StatusBarCompat.setStatusBarColor(this, Color.WHITE)

        mViewBinding.ivBack.onClick {
            finish()
        }

        // The safe cast `as?` turns a missing extra, or one of another type, into null instead of
        // throwing.
        mCoachBean = intent.getSerializableExtra(KEY_COACH_BEAN) as? SelfLessonItemBean
        // A missing date becomes an empty string, which is shown as-is and sent unchanged as
        // reserveDate.
        mReceiveDate = intent.getStringExtra(KEY_RECEIVE_DATE) ?: ""
        mCoachBean?.let { coachPlanBean ->
            ImageLoaderManager.loadImage(
                this,
                coachPlanBean.coachAvatarUrl,
                mViewBinding.ivUserHead
            )

            mViewBinding.tvUserName.text = coachPlanBean.coachTrueName
        }

        mViewBinding.tvReceiveDate.text = mReceiveDate


        mViewBinding.rvPlanList.let {
            it.adapter = mPrivateCourseReceiveAdapter
            it.layoutManager = LinearLayoutManager(this)
        }

        // Both choices open BookPrivateAddActivity with the same date and coach. Only the batch
        // choice adds the flag below, so the normal choice leaves that screen's default in place.
        mViewBinding.ivAdd.onClick {
            BottomListDialig(mContext)
                .setItemDatas(listOf("普通预约", "批量预约"))
                .setOnItemClickListener(object : OnDialogItemClickListener {
                    override fun onItemClick(pos: Int, item: Any) {
                        when (pos) {
                            0 -> {
                                //普通学生预约
                                val bundle = Bundle()
                                bundle.putSerializable("date", mReceiveDate)
                                bundle.putSerializable("bean", mCoachBean!!)
                                ActivityUtils.startActivity(bundle, BookPrivateAddActivity::class.java)
                            }

                            else -> {
                                //批量学生预约
                                val bundle = Bundle()
                                bundle.putSerializable("date", mReceiveDate)
                                bundle.putSerializable("bean", mCoachBean!!)
                                // Explicitly false marks the batch mode; the normal branch never
                                // puts this key.
                                bundle.putBoolean("KEY_IS_SINGLE_RECEIVE_MODEL", false)

                                ActivityUtils.startActivity(bundle, BookPrivateAddActivity::class.java)
                            }
                        }
                    }
                }).showDialog()

        }

        // Each of the three buttons sends the row's planId and puserId and differs only in the
        // status code, for example btnLeave posts "3". Any other child view id sends nothing.
        mPrivateCourseReceiveAdapter.setOnItemChildClickListener { adapter, view, position ->
            val itemBean = mPrivateCourseReceiveAdapter.getItem(position)

            when(view.id) {
                R.id.btnSing -> {
                    batchSign(itemBean!!, "2")
                }
                R.id.btnLeave -> {
                    batchSign(itemBean!!, "3")
                }
                R.id.btnCutClasses -> {
                    batchSign(itemBean!!, "4")
                }
            }
        }

        // Dialog positions follow the order of the labels: 0 evaluation by planId, 1 homework and
        // 2 growth, both by puserId.
        mPrivateCourseReceiveAdapter.setOnItemClickListener { adapter, view, position ->
            val itemBean = mPrivateCourseReceiveAdapter.getItem(position)
            BottomListDialig(mContext)
                .setItemDatas(listOf("点评", "作业", "成长"))
                .setOnItemClickListener(object : OnDialogItemClickListener {
                    override fun onItemClick(pos: Int, item: Any) {
                        when(pos) {
                            0 -> {
                                //点评
                                val planId = itemBean!!.planId
                                StudentEvaluateDetailActivity.startAty(planId)
                            }
                            1 -> {
                                //作业
                                val puserId = itemBean!!.puserId
                                // startForStudentList takes a mutable list, so the single student
                                // id is wrapped in a one-element list.
                                EditWorkActivity.startForStudentList(listOf(puserId).toMutableList())
                            }
                            2 -> {
                                //成长
                                val puserId = itemBean!!.puserId
                                EditGrowUpActivity.startForStudentList(listOf(puserId).toMutableList())
                            }
                        }
                    }
                }).showDialog()
        }
    }

    /**
     * Reloading on every resume keeps the rows in step with the server after booking, signing or
     * editing elsewhere.
     */
    override fun onResume() {
        super.onResume()
        getCoachPlanInfo()
    }

    /**
     * Sends the date and coach id as form fields. On retCode "200" with a retData key, the parsed
     * array replaces the adapter data. Any other retCode, or a missing retData, leaves the current
     * rows untouched.
     */
    private fun getCoachPlanInfo() {
        val mutableMapOf = HashMap<String, String>()
        mutableMapOf["reserveDate"] = mReceiveDate
        mutableMapOf["employeId"] = mCoachBean?.employeId ?: ""
        NetTools.shared().post(
            this, "reserve.getCoachDetail", mutableMapOf, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    // Called first in both callbacks, so the loading indicator closes whatever the
                    // response holds.
                    stopLoading()
                    val value = response.getString("retCode")
                    if (value == "200") {
                        if (response.containsKey("retData")) {
                            val retData = response.getString("retData")
                            // retData is read back as a string and then parsed, giving a list of
                            // PrivateCourseReceiveBean for the adapter.
                            val entityList = JSON.parseArray(retData, PrivateCourseReceiveBean::class.java)

                            mPrivateCourseReceiveAdapter.setNewData(entityList)
                        }
                    }
                }

                // A network failure only closes the indicator; the list keeps its previous
                // contents.
                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            }
        )
    }

    /**
     * Sends planId plus an "item" field holding a JSON array with one object, for example
     * [{"puserId":"<id>","reserveStatus":"2"}] when btnSing is pressed.
     */
    private fun batchSign(item: PrivateCourseReceiveBean, reserveStatus: String) {
        val mutableMapOf = HashMap<String, String>()
        mutableMapOf["planId"] = item.planId
        val listMap = mutableListOf<Map<String, String>>()

        val itemParams = mutableMapOf(
            "puserId" to item.puserId,
            "reserveStatus" to reserveStatus
        )

        listMap.add(itemParams)

        // The endpoint takes the items as a JSON string inside the form map, not as nested form
        // fields.
        val itemJson = JSON.toJSONString(listMap)
        mutableMapOf["item"] = itemJson

        NetTools.shared().post(
            this, "reserve.batchSign", mutableMapOf, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val value = response.getString("retCode")
                    if (value == "200") {
                        // The whole list is refetched instead of patching the row, so the shown
                        // status always comes from the server. A non-"200" reply leaves the rows
                        // unchanged.
                        getCoachPlanInfo()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            }
        )
    }

    /**
     * Extra keys that callers must put into the starting intent: the coach bean (Serializable) and
     * the date string.
     */
    companion object {
        const val KEY_COACH_BEAN = "KEY_COACH_BEAN"
        const val KEY_RECEIVE_DATE = "KEY_RECEIVE_DATE"
    }
}
