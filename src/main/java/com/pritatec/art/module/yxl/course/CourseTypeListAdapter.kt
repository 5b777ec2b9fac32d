/*
 * Renders course-type tabs with one selected entry, which is drawn bold with its indicator
 * visible. Loading non-empty data selects the first entry, and tapping another row selects that
 * one. Both paths report the choice through func, and a tap rebinds all rows so the old tab loses
 * its styling.
 */
package com.pritatec.art.module.yxl.course

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.CourseTypeBean
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.layout.QMUILinearLayout

class CourseTypeListAdapter(
    private val func: (CourseTypeBean) -> Unit,
) : BaseQuickAdapter<CourseTypeBean, BaseViewHolder>(R.layout.item_course_type_list) {

    /**
     * Compared with == in convert, so CourseTypeBean equality decides which row is styled; null
     * until non-empty data arrives.
     */
    var selectItem:CourseTypeBean? = null

    override fun setNewData(data: MutableList<CourseTypeBean>?) {
        super.setNewData(data)
        // A null or empty list keeps the previous selectItem and skips func.
        if (!data.isNullOrEmpty()) {
            selectItem = data[0]
            func.invoke(selectItem!!)
        }
    }

    override fun convert(helper: BaseViewHolder, item: CourseTypeBean) {
        helper.setText(R.id.tvName, item.title)

        val tvName = helper.getView<TextView>(R.id.tvName)
        val layoutIndicator = helper.getView<QMUILinearLayout>(R.id.layoutIndicator)

        if (item == selectItem) {
            tvName.setTextColor(ColorUtils.getColor(R.color.colorText))
            layoutIndicator.visibility = View.VISIBLE

            tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            tvName.setTextColor(ColorUtils.getColor(R.color.gray_666))
            layoutIndicator.visibility = View.GONE

            tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        helper.itemView.onClick {
            // Scrolls even when the tapped row is already selected; a repeat tap then stops
            // without calling func or redrawing.
            recyclerView.scrollToPosition(helper.layoutPosition)
            if (selectItem == item) return@onClick
            selectItem = item
            func.invoke(selectItem!!)

            notifyDataSetChanged()
        }
    }

}
