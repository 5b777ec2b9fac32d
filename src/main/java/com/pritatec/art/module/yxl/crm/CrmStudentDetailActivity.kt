/*
 * Shows one CRM customer's detail screen. An id arrives through the start intent, is read in
 * initView, and is sent to placeUser.getPlaceUserDetail on every resume. On success,
 * setStudentData fills the header and wires the menu, contact and follow-up buttons to the
 * returned bean. Delete and pool transfer each check a power, post the same id, and on retCode
 * "200" post EditStudentEvent and finish. A single tab holds the follow-up pager, and the screen
 * closes itself when an EditStudentEvent marks a delete.
 */
package com.pritatec.art.module.yxl.crm

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.R
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.ContactBean
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.databinding.ActivityCrmStudentDetailBinding
import com.pritatec.art.module.fragment.adapter.CommonNavigatorAdapter
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.module.yxl.studet.EditStudentActivity
import com.pritatec.art.module.yxl.studet.EditStudentEvent
import com.pritatec.art.module.yxl.studet.UserGender
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:
 *学生/客户详情
 */
class CrmStudentDetailActivity : ViewBindingActivity<ActivityCrmStudentDetailBinding>() {
    /**
     * Stays empty until initView reads the extra, and stays empty if the extra is missing; that
     * empty id is then sent in every request.
     */
    private var studentId = ""

    companion object {
        const val KEY_STUDENT_ID = "KEY_STUDENT_ID"
        /**
         * Stores the id under KEY_STUDENT_ID, the same key initView reads back.
         */
        fun start(studentId: String) {
            val bundle = Bundle();
            bundle.putString(KEY_STUDENT_ID, studentId);
            ActivityUtils.startActivity(bundle, CrmStudentDetailActivity::class.java);
        }
    }

    override fun getViewBinding(): ActivityCrmStudentDetailBinding {
        return ActivityCrmStudentDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("客户详情")
        mViewBinding.includeTopBar.topRightBtn.visibility = View.VISIBLE
        mViewBinding.includeTopBar.topRightBtn.setImageResource(R.drawable.menu_dot)
        // Must run before initTabList so the fragment adapter gets the real id instead of the
        // empty default.
        studentId = intent.getStringExtra(KEY_STUDENT_ID) ?: ""
        initTabList()
    }

    override fun initEvent() {
        super.initEvent()
        // Toggles the extra-info block and switches the label and arrow with it so they always
        // match, e.g. collapsed shows "展开更多信息" with the down arrow.
        mViewBinding.llOpenMore.onClick {
            if (mViewBinding.llMoreInfo.visibility == View.GONE) {
                mViewBinding.llMoreInfo.visibility = View.VISIBLE
                mViewBinding.tvOpenMore.text = "收起更多信息"
                mViewBinding.ivOpenMore.setImageResource(R.drawable.arrow_up)
            } else {
                mViewBinding.llMoreInfo.visibility = View.GONE
                mViewBinding.tvOpenMore.text = "展开更多信息"
                mViewBinding.ivOpenMore.setImageResource(R.drawable.arrow_down)
            }
        }
    }


    private fun initTabList() {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.scrollPivotX = 0.65f
        // The same one-item list feeds both the indicator adapter and the pager adapter, so tab
        // index i always matches page i.
        val titles = listOf("跟进记录")
        // Tapping tab i moves the pager to page i.
        var mAdapter = CommonNavigatorAdapter(titles) { index: Int ->
            mViewBinding.viewPager.currentItem = index
        }
        commonNavigator.adapter = mAdapter
        mViewBinding.magicIndicator.setNavigator(commonNavigator)

        var adapter = CrmSutdentFragmentAdapter(supportFragmentManager, titles, studentId)
        mViewBinding.viewPager.adapter = adapter
        // Binding keeps the indicator in step when the user swipes the pager.
        ViewPagerHelper.bind(mViewBinding.magicIndicator, mViewBinding.viewPager)
    }

    /**
     * Returning true opts this screen into event delivery, which onEditStudentEvent relies on.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means changes made while another screen was on top show up
        // when the user returns.
        getPlaceUserDetail()
    }

    //获取学生详情
    fun getPlaceUserDetail() {
        val params = HashMap<String, String>()
        params["puserId"] = studentId
        NetTools.shared().post(
            this, "placeUser.getPlaceUserDetail",
            params, null, true,
            object : FastResponseHandler() {
                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // Data is applied only when retCode is the string "200" and retData is
                    // present. Any other response just stops loading and leaves the old fields on
                    // screen.
                    if (response.getString("retCode") == "200" &&
                        response.containsKey("retData")
                    ) {
                        // A bean that fails to parse (null) also skips the update.
                        val bean = StudentBean.objectFromData(response.getString("retData"))
                        if (bean != null) {
                            setStudentData(bean)
                        }
                    }
                }

            }
        )

    }

    /**
     * Runs on each successful load, so every click listener is set again and captures the newest
     * bean. Any exception while binding is caught and shown as "数据异常".
     */
    private fun setStudentData(bean: StudentBean) {
        try {
            mViewBinding.includeTopBar.topRightBtn.onClick {
                BottomListDialig(mContext).setItemDatas(listOf("编辑", "删除", "放入公海"))
                    .setOnItemClickListener(object : OnDialogItemClickListener {
                        override fun onItemClick(position: Int, item: Any) {
                            // Matches on the clicked item's text, so these labels must equal the
                            // strings passed to setItemDatas.
                            when (item) {
                                "删除" -> {
                                    // Without the power, return leaves onItemClick before any
                                    // confirm dialog opens.
                                    if (!MyApplication.placeHasPower("manager_puser_delete")) {
                                        showMsg("权限不足")
                                        return
                                    }
                                    CircleDialog.Builder()
                                        .setTitle("温馨提示")
                                        .setWidth(0.7f)
                                        .setText("确认删除当前客户？")
                                        .setPositive("确定") {
                                            // The removal request is sent only after the user
                                            // confirms.
                                            removePlaceUser()
                                        }
                                        .setNegative("取消", null)
                                        .show(supportFragmentManager)
                                }
                                "放入公海" -> {
                                    if (!MyApplication.placeHasPower("manager_puser_tran_pool")) {
                                        showMsg("权限不足")
                                        return
                                    }
                                    // Unlike delete, pool transfer starts right away with no
                                    // confirmation.
                                    putPool()
                                }
                                "编辑" -> {
                                    // The editor receives the bean from the last load, not just
                                    // the id.
                                    EditStudentActivity.startFromCrmAty(bean)
                                }
                            }
                        }
                    })
                    .showDialog()
            }

            ImageLoaderManager.loadImage(this, bean.avatarUrl, mViewBinding.ivStudentHead)
            // Builds "trueName(nickname)"; for example, trueName 张三 and nickname 小张 give "张三(小张)",
            // and with no nickname only 张三 shows.
            with(StringBuilder(bean.trueName)) {
                if (bean.nickname.isNullOrEmpty().not()) {
                    this.append("(${bean.nickname})")
                }
                mViewBinding.tvStudentName.text = this
            }
            // An empty value and "0000-00-00" both mean no birthday and show "-".
            val birthday = if (bean.birthday.isNullOrEmpty() || bean.birthday == "0000-00-00") {
                "-"
            } else {
                bean.birthday
            }

            mViewBinding.tvGender.text = "性别：${UserGender.getTypeName(bean.gender)}    生日：${birthday}"

            // Each contactList entry comes back as the clicked item and is cast to ContactBean
            // before its mobile is used.
            mViewBinding.llContact.onClick {
                BottomListDialig(mContext)
                    .setTitle("联系人")
                    .setItemDatas(bean.contactList)
                    .setOnItemClickListener(object : OnDialogItemClickListener {
                        override fun onItemClick(position: Int, item: Any) {
                            val contact = item as ContactBean
                            CircleDialog.Builder()
                                .setTitle("温馨提示")
                                .setWidth(0.7f)
                                .setText("拨打电话${contact.mobile}？")
                                .setPositive("确定") {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still places the call.
                                    val intent = Intent(Intent.ACTION_DIAL)
                                    val data = Uri.parse("tel:" + contact.mobile)
                                    intent.data = data
                                    startActivity(intent)
                                }
                                .setNegative("取消", null)
                                .show(supportFragmentManager)
                        }
                    })
                    .showDialog()
            }

            // A null owner or purchaser leaves the text view as it was, so an earlier load's name
            // can remain.
            bean.ownerEmployeShort?.let {
                mViewBinding.tvOwnerEmployeShort.text = it.trueName
            }

            bean.purchaseEmployeShort?.let {
                mViewBinding.tvPurchaseEmployeShort.text = it.trueName
            }

            // Same rule as birthday: empty or "0000-00-00" shows "-".
            val purchaseDate = if (bean.purchaseDate.isNullOrEmpty() == false &&
                bean.purchaseDate != "0000-00-00") {
                bean.purchaseDate
            } else {
                "-"
            }
            mViewBinding.tvPurchaseDate.text = purchaseDate

            // Empty optional fields are skipped rather than cleared, so each view keeps its
            // earlier text.
            if (bean.schoolName.isNullOrEmpty() == false) {
                mViewBinding.tvSchoolName.text = "学校：${bean.schoolName}"
            }

            if (bean.gradeName.isNullOrEmpty() == false) {
                mViewBinding.tvGradeName.text = "年级：${bean.gradeName}"
            }

            if (bean.address.isNullOrEmpty() == false) {
                mViewBinding.tvAddress.text = "家庭地址：${bean.address}"
            }

            if (bean.remark.isNullOrEmpty() == false) {
                mViewBinding.tvRemark.text = "备注：${bean.remark}"
            }

            mViewBinding.btnAddPursuit.onClick {
                // return@onClick leaves only this click lambda, so the add-follow-up screen does
                // not open without the power.
                if (!MyApplication.placeHasPower("manager_puser_pursuit")) {
                    showMsg("权限不足")
                    return@onClick
                }
                AddPursuitActivity.startAty(bean)
            }
        } catch (e: Exception) {
            // Catching here means a bad field leaves the screen partly filled instead of crashing
            // it.
            e.printStackTrace()
            showMsg("数据异常")
        }
    }

    //删除客户
    fun removePlaceUser() {
        val params = HashMap<String, String>()
        params["puserId"] = studentId
        NetTools.shared().post(
            this, "placeUser.removePlaceUser",
            params, null, true,
            object : FastResponseHandler() {
                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // Success needs retCode "200" and a retData key. Other screens are then told
                    // through the event, and this screen closes; any other response leaves it
                    // open.
                    if (response.getString("retCode") == "200" &&
                        response.containsKey("retData")
                    ) {
                        EditStudentEvent.post()
                        finish()
                    }
                }

            }
        )
    }

    //放入公海
    fun putPool() {
        val params = HashMap<String, String>()
        params["puserId"] = studentId
        NetTools.shared().post(
            this, "placeUser.putPool",
            params, null, true,
            object : FastResponseHandler() {
                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // Same success rule as removal: post the event and close only on "200" with
                    // retData.
                    if (response.getString("retCode") == "200" &&
                        response.containsKey("retData")
                    ) {
                        EditStudentEvent.post()
                        finish()
                    }
                }

            }
        )
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditStudentEvent(event: EditStudentEvent) {
        // Only a delete-flagged event closes the screen; other edits are picked up by the reload
        // in onResume.
        if (event.isDelete) {
            finish()
        }
    }
}
