/*
 * Shows the fixed list of StatisticsDateType options as a tab-like row with the selected option
 * highlighted. A selection becomes a begin and end date string pair, which is passed to the func
 * callback. Construction selects DAY_7 first, so func fires once with the last-seven-days range
 * before any row is bound. Tapping a row reselects it and redraws all rows. The preset ranges
 * report at once, while the custom option opens StatisticsDateDialog and reports only from its
 * callback. startDate and endDate are public, so callers can read the current range.
 */
package com.pritatec.art.module.yxl.statistics

import android.graphics.Typeface
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.utils.DateUtil
import com.qmuiteam.qmui.kotlin.onClick

class StatisticsDateAdapter(private var func: (beginDate: String, endDate: String) -> Unit) :
    BaseQuickAdapter<StatisticsDateType, BaseViewHolder>(R.layout.item_statistics_date) {

    /**
     * convert compares each item against this, so it must be set before any row is bound; init
     * sets it before the data is loaded.
     */
    private lateinit var selectedItem: StatisticsDateType

    var startDate = ""
    var endDate = ""

    init {
        setDate(StatisticsDateType.DAY_7) // 默认最近7天
        setNewData(StatisticsDateType.values().toList())

    }

    override fun convert(helper: BaseViewHolder, item: StatisticsDateType) {
        try {
            helper.setText(R.id.tvDate, item.typeName)

            val tvDate = helper.getView<TextView>(R.id.tvDate)
            // Both branches set size, colour, typeface and indicator, because a recycled holder
            // keeps the styling of the row it showed before.
            if (item == selectedItem) {
                //需要选中样式
                tvDate.textSize = 14f
                tvDate.setTextColor(mContext.resources.getColor(R.color.colorText))
                tvDate.setTypeface(null, Typeface.BOLD)

                // In this adapter library, setGone(id, true) makes the view visible, so the
                // indicator shows only under the selected option.
                helper.setGone(R.id.llIndicator, true)

            } else {
                tvDate.textSize = 14f
                tvDate.setTextColor(mContext.resources.getColor(R.color.textColorHint))
                tvDate.setTypeface(null, Typeface.NORMAL)

                helper.setGone(R.id.llIndicator, false)
            }

            // The listener is set again on each convert so that it captures this row's item.
            helper.itemView.onClick {
                setDate(item)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }

    private fun setDate(date: StatisticsDateType) {
        selectedItem = date
        // Redraws every row, so the old highlight clears and the new one appears.
        notifyDataSetChanged()

        when (date) {
            StatisticsDateType.DAY_7 -> {
                // An offset of -6 from today, with today as the end date, covers seven calendar
                // days inclusive; the -29 below likewise covers thirty.
                startDate = DateUtil.getNextDay("yyyy-MM-dd",-6)
                endDate = DateUtil.getNowTime("yyyy-MM-dd")

                func.invoke(startDate, endDate)
            }
            StatisticsDateType.DAY_30 -> {
                startDate = DateUtil.getNextDay("yyyy-MM-dd",-29)
                endDate = DateUtil.getNowTime("yyyy-MM-dd")

                func.invoke(startDate, endDate)
            }
            StatisticsDateType.custom -> {
                // The dialog opens with the current range. selectedItem is already custom at this
                // point, but the range and func change only when the dialog reports new dates.
                StatisticsDateDialog(mContext, startDate, endDate) { beginDate: String, endDate1: String ->
                    startDate = beginDate
                    endDate = endDate1
                    func.invoke(startDate, endDate)
                }.showDialog()
            }
            else -> {

            }
        }
    }
}
