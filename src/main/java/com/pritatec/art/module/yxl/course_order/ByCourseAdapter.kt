/*
 * Binds a list of chosen courses where each row edits its selected cost: picking a cost option,
 * start and end dates, a count and an amount. Every edit writes straight into the CourseBeanV2 or
 * CourseCostBean objects held as the adapter data. Deletion, cost choice and count or amount edits
 * then call func so the host can refresh totals, for example through getSumAmount. Date edits only
 * rebind the list.
 */
package com.pritatec.art.module.yxl.course_order

import android.text.InputFilter
import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.pritatec.art.R
import com.pritatec.art.bean.CourseBeanV2
import com.pritatec.art.bean.CourseCostBean
import com.pritatec.art.customview.CurrencyUtil
import com.pritatec.art.customview.DecimalDigitsInputFilter
import com.pritatec.art.customview.MEditText
import com.pritatec.art.module.yxl.course.CourseCostType
import com.pritatec.art.utils.DateUtil
import com.qmuiteam.qmui.kotlin.onClick

class ByCourseAdapter:
    BaseQuickAdapter<CourseBeanV2, BaseViewHolder>(R.layout.item_buy_course) {
    /**
     * This one filter array is shared by the count and amount fields of every row.
     */
    var inputFliter = arrayOf<InputFilter>(
        DecimalDigitsInputFilter()
    )

    /**
     * func is not called after a date change, only after deletion, cost choice, or count and
     * amount typing.
     */
    var func: (() -> Unit)? = null

    /**
     * Every view is rebound on each call. The try/catch turns a binding failure into a stack trace
     * and a short toast, leaving the row partly bound.
     */
    override fun convert(helper: BaseViewHolder, item: CourseBeanV2) {
        try {
            helper.setText(R.id.tvCourseName, item.courseName)
            helper.getView<View>(R.id.btnDelete).onClick {
                // adapterPosition is read at click time, so after earlier removals shift the rows
                // it still points at this row's current place.
                remove(helper.adapterPosition)
                func?.invoke() }
            val selectedCost = item.selectedCost
            if (selectedCost != null) {
                helper.setText(R.id.tvSelectCourse, selectedCost.courseCostName.toString())
            } else {
                helper.setText(R.id.tvSelectCourse, "")
            }
            helper.getView<View>(R.id.llSelectCourse).onClick {
                // The chosen cost is stored on the course, and the whole list is rebound so its
                // dates, count and amount appear.
                BottomCostDialog(mContext, item.costList!!) {
                    item.selectedCost = it
                    notifyDataSetChanged()
                    func?.invoke()
                }.showDialog()
            }

            val costType = selectedCost?.courseCostType
            helper.setText(R.id.tvWorkStartDate, selectedCost.workStartDate)
            helper.getView<View>(R.id.llWorkStartDate).onClick {
                val datePickDialog = DatePickDialog(mContext)
                //设置上下年分限制
                datePickDialog.setYearLimt(10)
                datePickDialog.setType(DateType.TYPE_YMD)
                //设置消息体的显示格式，日期格式
                datePickDialog.setMessageFormat("yyyy-MM-dd")
                // The picker is preset from the stored date only when one exists; otherwise it
                // opens at its own default.
                if (selectedCost.workStartDate.isNotEmpty()) {
                    datePickDialog.setStartDate(
                        TimeUtils.string2Date(
                            selectedCost.workStartDate,
                            "yyyy-MM-dd"
                        )
                    )
                }
                datePickDialog.setTitle("开始日期")
                datePickDialog.setOnSureLisener {
                    // The date is written back in the same yyyy-MM-dd pattern used to parse it
                    // above, so it round-trips through the preset.
                    var dateStr = DateUtil.dateToStr(it, "yyyy-MM-dd")
                    selectedCost.workStartDate = dateStr
                    notifyDataSetChanged()
                }
                datePickDialog.show()
            }
            // The shown text comes from getWorkEndDate(), while the picker preset and the
            // confirmed value use the workEndDate field.
            helper.setText(R.id.tvWorkEndDate, selectedCost.getWorkEndDate())
            helper.getView<View>(R.id.llWorkEndDate).onClick {
                val datePickDialog = DatePickDialog(mContext)
                //设置上下年分限制
                datePickDialog.setYearLimt(10)
                datePickDialog.setType(DateType.TYPE_YMD)
                //设置消息体的显示格式，日期格式
                datePickDialog.setMessageFormat("yyyy-MM-dd")
                if (selectedCost.workEndDate.isNotEmpty()) {
                    datePickDialog.setStartDate(
                        TimeUtils.string2Date(
                            selectedCost.workEndDate,
                            "yyyy-MM-dd"
                        )
                    )
                }
                datePickDialog.setTitle("结束日期")
                datePickDialog.setOnSureLisener {
                    var dateStr = DateUtil.dateToStr(it, "yyyy-MM-dd")
                    selectedCost.workEndDate = dateStr
                    notifyDataSetChanged()
                }
                datePickDialog.show()
            }
            // For the TIME type the count row is gone (setGone with false hides it). Every other
            // type shows the row and binds it.
            if (costType == CourseCostType.TIME.type) {
                helper.setGone(R.id.llCourseCostNum, false)
            } else {
                helper.setGone(R.id.llCourseCostNum, true)
                // The tag holds the bean bound now. The listener reads the tag when the text
                // changes, so a recycled view writes into the bean of the row it currently shows.
                helper.setTag(R.id.tvCourseCostNum, selectedCost)
                helper.setText(R.id.tvCourseCostNum, selectedCost?.courseCostNum)
                helper.getView<MEditText>(R.id.tvCourseCostNum).setFilters(inputFliter)
                helper.getView<MEditText>(R.id.tvCourseCostNum).setOnTextChangedListener { et, _, text ->
                    if (et.isFocused) {
                        val bean = et.tag as? CourseCostBean ?: return@setOnTextChangedListener
                        bean.courseCostNum = text
                        func?.invoke()
                    }
                }
            }

            helper.setTag(R.id.etTotalAmount, selectedCost)
            // The amount field is bound for every cost type, using the same tag and focus rules as
            // the count.
            helper.setText(R.id.etTotalAmount, selectedCost.amount)
            helper.getView<MEditText>(R.id.etTotalAmount).setFilters(inputFliter)
            helper.getView<MEditText>(R.id.etTotalAmount).setOnTextChangedListener { et, _, text ->
                if (et.isFocused) {
                    val bean = et.tag as? CourseCostBean ?: return@setOnTextChangedListener
                    bean.amount = text
                    func?.invoke()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            ToastUtils.showShort("课程数据错误")
        }
    }

    /**
     * Starts the total at "0.0" and adds each row's selected cost amount through
     * CurrencyUtil.addBigDecimal, so an empty list returns "0.0". For example, amounts 10 and 2.5
     * accumulate from 0.0 to 10 and then to 12.5.
     */
    fun getSumAmount():String{
        var amount = "0.0"
        data?.forEach {
            amount = CurrencyUtil.addBigDecimal(it.selectedCost?.amount,amount)
        }
        return amount
    }
}
