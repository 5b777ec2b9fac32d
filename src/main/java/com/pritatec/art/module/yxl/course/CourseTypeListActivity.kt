/*
 * Lists every course menu and opens the edit screen, either with no bundle from the add button or
 * with the tapped menu's bean. The list is fetched when the view is set up and again on each
 * CourseTypeChangeEvent. isRegisterEvent answers true, and each fetch replaces the whole list
 * instead of appending.
 */
package com.pritatec.art.module.yxl.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.CourseTypeBean
import com.pritatec.art.databinding.ActivityCourseTypeListBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 自定义菜单: every course menu, a tap edits it and the add button creates one. The list reloads
 * whenever a menu is saved.
 */
class CourseTypeListActivity : ViewBindingActivity<ActivityCourseTypeListBinding>() {
    /**
     * One adapter lives for the whole activity; every successful fetch gives it a fresh list
     * through setNewData.
     */
    private val mCourseTypeAdapter = CourseTypeMenuAdapter()

    override fun getViewBinding(): ActivityCourseTypeListBinding {
        return ActivityCourseTypeListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("自定义菜单")
        // Nothing here is saved in bulk or priced, so these two parts of the layout stay hidden.
        mViewBinding.btnSave.visibility = View.GONE
        mViewBinding.llUnSetCost.visibility = View.GONE
        mViewBinding.rvCourseTypeList.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvCourseTypeList.adapter = mCourseTypeAdapter
        // The adapter shows this view whenever its list holds no menus.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        mCourseTypeAdapter.setEmptyView(emptyView)
        getCourseTypeList()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnAdd.onClick {
            ActivityUtils.startActivity(EditCourseTypeActivity::class.java)
        }
        // The tapped bean goes along as a Serializable extra under
        // EditCourseTypeActivity.KEY_COURSE_TYPE_BEAN.
        mCourseTypeAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            bundle.putSerializable(EditCourseTypeActivity.KEY_COURSE_TYPE_BEAN, adapter.getItem(position) as CourseTypeBean)
            ActivityUtils.startActivity(bundle, EditCourseTypeActivity::class.java)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCourseTypeChangeEvent(event: CourseTypeChangeEvent) {
        getCourseTypeList()
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Unlike the course list, no isDisplay is sent, so hidden menus are listed too.
     */
    private fun getCourseTypeList() {
        val map: MutableMap<String, String> = HashMap()
        NetTools.shared().post(this, "course.getCourseTypeList", map, null, true,
            object : FastResponseHandler() {
                // stopLoading runs first on every reply. The rows change only when retCode is the
                // string 200 and retData is present; otherwise the old rows stay.
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        mCourseTypeAdapter.setNewData(CourseTypeBean.arrayFromData(response.getString("retData")))
                    }
                }

                // On failure the current rows are kept and only the loading state ends.
                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }
}

/**
 * One row per menu in the row layout of the course list's menu bar, with its selection mark
 * hidden.
 */
private class CourseTypeMenuAdapter : BaseQuickAdapter<CourseTypeBean, BaseViewHolder>(R.layout.item_course_type_list) {

    override fun convert(helper: BaseViewHolder, item: CourseTypeBean) {
        helper.setText(R.id.tvName, item.title)
        helper.setGone(R.id.layoutIndicator, false)
    }
}
