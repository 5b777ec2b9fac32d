/*
 * Shows each coach row read-only: avatar, name and a three-line summary of the teacher fee,
 * attendance and absence values in course hours per session. There is no input or selection.
 */
package com.pritatec.art.module.yxl.course

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.utils.ImageLoaderManager

class CoachListAdapter : BaseQuickAdapter<StaffBean, BaseViewHolder>(R.layout.item_course_coach_fee) {
    override fun convert(helper: BaseViewHolder, item: StaffBean) {
        ImageLoaderManager.loadImage(mContext, item.avatarUrl, helper.getView<ImageView>(R.id.ivUserHead))
        helper.setText(R.id.tvUserName, item.trueName)
        helper.setText(R.id.tvCourseFee, "课  时  费：${item.teacherTimes}课时/节\n学员上课：${item.studentTimes}课时/节\n学员缺勤：${item.outTimes}课时/节")
    }
}
