/*
 * Edits one communication record for a student: it creates a new record when no CommunBean arrives
 * in the Intent, and edits or deletes an existing one otherwise. initView fills the form from the
 * bean. initEvent wires the rows to an image screen, a date picker, a server-loaded type list,
 * save and delete. The image list, the chosen type (kept in the type TextView's tag) and the time
 * text are state that saveReturnVisit later reads. A successful save or delete returns RESULT_OK
 * and closes the screen.
 */
package com.pritatec.art.module.yxl.s_communicate

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.CommunBean
import com.pritatec.art.bean.SignChannelBean
import com.pritatec.art.databinding.ActivityEditCommunicateBinding
import com.pritatec.art.module.superShop.product.ProductDetailImageActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

class EditCommunicateActivity : ViewBindingActivity<ActivityEditCommunicateBinding>() {

    companion object {
        const val KEY_STUDENT_ID = "KEY_STUDENT_ID"
        const val KEY_COMMUN_BEAN = "KEY_COMMUN_BEAN"
    }

    /**
     * Empty when the extra is missing; it is sent unchanged as puserId.
     */
    private var studentId: String = ""
    private var communBean: CommunBean? = null
    private var imageList = arrayListOf<String>()

    override fun initView() {
        super.initView()
        studentId = intent.getStringExtra(KEY_STUDENT_ID) ?: ""
        // The as? cast gives null for a missing or non-CommunBean extra, and null selects create
        // mode.
        communBean = intent.getSerializableExtra(KEY_COMMUN_BEAN) as? CommunBean
        if (communBean == null) { //新增沟通记录
            initTitleLayout("新增沟通记录")
            // Delete is hidden in create mode, so removeReturnVisit is reached only when
            // communBean is non-null and its !! holds.
            mViewBinding.btnDelete.visibility = View.GONE
        } else { //编辑
            initTitleLayout("编辑沟通记录")
            try {
                mViewBinding.etContent.setText(communBean?.content)
                // This assigns the bean's own list reference, so the clear/addAll in
                // onActivityResult also changes the bean's list.
                imageList = communBean!!.imageList
                mViewBinding.tvImageList.text = "共${imageList.size}张图片"
                mViewBinding.tvCommunTime.text = communBean?.remindDate
                mViewBinding.tvCommunType.text = communBean?.typeStr
                // The type id goes in the tag rather than the text; saveReturnVisit reads only the
                // tag.
                mViewBinding.tvCommunType.tag = communBean?.type
                mViewBinding.btnDelete.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
                showMsg("数据异常")
            }
        }
    }

    override fun getViewBinding(): ActivityEditCommunicateBinding {
        return ActivityEditCommunicateBinding.inflate(layoutInflater)
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llImageList.onClick {
            // Request code 1_000 must equal the one checked in onActivityResult, or the returned
            // images are ignored.
            pushNextWithResult(Intent(this, ProductDetailImageActivity::class.java).apply {
                putExtra("imageArr", imageList)
            }, 1_000)
        }
        mViewBinding.llCommunTime.onClick {
            // The listener is set again on each tap. Its format matches the dialog's message
            // format, and the text is later sent verbatim as remindDate.
            mDatePickDialog.setOnSureLisener { date -> mViewBinding.tvCommunTime.text = DateUtil.dateToStr(date, "yyyy-MM-dd HH:mm") }
            mDatePickDialog.show()
        }
        mViewBinding.llCommunType.onClick {
            removeReturnTypes()
        }
        mViewBinding.btnSave.onClick {
            saveReturnVisit()
        }
        mViewBinding.btnDelete.onClick {
            CircleDialog.Builder()
                .setTitle("温馨提示")
                .setWidth(0.7f)
                .setText("确认删除沟通？")
                .setPositive("确定") {
                    removeReturnVisit()
                }
                .setNegative("取消", null)
                .show(supportFragmentManager)
        }
    }

    /**
     * Built lazily on the first tap of the time row, then reused.
     */
    private val mDatePickDialog: DatePickDialog by lazy {
        DatePickDialog(this).apply {
            setYearLimt(10)
            setTitle("选择时间")
            setType(DateType.TYPE_YMDHM)
            setMessageFormat("yyyy-MM-dd HH:mm")
        }
    }

    /**
     * Posts with no params. On retCode "200" it parses retData into SignChannelBean items for a
     * bottom list; choosing one writes its name to the text and its id to the tag. Other codes and
     * failures show nothing.
     */
    private fun removeReturnTypes() {
        NetTools.shared()
            .post(this, "placeUser.removeReturnTypes", null, null, true, object : FastResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    response: JSONObject
                ) {
                    if (response.getString("retCode") == "200") {
                        try {
                            BottomListDialig(mContext)
                                .setItemDatas(SignChannelBean.arrayFromData(response.getString("retData")))
                                .setOnItemClickListener(object : OnDialogItemClickListener {
                                    override fun onItemClick(position: Int, item: Any) {
                                        val bean = item as SignChannelBean
                                        mViewBinding.tvCommunType.text = bean.name
                                        mViewBinding.tvCommunType.tag = bean.id
                                    }
                                })
                                .showDialog()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {}
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1_000 && resultCode == Activity.RESULT_OK) {
            data?.getStringArrayListExtra("imageUrlArr")?.let {
                // The list is updated in place, not replaced, and only when the extra exists; a
                // RESULT_OK without imageUrlArr keeps the old images.
                imageList.clear()
                imageList.addAll(it)
                mViewBinding.tvImageList.text = "共${it.size}张图片"
            }
        }
    }

    /**
     * Checks content, then time, then type, returning at the first missing one with its message,
     * so no request is sent until all three are present.
     */
    private fun saveReturnVisit() { //保存沟通
        val params = HashMap<String, String>()
        params["puserId"] = studentId

        val content = mViewBinding.etContent.text.toString()
        if (content.isEmpty()) {
            return showMsg("请输入内容")
        }
        params["content"] = content

        if (imageList.isNotEmpty()) {
            // The images are sent as one JSON array string, e.g. two URLs a and b become
            // ["a","b"]; the key is left out when the list is empty.
            val imageJson = JSON.toJSONString(imageList)
            params["imageList"] = imageJson
        }

        val remindDate = mViewBinding.tvCommunTime.text.toString()
        if (remindDate.isEmpty()) {
            return showMsg("请选择下次沟通时间")
        }
        params["remindDate"] = remindDate

        // A tag that is not a String counts as missing, the same as no type chosen.
        val type = mViewBinding.tvCommunType.tag as? String
        if (type.isNullOrEmpty()) {
            return showMsg("请选择沟通类型")
        }
        params["type"] = type

        // Sent only in edit mode; a null id becomes an empty string.
        communBean?.let {
            params["returnVisitId"] = it.returnVisitId ?: ""
        }

        NetTools.shared()
            .post(this, "placeUser.saveReturnVisit", params, null, true, object : FastResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    response: JSONObject
                ) {
                    stopLoading()
                    // Both the code and the retData key are required; otherwise the screen stays
                    // open with no message.
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        val data = Intent()
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

    private fun removeReturnVisit() {
        val params = HashMap<String, String>()
        params["returnVisitId"] = communBean!!.returnVisitId

        NetTools.shared()
            .post(this, "placeUser.removeReturnVisit", params, null, true, object : FastResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    response: JSONObject
                ) {
                    stopLoading()
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        val data = Intent()
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }
}
