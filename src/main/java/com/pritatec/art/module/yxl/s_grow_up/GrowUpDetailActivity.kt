/*
 * Shows one growth record chosen by its track id. The id comes in as an intent extra put there by
 * startAty, and initView reads it and sets up the student list and the image grid. Each onResume
 * posts place.getTrackDetail and fills the teacher header, time, content and both lists from the
 * parsed bean. The delete button opens a confirmation dialog. Its positive button posts
 * place.removeTrack with the same id and closes the screen once the reply has retCode "200" and a
 * retData key.
 */
package com.pritatec.art.module.yxl.s_grow_up

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.GrowUpBean
import com.pritatec.art.customview.GridSpacingItemDecoration
import com.pritatec.art.databinding.ActivityGrowUpDetailBinding
import com.pritatec.art.module.yxl.adapter.ComImageListAdapter
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 描述:成长 详情
 */
class GrowUpDetailActivity : ViewBindingActivity<ActivityGrowUpDetailBinding>() {
    /**
     * Empty until initView reads the extra; both requests send whatever value it holds.
     */
    private var trackId = ""
    private var mComImageListAdapter = ComImageListAdapter()
    private var mGrowUpStudentAdapter = GrowUpStudentAdapter()
    /**
     * Null until the first successful detail load, then replaced on every later one; the edit
     * button hands this instance to EditGrowUpActivity.
     */
    var mGrowUpBean: GrowUpBean? = null

    companion object {
        const val KEY_TRACK_ID = "KEY_TRACK_ID"

        /**
         * This is the only place shown that sets KEY_TRACK_ID, and initView requires it.
         */
        fun startAty(trackId: String) {
            val bundle = Bundle()
            bundle.putString(KEY_TRACK_ID, trackId)
            ActivityUtils.startActivity(bundle, GrowUpDetailActivity::class.java)
        }
    }

    override fun getViewBinding() = ActivityGrowUpDetailBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        initTitleLayout("成长详情")
        // The !! throws if the activity was started without KEY_TRACK_ID, so callers must use
        // startAty.
        trackId = intent.getStringExtra(KEY_TRACK_ID)!!
        mViewBinding.rvStudentList.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvStudentList.adapter = mGrowUpStudentAdapter

        mViewBinding.rvImageList.layoutManager = GridLayoutManager(this, 3)
        mViewBinding.rvImageList.adapter = mComImageListAdapter
        // The decoration is given the same column count, 3, as the GridLayoutManager above, so the
        // two must change together; the 10dp spacing is converted to pixels first.
        mViewBinding.rvImageList.addItemDecoration(GridSpacingItemDecoration(3, SizeUtils.dp2px(10f), false))
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnDelete.onClick {
            // removeTrack runs only from the dialog's positive button.
            CircleDialog.Builder()
                    .setTitle("温馨提示")
                    .setWidth(0.7f)
                    .setText("删除记录后无法恢复，确认删除？")
                    .setPositive("确定") { removeTrack() }
                    .setNegative("取消", null)
                    .show(supportFragmentManager)
        }
    }

    /**
     * Both callbacks call stopLoading. The screen finishes only on a 200 reply that contains
     * retData; any other reply or a failure leaves it open with no message.
     */
    fun removeTrack() {
        val map = mutableMapOf<String, String>()
        map["trackId"] = trackId
        NetTools.shared().post(this, "place.removeTrack", map, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    finish()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The record is reloaded on every resume, not only once, so coming back from
        // EditGrowUpActivity shows the record as the server now returns it.
        getTrackDetail()
    }

    private fun getTrackDetail() {
        val map = mutableMapOf<String, String>()
        map["trackId"] = trackId
        NetTools.shared().post(this, "place.getTrackDetail", map, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    mGrowUpBean = GrowUpBean.objectFromData(response.getString("retData"))
                    mGrowUpBean?.apply {
                        // If any field access throws, for example on a missing optEmployeShort,
                        // the error is reported with a message instead of crashing; views already
                        // filled before the throw keep their new values.
                        try {
                            ImageLoaderManager.loadImage(this@GrowUpDetailActivity, optEmployeShort.avatarUrl, mViewBinding.ivTeacherHead)
                            mViewBinding.tvTeacherName.text = optEmployeShort.trueName
                            mViewBinding.tvTime.text = createDate
                            mViewBinding.tvContent.text = content
                            mComImageListAdapter.setNewData(imageList)
                            mGrowUpStudentAdapter.setNewData(items)
                            // The listener is attached only after a successful load, so the edit
                            // button gets no handler from this code until then; at click time it
                            // reads the current mGrowUpBean.
                            mViewBinding.btnEdit.onClick { EditGrowUpActivity.startAty(mGrowUpBean!!) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showMsg("数据异常")
                        }
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }
}
