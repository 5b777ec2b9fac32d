/*
 * Fills one list row per StatisticsDataItemBean with the teacher's name and avatar and four
 * consumption figures. Any exception while binding is printed and shown as a short toast, so a row
 * can be left partly filled.
 */
package com.pritatec.art.module.yxl.statistics

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StatisticsDataItemBean
import com.pritatec.art.utils.ImageLoaderManager

class CourseConsumeStatisticsAdapter : BaseQuickAdapter<StatisticsDataItemBean, BaseViewHolder>(R.layout.item_course_consume_statistics) {

    override fun convert(helper: BaseViewHolder, item: StatisticsDataItemBean) {
        try {
            helper.setText(R.id.tvTeacherName, item.trueName)
            ImageLoaderManager.loadImage(mContext, item.avatarUrl, helper.getView(R.id.ivTeacherHead))
            // A null courseConsume or a null field shows "0"; for example, a null rate becomes
            // "0%".
            helper.setText(R.id.tvPlanCourseConsume, "${item.courseConsume?.planCourseConsume ?: "0"}")
            helper.setText(R.id.tvFactCourseConsume, "${item.courseConsume?.factCourseConsume ?: "0"}")
            helper.setText(R.id.tvTeacherCourseConsume, "${item.courseConsume?.teacherCourseConsume ?: "0"}")
            helper.setText(R.id.tvCourseConsumeRate, "${item.courseConsume?.courseConsumeRate ?: "0"}%")
        } catch (e: Exception) {
            // Fields set before the exception keep their values, and later ones keep whatever a
            // recycled view held.
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }

}
