/*
 * Shows one student's submitted work and lets the teacher grade it. initView reads the
 * SubmitWorkBean from the KEY_SUBMIT_WORK_BEAN extra, sets up two three-column image grids and
 * fills the screen through setWorkDetail. The correction images are kept in imageList. That list
 * is replaced when the image screen opened with request code 1000 returns. correctClasswork sends
 * it along with the score and text, then finishes with RESULT_OK on a successful reply.
 */
package com.pritatec.art.module.yxl.s_work

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.SubmitWorkBean
import com.pritatec.art.customview.GridSpacingItemDecoration
import com.pritatec.art.customview.SimpleTextChangedListener
import com.pritatec.art.databinding.ActivityWorkSubmitDetailBinding
import com.pritatec.art.module.superShop.product.ProductDetailImageActivity
import com.pritatec.art.module.yxl.adapter.ComImageListAdapter
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

import java.io.Serializable

class WorkSubmitDetailActivity : ViewBindingActivity<ActivityWorkSubmitDetailBinding>() {
    companion object {
        const val KEY_SUBMIT_WORK_BEAN = "KEY_SUBMIT_WORK_BEAN"
    }

    private var mSubmitWorkBean: SubmitWorkBean? = null
    private val mSubmitImageAdapter = ComImageListAdapter()
    private val mCorrectIImageAdapter = ComImageListAdapter()
    /**
     * Correction images shown in the grid and posted on save; after setWorkDetail this is the same
     * list object as the bean's correctImageList.
     */
    private var imageList: ArrayList<String> = ArrayList()
    override fun getViewBinding(): ActivityWorkSubmitDetailBinding {
        return ActivityWorkSubmitDetailBinding.inflate(layoutInflater)
    }


    override fun initView() {
        super.initView()
        // One decoration instance, three columns with 10dp spacing, is added to both grids below.
        val itemDecoration = GridSpacingItemDecoration(3, SizeUtils.dp2px(10f), false)

        // A missing or wrong-typed extra leaves the bean null, so no details are filled in.
        mSubmitWorkBean = intent.getSerializableExtra(KEY_SUBMIT_WORK_BEAN) as? SubmitWorkBean

        initTitleLayout("批改作业")

        mViewBinding.rvSubmitImageList.adapter = mSubmitImageAdapter
        mViewBinding.rvSubmitImageList.layoutManager = GridLayoutManager(mContext,3);
        mViewBinding.rvSubmitImageList.addItemDecoration(itemDecoration);

        mViewBinding.rvCorrectImageList.adapter = mCorrectIImageAdapter
        mViewBinding.rvCorrectImageList.layoutManager = GridLayoutManager(mContext,3);
        mViewBinding.rvCorrectImageList.addItemDecoration(itemDecoration);

        mViewBinding.etCorrectContent.addTextChangedListener(object : SimpleTextChangedListener() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                // Shows the current length against the 1000 limit; for example, five typed
                // characters show 5/1000.
                mViewBinding.tgvTextCount.text = "${s?.length}/1000"
            }
        })

        mSubmitWorkBean?.let {
            setWorkDetail(it)
        }
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llImageList.onClick {
            //查看大图
            val intent = Intent(this@WorkSubmitDetailActivity, ProductDetailImageActivity::class.java)
            intent.putExtra("imageArr", imageList as Serializable)
            // Request code 1000 is matched in onActivityResult to take back the edited image list.
            pushNextWithResult(intent,1000)
        }

        mViewBinding.btnSave.onClick {
            correctClasswork()
        }
    }


    private fun setWorkDetail(bean: SubmitWorkBean) {
        try {
            // Corrected work is read-only: the save bar and image row are hidden and the text box
            // is disabled. Submitted work shows both. Any other status keeps the layout's
            // defaults.
            if (bean.status == WorkSubmitStatus.CORRECT.typeCode) {
                //已批改
                mViewBinding.llBottom.visibility = View.GONE
                mViewBinding.llImageList.visibility = View.GONE
                mViewBinding.etCorrectContent.isEnabled = false
            } else if (bean.status == WorkSubmitStatus.SUBMIT.typeCode) {
                //未批改
                mViewBinding.llBottom.visibility = View.VISIBLE
                mViewBinding.llImageList.visibility = View.VISIBLE
            }

            ImageLoaderManager.loadImage(this, bean.avatarUrl, mViewBinding.ivStudentHead)
            mViewBinding.tvStudentName.text = bean.trueName

            //提交的作业列表
            mSubmitImageAdapter.setNewData(bean.imageList)
            mViewBinding.tvSubmitContent.text = bean.content

            //批改分数
            if (bean.correctScore > 0) {
                mViewBinding.ratingBar.initSingelModel(bean.correctScore)
            }

            //批改内容
            mViewBinding.etCorrectContent.setText(bean.correctContent)
            // This is a plain assignment, not a copy, so the later clear and addAll on imageList
            // change the bean's correctImageList too.
            imageList = bean.correctImageList
            //批改图片列表
            mCorrectIImageAdapter.setNewData(bean.correctImageList)
            mViewBinding.tvImageList.text = "共${bean.correctImageList.size}张图片"

        } catch (e: Exception) {
            e.printStackTrace()
            showMsg("数据异常")
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1000 -> {
                if (resultCode == RESULT_OK) {
                    // Only a RESULT_OK reply carrying imageUrlArr replaces the list; the image
                    // count text and the correction grid are then refreshed from it.
                    val array = data?.getStringArrayListExtra("imageUrlArr")
                    array?.let {
                        imageList.clear()
                        imageList.addAll(it)
                        mViewBinding.tvImageList.text = "共${it.size}张图片"
                        mCorrectIImageAdapter.setNewData(imageList)
                    }
                }
            }
        }
    }

    private fun correctClasswork(){
        val params = HashMap<String, String>()
        val workSubmitId = mSubmitWorkBean!!.workSubmitId
        params["workSubmitId"] = workSubmitId

        // Checks stop at the first failure: a level of 0 or less is rejected before the content is
        // checked, and each failure shows its own message.
        val score = mViewBinding.ratingBar.level
        if (score <= 0){
            showMsg("请选择批改分数")
            return
        }
        params["correctScore"] = score.toString()

        val content = mViewBinding.etCorrectContent.text.toString()
        if (content.isEmpty()){
            showMsg("请输入批改内容")
            return
        }
        params["correctContent"] = content

        // The images are sent as one JSON array string; for example, two URLs become a two-element
        // array. With no images the key is left out.
        if (imageList.isNotEmpty()){
            val imageStr = JSON.toJSONString(imageList)
            params["correctImageList"] = imageStr
        }

        NetTools.shared().post(this, "place.correctClasswork", params, null, true,
            object : FastResponseHandler(){
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    // Loading is stopped on both success and failure. Only retCode 200 with a
                    // retData key closes the screen with RESULT_OK; otherwise the user stays here.
                    stopLoading()
                    if (response.getString("retCode") == "200" && response.containsKey("retData")) {
                        setResult(Activity.RESULT_OK,Intent())
                        finish()
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }
}
