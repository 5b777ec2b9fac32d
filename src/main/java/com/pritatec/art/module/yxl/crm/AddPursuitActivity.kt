/*
 * Records a follow-up for one student. It reads the student from the launching intent and fetches
 * the list of communication methods from the server. The user can also attach images chosen in
 * another screen and pick a next date and time. The chosen student id and method id are stored as
 * view tags, and the images go into imageList. addPursuit reads these back, so the pickers must
 * fill them before saving can pass its checks. A successful post sets RESULT_OK and closes the
 * screen.
 */
package com.pritatec.art.module.yxl.crm

import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.SignChannelBean
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.databinding.ActivityAddPursuitBinding
import com.pritatec.art.module.superShop.product.ProductDetailImageActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.util.HashMap

class AddPursuitActivity : ViewBindingActivity<ActivityAddPursuitBinding>() {

    private var studentBean: StudentBean? = null

    /**
     * The dialog is built once, on first use, and then reused. Its format matches the one used
     * when a date is picked, so the text shown is the text that gets sent.
     */
    private val mDatePickDialog: DatePickDialog by lazy {
        val datePickDialog = DatePickDialog(this).apply {
            setYearLimt(10)
            setTitle("选择时间")
            setType(DateType.TYPE_YMDHM)
            setMessageFormat("yyyy-MM-dd HH:mm")
        }
        datePickDialog
    }

    override fun getViewBinding(): ActivityAddPursuitBinding {
        return ActivityAddPursuitBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("写跟进")
        // The as? cast gives null when the extra is missing or has another type. The name and tag
        // then stay unset, and addPursuit refuses to save.
        studentBean = intent.getSerializableExtra(KEY_STUDENT_BEAN) as? StudentBean
        studentBean?.let {
            mViewBinding.tvStudentName.text = it.trueName
            // addPursuit reads this tag back with an as? String cast, so only a String value
            // counts as a chosen student.
            mViewBinding.tvStudentName.tag = it.puserId
        }
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llCommunType.onClick {
            // Each tap fetches the list from the server again; nothing is cached.
            removeReturnTypes()
        }
        mViewBinding.llImageList.onClick {
            val intent = Intent(this, ProductDetailImageActivity::class.java)
            // The current list is passed so the image screen starts with the earlier picks.
            // Request code 1000 must match the check in onActivityResult.
            intent.putExtra("imageArr", imageList)
            pushNextWithResult(intent, 1000)
        }
        mViewBinding.llCommunTime.onClick {
            // The listener is set again on every tap on the same shared dialog instance.
            mDatePickDialog.setOnSureLisener {
                val dateStr = DateUtil.dateToStr(it, "yyyy-MM-dd HH:mm")
                mViewBinding.tvCommunTime.text = dateStr
            }
            mDatePickDialog.show()
        }
        mViewBinding.btnSave.onClick {
            addPursuit()
        }
    }

    /**
     * 获取沟通方式列表
     */
    private fun removeReturnTypes() {
        // Failures are ignored, so nothing appears when the request fails. A retCode other than
        // "200" also shows nothing.
        NetTools.shared().post(this, "placeUser.removeReturnTypes", null, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                if (response.getString("retCode") == "200") {
                    val retData = response.getString("retData")
                    try {
                        // A parse error is caught and logged, and then no dialog is shown.
                        val bloodList = SignChannelBean.arrayFromData(retData)
                        BottomListDialig(mContext).setItemDatas(bloodList).setOnItemClickListener(object : OnDialogItemClickListener {
                            override fun onItemClick(position: Int, item: Any) {
                                val bloodTypeBean = item as SignChannelBean
                                mViewBinding.tvCommunType.text = bloodTypeBean.name
                                // The id stored here is read back by addPursuit as pursuitWay, and
                                // only a String value passes.
                                mViewBinding.tvCommunType.tag = bloodTypeBean.id
                            }
                        }).showDialog()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
            }
        })
    }

    /**
     * The list is replaced as a whole on each image result. When saving, it is sent as one JSON
     * array string.
     */
    private var imageList = ArrayList<String>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or any other request code, leaves the earlier list unchanged.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            val imageArr = data?.getStringArrayListExtra("imageUrlArr")
            imageArr?.let {
                imageList.clear()
                imageList.addAll(it)
                mViewBinding.tvImageList.text = "共${it.size}张图片"
            }
        }
    }

    /**
     * 保存跟进
     */
    private fun addPursuit() {
        // Optional fields are left out of the map entirely rather than sent as empty values.
        val params = HashMap<String, String?>()
        val puserId = mViewBinding.tvStudentName.tag as? String
        if (puserId.isNullOrEmpty()) {
            showMsg("请选择学生")
            return
        } else {
            params["puserId"] = puserId
        }
        val pursuitWay = mViewBinding.tvCommunType.tag as? String
        if (pursuitWay.isNullOrEmpty()) {
            showMsg("请选择跟进方式")
            return
        } else {
            params["pursuitWay"] = pursuitWay
        }
        val remark = mViewBinding.etContent.text.toString()
        if (remark.isNotEmpty()) {
            params["remark"] = remark
        }
        if (imageList.isNotEmpty()) {
            // For example, two URLs a.jpg and b.jpg become the single string ["a.jpg","b.jpg"].
            val jsonString = JSON.toJSONString(imageList)
            params["pursuitImages"] = jsonString
        }
        // This is empty until a time is picked, and in that case the key is left out.
        val pursuitNextDate = mViewBinding.tvCommunTime.text.toString()
        if (pursuitNextDate.isNotEmpty()) {
            params["pursuitNextDate"] = pursuitNextDate
        }

        NetTools.shared().post(this, "placeUser.addPursuit", params, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                // stopLoading runs in both the success and the failure path.
                stopLoading()
                if (response.getString("retCode") == "200") {
                    // The screen closes only when retCode is "200" and the response has a retData
                    // key. Otherwise it stays open with no message.
                    if (response.containsKey("retData")) {
                        val intent = Intent()
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    companion object {
        const val KEY_STUDENT_BEAN = "KEY_STUDENT_BEAN"
        fun startAty(studentBean: StudentBean) {
            val bundle = Bundle()
            bundle.putSerializable(KEY_STUDENT_BEAN, studentBean)
            ActivityUtils.startActivity(bundle, AddPursuitActivity::class.java)
        }
    }

}
