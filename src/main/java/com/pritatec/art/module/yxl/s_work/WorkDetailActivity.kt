/*
 * Shows one work item's detail, fetched by the id passed in through startAty, and fills a header,
 * a three-column image grid and a per-student submission list from the response. The data is
 * fetched again in every onResume, and each successful response replaces the stored mWorkBean and
 * the data in both adapters. The right-side title text opens the editor with the last loaded bean,
 * so it does nothing until a load has succeeded. Tapping a student row opens that student's
 * submission detail, and the notify button posts a reminder request for the same work id.
 */
package com.pritatec.art.module.yxl.s_work

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.WorkBean
import com.pritatec.art.customview.GridSpacingItemDecoration
import com.pritatec.art.databinding.ActivityWorkDetailBinding
import com.pritatec.art.module.yxl.adapter.ComImageListAdapter
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.util.HashMap

class WorkDetailActivity : ViewBindingActivity<ActivityWorkDetailBinding>(){
    companion object{
        const val KEY_WORK_ID = "KEY_WORK_ID"
        /**
         * Puts the id into a Bundle under KEY_WORK_ID, which initView reads back; ActivityUtils
         * starts the activity, so the caller passes no Context.
         */
        fun startAty(workId:String){
            ActivityUtils.startActivity(Bundle().apply {
                putString(KEY_WORK_ID, workId)
            }, WorkDetailActivity::class.java)
        }
    }

    /**
     * Stays empty if the extra is missing, and both requests then send an empty workId.
     */
    private var workId: String = ""
    /**
     * Both adapters live as long as the activity and get new data through setNewData on each
     * successful load.
     */
    private val mWorkImageAdapter = ComImageListAdapter()
    private val mWorkStudentAdapter = WorkStudentAdapter()

    override fun getViewBinding(): ActivityWorkDetailBinding {
        return ActivityWorkDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleAndRightText("作业详情", "编辑")
        // The let only runs when the extra is present, so a missing extra keeps the empty default.
        intent.getStringExtra(KEY_WORK_ID)?.let { workId = it }
        mViewBinding.rvImageList.adapter = mWorkImageAdapter
        // The span count of 3 matches the decoration's first argument and should be changed
        // together with it.
        mViewBinding.rvImageList.layoutManager = GridLayoutManager(this@WorkDetailActivity, 3)
        mViewBinding.rvImageList.addItemDecoration(GridSpacingItemDecoration(3, SizeUtils.dp2px(10f), false))

        mViewBinding.rvStudentList.adapter = mWorkStudentAdapter
        mViewBinding.rvStudentList.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Null until the first successful detail load, and set to null again if the server data cannot
     * be parsed into a bean.
     */
    private var mWorkBean: WorkBean? = null
    override fun onRightTextClick(v: View) {
        super.onRightTextClick(v)
        // Before any successful load the click is silently ignored.
        mWorkBean?.let {
            EditWorkActivity.start(it)
        }
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llWorkDetailMenu.onClick {
            // Toggles the detail block between VISIBLE and GONE, so the space it uses collapses
            // when hidden.
            mViewBinding.llWorkDetail.visibility = if (mViewBinding.llWorkDetail.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        mViewBinding.btnNotify.onClick {
            remindClasswork()
        }
        // Rows whose status equals the UN_SUBMIT type code do nothing; others pass the whole bean
        // as a Serializable under "KEY_SUBMIT_WORK_BEAN", the key the target activity must read.
        mWorkStudentAdapter.setOnItemClickListener { _, _, position ->
            val bean = mWorkStudentAdapter.getItem(position)!!
            if (bean.status != WorkSubmitStatus.UN_SUBMIT.typeCode){
                ActivityUtils.startActivity(Bundle().apply {
                    putSerializable("KEY_SUBMIT_WORK_BEAN", bean)
                }, WorkSubmitDetailActivity::class.java)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means edits made in EditWorkActivity or the submission screens
        // show up when the user returns.
        getClassworkDetail()
    }

    private fun getClassworkDetail(){
        val map = HashMap<String, String>()
        map["workId"] = workId
        // Both callbacks call stopLoading first, so the loading state ends whether the request
        // succeeds or fails.
        NetTools.shared().post(this, "place.getClassworkDetail", map, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // Only a "200" retCode with a retData key updates the screen; any other reply
                    // leaves the previous content unchanged.
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            val bean = WorkBean.fromData(response.getString("retData"))
                            mWorkBean = bean
                            bean?.let {
                                // Any exception while reading nested fields is logged and shown as
                                // a data-error toast; views set before the failure keep their new
                                // values.
                                try {
                                    mViewBinding.tvTitle.text = it.title
                                    ImageLoaderManager.loadImage(this@WorkDetailActivity, it.optEmployeShort.avatarUrl, mViewBinding.ivTeacherHead)
                                    mViewBinding.tvTeacherName.text = it.optEmployeName.toString()
                                    mViewBinding.tvTime.text = it.createDate.toString()
                                    mViewBinding.tvContent.text = it.content

                                    mWorkImageAdapter.setNewData(it.imageList)
                                    // With submitCount 5, correctCount 3 and totalCount 20 this
                                    // reads "提交：5/20   批改：3/20", both counts over the same total.
                                    mViewBinding.tvStudentCount.text = "提交：" + it.submit.submitCount + "/" + it.submit.totalCount + "   " +
                                            "批改：" + it.submit.correctCount + "/" + it.submit.totalCount
                                    mWorkStudentAdapter.setNewData(it.submit.list)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    showMsg("数据异常")
                                }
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
     * Sends a reminder request for the current workId; both callbacks only end the loading state
     * and leave the screen unchanged.
     */
    private fun remindClasswork(){
        val map = HashMap<String, String>()
        map["workId"] = workId
        NetTools.shared().post(this, "place.remindClasswork", map, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {

                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

}
