/*
 * Shows a paged list of course reservations for one user card, with a date-range filter and two
 * attendance counters. The card comes in through newInstance arguments. initView wires the list
 * and calls onRefresh, which resets to page 1 and fires getList for the rows and getTotal for the
 * counters. Load-more increments pageIndex before getList, and a failed or rejected response rolls
 * it back. Both requests call stopLoading, which ends any refresh or load-more spinner on the
 * shared refresh layout. The filter dialog writes beginReserveDate and endReserveDate, which
 * getList sends with every page.
 */
package com.pritatec.art.module.yxl.studet

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.StudentPlanBean
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.FragmentStudentCourseRocardBinding
import com.pritatec.art.module.yxl.filter.type.FilterTypeBottomDialog
import com.pritatec.art.module.yxl.filter.type.FilterTypeData
import com.pritatec.art.module.yxl.filter.type.FilterTypeEnums
import com.pritatec.art.module.yxl.filter.type.FilterTypeSelectListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

class StudentCourseRocardFragment : ViewBindingFragment<FragmentStudentCourseRocardBinding>() {

    companion object{
        const val KEY_USER_CARD:String = "KEY_USER_CARD"
        /**
         * The card is stored as a Serializable under KEY_USER_CARD, and initView reads it back
         * with a safe cast.
         */
        fun newInstance(userCard: UserCardBean):StudentCourseRocardFragment{
            val args = Bundle()
            args.putSerializable(KEY_USER_CARD,userCard)
            val fragment = StudentCourseRocardFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentStudentCourseRocardBinding = FragmentStudentCourseRocardBinding.inflate(inflater,container,false)

    private var userCard: UserCardBean? = null
    /**
     * Pages are 1-based, and pageSize is also the threshold for deciding there is no more data.
     */
    private var pageIndex = 1
    private var pageSize = 10

    private val mStudentCourseRocardAdapter = StudentCourseRocardAdapter()

    override fun initView() {
        super.initView()
        // A missing or wrongly typed argument gives null here, and both requests then send empty
        // strings for the ids.
        userCard = arguments?.getSerializable(KEY_USER_CARD) as? UserCardBean
        mViewBinding.rvRocardList.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvRocardList.adapter = mStudentCourseRocardAdapter
        // The adapter shows this layout whenever its data list is empty.
        mStudentCourseRocardAdapter.setEmptyView(layoutInflater.inflate(R.layout.layout_empty,null))
        mViewBinding.rvRocardList.addItemDecoration(
            Divider.builder()
                .height(SizeUtils.dp2px(15f))
                .color(Color.TRANSPARENT)
                .build()
        )
        onRefresh()
    }

     /**
      * The same list instance is handed to every dialog that opens, and only the begin and end
      * lesson-time types are read back from it.
      */
     var filterTypeDatas: MutableList<FilterTypeData> = mutableListOf( //底部筛选
        FilterTypeData(FilterTypeEnums.CLASSES_BEGIN_LESSON_TIME),
        FilterTypeData(FilterTypeEnums.CLASSES_END_LESSON_TIME)
    )

    /**
     * An empty string means that side of the range is open; it is sent to the server as it stands.
     */
    var beginReserveDate = ""
    var endReserveDate = ""

    override fun initEvent() {
        super.initEvent()
        mViewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        mViewBinding.refreshLayout.setOnLoadMoreListener{
            // The page is advanced before the request; getList's callbacks undo this when the load
            // fails.
            pageIndex++
            getList()
        }
        mViewBinding.llFilterDate.onClick {
            FilterTypeBottomDialog(mContext,filterTypeDatas)
                .setFilterSelectListener(object :FilterTypeSelectListener{
                    override fun onFilterTypeSelect(filterTypeDatas: MutableList<FilterTypeData>) {
                        // Entries whose type is neither begin nor end time leave both dates
                        // unchanged.
                        for (data in filterTypeDatas){
                            when(data.filterTypeEnums){
                                FilterTypeEnums.CLASSES_BEGIN_LESSON_TIME->{
                                    beginReserveDate = data.resultValue
                                }
                                FilterTypeEnums.CLASSES_END_LESSON_TIME->{
                                    endReserveDate = data.resultValue
                                }
                                else ->{

                                }
                            }
                        }
                        // With only a begin date chosen, the label is that date followed by a
                        // trailing dash; with neither date chosen, the default label is used.
                        var filName = "$beginReserveDate-$endReserveDate"
                        if (beginReserveDate.isEmpty() && endReserveDate.isEmpty()){
                            filName = "日期"
                        }
                        mViewBinding.tvFilterDate.text = filName
                        // A new filter reloads from page 1, so earlier pages are replaced rather
                        // than appended to.
                        onRefresh()
                    }
                })
                .showDialog()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // The reset must come before getList, so the response takes the setNewData branch and
        // replaces the list.
        pageIndex = 1
        getList()
        getTotal()
    }

    private fun getList(){

        val map = HashMap<String,String>()
        map["puserId"] = userCard?.puserId?:""
        map["userCardId"] = userCard?.userCardId?:""
        map["pageIndex"] = "$pageIndex"
        map["pageSize"] = "$pageSize"
        map["beginReserveDate"] = beginReserveDate
        map["endReserveDate"] = endReserveDate

        NetTools.shared().post(requireActivity() as BaseActivity,"reserve.getList",map,null,true,object : FastResponseHandler(){
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                // A success needs retCode to equal the string "200" and retData to be present;
                // anything else counts as a failed page.
                if (response.getString("retCode") == "200" && response.containsKey("retData")){
                    val mStudentPlanList = JSON.parseArray(response.getString("retData"),StudentPlanBean::class.java)
                    // Page 1 replaces the adapter data, and any later page is appended.
                    if (pageIndex == 1){
                        mStudentCourseRocardAdapter.setNewData(mStudentPlanList)
                    }else{
                        mStudentCourseRocardAdapter.addData(mStudentPlanList)
                    }
                    // A short page ends paging: if 10 rows are requested and 7 arrive, load-more
                    // is disabled; if exactly 10 arrive, one more load is allowed and may return
                    // none.
                    mViewBinding.refreshLayout.setNoMoreData(mStudentPlanList.size < pageSize)
                } else if (pageIndex > 1) {
                    // Rolling back lets the next load-more request the same page again instead of
                    // skipping it.
                    pageIndex--
                }
            }
            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
                if (pageIndex > 1) pageIndex--
            }
        })
    }

    /**
     * Both finish calls run because either gesture may have started the load; the first of the two
     * responses to arrive ends the spinner.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    private fun getTotal(){

        val map = HashMap<String,String>()
        map["puserId"] = userCard?.puserId?:""
        map["userCardId"] = userCard?.userCardId?:""
        // Paging values are sent, but the date range is not, so the counters do not follow the
        // date filter.
        map["pageIndex"] = "$pageIndex"
        map["pageSize"] = "$pageSize"

        NetTools.shared().post(requireActivity() as BaseActivity,"reserve.getTotal",map,null,true,object : FastResponseHandler(){
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200" && response.containsKey("retData")){
                    val data = response.getJSONObject("retData")
                    // The get and leave values are read as strings and placed straight into the
                    // two counter labels.
                    val get  = data.getString("get")
                    val leave = data.getString("leave")
                    mViewBinding.tvGetNum.text = "到课($get)"
                    mViewBinding.tvLeaveNum.text = "请假($leave)"
                }
            }
            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }
}
