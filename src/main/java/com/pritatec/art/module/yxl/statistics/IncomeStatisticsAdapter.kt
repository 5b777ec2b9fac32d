/*
 * Fills one income row per IncomeStatisticsBean: the first product name in detailList, the
 * creation date, the payer's avatar and name from puserShort, and the amount paid with a 元 suffix.
 * The remark line is shown only when a remark exists. Any exception is printed and shown as a
 * toast.
 */
package com.pritatec.art.module.yxl.statistics

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.IncomeStatisticsBean
import com.pritatec.art.utils.ImageLoaderManager

class IncomeStatisticsAdapter : BaseQuickAdapter<IncomeStatisticsBean, BaseViewHolder>(R.layout.item_income_statistics) {

    override fun convert(helper: BaseViewHolder, item: IncomeStatisticsBean) {
        try {
            // An empty detailList throws here. The catch below then shows the toast, and none of
            // the row's other fields are set.
            helper.setText(R.id.tvCourseName, item.detailList[0].productName)
            helper.setText(R.id.tvCreateDate, item.createDate)
            ImageLoaderManager.loadImage(mContext, item.puserShort.avatarUrl, helper.getView(R.id.ivTeacherHead))
            helper.setText(R.id.tvStudentName, item.puserShort.trueName)
            helper.setText(R.id.tvPayPirce, "${item.paidMoney}元")
            // In BaseViewHolder, setGone with false hides the view. Both branches set visibility
            // because recycled rows may carry the state of an earlier item.
            if (item.remark.isNullOrEmpty()) {
                helper.setGone(R.id.tvRemark, false)
            } else {
                helper.setGone(R.id.tvRemark, true)
                helper.setText(R.id.tvRemark, "备注：${item.remark}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }

}
