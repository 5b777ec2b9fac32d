/*
 * Shows renewal statistics per class in a paged list, built on the same BaseStatisticsActivity
 * state as the follow-up screen. initView labels the filter as a class picker and attaches
 * RenewalStatisticsAdapter. onRefresh and onLoadMore both call getRenewalList, which posts
 * beginDate, endDate, classId and paging values, then replaces or appends rows. The filter dialog
 * either clears classId or starts ClassesListActivity for a result with request code 1001.
 * onActivityResult then reads the chosen class back, stores its id and refreshes.
 */
package com.pritatec.art.module.yxl.statistics

import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.bean.ClassesBean
import com.pritatec.art.bean.StatisticsDataItemBean
import com.pritatec.art.module.yxl.classes.ClassesListActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 续费统计详情
 */
class RenewalStatisticsActivity : BaseStatisticsActivity() {

    /**
     * Empty for the "全部班级" choice; it is set only by the dialog's first entry or by a class
     * returned from ClassesListActivity.
     */
    var classId: String = "" //班级id
    private val mRenewalStatisticsAdapter = RenewalStatisticsAdapter()

    override fun initView() {
        super.initView()
        initTitleLayout("续费详情")
        mViewBinding.tvTeacherLabel.text = "班级"
        mViewBinding.tvTeacher.text = "全部班级"
        mViewBinding.rvDataList.adapter = mRenewalStatisticsAdapter
    }

    override fun onRefresh() {
        super.onRefresh()
        getRenewalList()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // Incremented before the request; getRenewalList decrements it again on failure, so a
        // retry requests the same page.
        pageIndex ++
        getRenewalList()
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llTeacher.onClick {
            BottomListDialig(this@RenewalStatisticsActivity)
                .setItemDatas(
                    listOf(
                        "全部班级",
                        "选择班级"
                    )
                )
                .setOnItemClickListener(object : OnDialogItemClickListener {
                    override fun onItemClick(position: Int, item: Any) {
                        when(position){
                            0->{
                                mViewBinding.tvTeacher.text = item as String
                                classId = ""
                                onRefresh()
                            }
                            1->{
                                val bundle = Bundle()
                                // KEY_PAGE_MODEL is passed to ClassesListActivity as 2, and the
                                // picked class comes back through onActivityResult under request
                                // code 1001.
                                bundle.putInt("KEY_PAGE_MODEL", 2)
                                ActivityUtils.startActivityForResult(bundle, this@RenewalStatisticsActivity,
                                    ClassesListActivity::class.java, 1001
                                )
                            }
                        }
                    }
                })
                .showDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the request started from the dialog is handled, and only with RESULT_OK; cancelling
        // the picker leaves the current filter and list as they were.
        if(requestCode == 1001 && resultCode == RESULT_OK){
            val classData = data?.getSerializableExtra("KEY_EXTRA_CLASSES")
            // The is check skips a null intent and an extra of another type, because a null data
            // yields null from the safe call.
            if (classData is ClassesBean) {
                //选择班级以后，重新请求数据
                mViewBinding.tvTeacher.text = classData.className
                classId = classData.classId
                onRefresh()
            }
        }
    }

    private fun getRenewalList(){
        val map = HashMap<String, String>()
        map["beginDate"] = beginDate
        map["endDate"] = endDate
        map["classId"] = classId
        map["pageIndex"] = pageIndex.toString()
        map["pageSize"] = pageSize.toString()
        NetTools.shared().post(
            this,
            "placeStatistic.getRenewalList",
            map,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()

                    if (response.getString("retCode") == "200") {

                        try {
                            val dataList = StatisticsDataItemBean.arrayFromData(response.getString("retData"))

                            // Page 1 replaces the rows and later pages append. With pageSize 20, a
                            // 20-row page keeps load-more enabled, while 12 rows sets no more
                            // data.
                            if(pageIndex == 1){
                                mRenewalStatisticsAdapter.setNewData(dataList)
                            }else{
                                mRenewalStatisticsAdapter.addData(dataList)
                            }
                            mViewBinding.refreshLayout.setNoMoreData(dataList.size < pageSize)
                        }catch (e:Exception){
                        }
                    } else if (pageIndex > 1) {
                        // A non-200 retCode rolls the page back, never below 1.
                        pageIndex--
                    }

                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                    // A transport failure gets the same rollback, so a failed page 2 leaves
                    // pageIndex at 1.
                    if (pageIndex > 1) pageIndex--
                }
            })
    }
}
