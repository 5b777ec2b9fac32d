/*
 * Binds each CourseOrderSetType to one grid cell showing its icon and name. If binding throws, the
 * error is printed and that cell keeps whatever it showed before.
 */
package com.pritatec.art.module.yxl.course_order

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R

class CourseOrderSetAdapter() : BaseQuickAdapter<CourseOrderSetType, BaseViewHolder>(R.layout.item_course_order_set) {
    override fun convert(helper: BaseViewHolder, item: CourseOrderSetType) {

        try {
            helper.setImageResource(R.id.ivMenu, item.icon)
            helper.setText(R.id.tvMenuName, item.typeName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
