/*
 * Shows the pay QR code for a course order and lets the user save and share it. Tapping the save
 * button posts the order id with payOnline "1" to "placeShop.getCoursePay". On retCode "200" it
 * locks the host's tabs, swaps the bottom bar for the download bar and draws the returned payUrl
 * as a QR code. The download button saves the QR layout as an image if write permission is
 * granted; otherwise onRequestPermissionsResult retries the save under WRITE_REQUEST_CODE. The
 * saved image is then passed to the share dialog.
 */
package com.pritatec.art.module.yxl.course_order

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.king.zxing.util.CodeUtils
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.CreateCourseOrderBean
import com.pritatec.art.databinding.FragmentPayQrCodeBinding
import com.pritatec.art.dialog.PermissionsExplainDialog
import com.pritatec.art.module.MainActivity
import com.pritatec.art.module.yxl.dialog.ShareTypeDialog
import com.pritatec.art.module.yxl.dialog.ShareTypeDialogUtil
import com.pritatec.art.utils.MBitmapUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.LinkedHashMap

/**
 * 展示课程订单的支付二维码
 */
class PayQrCodeFragment : ViewBindingFragment<FragmentPayQrCodeBinding>() {
    /**
     * Set from the fragment arguments in initView, so it stays empty until initView runs.
     */
    private var orderId = ""

    companion object {

        @JvmStatic
        fun newInstance( orderId :String):PayQrCodeFragment{
            val bundle = Bundle()
            bundle.putString("KEY_ORDER_ID",orderId)
            val fragment = PayQrCodeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initView() {
        super.initView()
        // The !! throws if the fragment was built without newInstance, because the argument would
        // then be missing.
        orderId = arguments?.getString("KEY_ORDER_ID")!!
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPayQrCodeBinding {
        return FragmentPayQrCodeBinding.inflate(inflater,container,false)
    }




    override fun initEvent() {
        super.initEvent()
        mViewBinding.btnSave.onClick {
            val mMap: MutableMap<String, String> = LinkedHashMap()
            mMap["orderId"] = orderId
            mMap["payOnline"] = "1"
            NetTools.shared().post(
                requireActivity() as BaseActivity,
                "placeShop.getCoursePay",
                mMap,
                null,
                true,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        stopLoading()
                        // Any other retCode leaves the layout unchanged; loading has already
                        // stopped either way.
                        if (response.getString("retCode") == "200") {
                            (requireActivity() as PayCourseOrderActivity).tabEannble( false)

                            mViewBinding.llBottom.visibility = View.GONE
                            mViewBinding.llDownImage.visibility = View.VISIBLE
                            val model = CreateCourseOrderBean.objectFromData(response
                                .getString("retData"))

                            //二维码支付 生成二维码
                            mViewBinding.llQRCode.visibility = View.VISIBLE

                            // If retData cannot be parsed, the QR area is still shown but stays
                            // empty.
                            model?.let {
                                // Encodes payUrl as a square QR bitmap with a size of 600.
                                val qrBitmap = CodeUtils.createQRCode(
                                    model.payUrl,
                                    600
                                )
                                if(qrBitmap!=null ){
                                    mViewBinding.ivQRCode.setImageBitmap(qrBitmap)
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

        mViewBinding.btnBackMain.onClick {
            // The false argument finishes the activities above MainActivity but keeps MainActivity
            // itself.
            ActivityUtils.finishToActivity(MainActivity ::class.java,false)
        }
        mViewBinding.btnDownImage.onClick {
            // When the check fails, nothing is saved here; the save resumes in
            // onRequestPermissionsResult once the permission is granted.
            if(PermissionsExplainDialog.checkWritePermissionOK(requireActivity(),WRITE_REQUEST_CODE)){
                 downQRCodeImage()
            }



        }
    }

    private fun downQRCodeImage() {
        showLoading("下载中...")
        // The empty string only starts the chain; the next step ignores it.
        Observable.just("")
            .observeOn(Schedulers.io())
            .map {
                // Captures the whole llQRCode layout rather than the image view alone, so
                // everything drawn in that area ends up in the saved picture.
                ImageUtils.view2Bitmap(
                    mViewBinding.llQRCode
                )

            }
            .map {
                MBitmapUtil.saveBitmap(
                    it,
                    mContext
                )

            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                stopLoading()

            }
            .subscribe({
                if (it == null) {
                    showMsg("图片保存失败")
                    CrashReport.postCatchedException(java.lang.Exception("课程表保存失败 path为null"))
                } else {
                    showMsg("图片保存成功")
                    MBitmapUtil.notifyPic(
                        mContext,
                        it
                    )



                    // The callback shares the file path that was just saved, using whichever share
                    // type the user picks.
                    ShareTypeDialog(
                        mContext,
                        { shareType -> ShareTypeDialogUtil.shareImagePath(requireActivity(), shareType, it) }
                    )
                    .showDialog()

                }
            }, {
                // Any exception thrown while rendering or saving ends up here and is reported to
                // Bugly.
                showMsg("图片保存失败")
                CrashReport.postCatchedException(it)
            })

    }

    /**
     * Passed to the permission check and compared again in onRequestPermissionsResult, so the two
     * values must match.
     */
    private val WRITE_REQUEST_CODE = 1001

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, and an empty result array does not start a
        // download.
        if (requestCode == WRITE_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) { //属于权限通过的回调
            //权限已允许
            downQRCodeImage()

        }
    }

}
