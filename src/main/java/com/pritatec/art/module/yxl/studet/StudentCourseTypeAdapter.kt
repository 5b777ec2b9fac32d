/*
 * Shows course types as selectable rows with a single selection held in mCourseTypeBean. Tapping a
 * row stores it, passes it to func and redraws every row so only the match appears selected.
 * setNewData prepends an extra entry with an empty type and selects it, so each new list starts on
 * that entry.
 */
package com.pritatec.art.module.yxl.studet

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.CourseTypeBean
import com.qmuiteam.qmui.kotlin.onClick

class StudentCourseTypeAdapter(val func:(CourseTypeBean?)-> Unit
) : BaseQuickAdapter<CourseTypeBean,BaseViewHolder>(R.layout.item_student_course_type){
    private  var mCourseTypeBean: CourseTypeBean? = null
    override fun convert(helper: BaseViewHolder, item: CourseTypeBean?) {
        helper.setText(R.id.tvCourseType,item?.title)
        val view = helper.getView<TextView>(R.id.tvCourseType)
        // The selected and clickable states both follow a match with the stored selection.
        view.isSelected = mCourseTypeBean == item
        view.isClickable = mCourseTypeBean == item
        helper.itemView.onClick {
            mCourseTypeBean = item
            func(mCourseTypeBean)
            notifyDataSetChanged()
        }
    }

    override fun setNewData(data: MutableList<CourseTypeBean>?) {
        super.setNewData(data)
        val bean = CourseTypeBean()
        bean.title = "全部"
        bean.type = ""
        // The entry goes in at index 0 after super.setNewData, so it sits above the server rows.
        addData(0,bean)
        mCourseTypeBean = bean
    }
}
