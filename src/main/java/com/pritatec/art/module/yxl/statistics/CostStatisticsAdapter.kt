/*
 * Binds one expense record to an item_cost_statistics row: the first detail entry's product name,
 * the creation date, the teacher's avatar and name, refundMoney with a 元 suffix, and an optional
 * remark. Any exception during binding is caught, printed and shown as a short toast, and the row
 * keeps whatever fields were set before the failure.
 */
package com.pritatec.art.module.yxl.statistics

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.CostStatisticsBean
import com.pritatec.art.utils.ImageLoaderManager

class CostStatisticsAdapter : BaseQuickAdapter<CostStatisticsBean, BaseViewHolder>(R.layout.item_cost_statistics) {
    override fun convert(helper: BaseViewHolder, item: CostStatisticsBean) {
        try {
            // Only the first detail entry is shown; an empty detailList throws here and ends the
            // binding through the catch below.
            helper.setText(R.id.tvCourseName, item.detailList[0].productName)
            helper.setText(R.id.tvCreateDate, item.createDate)
            ImageLoaderManager.loadImage(mContext, item.puserShort.avatarUrl, helper.getView(R.id.ivTeacherHead))
            helper.setText(R.id.tvTeacherName, item.puserShort.trueName)
            helper.setText(R.id.tvPayPirce, "${item.refundMoney}元")
            // setGone with false hides the remark view when the remark is null or empty; otherwise
            // the view is shown with the "备注：" prefix.
            if (item.remark.isNullOrEmpty()) {
                helper.setGone(R.id.tvRemark, false)
            } else {
                helper.setGone(R.id.tvRemark, true)
                helper.setText(R.id.tvRemark, "备注：" + item.remark)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The toast is shown per row, so several bad records produce several toasts while
            // scrolling.
            ToastUtils.showShort("数据异常")
        }
    }
}
