/*
 * Screen for adding, editing or deleting a work item that is assigned to students. Whether
 * mWorkBean is present decides the mode: it sets the title, shows or hides the delete button,
 * chooses the save endpoint and decides whether workId or classesId is sent. Students are picked
 * in two steps: ClassesListActivity sends a SelectClassEvent, and this screen then opens
 * SelectStudentActivity, which sends a SelectStudentEvent that fills mStudentIdList. Images come
 * back from ProductDetailImageActivity through onActivityResult. Saving and deleting post to
 * NetTools and close the screen only when the response reports success.
 */
package com.pritatec.art.module.yxl.s_work

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import java.io.Serializable
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.WorkBean
import com.pritatec.art.databinding.ActivityEditWorkBinding
import com.pritatec.art.module.superShop.product.ProductDetailImageActivity
import com.pritatec.art.module.yxl.classes.ClassesListActivity
import com.pritatec.art.module.yxl.classes.SelectClassEvent
import com.pritatec.art.module.yxl.studet.SelectStudentActivity
import com.pritatec.art.module.yxl.studet.SelectStudentEvent
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditWorkActivity : ViewBindingActivity<ActivityEditWorkBinding>() {
    companion object {
        const val KEY_WORK_BEAN = "KEY_WORK_BEAN"
        const val KEY_STUDENT_LIST = "KEY_STUDENT_LIST"

        /**
         * A null bean puts no extra, so the screen opens in add mode.
         */
        fun start(bean: WorkBean?) {
            Bundle().run {
                bean?.also {
                    this.putSerializable(KEY_WORK_BEAN, it)
                }
                ActivityUtils.startActivity(this, EditWorkActivity::class.java)
            }
        }

        /**
         * Opens the screen in add mode with students already chosen; the list is cast to
         * Serializable so it can travel in the Bundle.
         */
        fun startForStudentList(studentIdList: List<String>) {
            Bundle().run {
                this.putSerializable(KEY_STUDENT_LIST, studentIdList as Serializable)
                ActivityUtils.startActivity(this, EditWorkActivity::class.java)
            }
        }
    }

    /**
     * Non-null means edit mode; it is read only in initView, saveClasswork and removeClasswork.
     */
    private var mWorkBean: WorkBean? = null
    /**
     * Set only in onSelectClassEvent, so it stays empty unless a class was picked; saveClasswork
     * sends it as it is in add mode.
     */
    private var mClassesId: String = ""
    private var mStudentIdList: MutableList<String> = mutableListOf()
    private val imageList = arrayListOf<String>()

    override fun getViewBinding(): ActivityEditWorkBinding {
        return ActivityEditWorkBinding.inflate(layoutInflater)
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        mWorkBean = intent.getSerializableExtra(KEY_WORK_BEAN) as? WorkBean
        (intent.getSerializableExtra(KEY_STUDENT_LIST) as? MutableList<String>)?.also {
            if (it.isNotEmpty()) {
                mStudentIdList = it
                mViewBinding.tvStudentList.text = "共${mStudentIdList.size}名学员"
            }
        }
        // In edit mode the student list is rebuilt from the bean's submit entries, which discards
        // any KEY_STUDENT_LIST extra, and the student row is hidden so that list cannot be changed
        // here.
        mWorkBean?.also {
            initTitleLayout("编辑作业")
            // If reading the bean throws, a message is shown and any fields already filled stay as
            // they are.
            try {
                mViewBinding.btnDelete.visibility = View.VISIBLE
                mViewBinding.llSutdentList.visibility = View.GONE
                mViewBinding.etTitle.setText(mWorkBean?.title)
                mViewBinding.etContent.setText(mWorkBean?.content)
                imageList.clear()
                mWorkBean?.imageList?.also {
                    imageList.addAll(it)
                }
                mViewBinding.tvImageList.text = "共${imageList.size}张图片"
                mStudentIdList.clear()
                mWorkBean?.submit?.list?.forEach { sub ->
                    mStudentIdList.add(sub.puserId)
                }
                mViewBinding.tvStudentList.text = "共${mStudentIdList.size}名学员"
            } catch (e: Exception) {
                e.printStackTrace()
                showMsg("数据异常")
            }
        } ?: also {
            initTitleLayout("新增作业")
            mViewBinding.btnDelete.visibility = View.GONE
        }
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llImageList.onClick {
            Intent(this, ProductDetailImageActivity::class.java).run {
                // The current images are passed in; the edited list returns under request code
                // 1000.
                this.putExtra("imageArr", imageList)
                this@EditWorkActivity.pushNextWithResult(this, 1000)
            }
        }
        mViewBinding.llSutdentList.onClick {
            Bundle().run {
                putInt("KEY_PAGE_MODEL", 2)
                putBoolean("KEY_SELECT_FINISH", false)
                // onActivityResult handles only code 1000, so the chosen class arrives through
                // onSelectClassEvent rather than as a result.
                ActivityUtils.startActivityForResult(this, this@EditWorkActivity, ClassesListActivity::class.java, 1001)
            }
        }
        mViewBinding.btnSave.onClick {
            saveClasswork()
        }
        mViewBinding.btnDelete.onClick {
            CircleDialog.Builder()
                .setTitle("温馨提示")
                .setWidth(0.7F)
                .setText("删除作业？")
                .setPositive("确定") {
                    removeClasswork()
                }
                .setNegative("取消", null)
                .show(supportFragmentManager)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectClassEvent(event: SelectClassEvent) {
        // A null classesBean is ignored; otherwise the student picker opens limited to the chosen
        // class.
        event.classesBean?.also {
            mClassesId = it.classId
            Bundle().run {
                putString("KEY_TITLE", "选择学员")
                putSerializable("KEY_PAGE_MODEL", 4)
                putString("KEY_CLASSES_ID", mClassesId)
                ActivityUtils.startActivityForResult(this, this@EditWorkActivity, SelectStudentActivity::class.java, 1002)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectStudentEvent(event: SelectStudentEvent) {
        // A null or empty selection keeps the previous list; a null bean adds an empty ID, so
        // three picked students always give a count of 3.
        event.studentBeanList?.also {
            if (it.isNotEmpty()) {
                mStudentIdList.clear()
                it.forEach { bean ->
                    mStudentIdList.add(bean?.puserId ?: "")
                }
                mViewBinding.tvStudentList.text = "共${mStudentIdList.size}名学员"
                // Closes the class list so that returning from the picker lands back on this
                // screen.
                ActivityUtils.finishActivity(ClassesListActivity::class.java, false)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            val urlList = data?.getStringArrayListExtra("imageUrlArr")
            // A missing list leaves the current images untouched; otherwise they are replaced and
            // the count label updated.
            urlList?.also {
                imageList.clear()
                imageList.addAll(it)
                mViewBinding.tvImageList.text = "共${urlList.size}张图片"
            }
        }
    }

    /**
     * Checks title, then content, then students; the first failure shows a message and returns
     * before any request is made.
     */
    private fun saveClasswork() {
        val paramsMap: HashMap<String, String> = HashMap()
        mWorkBean?.also {
            paramsMap["workId"] = it.workId ?: ""
        } ?: also {
            paramsMap["classesId"] = mClassesId
        }
        mViewBinding.etTitle.text.toString().also {
            if (it.isEmpty()) {
                showMsg("请输入标题")
                return
            }
            paramsMap["title"] = it
        }
        mViewBinding.etContent.text.toString().also {
            if (it.isEmpty()) {
                showMsg("请输入内容")
                return
            }
            paramsMap["content"] = it
        }
        if (mStudentIdList.isEmpty()) {
            showMsg("请选择学员")
            return
        }
        // Lists are sent as JSON strings, e.g. IDs a and b become ["a","b"]; imageList is left out
        // when there are no images.
        paramsMap["puserIdList"] = JSON.toJSONString(mStudentIdList)
        if (imageList.isNotEmpty()) {
            paramsMap["imageList"] = JSON.toJSONString(imageList)
        }
        // Edit mode posts to the edit endpoint, add mode to the add endpoint.
        val addOrEditUrl = mWorkBean?.let {
            "place.editClasswork"
        } ?: "place.addClasswork"
        NetTools.shared().post(this, addOrEditUrl, paramsMap, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                // The screen closes only when retCode is "200" and retData exists; any other reply
                // just stops the loading indicator.
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    val bean = Intent()
                    setResult(Activity.RESULT_OK, bean)
                    finish()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    private fun removeClasswork() {
        val paramsMap: HashMap<String, String> = HashMap()
        // In add mode this sends an empty workId, but the delete button is hidden in that mode.
        paramsMap["workId"] = mWorkBean?.workId ?: ""
        NetTools.shared().post(this, "place.removeClasswork", paramsMap, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    val bean = Intent()
                    setResult(Activity.RESULT_OK, bean)
                    // Closes every activity above WorkListActivity but keeps that list screen
                    // open, since false excludes it.
                    ActivityUtils.finishToActivity(WorkListActivity::class.java, false)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }
}
