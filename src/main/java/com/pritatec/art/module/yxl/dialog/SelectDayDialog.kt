/*
 * Shows a bottom popup with a multi-select calendar and returns the chosen days to the func
 * callback passed at construction. onCreate wires the close, clear and save buttons and keeps the
 * month label in step with the calendar. Save reads the calendar's current multi-selection and
 * refuses an empty one; otherwise it passes the selection to func and dismisses the popup.
 */
package com.pritatec.art.module.yxl.dialog

import android.content.Context
import com.blankj.utilcode.util.ScreenUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lxj.xpopup.XPopup
import com.pritatec.art.R
import com.pritatec.art.base.dialog.BaseBottomPopup
import com.pritatec.art.databinding.DialogSelectDayBinding
import com.qmuiteam.qmui.kotlin.onClick

/**
 *日期选择
 */
class SelectDayDialog(context: Context, var func: (List<Calendar>) -> Unit) :
    BaseBottomPopup<DialogSelectDayBinding>(context) {

    override fun getViewBinding() = DialogSelectDayBinding.bind(contentView)
    override fun getImplLayoutId() = R.layout.dialog_select_day

    override fun onCreate() {
        super.onCreate()
        mViewBinding.ivClose.onClick {
            dismiss()
        }
        mViewBinding.btnDelete.onClick {
            // Clears every selected day but keeps the popup open.
            mViewBinding.calendarView.clearMultiSelect()
        }
        mViewBinding.calendarView.setOnCalendarMultiSelectListener(object :
            CalendarView.OnCalendarMultiSelectListener {
            override fun onCalendarMultiSelect(calendar: Calendar?, curSize: Int, maxSize: Int) {

            }

            override fun onCalendarMultiSelectOutOfRange(calendar: Calendar?) {
            }

            override fun onMultiSelectOutOfSize(calendar: Calendar?, maxSize: Int) {
            }
        })
        // Deferred with post, so the label is filled only after the calendar view has been
        // attached.
        mViewBinding.calendarView.post {
            mViewBinding.tvMonth.text = "${mViewBinding.calendarView.curYear}年${mViewBinding.calendarView.curMonth}月"
        }
        // Rewrites the same label whenever the user pages to another month.
        mViewBinding.calendarView.setOnMonthChangeListener{year, month->
            mViewBinding.tvMonth.text = "${year}年${month}月"
        }
        //保存
        mViewBinding.btnSave.onClick {
            val list = mViewBinding.calendarView.multiSelectCalendars
            // A null or empty selection shows a message and leaves the dialog open, so func never
            // receives an empty list.
            if (list.isNullOrEmpty()){
                showMessage("请选择日期")
                return@onClick
            }
            func(list)
            dismiss()
        }
    }

    override fun getMaxHeight(): Int {
        return (ScreenUtils.getAppScreenHeight() * 0.7f).toInt()
    }

    fun showDialog():SelectDayDialog{
        val builder = XPopup.Builder(context)
        builder.autoOpenSoftInput(false)
            .autoFocusEditText(false)
            .dismissOnTouchOutside(true) // 点击空白处消失
            .enableDrag(false)
            .moveUpToKeyboard(false)
            .asCustom(this)
            .show()
        return this
    }
}
