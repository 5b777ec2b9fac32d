/*
 * Binds one confirmed-income record: course name, creation date, the operating employee's avatar
 * and name, the fee followed by 元, and an optional remark line.
 */
package com.pritatec.art.module.yxl.statistics

import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.ConfirmIncomeStatisticsBean
import com.pritatec.art.utils.ImageLoaderManager

class ConfirmIncomeStatisticsAdapter : BaseQuickAdapter<ConfirmIncomeStatisticsBean, BaseViewHolder>(R.layout.item_confirm_income_statistics) {
    override fun convert(helper: BaseViewHolder, item: ConfirmIncomeStatisticsBean) {
        try {
            helper.setText(R.id.tvCourseName, item.planShort.courseName)
            helper.setText(R.id.tvCreateDate, item.createDate)

            ImageLoaderManager.loadImage(mContext, item.operateEmployeShort.avatarUrl, helper.getView<ImageView>(R.id.ivTeacherHead))
            helper.setText(R.id.tvTeacherName, item.operateEmployeShort.trueName)

            helper.setText(R.id.tvPayPirce, item.feePrice.toString() + "元")
            if (item.remark.isNullOrEmpty()) {
                // With BaseQuickAdapter's setGone, false sets the view to GONE and true makes it
                // visible. The remark line therefore appears only when it has text.
                helper.setGone(R.id.tvRemark, false)
            } else {
                helper.setGone(R.id.tvRemark, true)
                // The text is set only in this branch, so an empty remark never shows a bare
                // label.
                helper.setText(R.id.tvRemark, "备注：" + item.remark)
            }
        } catch (ex: Exception) {
            // Any exception while binding, including one from the nested course or employee
            // objects, is logged and shown as a toast, so one bad record does not stop the list.
            ex.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }
}
