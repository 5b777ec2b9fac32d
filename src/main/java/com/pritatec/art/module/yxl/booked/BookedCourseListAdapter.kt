/*
 * Binds each booked-course row: the coach avatar goes into the row's image view, and the coach
 * name and the sign and reserve counts come straight from the SelfLessonItemBean.
 */
package com.pritatec.art.module.yxl.booked

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.SelfLessonItemBean
import com.pritatec.art.utils.ImageLoaderManager

class BookedCourseListAdapter : BaseQuickAdapter<SelfLessonItemBean, BaseViewHolder>(R.layout.item_booked_course_list) {

    override fun convert(holder: BaseViewHolder, item: SelfLessonItemBean) {

        ImageLoaderManager.loadImage(mContext, item.coachAvatarUrl, holder.getView<ImageView>(R.id.ivTeacherHead))
        holder.setText(R.id.tvTeacherName, item.coachTrueName)
        // The sign and reserve counts are shown exactly as the bean holds them, with no
        // formatting.
        holder.setText(R.id.tvSignNum, item.signNum)
        holder.setText(R.id.tvReserveNum, item.reserveNum)
    }
}
