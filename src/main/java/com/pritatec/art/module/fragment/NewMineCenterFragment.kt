/*
 * Shows the signed-in staff member's page: a profile header, today's course plan list, links to
 * settings and info screens, logout, and a flow for deleting the account. Pull-to-refresh,
 * onResume, a successful activity result and an "update" event all reload the profile through
 * requestStaffDetail. onRefresh and onResume also reload today's plans through getAppPlanList. The
 * mStaffBean field is filled by the profile request and read by the profile and delete-account
 * clicks. Deleting the account takes a confirm dialog, an SMS code request, a code input dialog
 * and then the removal request, which logs the user out when it succeeds.
 */
package com.pritatec.art.module.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.customview.BenefitView
import com.pritatec.art.databinding.FragmentMineCenterBinding
import com.pritatec.art.module.WebViewActivity
import com.pritatec.art.module.fragment.adapter.TodayPlanAdapter
import com.pritatec.art.module.home.place.PersonMsgActivity
import com.pritatec.art.module.login.ForgotPwdActivity
import com.pritatec.art.module.mine.AboutUsActivity
import com.pritatec.art.module.yxl.course.CourseTypeEnums
import com.pritatec.art.module.yxl.timetableview.PlanItemBean
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.LogUtils
import com.pritatec.art.utils.MessageEvent
import com.pritatec.art.utils.StringUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewMineCenterFragment : ViewBindingFragment<FragmentMineCenterBinding>() {
    /**
     * Stays null until a profile response with retCode "200" is parsed. While it is null, the
     * profile header click and the delete-account click do nothing.
     */
    private var mStaffBean: StaffBean? = null
    /**
     * The same adapter instance lives for the whole fragment. initView and the expand toggle
     * change how many items it shows through setMaxCount.
     */
    private val mTodayPlanAdapter = TodayPlanAdapter(true)
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMineCenterBinding {
        return FragmentMineCenterBinding.inflate(inflater, container, false)
    }

    /**
     * Returning true opts this fragment into event delivery, which is how onEventMain receives
     * MessageEvent posts.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        // Only pull-to-refresh is used here. stopLoading still calls finishLoadMore anyway.
        mViewBinding.refreshLayout.setEnableLoadMore(false)
        mViewBinding.rvMyClassRecords.layoutManager = LinearLayoutManager(context)
        mTodayPlanAdapter.setMaxCount(2)
        mViewBinding.rvMyClassRecords.adapter = mTodayPlanAdapter
        mViewBinding.rvMyClassRecords.isNestedScrollingEnabled = false
        // The view is inflated without a parent and handed to the adapter, which shows it in place
        // of the list when there is no plan data.
        val emptyHomeAssistantMsgView = LayoutInflater.from(context)
            .inflate(R.layout.empty_home_assistant_msg, null)
        val tvMsg = emptyHomeAssistantMsgView.findViewById<TextView>(R.id.tv_msg)
        tvMsg.text = "今日无课程"
        mTodayPlanAdapter.emptyView = emptyHomeAssistantMsgView
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.navigationTop.topBackBtn.visibility = View.GONE
        mViewBinding.navigationTop.topTitle.text = "我的"
        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        mViewBinding.layoutUser.onClick {
            if (mStaffBean != null) {
                val intent = Intent(activity, PersonMsgActivity::class.java)
                intent.putExtra("staffBean", mStaffBean)
                startActivityForResult(intent, 20)
            }
        }
        mViewBinding.llMyPlanMore.onClick {
            // The view's selected flag is the expand state. It is flipped first and then read, so
            // the first tap (false to true) passes -1 and shows the collapse label and up arrow.
            // The next tap goes back to 2.
            mViewBinding.llMyPlanMore.isSelected = !mViewBinding.llMyPlanMore.isSelected
            if (mViewBinding.llMyPlanMore.isSelected) {
                mTodayPlanAdapter.setMaxCount(-1)
                mViewBinding.tvMyPlanMore.text = "收起"
                mViewBinding.ivMyPlanMore.setImageResource(R.drawable.arrow_up)
            } else {
                mTodayPlanAdapter.setMaxCount(2)
                mViewBinding.tvMyPlanMore.text = "展开"
                mViewBinding.ivMyPlanMore.setImageResource(R.drawable.arrow_down)
            }
        }
        mViewBinding.llSetPwd.onClick {
            ActivityUtils.startActivity(ForgotPwdActivity::class.java)
        }
        mViewBinding.llService.onClick {
            BenefitView.shared().showWindow(context, true, null)
        }
        mViewBinding.llPrivacyAgreement.onClick {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("title", "示例应用-隐私政策")
            intent.putExtra("url", "https://api.app.example/weixin/protocol/privacy")
            pushNext(intent)
        }
        mViewBinding.llAboutUs.onClick {
            ActivityUtils.startActivity(AboutUsActivity::class.java)
        }
        // Steps of the delete flow: the profile must be loaded, test shops are refused, the user
        // confirms, then requestGetSmsCode continues the chain.
        mViewBinding.llDeleteAccount.onClick {
            if (mStaffBean == null) {
                return@onClick
            }
            if (MyApplication.isTestShop()) {
                showMsg("测试账号，无法删除")
                return@onClick
            }
            val deleteAccountDialog = CircleDialog.Builder()
                .setTitle("是否注销账号？")
                .setWidth(0.7f)
                .setText("注销账号将退出认证校区并清除历史数据")
            deleteAccountDialog.setPositive("确定") {
                requestGetSmsCode()
            }.setNegative("取消", null).show(childFragmentManager)
        }

        mViewBinding.llPlaceBoss.onClick {
            BenefitView.shared().showWindow(context, true, null)
        }

        mViewBinding.layoutLogout.onClick {
            val logoutDialog = CircleDialog.Builder()
                .setTitle("提示")
                .setWidth(0.7f)
                .setText("是否退出登录")
            logoutDialog.setPositive("确定") {
                (activity as BaseActivity?)?.Logout()
            }.setNegative("取消", null).show(fragmentManager)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any successful result from a screen started here
        // reloads the staff profile.
        if (resultCode == Activity.RESULT_OK) {
            requestStaffDetail()
        }
    }

    /**
     * The two requests run independently. Only the profile handler calls stopLoading, so the
     * refresh indicator ends when the profile answers, whatever happens to the plan request.
     */
    override fun onRefresh() {
        super.onRefresh()
        requestStaffDetail()
        getAppPlanList()
    }

    override fun onResume() {
        super.onResume()
        // No refresh is done while the brand value is empty, so neither request is sent in that
        // state.
        if (StringUtil.isEmpty(MyApplication.getBrandValue("brandId"))) {
            return
        }
        onRefresh()
    }

    /**
     * Runs on the main thread, so it can start the request and later update views directly. Only
     * the "update" message is handled, and it reloads the profile but not the plan list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: MessageEvent) {
        if ("update" == event.message) {
            requestStaffDetail()
        }
    }

    private fun requestStaffDetail() {
        val params = HashMap<String, String>()
        val employeId = MyApplication.getUserId_2()
        params["employeId"] = employeId
        NetTools.shared().post(activity as BaseActivity?, "placeStaff.getPlaceStaffDetail", params,
            null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    // The response can arrive after the fragment is detached. Returning early
                    // keeps the handler from touching mViewBinding then.
                    if (!isAdded) {
                        return
                    }
                    // Called before the code check, so the refresh indicator stops for non-200
                    // answers too.
                    stopLoading()
                    val code = response.getString("retCode")
                    if (code == "200") {
                        // If parsing yields null, mStaffBean is cleared and the header keeps its
                        // previous name and avatar.
                        mStaffBean = JSON.parseObject(
                            response.getString("retData"),
                            StaffBean::class.java
                        )
                        if (mStaffBean != null) {
                            mViewBinding.tvUserName.text = mStaffBean!!.trueName
                            ImageLoaderManager.loadImage(
                                activity,
                                mStaffBean!!.avatarUrl,
                                mViewBinding.ivUserHead
                            )
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    if (isAdded) {
                        stopLoading()
                    }
                }
            })
    }

    /**
     * 获取验证码
     */
    private fun requestGetSmsCode() {
        // The !! relies on the delete click having already checked that mStaffBean is non-null.
        // This is the only caller.
        val mobile = mStaffBean!!.userMobile
        if (mobile == "") {
            showMsg("请输入手机号")
            return
        }
        val params = HashMap<String, String>()
        params["mobile"] = mobile
        // 4：注销
        params["sendType"] = "4"
        NetTools.shared()
            .post(
                requireActivity() as BaseActivity,
                "public.sendSms",
                params,
                null,
                true,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        if (!isAdded) {
                            return
                        }
                        val code = response.getString("retCode")
                        if (code == "200") {
                            // Cancelling on touch outside is turned off, so the dialog closes only
                            // through its buttons.
                            val inputDialog = CircleDialog.Builder()
                                .setCanceledOnTouchOutside(false)
                                .setTitle("已发送验证码，请输入")
                                .setWidth(0.7f)
                                .setInputText("", "验证码")
                                .setText("销输入验证码后，完成账户注销")
                            inputDialog.setPositiveInput("确定") { text, v ->
                                if (StringUtil.isEmpty(text)) {
                                    showMsg("请输入验证码")
                                    return@setPositiveInput false
                                }
                                requestRemoveUser(text)
                                true
                            }.setNegative("取消", null).show(childFragmentManager)
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {}
                })
    }

    /**
     * 注销
     * @param number
     */
    private fun requestRemoveUser(number: String) {
        // Unlike the other handlers, this one has no isAdded check. It keeps its own reference to
        // the activity so that Logout can be called on it when the response arrives.
        val baseActivity = activity as BaseActivity
        val params = HashMap<String, String>()
        params["smsCode"] = number
        NetTools.shared().post(baseActivity, "user.disabled", params, null,
            true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    val code = response.getString("retCode")
                    if (code == "200") {
                        // A non-200 code leaves the user signed in, with no message shown.
                        baseActivity.Logout()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {}
            })
    }

    private fun getAppPlanList() {
        // Begin and end get the same formatted current date, so only today's plans are requested.
        val scheduleDate = DateUtil.getNowTime("yyyy-MM-dd")
        val params = HashMap<String, String>()
        params["beginScheduleDate"] = scheduleDate
        params["endScheduleDate"] = scheduleDate
        val employeId = MyApplication.getUserId_2()
        params["employeId"] = employeId
        // Every CourseTypeEnums entry's typeCode is sent as one JSON array string, so the request
        // does not filter by course type.
        val courseTypeList = JSON.toJSONString(
            CourseTypeEnums.values().map { it.typeCode }
        )
        params["courseTypeList"] = courseTypeList
        NetTools.shared().post(
            activity as BaseActivity?, "place.getAppPlanList", params,
            null, false, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    val code = response.getString("retCode")
                    if (code == "200") {
                        // A parse failure is only logged, and the adapter keeps whatever data it
                        // had before.
                        try {
                            val itemBeans = JSONObject.parseArray(
                                response.getString("retData"),
                                PlanItemBean::class.java
                            )
                            mTodayPlanAdapter.setNewData(itemBeans)
                        } catch (e: Exception) {
                            LogUtils.d("app course_display 异常")
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {}
            })
    }

    /**
     * Both finish calls are made so the refresh layout leaves any loading state, whichever one
     * started.
     */
    override fun stopLoading() {
        super.stopLoading()
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    companion object {
        fun newInstance(): NewMineCenterFragment {
            // The bundle is empty, and this class reads no arguments from it.
            val args = Bundle()
            val fragment = NewMineCenterFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
