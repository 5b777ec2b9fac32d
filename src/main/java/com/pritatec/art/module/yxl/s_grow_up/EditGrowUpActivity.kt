/*
 * Screen for adding or editing a track record: it gathers text content, a list of image URLs and a
 * set of student ids, then posts them to one of three endpoints. initView reads the intent extras
 * to choose the mode and prefill fields. The image row opens a picker whose result replaces
 * imageList. The student row opens a class list; the chosen class arrives through
 * onSelectClassEvent, which opens student selection, and the chosen students arrive through
 * onSelectStudentEvent. addTrack reads all of this shared state when Save is pressed.
 */
package com.pritatec.art.module.yxl.s_grow_up

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.GrowUpBean
import com.pritatec.art.databinding.ActivityEditGrowUpBinding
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
import java.io.Serializable

class EditGrowUpActivity : ViewBindingActivity<ActivityEditGrowUpBinding>() {

    /**
     * Non-null means edit mode; it decides the title, whether trackId or puserIdList is sent, and
     * the endpoint.
     */
    private var mGrowUpBean: GrowUpBean? = null
    /**
     * Filled from the KEY_STUDENT_LIST extra, the KEY_STUDENT_ID extra, or a SelectStudentEvent;
     * sent as a JSON array only when creating.
     */
    private var mStudentIdList = mutableListOf<String>()

    private val imageList = ArrayList<String>()

    /**
     * Set only in onSelectClassEvent; sent as classId only when non-empty.
     */
    private var mClassesId = ""
    /**
     * A non-empty value routes a new record to placeUser.addTrack instead of place.addTrack.
     */
    private var mStudentId = ""

    override fun getViewBinding(): ActivityEditGrowUpBinding {
        return ActivityEditGrowUpBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        mGrowUpBean = intent.getSerializableExtra(KEY_TRACK_BEAN) as? GrowUpBean
        // Unchecked cast; anything that is not a MutableList becomes null and the list stays
        // empty.
        val listExtra =
            intent.getSerializableExtra("KEY_STUDENT_LIST") as? MutableList<String>
        if (!listExtra.isNullOrEmpty()) {
            mStudentIdList = listExtra
            mViewBinding.tvStudentList.text = "共${mStudentIdList.size}名学员"
        }

        if (mGrowUpBean == null) {
            initTitleLayout("新增成长记录")
            // A single fixed student is appended to any preset list, and the picker is hidden
            // because the selection cannot change.
            mStudentId = intent.getStringExtra("KEY_STUDENT_ID") ?: ""
            if (mStudentId.isNotEmpty()) {
                mStudentIdList.add(mStudentId)
                mViewBinding.llSutdentList.visibility = View.GONE
            } else {
                mViewBinding.llSutdentList.visibility = View.VISIBLE
            }
        } else {
            initTitleLayout("编辑成长记录")
            mViewBinding.llSutdentList.visibility = View.GONE
            // Inside apply, the bare name imageList is the bean's list, so the activity's list
            // must be qualified with this@EditGrowUpActivity.
            mGrowUpBean?.apply {
                mViewBinding.etRemark.setText(content)
                this@EditGrowUpActivity.imageList.clear()
                this@EditGrowUpActivity.imageList.addAll(imageList)
                mViewBinding.tvImageList.text = "共${this@EditGrowUpActivity.imageList.size}张图片"
            }
        }

    }

    override fun initEvent() {
        super.initEvent()

        mViewBinding.btnSave.onClick {
            // In edit mode Save first needs confirmation; Cancel does nothing.
            if (mGrowUpBean != null) {
                CircleDialog.Builder()
                    .setTitle("温馨提示")
                    .setWidth(0.7f)
                    .setText("修改后内容将覆盖至所有学员，确认修改？")
                    .setPositive("确定") {
                        addTrack()
                    }
                    .setNegative("取消", null)
                    .show(supportFragmentManager)
            } else {
                addTrack()
            }
        }

        mViewBinding.llImageList.onClick {
            val intent = Intent(this, ProductDetailImageActivity::class.java)
            intent.putExtra("imageArr", imageList)
            // The result comes back in onActivityResult under request code 1000.
            pushNextWithResult(intent, 1000)
        }

        mViewBinding.llSutdentList.onClick {
            // onActivityResult has no branch for 1001; the chosen class is handled by
            // onSelectClassEvent.
            ActivityUtils.startActivityForResult(
                Bundle().apply {
                    putInt(
                        "KEY_PAGE_MODEL",
                        2
                    )
                    putBoolean("KEY_SELECT_FINISH", false)
                },
                this,
                ClassesListActivity::class.java,
                1001
            )
        }

    }

    /**
     * Every check runs before any request is sent, and a failed check returns early. Example: a
     * new record with no fixed student, two selected ids and text "hi" posts classId, puserIdList
     * ["a","b"] and content to place.addTrack.
     */
    private fun addTrack() {
        val params = hashMapOf<String, String>()
        if (mClassesId.isNotEmpty()) {
            params["classId"] = mClassesId
        }
        if (mGrowUpBean == null) {
            if (mStudentIdList.isEmpty()) {
                showMsg("请选择学员")
                return
            }
            params["puserIdList"] = JSON.toJSONString(mStudentIdList)
        } else {
            // An edit sends trackId and never the student list.
            params["trackId"] = mGrowUpBean?.trackId ?: ""
        }

        val content = mViewBinding.etRemark.text.toString()
        if (content.isEmpty()) {
            showMsg("请输入内容")
            return
        }
        params["content"] = content
        if (imageList.isNotEmpty()) {
            params["imageList"] = JSON.toJSONString(imageList)
        }

        // The three cases are edit, new for one fixed student, and new for a selected list.
        val url = if (mGrowUpBean == null) {
            if (mStudentId.isNotEmpty()) {
                "placeUser.addTrack"
            } else {
                "place.addTrack"
            }
        } else {
            "place.editTrack"
        }

        NetTools.shared().post(
            this, url, params, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    // Loading is stopped in both callbacks; on failure the screen stays open so
                    // the user can retry.
                    stopLoading()
                    // The screen closes only when retCode is "200" and retData is present; any
                    // other reply leaves it open with no message.
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            val intent = Intent()
                            // RESULT_OK with an empty intent only tells the caller to refresh.
                            setResult(RESULT_OK, intent)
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectClassEvent(event: SelectClassEvent) {
        // Storing the class id before launching means a later save sends that class as classId.
        event.classesBean?.apply {
            mClassesId = classId
            ActivityUtils.startActivityForResult(
                Bundle().apply {
                    putString(
                        "KEY_TITLE", "选择学员"
                    )
                    putSerializable(
                        "KEY_PAGE_MODEL",
                        4
                    )
                    putString("KEY_CLASSES_ID", mClassesId)
                },
                this@EditGrowUpActivity,
                SelectStudentActivity::class.java,
                1003
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectStudentEvent(event: SelectStudentEvent) {
        // A non-empty selection replaces the previous ids; an empty or null selection changes
        // nothing.
        event.studentBeanList.apply {
            if (!isNullOrEmpty()) {
                mStudentIdList.clear()
                for (item in this) {
                    // A null item or a null puserId is stored as an empty string, so it still
                    // counts in the total.
                    val puserId = item?.puserId ?: ""
                    mStudentIdList.add(puserId)
                }
                mViewBinding.tvStudentList.text = "共${mStudentIdList.size}名学员"
                // Closes the class list so that control comes back to this screen.
                ActivityUtils.finishActivity(ClassesListActivity::class.java, false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            val imageUrlArr = data?.getStringArrayListExtra("imageUrlArr")
            // If the extra is missing, the current images are kept.
            if (imageUrlArr != null) {
                imageList.clear()
                imageList.addAll(imageUrlArr)
                mViewBinding.tvImageList.text = "共${imageUrlArr.size}张图片"
            }
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // The returned student list is only checked here, not used
            val listExtra = data?.getSerializableExtra("KEY_STUDENT_BEAN")
            (listExtra as? ArrayList<*>)?.isEmpty()
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    companion object {

        const val KEY_TRACK_BEAN = "KEY_TRACK_BEAN"

        /**
         * Opens the screen in edit mode; no result is requested.
         */
        fun startAty(bean: GrowUpBean) {
            ActivityUtils.startActivity(
                Bundle().apply {
                    putSerializable(
                        KEY_TRACK_BEAN, bean
                    )
                }, EditGrowUpActivity::class.java
            )
        }

        /**
         * The list must be Serializable at runtime, for example an ArrayList, or the cast throws
         * ClassCastException.
         */
        fun startForStudentList(studentIdList: List<String>) {

            ActivityUtils.startActivity(
                Bundle().apply {
                    putSerializable(
                        "KEY_STUDENT_LIST", studentIdList as Serializable
                    )
                }, EditGrowUpActivity::class.java
            )
        }
    }

}
