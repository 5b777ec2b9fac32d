/*
 * Records an offline payment for one course order. The user picks a payment date, and saving posts
 * the order id, the bookkeeping pay type and that date to "placeShop.getCoursePay". The order and
 * user ids come from fragment arguments that newInstance writes and initView reads. The date label
 * doubles as form state: the picker writes it and the save handler reads it back. A retCode of
 * "200" opens a non-cancelable dialog that leads to the student's detail screen or back to the
 * main screen.
 */
package com.pritatec.art.module.yxl.course_order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.CreateCourseOrderBean
import com.pritatec.art.databinding.FragmentKeepAccountsBinding
import com.pritatec.art.event.CoursePaySuccessEvent
import com.pritatec.art.module.MainActivity
import com.pritatec.art.module.yxl.studet.StudentDetailActivity
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

class KeepAccountsFragment :
    ViewBindingFragment<FragmentKeepAccountsBinding>() {


    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentKeepAccountsBinding {
        return FragmentKeepAccountsBinding.inflate(inflater, container, false)
    }

    private var orderId = ""
    var puserId = ""
    override fun initView() {
        super.initView()
        // Both reads use !!, so a fragment created without these arguments throws here;
        // newInstance always supplies both keys.
        orderId = arguments?.getString(PayCourseOrderActivity.KEY_ORDER_ID)!!
        puserId = arguments?.getString(PayCourseOrderActivity.KEY_PUSER_ID)!!
    }

    /**
     * Created lazily on the first tap and reused afterwards, so every later tap reopens the same
     * dialog instance.
     */
    private val mDatePickDialog by lazy {
        val dialog = DatePickDialog(mContext)
        //设置上下年分限制
        dialog.setYearLimt(10)
        //设置标题
        dialog.setTitle("选择时间")
        //设置类型
        dialog.setType(DateType.TYPE_YMD)
        //设置消息体的显示格式，日期格式
        dialog.messageFormat = "yyyy-MM-dd"
        dialog
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llPayTime.onClick {
            // The listener is set again on every tap, replacing the previous one, and formats the
            // date with the same pattern the server receives as payDate.
            mDatePickDialog.setOnSureLisener { date ->
                val dateString = DateUtil.dateToStr(date, "yyyy-MM-dd")
                mViewBinding.tvPayTime.text = dateString
            }
            mDatePickDialog.show()
        }

        mViewBinding.btnSave.onClick {
            val map = mutableMapOf<String,String>()
            map["orderId"] = orderId
            map["payOnline"] = PayCourseOrderActivity.PAY_TYPE_KEEP_ACCOUNTS
            val payDate = mViewBinding.tvPayTime.text.toString()
            // If the label holds no text, no date has been picked, so the request is not sent.
            if (payDate.isEmpty()) {
                showMsg("请选择支付日期")
                return@onClick
            }
            map["payDate"] = payDate
            // Every callback path calls stopLoading, whatever the response holds.
            NetTools.shared().post(requireActivity() as BaseActivity, "placeShop.getCoursePay", map,null,true,object  : FastResponseHandler(){
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    CoursePaySuccessEvent.post()
                    stopLoading()
                    val retCode = response.getString("retCode")
                    // Only retCode "200" opens the result dialog; any other code just ends
                    // loading, with no message from this handler.
                    if (retCode == "200") {
                        CreateCourseOrderBean.objectFromData(response.getString("retData"))
                        // 查看详情 closes this payment screen and opens the student's details, while
                        // 返回首页 finishes every activity above MainActivity and keeps MainActivity
                        // itself, which is what the false flag means.
                        CircleDialog.Builder()
                            .setTitle("提示")
                            .setWidth(0.7f)
                            .setText("报名成功")
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setPositive(
                                "查看详情"
                            ) {
                                // The payment screen is finished before the detail screen starts,
                                // so Back from the detail screen does not return to this form.
                                requireActivity().finish()
                                StudentDetailActivity.start(puserId)
                            }
                            .setNegative(
                                "返回首页"
                            ) { ActivityUtils.finishToActivity(MainActivity::class.java, false) }
                            .show(childFragmentManager)
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }

            })




        }
    }


    companion object {
        /**
         * This is the only shown code that writes both argument keys initView requires.
         */
        fun newInstance(orderId: String, puserId: String): KeepAccountsFragment {
            val bundle = Bundle()
            bundle.putString(PayCourseOrderActivity.KEY_ORDER_ID, orderId)
            bundle.putString(PayCourseOrderActivity.KEY_PUSER_ID, puserId)
            val fragment = KeepAccountsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
