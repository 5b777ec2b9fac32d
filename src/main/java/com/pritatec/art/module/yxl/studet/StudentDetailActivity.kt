/*
 * Shows one student's profile: the student id comes from the launching intent, three tabs are
 * built on a fragment adapter, and every resume posts "placeUser.getPlaceUserDetail" to fill the
 * header. The loaded StudentBean is kept in mStudentBean. The contact picker, the buy-course
 * button and the top-right menu all read it, so they do nothing until the first response arrives.
 * The menu's edit, delete and move-to-pool actions each check a power first; delete and
 * move-to-pool also ask for confirmation, and on success they post EditStudentEvent and close the
 * screen. The activity also listens for EditStudentEvent on the main thread and finishes when the
 * event marks a deletion.
 */
package com.pritatec.art.module.yxl.studet

import android.content.Intent
import android.graphics.Color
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
import com.pritatec.art.databinding.ActivityStudentDetailBinding
import com.pritatec.art.module.fragment.adapter.CommonNavigatorAdapter
import com.pritatec.art.module.yxl.course_order.BuyCourseActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentDetailActivity : ViewBindingActivity<ActivityStudentDetailBinding>() {
    /**
     * Stays empty when the extra is missing; it is sent as puserId in all three requests and
     * handed to the tab adapter.
     */
    private var studentId = ""
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see the new student, not the one the
        // activity was first started with.
        setIntent(intent)
        // The detail itself is refetched by onResume, which Android calls after onNewIntent when
        // the activity comes back to the front.
        studentId = intent?.getStringExtra(KEY_STUDENT_ID) ?: ""
        onRefresh()
        // Rebuilds the pager adapter so the tab pages get the new studentId.
        initTabList()
    }

    override fun getViewBinding(): ActivityStudentDetailBinding {
        return ActivityStudentDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        // Read before initTabList, because the adapter captures the id when it is built.
        studentId = intent.getStringExtra(KEY_STUDENT_ID) ?: ""
        initTitleLayout("学员详情")
        // The menu button shows at once, but it gets no click handler until setStudentData runs
        // after a successful load.
        mViewBinding!!.includeTopBar.topRightBtn.visibility = View.VISIBLE
        mViewBinding!!.includeTopBar.topRightBtn.setImageResource(R.drawable.menu_dot)
        initTabList()
    }

    private fun initTabList() {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.65f
        val tabBeans = listOf("课程班级", "沟通记录", "成长时光")
        // Tapping a tab title moves the pager to the same index; the title list also sets the tab
        // count.
        commonNavigator.adapter = CommonNavigatorAdapter(tabBeans) { pos ->
            mViewBinding!!.viewPager.currentItem = pos
        }
        mViewBinding!!.magicIndicator.navigator = commonNavigator
        // A new adapter is built on each call with the current studentId.
        val mAdapter = SutdentFragmentAdapter(supportFragmentManager, tabBeans, studentId)
        mViewBinding!!.viewPager.adapter = mAdapter
        mViewBinding!!.viewPager.setScrollable(false)
        // Links pager scrolling and page changes to the indicator so both stay in step.
        ViewPagerHelper.bind(mViewBinding!!.magicIndicator, mViewBinding!!.viewPager)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so edits made on another screen show up when the user comes back.
        getPlaceUserDetail()
    }

    private var mStudentBean: StudentBean? = null
    fun getPlaceUserDetail() {
        val param = HashMap<String, String>()
        param["puserId"] = studentId
        NetTools.shared()
            .post(this, "placeUser.getPlaceUserDetail", param, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    // Hides the loading state on both success and failure.
                    stopLoading()
                    val retCode: String? = response.getString("retCode")
                    // Only a retCode of exactly "200" with retData present updates the screen; any
                    // other reply leaves the previous data in place.
                    if (retCode == "200" && response.containsKey("retData")) {
                        mStudentBean = StudentBean.objectFromData(response.getString("retData"))
                        mStudentBean?.let {
                            setStudentData(it)
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    private fun setStudentData(bean: StudentBean) {
        try {
            ImageLoaderManager.loadImage(this, bean.avatarUrl, mViewBinding!!.ivStudentHead)
            // Name plus optional nickname, for example trueName "Li" and nickname "Xiao" give
            // "Li(Xiao)".
            val sb: StringBuilder = StringBuilder(bean.trueName)
            if (!bean.nickname.isNullOrEmpty()) {
                sb.append("(" + bean.nickname + ")")
            }
            mViewBinding!!.tvStudentName.text = sb
            mViewBinding!!.btnStatus.text = bean.puserStatusStr
            val puserStatus = bean.puserStatus;
            // Status codes outside these three groups leave the badge's visibility and colours as
            // the layout or an earlier load set them.
            if (puserStatus == StudentPuserStatus.REGISTRATION_NOT_COMPLETED.typeCode || puserStatus == StudentPuserStatus.NOT_SELECTED_CLASS.typeCode) { //信息未填写完成 或 待分班
                mViewBinding!!.btnStatus.visibility = View.VISIBLE
                mViewBinding!!.btnStatus.setBackgroundColor(Color.parseColor("#FFEED4"))
                mViewBinding!!.btnStatus.setTextColor(Color.parseColor("#ED8B2E"))
            } else if (puserStatus == StudentPuserStatus.IN_SCHOOL.typeCode) { //在读
                mViewBinding!!.btnStatus.visibility = View.VISIBLE
                mViewBinding!!.btnStatus.setBackgroundColor(Color.parseColor("#D7F3E4"))
                mViewBinding!!.btnStatus.setTextColor(Color.parseColor("#26B976"))
            } else if (puserStatus == StudentPuserStatus.STOP_COURSE.typeCode || puserStatus == StudentPuserStatus.COMPLETED_COURSE.typeCode || puserStatus == StudentPuserStatus.COMPLETED.typeCode) { //停课状态 或 修满结课 或 以完课
                mViewBinding!!.btnStatus.visibility = View.VISIBLE
                mViewBinding!!.btnStatus.setBackgroundColor(Color.parseColor("#EAEAE9"))
                mViewBinding!!.btnStatus.setTextColor(Color.parseColor("#83878A"))
            }

            mViewBinding!!.tvGender.text = UserGender.getTypeName(bean.gender).toString()
            mViewBinding!!.tvPuNo.text = bean.puNo.toString()
            var birthday = bean.birthday
            // An empty value or the all-zero date placeholder shows as "-".
            if (birthday.isNullOrEmpty() || birthday == "0000-00-00") {
                birthday = "-"
            }
            mViewBinding!!.tvBirthday.text = birthday
            mViewBinding!!.tvStartLearn.text = bean.startLearn
            mViewBinding!!.tvAdviserEmploye.text = bean.adviserEmployeShort?.trueName ?: "-"

            // The menu is rebuilt on each load; delete is offered only while registration is not
            // completed.
            val menuList = ArrayList<String>()
            menuList.add("编辑")
            menuList.add("放入公海")
            if (mStudentBean!!.puserStatus == StudentPuserStatus.REGISTRATION_NOT_COMPLETED.typeCode) {
                menuList.add("删除")
            }
            // Setting the listener again on each load makes the menu use the latest bean and item
            // list.
            mViewBinding!!.includeTopBar.topRightBtn.onClick {
                BottomListDialig(mContext).setItemDatas(menuList).setOnItemClickListener(object : OnDialogItemClickListener {
                    override fun onItemClick(position: Int, item: Any) {
                        // Items are matched by their label text, so these strings must match the
                        // ones added to menuList above.
                        if (item == "编辑") {
                            if (!MyApplication.placeHasPower("puser_edit")) {
                                showMsg("权限不足")
                                return;
                            }
                            // Passes the bean captured at this load, not a newer one.
                            EditStudentActivity.startAty(bean)
                        } else if (item == "删除") {
                            if (!MyApplication.placeHasPower("puser_remove")) {
                                showMsg("权限不足")
                                return;
                            }
                            CircleDialog.Builder()
                                .setTitle("温馨提示")
                                .setWidth(0.7f)
                                .setText("确认删除当前学员？")
                                .setPositive("确定") {
                                    removePlaceUser()
                                }
                                .setNegative("取消", null)
                                .show(supportFragmentManager)
                        } else if (item == "放入公海") {
                            if (!MyApplication.placeHasPower("manager_puser_tran_pool")) {
                                showMsg("权限不足")
                                return;
                            }
                            CircleDialog.Builder()
                                .setTitle("温馨提示")
                                .setWidth(0.7f)
                                .setText("确认将学员移到公海？")
                                .setPositive("确定") {
                                    putPool()
                                }
                                .setNegative("取消", null)
                                .show(supportFragmentManager)
                        }
                    }
                }).showDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showMsg("数据异常")
        }
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding!!.llContact.onClick {
            // Taps before the first successful load are ignored.
            if (mStudentBean != null) {
                BottomListDialig(mContext).setTitle("联系人").setItemDatas(mStudentBean!!.contactList).setOnItemClickListener(object : OnDialogItemClickListener {
                    override fun onItemClick(position: Int, item: Any) {
                        // Assumes every entry in contactList is a ContactBean; another type would
                        // throw here.
                        var contactBean = item as ContactBean
                        CircleDialog.Builder()
                            .setTitle("温馨提示")
                            .setWidth(0.7f)
                            .setText("拨打电话" + contactBean.mobile + "？")
                            .setPositive("确定", View.OnClickListener {
                                // ACTION_DIAL only opens the dialer with the number filled in. The
                                // user still places the call, so no call permission is needed.
                                val intent = Intent(Intent.ACTION_DIAL)
                                val data: Uri = Uri.parse("tel:" + contactBean.mobile)
                                intent.data = data
                                startActivity(intent)
                            })
                            .setNegative("取消", null)
                            .show(supportFragmentManager)
                    }
                }).showDialog()
            }
        }
        mViewBinding!!.btnBuyCourse.onClick {
            // The power check comes before the bean check, so an unauthorised user sees the
            // message even before data loads.
            if (!MyApplication.placeHasPower("buy_course_module")) {
                showMsg("权限不足")
            } else {
                // Does nothing when the detail has not loaded.
                mStudentBean?.let {
                    BuyCourseActivity.startForStudent(it)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditStudentEvent(event: EditStudentEvent) {
        // Only deletion events close the screen; other edits are picked up by the refetch in
        // onResume.
        if (event.isDelete) {
            finish()
        }
    }

    /**
     * Opts this screen in to the event subscription that onEditStudentEvent relies on.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Reached only from the confirmed delete item, which is shown only for students whose
     * registration is not completed.
     */
    fun removePlaceUser() {
        val param = HashMap<String, String>()
        param["puserId"] = studentId
        NetTools.shared()
            .post(this, "placeUser.removePlaceUser", param, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val retCode: String? = response.getString("retCode")
                    // Same success rule as the detail request; on any other reply the screen stays
                    // open with no message.
                    if (retCode == "200" && response.containsKey("retData")) {
                        // Notifies other screens before closing this one.
                        EditStudentEvent.post()
                        finish()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    /**
     * Moves the student to the pool and handles the reply exactly as removePlaceUser does: notify,
     * then close.
     */
    fun putPool() {
        val param = HashMap<String, String>()
        param["puserId"] = studentId
        NetTools.shared()
            .post(this, "placeUser.putPool", param, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    val retCode: String? = response.getString("retCode")
                    if (retCode == "200" && response.containsKey("retData")) {
                        EditStudentEvent.post()
                        finish()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }


    companion object {
        /**
         * The same extra key is written by start and read in initView and onNewIntent.
         */
        const val KEY_STUDENT_ID = "KEY_STUDENT_ID"

        fun start(studentId: String) {
            /**
             * 可以直接跳转
             */
            val bundle = Bundle()
            bundle.putString(KEY_STUDENT_ID, studentId)
            // Needs no Context from the caller, so any screen can open the detail with just an id.
            ActivityUtils.startActivity(bundle, StudentDetailActivity::class.java)
        }
    }
}
