/*
 * Shows one student's course card in a four-tab pager and offers a menu of card operations gated
 * by place permissions. The card arrives serialized in the launching intent, is handed to the tab
 * adapter, and is then replaced by a fresh copy fetched from the server. Operations either open
 * another activity with the card id or call the server directly. A successful direct call posts
 * EditSutdentCourseEvent, whose handler here re-runs getCardDetail, so the card and the menu's
 * visibility follow server state after each change.
 */
package com.pritatec.art.module.yxl.studet

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.githang.statusbar.StatusBarCompat
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.UserCardBean
import com.pritatec.art.databinding.ActivityStudentCourseDetailBinding
import com.pritatec.art.module.fragment.adapter.CommonNavigatorAdapter
import com.pritatec.art.module.yxl.course_order.CourseNumManageActivity
import com.pritatec.art.module.yxl.course_order.CourseOrderSetDialog
import com.pritatec.art.module.yxl.course_order.CourseOrderSetType
import com.pritatec.art.module.yxl.course_order.DropCourseActivity
import com.pritatec.art.module.yxl.course_order.FinishCourseActivity
import com.pritatec.art.module.yxl.course_order.RestoreCourseActivity
import com.pritatec.art.module.yxl.course_order.StopCourseActivity
import com.pritatec.art.module.yxl.course_order.UserCardStatus
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentCourseDetailActivity : ViewBindingActivity<ActivityStudentCourseDetailBinding>() {

    /**
     * Starts as the intent extra and is overwritten by each successful getCardDetail response, so
     * menu actions opened later use the latest server copy.
     */
    private var userCard: UserCardBean? = null

    companion object {
        /**
         * Used both to put and to read the extra, so the two sides always agree on the key.
         */
        const val KEY_USER_CARD = "KEY_USER_CARDKEY_USER_CARDv"
        /**
         * Packs the card as a Serializable extra, which initView reads back with the same key.
         */
        fun startAty(userCard: UserCardBean) {
            val bundle = Bundle()
            bundle.putSerializable(KEY_USER_CARD, userCard)
            ActivityUtils.startActivity(bundle,StudentCourseDetailActivity::class.java)
        }
    }

    override fun getViewBinding(): ActivityStudentCourseDetailBinding {
        return ActivityStudentCourseDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        mViewBinding.ivBack.onClick { finish() }
        StatusBarCompat.setStatusBarColor(this, Color.WHITE)
        // A missing or wrongly typed extra leaves userCard null; initTabList and the menu actions
        // dereference it with !!, so callers must launch through startAty.
        userCard= intent.getSerializableExtra(KEY_USER_CARD) as? UserCardBean
        // Must run after userCard is read, because the fragment adapter is built from it.
        initTabList()
        mViewBinding.llMenu.onClick {
            // The dialog receives the card as it stands at tap time and calls back with the chosen
            // CourseOrderSetType; each branch passes only userCardId on to the next step.
            CourseOrderSetDialog(mContext,userCard!!){
                when(it){
                    CourseOrderSetType.FINSH_COURSE-> {
                        // Each guarded branch checks its own permission string; when placeHasPower
                        // returns false only a short toast is shown and nothing is opened or sent.
                        if (MyApplication.placeHasPower("puser_course_finish")) {
                            val bundle = Bundle()
                            bundle.putString("KEY_USER_CARD_ID", userCard!!.userCardId)
                            ActivityUtils.startActivity(bundle, FinishCourseActivity::class.java)
                        } else {
                            ToastUtils.showShort("权限不足")
                        }
                    }
                    CourseOrderSetType.DROP_COURSE-> {
                        if (MyApplication.placeHasPower("puser_course_drop")) {
                            val bundle = Bundle()
                            bundle.putString(
                                "KEY_USER_CARD_ID",
                                userCard!!.userCardId
                            )
                            ActivityUtils.startActivity(bundle, DropCourseActivity::class.java)
                        } else {
                            ToastUtils.showShort("权限不足")
                        }
                    }
                    CourseOrderSetType.EDIT_TIME-> {
                        // Unlike the screens opened by id, editing the end date stays in this
                        // activity and posts the change itself.
                        if (MyApplication.placeHasPower("puser_course_edit_date")) {
                            setWorkEndDate(userCard!!.userCardId)
                        } else {
                            ToastUtils.showShort("权限不足")
                        }
                    }
                    CourseOrderSetType.STOP_COURSE-> {
                        if (MyApplication.placeHasPower("puser_course_stop")) {
                            val bundle = Bundle()
                            bundle.putString(
                                "KEY_USER_CARD_ID",
                                userCard!!.userCardId
                            )
                            ActivityUtils.startActivity(bundle, StopCourseActivity::class.java)
                        } else {
                            ToastUtils.showShort("权限不足")
                        }
                    }
                    CourseOrderSetType.FIRST_DEDUCT_COURSE-> {
                        // Calls the server directly with no confirmation step, unlike deletion
                        // below.
                        if (MyApplication.placeHasPower("puser_course_deduct")) {
                            setPriority(userCard!!.userCardId)
                        } else {
                            ToastUtils.showShort("权限不足")
                        }
                    }
                    CourseOrderSetType.RESTORE_COURSE-> {
                        if (MyApplication.placeHasPower("puser_course_restore")) {
                            val bundle = Bundle()
                            bundle.putString(
                                "KEY_USER_CARD_ID",
                                userCard!!.userCardId
                            )
                            ActivityUtils.startActivity(bundle, RestoreCourseActivity::class.java)
                        } else {
                            ToastUtils.showShort("权限不足")
                        }
                    }
                    CourseOrderSetType.COURSE_COUNT_MANAGER-> {
                        if (MyApplication.placeHasPower("puser_course_num_manage")) {
                            val bundle = Bundle()
                            bundle.putString(
                                "KEY_USER_CARD_ID",
                                userCard!!.userCardId
                            )
                            ActivityUtils.startActivity(bundle, CourseNumManageActivity::class.java)
                        } else {
                            ToastUtils.showShort("权限不足")
                        }
                    }
                    // Deletion is the one action that asks for confirmation, and it has no
                    // placeHasPower check before that.
                    CourseOrderSetType.DETELE_COURSE -> {
                        CircleDialog.Builder()
                            .setTitle("温馨提示")
                            .setWidth(0.7f)
                            .setText("确认删除当前课程？")
                            .setPositive("确定") {
                                // Runs only from the positive button; the negative button has no
                                // listener and just closes the dialog.
                                deleteCourse(userCard!!.userCardId)
                            }.setNegative("取消", null)
                            .show(supportFragmentManager)


                    }
                    // This branch opens its screen without any placeHasPower check.
                    CourseOrderSetType.PRIVATE_COURSE_FEE_DEDUCTION ->{
                        val bundle = Bundle()
                        bundle.putString(
                            "KEY_USER_CARD_ID",userCard!!.userCardId)
                        ActivityUtils.startActivity(
                            bundle,
                            CourseFeeDeductionActivity::class.java)}
                }
            }.showDialog()
        }
        getCardDetail()
    }

    private fun initTabList() {
        // Adjust mode spreads the four titles across the full width instead of scrolling them.
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.65f
        val tabList = listOf("上课记录", "变更记录", "课时明细", "详细资料")
        // Tapping a title passes its index to the pager, e.g. tapping the third title sets
        // currentItem to 2.
        commonNavigator.adapter = CommonNavigatorAdapter(tabList){
            mViewBinding.viewPager.currentItem=it
        }
        mViewBinding.magicIndicator.navigator = commonNavigator
        // The adapter receives the card from the intent, not the refreshed copy, since
        // getCardDetail has not yet answered at this point.
        val adapter = SutdentCourseFragmentAdapter(supportFragmentManager,tabList,userCard!!)
        mViewBinding.viewPager.adapter = adapter
        // Paging by swipe is turned off, so pages change only through the tab titles.
        mViewBinding.viewPager.setScrollable(false)
        // With four pages and a limit of four, every page stays created after first load instead
        // of being rebuilt on each switch.
        mViewBinding.viewPager.offscreenPageLimit = 4
        // Binding keeps the indicator's highlight in step with the pager's current page.
        ViewPagerHelper.bind(mViewBinding.magicIndicator, mViewBinding.viewPager)
    }

    /**
     * Delivered on the main thread, so getCardDetail and the view updates it triggers run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditSutdentCourseEvent(event: EditSutdentCourseEvent) {
        getCardDetail()
    }


    /**
     * Runs once from initView and again for each EditSutdentCourseEvent.
     */
    fun getCardDetail() {
        val params = HashMap<String, String>()
        // If userCard is null the request is still sent, with an empty id.
        params["userCardId"] = userCard?.userCardId ?: ""
        NetTools.shared()
            .post(this, "placeUser.getCardDetail", params, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: com.alibaba.fastjson.JSONObject) {
                    // Called first in both callbacks so loading ends whatever the response holds.
                    stopLoading()
                    // Nothing changes unless retCode is "200", retData is present and parses to a
                    // non-null card; otherwise the old card and menu state stay as they were.
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            val bean = JSON.parseObject(
                                response.getString("retData"),
                                UserCardBean::class.java)
                            if (bean != null) {
                                userCard = bean
                                // Statuses 1 and 6 show the operations menu; 0, 2, 3, 4 and 5 hide
                                // it, so a card in those states offers no menu actions.
                                val status=UserCardStatus.getUserCardStatus(userCard!!.status)
                                when (status) {
                                    UserCardStatus.STATUS_0,
                                    UserCardStatus.STATUS_2,
                                    UserCardStatus.STATUS_3,
                                    UserCardStatus.STATUS_4,
                                    UserCardStatus.STATUS_5 -> {
                                        mViewBinding.llMenu.visibility=View.GONE
                                    }
                                    UserCardStatus.STATUS_1,
                                    UserCardStatus.STATUS_6 -> {
                                        mViewBinding.llMenu.visibility=View.VISIBLE
                                    }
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
     * 设置课程结束日期
     */
    fun setWorkEndDate(userCardId: String) {
        // The picker opens on the card's current end date, and a confirmed choice is sent to the
        // server as a "yyyy-MM-dd" string.
        val datePickDialog = DatePickDialog(this as Context)
        //设置上下年分限制
        datePickDialog.setYearLimt(10)
        //设置类型
        datePickDialog.setType(DateType.TYPE_YMD)
        //设置消息体的显示格式，日期格式
        datePickDialog.setMessageFormat("yyyy-MM-dd")
        // The stored end date is parsed with the same "yyyy-MM-dd" pattern used when sending, so a
        // picked date round-trips in one format.
        datePickDialog.setStartDate(
            TimeUtils.string2Date(
                userCard?.workEndDate,
                "yyyy-MM-dd"
            )
        )
        datePickDialog.setTitle("选择结束时间")
        //设置点击确定按钮回调
        datePickDialog.setOnSureLisener {
            // Formats the picked date back to "yyyy-MM-dd" so the server gets the same shape the
            // card carries.
            val time = DateUtil.dateToStr(it, "yyyy-MM-dd")

            val params = HashMap<String, String>()
            // Uses the id passed in rather than re-reading userCard, so it is the card shown when
            // the menu was opened.
            params["userCardId"] = userCardId
            params["workEndDate"] = time

            NetTools.shared().post(
                this@StudentCourseDetailActivity, "placeUserCard.setWorkEndDate",
                params, null, true, object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: com.alibaba.fastjson.JSONObject) {
                        stopLoading()
                        if (response.getString("retCode") == "200") {
                            if (response.containsKey("retData")) {
                                // An alert appears only when retCode is "200" and retData is
                                // present; any other reply just ends loading silently.
                                showAlert("设置成功")
                                // Posting triggers onEditSutdentCourseEvent, which reloads the
                                // card and menu state.
                                EditSutdentCourseEvent.post()
                            }
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        stopLoading()
                    }
                }
            )
        }
        datePickDialog.show()
    }
    /**
     * Sends only the card id; the server applies the change and a successful reply shows an alert
     * and refreshes the card through the event.
     */
    fun setPriority(userCardId: String) {
        val params = HashMap<String, String>()
        params["userCardId"] = userCardId
        NetTools.shared().post(
            this, "placeUserCard.setPriority", params, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: com.alibaba.fastjson.JSONObject) {
                    stopLoading()
                    // Same success rule as the other calls: retCode "200" and a retData key,
                    // otherwise only loading ends.
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            showAlert("设置成功")
                            EditSutdentCourseEvent.post()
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
     * 删除课程
     */
    fun deleteCourse(userCardId:String){
        val params = HashMap<String, String>()
        params["userCardId"] = userCardId
        NetTools.shared().post(
            this, "placeUserCard.delCard", params, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: com.alibaba.fastjson.JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            // The event is posted before finishing, so other subscribers can
                            // refresh as well; this activity's own handler would reload the card
                            // just before it closes.
                            EditSutdentCourseEvent.post()
                            // The activity closes only after a successful reply; on failure it
                            // stays open with the card still shown.
                            finish()
                        }
                    }
                }
                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            }
        )

    }
    override fun isRegisterEvent(): Boolean {
        return true
    }

}
