/*
 * Binds draggable course-type rows with a title and a switch that is on when isDisplay is "1".
 * Toggling the switch writes "1" or "0" back to the item.
 */
package com.pritatec.art.module.yxl.course

import androidx.appcompat.widget.SwitchCompat
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.CourseTypeBean

class CourseConfigAdapter : BaseItemDraggableAdapter<CourseTypeBean, BaseViewHolder>(R.layout.item_course_config, null) {
    override fun convert(helper: BaseViewHolder, item: CourseTypeBean) {
        helper.setText(R.id.tvCourseName, item.title)
        helper.setChecked(R.id.switchButton, "1" == item.isDisplay)
        helper.getView<SwitchCompat>(R.id.switchButton).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            item.isDisplay = if(isChecked) "1" else "0"
        }
    }
}
