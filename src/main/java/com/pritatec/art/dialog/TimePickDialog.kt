/*
 * Shows a bottom popup with a 24-entry hour wheel and a minute wheel in 5-minute steps,
 * preselected from defTime or, when that is empty, from the current time. Confirm rebuilds an
 * "HH:mm" string from the selected entries and hands it to the listener, whose return value
 * decides whether the popup closes; cancel always closes it. showDialog displays it so that it is
 * destroyed on dismiss and can be closed by an outside touch.
 */
package com.pritatec.art.dialog

import android.content.Context
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.XPopup
import com.pritatec.art.R
import com.pritatec.art.base.dialog.BaseBottomPopup
import com.pritatec.art.databinding.DialogTimePickBinding
import com.qmuiteam.qmui.kotlin.onClick

public class TimePickDialog(
    context: Context,
    var title: String,
    var defTime: String,
    var listener: OnTimePickResultListener
) : BaseBottomPopup<DialogTimePickBinding>(context) {

    override fun getViewBinding(): DialogTimePickBinding? {
        return DialogTimePickBinding.bind(contentView)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_time_pick

    override fun onCreate() {
        super.onCreate()
        mViewBinding.title.text = title
        // The wheel position equals the hour, so index 7 becomes "07时".
        val hourList = List(24) { (it.toString().padStart(2, '0') + "时") }
        mViewBinding.hour.adapter = ArrayWheelAdapter(hourList)
        mViewBinding.hour.setOnItemSelectedListener {
            onHourSelected(
                it
            )
        }

        // Position i stands for i*5 minutes, so position 11 is "55分".
        val minList =
            List(12) { (it * 5).toString().padStart(2, '0') + "分" }
        mViewBinding.min.adapter = ArrayWheelAdapter(minList)

        if (defTime.isEmpty()) {
            defTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HH时:mm分"))
        }
        val split = defTime.split(":")
        // Both parts must be digits once their suffix is removed, or toInt throws. Minutes round
        // down to a step, so "18:12" picks hour 18 and "10分".
        if (split.isNotEmpty() && split.size >= 2) {
            mViewBinding.hour.currentItem = split[0].replace("时", "").toInt()
            // minute wheel entries are in 5-minute steps
            mViewBinding.min.currentItem = split[1].replace("分", "").toInt() / 5
        }
        mViewBinding.cancel.onClick {
            dismiss()
        }
        mViewBinding.sure.onClick {
            // Suffixes are stripped to give padded numbers, so positions 9 and 3 give "09:15".
            val hour = hourList[mViewBinding.hour.currentItem].replace("时", "")
            val min = minList[mViewBinding.min.currentItem].replace("分", "")
            if(listener.onTimeResult("$hour:$min")){
                dismiss()
            }
        }
    }

    private fun onHourSelected(it: Int) {

    }

    fun showDialog(): TimePickDialog {
        XPopup.Builder(context)
            .autoOpenSoftInput(false)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(true)
            .asCustom(this).show()
        return this
    }
}
