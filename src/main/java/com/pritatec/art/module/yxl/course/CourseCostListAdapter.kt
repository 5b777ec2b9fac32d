/*
 * Binds course-cost beans to editable list rows and writes every edit straight back into the bean
 * shown in that row. Each editor and the type view carry their row's bean as a view tag, so
 * listeners look the bean up when they fire rather than relying on the bean from an earlier bind.
 * Choosing a billing method from the bottom dialog updates the bean and rebinds the whole list,
 * which re-runs the visibility switch. Deleting asks for confirmation, then either drops the row
 * locally or calls the server first and drops it only after a successful reply.
 */
package com.pritatec.art.module.yxl.course

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.bean.CourseCostBean
import com.pritatec.art.customview.MEditText
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.mylhyl.circledialog.CircleDialog
import com.qmuiteam.qmui.kotlin.onClick

class CourseCostListAdapter : BaseQuickAdapter<CourseCostBean, BaseViewHolder>(R.layout.item_course_cost_list) {

    override fun convert(helper: BaseViewHolder, item: CourseCostBean) {
        try {
            // The tag is set before the listener so the lambda reads the bean the recycled view
            // currently shows, instead of whichever bean it was first bound to.
            helper.setTag(R.id.etCourseCostName, item)
            helper.setText(R.id.etCourseCostName, item.courseCostName)
            helper.getView<MEditText>(R.id.etCourseCostName)
                .setOnTextChangedListener { view, s, courseCostName -> (view.tag as CourseCostBean).courseCostName = courseCostName }

            helper.setTag(R.id.tvCourseCostType, item)
            helper.setText(R.id.tvCourseCostType, item.courseCostTypeStr)
            val tvCourseCostType = helper.getView<TextView>(R.id.tvCourseCostType)
            tvCourseCostType.onClick {
                var dialig = mContext.let { BottomListDialig(it) }
                dialig.setTitle("收费方式")
                    .setItemDatas(CourseCostType.values().toList())
                dialig.setOnItemClickListener(object : OnDialogItemClickListener {
                    override fun onItemClick(position: Int, item: Any) {
                        var type = item as CourseCostType
                        // The bean comes from the view's tag, read when the dialog item is picked,
                        // not from the item captured at bind time.
                        var bean = tvCourseCostType.tag as CourseCostBean
                        bean.courseCostTypeStr = type.typeName
                        bean.courseCostType = type.type
                        // Changing the billing method always resets the period to month, even if
                        // year was selected before.
                        bean.courseCostOption = CourseCostOption.MONTH.type
                        // A full rebind is needed so the visibility switch below reflects the new
                        // type; only the data changed, not the views.
                        notifyDataSetChanged()
                    }
                }).showDialog()
            }
            // COUNT ("1") hides the count, range and period sections; TIME ("2") shows only the
            // count section. Any other value, such as an empty type, leaves whatever visibility
            // the recycled view last had.
            when (item.courseCostType) {
                CourseCostType.COUNT.type -> {
                    helper.setGone(R.id.llCourseCostNum, true)
                    helper.setGone(R.id.llCourseCostRange, true)
                    helper.setGone(R.id.llCourseCostType, true)
                }
                CourseCostType.TIME.type -> {
                    helper.setGone(R.id.llCourseCostNum, false)
                    helper.setGone(R.id.llCourseCostRange, true)
                    helper.setGone(R.id.llCourseCostType, true)
                }
            }

            helper.setTag(R.id.etCourseCostNum, item)
            helper.setText(R.id.etCourseCostNum, item.courseCostNum)
            helper.getView<MEditText>(R.id.etCourseCostNum)
                .setOnTextChangedListener { view, s, courseCostNum -> (view.tag as CourseCostBean).courseCostNum = courseCostNum }

            helper.setTag(R.id.etCourseCostRange, item)
            helper.setText(R.id.etCourseCostRange, item.courseCostRange)
            helper.getView<MEditText>(R.id.etCourseCostRange)
                .setOnTextChangedListener { view, s, courseCostRange -> (view.tag as CourseCostBean).courseCostRange = courseCostRange }

            val rbCourseCostOptionYear = helper.getView<RadioButton>(R.id.rbCourseCostOptionYear)
            val rbCourseCostOptionMonth = helper.getView<RadioButton>(R.id.rbCourseCostOptionMonth)
            // A period that is neither year nor month, for example "day", leaves the radio buttons
            // as the recycled view last had them.
            when (item.courseCostOption) {
                CourseCostOption.YEAR.type -> rbCourseCostOptionYear.isChecked = true
                CourseCostOption.MONTH.type -> rbCourseCostOptionMonth.isChecked = true
            }
            // These handlers write to the captured item directly, unlike the text editors, which
            // go through the view tag.
            rbCourseCostOptionYear.onClick {
                item.courseCostOption = CourseCostOption.YEAR.type
            }
            rbCourseCostOptionMonth.onClick {
                item.courseCostOption = CourseCostOption.MONTH.type
            }
            helper.setTag(R.id.etAmount, item)
            helper.setText(R.id.etAmount, item.amount)
            helper.getView<MEditText>(R.id.etAmount)
                .setOnTextChangedListener { view, s, amount -> (view.tag as CourseCostBean).amount = amount }

            helper.setTag(R.id.etRemark, item)
            helper.setText(R.id.etRemark, item.remark)
            helper.getView<MEditText>(R.id.etRemark)
                .setOnTextChangedListener { view, s, remark -> (view.tag as CourseCostBean).remark = remark }

            var btnDelete = helper.getView<View>(R.id.btnDelete)
            btnDelete.onClick {
                var context = mContext as BaseActivity
                CircleDialog.Builder().setTitle("温馨提示").setWidth(0.7f)
                    .setText("确认删除？").setPositive("确定") {
                        // Unsaved entries have no id and are only removed locally
                        if (item.id.isNullOrEmpty()) {
                            // The adapter position is read when the user confirms, so it reflects
                            // any rows removed since this row was bound.
                            remove(helper.adapterPosition)
                        } else {
                            // The id is known to be non-empty here because of the check above.
                            removeCost(item.id!!, helper.adapterPosition)
                        }
                    }.setNegative("取消", null)
                    .show(context.supportFragmentManager)
            }
        } catch (e: Exception) {
            // Any failure while binding a row is logged and reported with a short toast, so one
            // bad bean does not crash the list.
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }

    /**
     * Posts the course.removeCoursecost request with the given id. The row at the position passed
     * in is removed only when the reply has retCode "200" and contains a retData key.
     */
    private fun removeCost(courseCostId: String, position: Int) {
        var context = mContext as BaseActivity
        var p = HashMap<String, String>()

        p["courseCostId"] = courseCostId

        NetTools.shared()
            .post(context, "course.removeCoursecost", p, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    // Loading is stopped on both success and failure, so the indicator clears
                    // whatever the result.
                    context.stopLoading()
                    // For any other retCode the row stays in the list and no message is shown.
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            remove(position)
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String?) {
                    context.stopLoading()
                }
            })
    }
}
