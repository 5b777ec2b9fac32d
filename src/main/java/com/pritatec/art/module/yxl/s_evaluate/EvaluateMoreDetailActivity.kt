/*
 * Shows one student's evaluation for a reservation and lets the user set its text, score and
 * images, then send it to the server. startAty puts the bean in the extras, and initView reads it
 * back. initView picks the edit or new title from isEvaluate, and in edit mode
 * getEvaluateMoreDetail loads the saved evaluation over the list values. imageList is shared by
 * three parts: the server detail, the image picker result (request 1000) and saveEvaluate.
 * saveEvaluate posts reserveId, content, the images as JSON and the score, and closes the screen
 * once the server confirms.
 */
package com.pritatec.art.module.yxl.s_evaluate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.StudentEvaluateBean
import com.pritatec.art.customview.SimpleTextChangedListener
import com.pritatec.art.databinding.ActivityEvaluateMoreDetailBinding
import com.pritatec.art.module.superShop.product.ProductDetailImageActivity
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.io.Serializable
import java.util.HashMap

class EvaluateMoreDetailActivity : ViewBindingActivity<ActivityEvaluateMoreDetailBinding>() {

    companion object {
        /**
         * Extra key shared by startAty and initView; both must use the same key for the bean to
         * arrive.
         */
        const val KEY_EVALUATE_BEAN = "KEY_EVALUATE_BEAN"
        fun startAty(evaluateBean: StudentEvaluateBean) {
            val bundle = Bundle()
            bundle.putSerializable(KEY_EVALUATE_BEAN, evaluateBean)
            // ActivityUtils starts from its current top activity, so callers need no context.
            ActivityUtils.startActivity(bundle, EvaluateMoreDetailActivity::class.java)
        }
    }

    override fun getViewBinding(): ActivityEvaluateMoreDetailBinding = ActivityEvaluateMoreDetailBinding
        .inflate(layoutInflater)

    /**
     * Null when the extra is missing or is not a StudentEvaluateBean, in which case initView fills
     * nothing.
     */
    private var evaluateBean: StudentEvaluateBean? = null
    /**
     * Current image URLs; the server detail and the picker result replace it rather than merge,
     * and saveEvaluate sends it.
     */
    private val imageList = arrayListOf<String>()

    override fun initView() {
        super.initView()
        evaluateBean = intent.getSerializableExtra(KEY_EVALUATE_BEAN) as? StudentEvaluateBean
        evaluateBean?.let {
            // Only "1" counts as an existing evaluation, which loads the server detail; any other
            // value opens a new one.
            if (it.isEvaluate == "1") {
                initTitleLayout("编辑点评")
                getEvaluateMoreDetail()
            } else {
                initTitleLayout("新增点评")
            }
            ImageLoaderManager.loadImage(this, it.avatarUrl, mViewBinding.ivUserHead)
            mViewBinding.tvStudentName.text = it.trueName
            // Starting score from the list item; in edit mode the server response overwrites it.
            mViewBinding.ratingBar.level = it.score
        }
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llImageList.onClick {
            val intent = Intent(this, ProductDetailImageActivity::class.java)
            // The picker starts from the current list; request code 1000 must match the check in
            // onActivityResult.
            intent.putExtra("imageArr", imageList as Serializable)
            pushNextWithResult(intent, 1000)
        }
        mViewBinding.btnSave.onClick {
            saveEvaluate()
        }
        mViewBinding.etContent.addTextChangedListener(object : SimpleTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Shows the current length against 1000, e.g. 25 typed characters give "25/1000".
                mViewBinding.tgvTextCount.text = "${s?.length}/1000"
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the picker is used; a cancel keeps the current images.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            val urlArr = data?.getStringArrayListExtra("imageUrlArr")
            // A missing list is ignored, while an empty one clears the images and shows a count of
            // 0.
            if (urlArr != null) {
                imageList.clear()
                imageList.addAll(urlArr)
                mViewBinding.tvImageList.text = "共${urlArr.size}张图片"
            }
        }
    }

    //获取评价详情
    fun getEvaluateMoreDetail() {
        val param = HashMap<String, String>()
        param["reserveId"] = evaluateBean!!.reserveId

        NetTools.shared().post(this, "reserve.getEvaluateMoreDetail", param, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                // Both retCode "200" and a retData key are required; otherwise the list item's
                // values stay on screen.
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    val evaluate = StudentEvaluateBean.fromData(response.getString("retData"))
                    mViewBinding.ratingBar.level = evaluate.score
                    mViewBinding.etContent.setText(evaluate.content)
                    // A null or empty server list leaves the local images as they are.
                    if (!evaluate.imageList.isNullOrEmpty()) {
                        imageList.clear()
                        imageList.addAll(evaluate.imageList)
                        mViewBinding.tvImageList.text = "共${evaluate.imageList.size}张图片"
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

    //保存点评
    private fun saveEvaluate() {
        val param = HashMap<String, String>()
        param["reserveId"] = evaluateBean!!.reserveId

        val contentStr = mViewBinding.etContent.text.toString()
        // Only an empty string blocks saving, so whitespace-only text is sent.
        if (contentStr.isEmpty()) {
            showMsg("请输入评价内容")
            return
        }
        param["content"] = contentStr

        // The key is left out when there are no images; two URLs are sent as a JSON array string
        // such as ["a","b"].
        if (imageList.isNotEmpty()) {
            val imageListStr = JSON.toJSONString(imageList)
            param["imageList"] = imageListStr
        }

        // The rating level is sent as text, e.g. 4 becomes "4".
        param["score"] = mViewBinding.ratingBar.level.toString()

        NetTools.shared().post(this, "reserve.saveEvaluate", param, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                    // The screen closes only on a confirmed save; on failure the typed input
                    // stays.
                    finish()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }
}
