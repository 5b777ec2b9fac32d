/*
 * Shows the detail of one student course card and keeps it current by fetching it again from the
 * server. The card passed to newInstance is stored in the fragment arguments and read back in
 * initView. Each request takes only the card's id from it. getCardDetail runs on every onResume,
 * on pull-to-refresh and on each EditSutdentCourseEvent. Both response paths call stopLoading,
 * which also ends the refresh animation.
 */
package com.pritatec.art.module.yxl.studet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.databinding.FragmentStudentCourseDetailBinding
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentCourseDetailFragment : ViewBindingFragment<FragmentStudentCourseDetailBinding>() {

    companion object {
        fun newInstance(userCard: UserCardBean): StudentCourseDetailFragment {
            val args = Bundle()
            // The card is a Serializable bundle argument, so it survives fragment recreation;
            // initView reads the same key back, and a missing or wrongly typed value leaves
            // userCard null.
            args.putSerializable("KEY_USER_CARD", userCard)
            val fragment = StudentCourseDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentStudentCourseDetailBinding {
        return FragmentStudentCourseDetailBinding.inflate(inflater, container, false)
    }

    private var userCard: UserCardBean? = null

    override fun initView() {
        super.initView()
        userCard = arguments?.getSerializable("KEY_USER_CARD") as? UserCardBean

        mViewBinding.refreshLayout.setOnRefreshListener {
            getCardDetail()
        }
        // Only pull-to-refresh is used, because the response is parsed as a single card and there
        // is nothing to page through.
        mViewBinding.refreshLayout.setEnableLoadMore(false)
    }

    override fun onResume() {
        super.onResume()
        getCardDetail()
    }

    /**
     * Delivered on the main thread; any such event triggers a fresh fetch of the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditSutdentCourseEvent(event: EditSutdentCourseEvent) {
        getCardDetail()
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    override fun stopLoading() {
        super.stopLoading()
        // Also ends the pull-to-refresh spinner, so whichever way the fetch started, both success
        // and failure stop it.
        mViewBinding.refreshLayout.finishRefresh()
    }

    fun getCardDetail() {
        // With no card the id is sent as an empty string rather than left out; viewModes is sent
        // as a JSON array string, here ["course"].
        val map = HashMap<String, String>()
        map.put("userCardId", userCard?.userCardId ?: "")
        map.put("viewModes", JSON.toJSONString(listOf("course")))


        NetTools.shared().post(mActivity, "placeUser.getCardDetail", map, null, true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode").equals("200") &&
                        response.containsKey("retData")
                    ) {
                        // The parsed bean is a local that shadows the field, so the userCard field
                        // keeps the card from the arguments and later requests still use its id.
                        val userCard = JSON.parseObject(
                            response.getString("retData"),
                            UserCardBean::class.java
                        )
                        if (userCard != null) {
                            mViewBinding.tvCourseName.text = userCard.courseName
                            mViewBinding.tvCourseType.text =
                                userCard.courseShort.courseTypeStr
                            mViewBinding.tvCourseExpendType.text =
                                userCard.courseExpendTypeStr
                            mViewBinding.tvCreateDate.text = userCard.createDate
                            // Only cards with expend type "times" show a remaining count, so
                            // courseExpendUnused 8 becomes "8课时"; any other expend type shows "-".
                            if (userCard.courseExpendType.equals("times")) {
                                mViewBinding.tvCourseExpendUnused.text =
                                    "${userCard.courseExpendUnused}课时"
                            } else {
                                mViewBinding.tvCourseExpendUnused.text =
                                    "-"
                            }
                            mViewBinding.tvCourseDate.text =
                                "${userCard.workStartDate} ~ ${userCard.workEndDate}"
                            mViewBinding.tvCourseAmount.text =
                                "${userCard.courseAmount}元"
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }
}
