/*
 * Binds one fee option per row from a CourseCostBean, with isEdit deciding whether the edit icon
 * shows; setEditModel changes the flag and redraws every row.
 */
package com.pritatec.art.module.yxl.course

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.CourseCostBean

/**
 * 收费方式列表
 */
class CourseDetailCostListAdapter :
    BaseQuickAdapter<CourseCostBean, BaseViewHolder>(R.layout.item_course_detail_cost_list) {

    /**
     * Defaults to true, and is passed straight to setGone as the edit icon's visibility flag.
     */
    var isEdit = true

    fun setEditModel(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: CourseCostBean) {
        try {
            helper.setGone(R.id.ivEdit, isEdit)
            helper.setText(R.id.tvCourseCostName, item.courseCostName)
            helper.setText(R.id.tvCourseCostType, item.courseCostTypeStr)
            // Only count and time fee types touch the lesson-count row. A count fee fills it and
            // passes true, so 10 gives 课时：10课时; a time fee passes false.
            if (item.courseCostType == CourseCostType.COUNT.type) {
                helper.setText(R.id.tvCourseCostNum, "课时：${item.courseCostNum}课时")
                helper.setGone(R.id.tvCourseCostNum, true)
            } else if (item.courseCostType == CourseCostType.TIME.type) {
                helper.setGone(R.id.tvCourseCostNum, false)
            }
            helper.setText(R.id.tvDate, "有效期：${item.courseCostRangeStr}")
            helper.setText(R.id.etAmount, "¥总价：${item.amount}元")
            helper.setText(R.id.etRemark, "：${item.remark}")
        } catch (e: java.lang.Exception) {
            // A bad row is logged and shown as a toast instead of crashing the whole list.
            e.printStackTrace()
            ToastUtils.showShort("收费方式数据错误")
        }
    }
}
