/*
 * Shows the detail screen for one class, whose id comes from the launching intent. On every resume
 * it posts place.getClassesDetail. A successful reply fills the header views, builds the three tab
 * pages once, and wires the add-scheduling button and the top-right menu to the returned bean. The
 * bottom-bar buttons check a permission and then open SelectStudentActivity with a page model and
 * request code. The menu can edit, delete or finish the class: delete posts place.removeClasses
 * and closes the screen, while finish posts class.setFinish and refetches. mCourseId is filled
 * only by a successful fetch, so anything reading it earlier sees an empty string.
 */
package com.pritatec.art.module.yxl.classes

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.R
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.ClassesBean
import com.pritatec.art.databinding.ActivityClassesDetailBinding
import com.pritatec.art.module.fragment.adapter.CommonNavigatorAdapter
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.module.yxl.scheduling.EditSchedulingActivity
import com.pritatec.art.module.yxl.studet.SelectStudentActivity
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ClassesDetailActivity : ViewBindingActivity<ActivityClassesDetailBinding>() {
    /**
     * Guards initTabList, because getClassesDetail reruns on every onResume. Without it each
     * resume would add another page-change listener and replace the adapter and fragments.
     */
    private var isInitTabList = false
    /**
     * Read from the intent in initView; sent as classId in every request and passed on to the
     * student-selection and scheduling screens.
     */
    var mClassesId = ""
    /**
     * Empty until the first successful detail fetch, which copies courseId from the bean.
     */
    var mCourseId = ""

    override fun getViewBinding(): ActivityClassesDetailBinding {
        return ActivityClassesDetailBinding.inflate(
            layoutInflater
        )
    }

    override fun initView() {
        super.initView()
        // The !! throws if the screen is opened without KEY_CLASSES_ID; both companion
        // startActivity overloads always put it.
        mClassesId = intent.getStringExtra(KEY_CLASSES_ID)!!
        initTitleLayout("班级详情")
        // The button becomes visible here, but its click handler in this file is attached only
        // after a detail fetch succeeds.
        mViewBinding.topBar.topRightBtn.visibility = View.VISIBLE
        mViewBinding.topBar.topRightBtn.setImageResource(R.drawable.menu_dot)
    }

    /**
     * Builds the indicator, the three fragments and the pager from the first fetched bean; later
     * calls return at once, so later fetches do not rebuild the pages.
     */
    private fun initTabList(classesBean: ClassesBean) {
        if (isInitTabList) {
            return
        }
        isInitTabList = true
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.65f
        val fragmentList = arrayListOf<Fragment>()
        // The order of these titles must match fragmentList and the positions in onPageSelected: 0
        // students, 1 class records, 2 scheduling.
        val titleList = listOf<String>("班级学员", "上课记录", "班级排课")
        //学员列表
        fragmentList.add(ClaseeesStudentFragment.newInstance(classesBean.classId))
        //上课记录
        fragmentList.add(ClassPlanListFragment.newInstance(classesBean.classId))

        //班级排课
        fragmentList.add(ClaseeSchedulelistFragment.newInstance(classesBean.classId))

        //底部Tab显示学员列表的操作按钮
        mViewBinding.llStudentBottomBar.visibility = View.VISIBLE
        //PageIndex监听
        mViewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Each tab shows only its own actions: 0 shows the student bottom bar, 2 shows the
            // add-scheduling button, and 1 hides both. The bar is made visible before the listener
            // is added, so tab 0 starts in the right state.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        //学员列表
                        mViewBinding.llStudentBottomBar.visibility = View.VISIBLE
                        mViewBinding.btnAddScheduling.visibility = View.GONE

                    }
                    1 -> {
                        //上课记录
                        mViewBinding.llStudentBottomBar.visibility = View.GONE
                        mViewBinding.btnAddScheduling.visibility = View.GONE


                    }
                    2 -> {
                        mViewBinding.llStudentBottomBar.visibility = View.GONE
                        mViewBinding.btnAddScheduling.visibility = View.VISIBLE

                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })


        // Tapping a title moves the pager; ViewPagerHelper.bind below makes the indicator follow
        // the pager in the other direction.
        commonNavigator.adapter = CommonNavigatorAdapter(titleList) { index ->
            mViewBinding.viewPager.currentItem = index
        }

        mViewBinding.magicIndicator.navigator = commonNavigator
        val adapter = ClassesFragmentAdapter(supportFragmentManager, titleList, fragmentList)
        mViewBinding.viewPager.adapter = adapter
        // With three pages, a limit of 3 keeps every fragment alive while switching tabs instead
        // of recreating it.
        mViewBinding.viewPager.offscreenPageLimit = 3
        mViewBinding.viewPager.setScrollable(false)
        ViewPagerHelper.bind(mViewBinding.magicIndicator, mViewBinding.viewPager)
        //如果打开这个界面的时候，指定了Tab那么在这里切换显示
        val tabIndex = intent.getIntExtra(KEY_TAB_INDEX, 0)
        // Only 1 and 2 cause a switch; 0 is already the default, and out-of-range values are
        // ignored. For example, 2 opens the scheduling tab, while 5 stays on tab 0. The listener
        // is already registered, so this switch also runs onPageSelected and sets the bottom
        // controls.
        if (tabIndex > 0 && tabIndex < titleList.size) {
            mViewBinding.viewPager.currentItem = tabIndex
        }

    }


    /**
     * Each of the three bottom buttons checks its own permission key, then starts
     * SelectStudentActivity through ActivityUtils.startActivity. That call does not ask for a
     * result, so the request codes travel only as bundle extras.
     */
    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnAddStudent.onClick {
            if (!MyApplication.placeHasPower("puser_classes_add")) {
                showMsg("权限不足")
                return@onClick
            }
            val bundle = Bundle()
            bundle.putString("KEY_TITLE", "选择入班学员")
            bundle.putSerializable(
                "KEY_PAGE_MODEL",
                3
            )
            // Adding uses page model 3 with the course id and this class id under
            // KEY_NOT_CLASS_ID, with the filter hidden. Before a fetch succeeds the course id is
            // empty.
            bundle.putString("KEY_COURSE_ID", mCourseId)
            bundle.putString("KEY_NOT_CLASS_ID", mClassesId)
            bundle.putBoolean("KEY_IS_SHOW_FILTER", false)
            bundle.putInt("KEY_REQUEST_CODE", 1001)
            ActivityUtils.startActivity(
                bundle,
                SelectStudentActivity::class.java
            )
        }

        // Removing and changing class both use page model 4 and pass this class id; they differ
        // only in title and request code, 1002 against 1003.
        mViewBinding.btnRemoveStudent.onClick {
            if (!MyApplication.placeHasPower("puser_classes_out")) {
                showMsg("权限不足")
                return@onClick
            }
            val bundle = Bundle()
            bundle.putString("KEY_TITLE", "选择退班学员")
            bundle.putSerializable(
                "KEY_PAGE_MODEL",
                4
            )
            bundle.putString("KEY_CLASSES_ID", mClassesId)
            bundle.putInt("KEY_REQUEST_CODE", 1002)
            ActivityUtils.startActivity(
                bundle,
                SelectStudentActivity::class.java
            )
        }

        mViewBinding.btnChangeClass.onClick {
            if (!MyApplication.placeHasPower("puser_classes_tran")) {
                showMsg("权限不足")
                return@onClick
            }
            val bundle = Bundle()
            bundle.putString("KEY_TITLE", "选择调班学员")
            bundle.putSerializable(
                "KEY_PAGE_MODEL",
                4
            )
            bundle.putString("KEY_CLASSES_ID", mClassesId)
            bundle.putInt("KEY_REQUEST_CODE", 1003)
            ActivityUtils.startActivity(
                bundle,
                SelectStudentActivity::class.java
            )
        }


    }

    /**
     * Refetches each time the screen returns to the foreground, so the header reflects changes
     * made while another screen was on top.
     */
    override fun onResume() {
        super.onResume()
        getClassesDetail()
    }

    /**
     * Posts the class id and, on success, parses retData into a ClassesBean. The bean then drives
     * the header, the one-time tab setup and both click handlers.
     */
    fun getClassesDetail() {
        val params = hashMapOf<String, String>()
        params["classId"] = mClassesId
        NetTools.shared().post(
            this,
            "place.getClassesDetail",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // Only retCode "200" with a retData key is applied; any other reply is dropped
                    // silently after stopLoading.
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        val classesBean =
                            ClassesBean.objectFromData(response.getString("retData"))
                        mCourseId = classesBean.courseId
                        initClassesDetail(classesBean)
                        initTabList(classesBean)
                        // Reassigned on every successful fetch, so the scheduling screen always
                        // receives the class name from the latest bean.
                        mViewBinding.btnAddScheduling.onClick {
                            val bundle = Bundle()
                            bundle.putString("KEY_CLASS_NAME", classesBean.className)
                            bundle.putString("KEY_CLASS_ID", mClassesId)
                            ActivityUtils.startActivity(
                                bundle,
                                EditSchedulingActivity::class.java
                            )
                        }
                        // The menu is built from the bean captured at this fetch. Its second label
                        // is the finish text when the status equals START and the delete text
                        // otherwise. The when below matches on these exact strings, so a changed
                        // label must be changed in both places.
                        mViewBinding.topBar.topRightBtn.onClick {
                            var deleteBtnStr = "删除班级"
                            if (classesBean.status == ClassesStatus.START.typeCode) {
                                deleteBtnStr = "结班并删除剩余课次"
                            }
                            BottomListDialig(mContext)
                                .setItemDatas(mutableListOf("编辑班级", deleteBtnStr))
                                .setOnItemClickListener(object : OnDialogItemClickListener {
                                    override fun onItemClick(position: Int, item: Any) {
                                        when (item) {
                                            "编辑班级" -> {
                                                EditClassesActivity.startActivity(classesBean)
                                            }
                                            "删除班级" -> {
                                                // This return leaves onItemClick, so no confirmation
                                                // dialog appears without the classes_delete
                                                // permission.
                                                if (!MyApplication.placeHasPower("classes_delete")) {
                                                    showMsg("权限不足")
                                                    return
                                                }
                                                val builder = CircleDialog.Builder()
                                                    .setTitle("温馨提示")
                                                    .setWidth(0.7f)
                                                    .setText("确认删除当前班级？")
                                                builder
                                                    .setPositive("确定") {
                                                        // The delete request is sent only after the user
                                                        // confirms; cancelling does nothing.
                                                        deleteClasses()
                                                    }
                                                    .setNegative("取消", null)
                                                    .show(supportFragmentManager)
                                            }
                                            "结班并删除剩余课次" -> {
                                                if (!MyApplication.placeHasPower("classes_finish")) {
                                                    showMsg("权限不足")
                                                    return
                                                }
                                                val builder = CircleDialog.Builder()
                                                    .setTitle("温馨提示")
                                                    .setWidth(0.7f)
                                                    .setText("确认结班？")
                                                builder
                                                    .setPositive("确定") {
                                                        // Finishing is confirmed the same way, but it needs
                                                        // the classes_finish permission.
                                                        finishClasses()
                                                    }
                                                    .setNegative("取消", null)
                                                    .show(supportFragmentManager)
                                            }
                                        }
                                    }

                                }).showDialog()
                        }
                    }
                }

                // Failures only stop loading; no message is shown and the views keep their
                // previous values.
                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    /**
     * Status picks exactly one of the three status buttons. A status matching none of READY, START
     * or END leaves their visibility unchanged. The student count shows members over limit; for
     * example, peopleNum 8 and peopleLimitNum 20 gives 班级学员：8/20.
     */
    fun initClassesDetail(classesBean: ClassesBean) {
        try {
            mViewBinding.tvClassesName.text = classesBean.className
            if (classesBean.status == ClassesStatus.READY.typeCode) {
                mViewBinding.btnStatusReday.visibility = View.VISIBLE
                mViewBinding.btnStatusStart.visibility = View.GONE
                mViewBinding.btnStatusEnd.visibility = View.GONE
            } else if (classesBean.status == ClassesStatus.START.typeCode) {
                mViewBinding.btnStatusReday.visibility = View.GONE
                mViewBinding.btnStatusStart.visibility = View.VISIBLE
                mViewBinding.btnStatusEnd.visibility = View.GONE
            } else if (classesBean.status == ClassesStatus.END.typeCode) {
                mViewBinding.btnStatusReday.visibility = View.GONE
                mViewBinding.btnStatusStart.visibility = View.GONE
                mViewBinding.btnStatusEnd.visibility = View.VISIBLE
            }

            // Only the exact string "1" shows the allow-leave label; any other value, including
            // null, hides it.
            if (classesBean.allowLeave == "1") {
                //允许退班
                mViewBinding.tvAllowLeave.visibility = View.VISIBLE
            } else {
                mViewBinding.tvAllowLeave.visibility = View.GONE
            }
            mViewBinding.btnCourseName.text = classesBean.courseName
            mViewBinding.btnStudentNum.text =
                "班级学员：" + classesBean.peopleNum + "/" + classesBean.peopleLimitNum
            mViewBinding.btnRemark.text = classesBean.remark
            mViewBinding.tvCompleteCourseNum.text = "0"
            mViewBinding.tvCourseProgress.text = "0%"
        } catch (e: Exception) {
            e.printStackTrace()
            showMsg("数据异常")
        }
    }

    /**
     * On success it posts EditClassesEvent and closes this screen, since the class no longer
     * exists.
     */
    fun deleteClasses() {
        val params = hashMapOf<String, String>()
        params["classId"] = mClassesId
        NetTools.shared().post(
            this,
            "place.removeClasses",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        EditClassesEvent.post()
                        finish()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    /**
     * Unlike deletion, the screen stays open. It refetches so the status buttons and the menu's
     * second label reflect the new status.
     */
    fun finishClasses() {
        val params = hashMapOf<String, String>()
        params["classId"] = mClassesId
        NetTools.shared().post(
            this,
            "class.setFinish",
            params,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        EditClassesEvent.post()
                        getClassesDetail()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    /**
     * Extra keys shared between the launchers below and initView and initTabList.
     */
    companion object {
        const val KEY_CLASSES_ID = "KEY_CLASSES_ID"
        const val KEY_TAB_INDEX = "KEY_TAB_INDEX"
        fun startActivity(classesId: String) {
            val bundle = Bundle()
            bundle.putString(KEY_CLASSES_ID, classesId)
            ActivityUtils.startActivity(
                bundle,
                ClassesDetailActivity::class.java
            )
        }

        /**
         * Adds the tab to open first; initTabList honours it only for 1 or 2.
         */
        fun startActivity(classesId: String, tabIndex: Int) {
            val bundle = Bundle()
            bundle.putString(KEY_CLASSES_ID, classesId)
            bundle.putInt(KEY_TAB_INDEX, tabIndex)
            ActivityUtils.startActivity(
                bundle,
                ClassesDetailActivity::class.java
            )
        }
    }

}
