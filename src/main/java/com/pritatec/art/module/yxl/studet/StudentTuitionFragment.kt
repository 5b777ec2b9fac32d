/*
 * Shows one student card's tuition summary and a paged list of its consumption records, reloaded
 * by pull-to-refresh, pull-up loading and an edit event. onRefresh resets paging and fires two
 * independent requests: getRecordList fills the list adapter and getCardDetail fills the summary
 * text views. pageIndex is shared between load-more, the request and its response handler. Every
 * response ends the refresh layout's spinners through stopLoading.
 */
package com.pritatec.art.module.yxl.studet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.ConsumeRecordBean
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.databinding.FragmentStudentTuitionBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentTuitionFragment : ViewBindingFragment<FragmentStudentTuitionBinding>() {

    companion object {
        /**
         * Stores the card under the same key that initView reads back, so a fragment built any
         * other way has no card and sends empty ids.
         */
        fun newInstance(userCard: UserCardBean): StudentTuitionFragment {
            val bundle = Bundle()
            bundle.putSerializable("KEY_USER_CARD", userCard)
            val fragment = StudentTuitionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var userCard: UserCardBean? = null

    /**
     * 1-based page number for the next record request; load-more advances it before the request,
     * and a failed page rolls it back.
     */
    private var pageIndex = 1
    private var pageSize = 10

    private val mStudentTuitionAdapter = StudentTuitionAdapter()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStudentTuitionBinding {
        return FragmentStudentTuitionBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()

        // Must run before onRefresh below, because both requests read the card's ids from this
        // field.
        userCard = arguments?.getSerializable("KEY_USER_CARD") as? UserCardBean

        mViewBinding.rvRocardList.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvRocardList.adapter = mStudentTuitionAdapter

        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()

        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }

        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // Advanced before the call so the request asks for the next page, e.g. page 2 after
            // page 1.
            pageIndex++
            getRecordList()
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    override fun onRefresh() {
        super.onRefresh()

        pageIndex = 1
        getRecordList()
        getCardDetail()
    }

    /**
     * EventBus delivers this on the main thread only to registered subscribers; an edit reloads
     * page 1 and the card summary.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditSutdentCourseEvent(event: EditSutdentCourseEvent) {
        onRefresh()
    }

    fun getRecordList() {
        val hashMap = HashMap<String, String>()
        hashMap["pageIndex"] = pageIndex.toString()
        hashMap["pageSize"] = pageSize.toString()
        hashMap["userCardId"] = userCard?.userCardId ?: ""
        hashMap["puserId"] = userCard?.puserId ?: ""

        NetTools.shared().post(this.activity as BaseActivity, "placeUser.getRecordList", hashMap, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()

                    // A non-200 retCode on a later page undoes the increment like a failure. A 200
                    // response without retData leaves the list and paging untouched.
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            val retList = ConsumeRecordBean.arrayFromData(response.getString("retData"))
                            // Page 1 replaces the adapter's data and later pages append. With
                            // pageSize 10, a page of 7 records turns load-more off, while exactly
                            // 10 leaves it on even if the next page is empty.
                            if (pageIndex == 1) {
                                mStudentTuitionAdapter.setNewData(retList)
                            } else {
                                mStudentTuitionAdapter.addData(retList)
                            }
                            // A short page means there is nothing more to load
                            mViewBinding.refreshLayout.setNoMoreData(retList.size < pageSize)
                        }
                    } else if (pageIndex > 1) {
                        pageIndex--
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                    // Keeps pageIndex at the last page actually loaded, so the next pull-up
                    // retries the failed page; page 1 is never decremented.
                    if (pageIndex > 1) pageIndex--
                }
            }
        )
    }

    fun getCardDetail() {
        val hashMap = HashMap<String, String>()
        hashMap["userCardId"] = userCard?.userCardId ?: ""
        hashMap["viewModes"] = JSON.toJSONString(arrayListOf("course"))

        NetTools.shared().post(mActivity, "placeUser.getCardDetail", hashMap, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()

                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            // Parsed into a local that shadows the field, so the card from the
                            // arguments keeps its values and later requests still use its ids.
                            val userCard = JSON.parseObject(response.getString("retData"), UserCardBean::class.java)
                            if (userCard != null) {
                                mViewBinding.tvSurplusFee.text = "${userCard.courseExpendUnusedAmount}"

                                // Only the type "times" shows remaining lessons and the reserve
                                // amount; any other value, including null, shows remaining days
                                // and the used amount.
                                if (userCard.courseExpendType == "times") {
                                    mViewBinding.tvSurplusTimesLabel.text = "剩余课时"
                                    mViewBinding.tvSurplusTimes.text = "${userCard.courseExpendUnused}"
                                    mViewBinding.tvConsumeFee.text = "${userCard.courseReserveAmount}"
                                } else {
                                    mViewBinding.tvSurplusTimesLabel.text = "剩余天数"
                                    mViewBinding.tvSurplusTimes.text = "${userCard.courseExpendUnusedDays}"
                                    mViewBinding.tvConsumeFee.text = "${userCard.courseExpendUsedAmount}"
                                }
                                // A null or empty courseReserveValue shows a dash.
                                if (userCard.courseReserveValue.isNullOrEmpty()) {
                                    mViewBinding.tvConsumeTimes.text = "-"
                                } else {
                                    mViewBinding.tvConsumeTimes.text = userCard.courseReserveValue.toString()
                                }
                            }


                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            }
        )
    }

    /**
     * Called from every response handler of both requests; finishing both refresh and load-more
     * closes whichever gesture started the request.
     */
    override fun stopLoading() {
        super.stopLoading()

        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()

    }

}
