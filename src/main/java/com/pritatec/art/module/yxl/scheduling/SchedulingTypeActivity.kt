/*
 * Lets the user choose between free scheduling and a weekly loop on chosen weekdays, then returns
 * the choice to the caller as an activity result. initView restores the earlier choice from the
 * incoming extras. The two row click handlers switch mSchedulingType and the tick icons. The save
 * button reads mSchedulingType and the checkboxes to build the result intent, so mSchedulingType
 * is the state these steps share.
 */
package com.pritatec.art.module.yxl.scheduling

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import androidx.core.view.isVisible
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.databinding.ActivitySchedulingTypeBinding
import com.qmuiteam.qmui.kotlin.onClick
import java.io.Serializable

class SchedulingTypeActivity : ViewBindingActivity<ActivitySchedulingTypeBinding>() {

    /**
     * The seven weekday checkboxes in Monday-to-Sunday order; each tag must equal a WeekDayType
     * typeCode, because both restoring and saving match days by tag.
     */
    private lateinit var weekDayCheckBoxList: List<CheckBox>
    private var mSchedulingType = SchedulingType.WEEK_LOOP

    override fun getViewBinding(): ActivitySchedulingTypeBinding {
        return ActivitySchedulingTypeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("排课方式")
        weekDayCheckBoxList = listOf(
            mViewBinding.rbWeekDay1, mViewBinding.rbWeekDay2, mViewBinding.rbWeekDay3,
            mViewBinding.rbWeekDay4, mViewBinding.rbWeekDay5, mViewBinding.rbWeekDay6,
            mViewBinding.rbWeekDay7
        )
        // A missing extra, or one that is not a SchedulingType, falls back to WEEK_LOOP, the
        // field's default.
        mSchedulingType = intent?.getSerializableExtra(EXTRA_SCHEDULING_TYPE) as? SchedulingType ?: SchedulingType.WEEK_LOOP
        if (mSchedulingType == SchedulingType.FREE_SCHEDULE) {
            mViewBinding.ivfreeSchedule.isVisible = true
            mViewBinding.ivWeekSchedule.isVisible = false
        } else {
            mViewBinding.ivfreeSchedule.isVisible = false
            mViewBinding.ivWeekSchedule.isVisible = true
            // Chosen days are restored only in week-loop mode; for example, a list of [MONDAY,
            // FRIDAY] ticks the boxes tagged "1" and "5".
            val weekList = (intent.getSerializableExtra(EXTRA_WEEK_LIST) as? List<*>)
            weekList?.let {
                (it as List<WeekDayType>).forEach { weekDay ->
                    // 复选框的 tag 即对应星期的 typeCode
                    weekDayCheckBoxList.forEach { cb ->
                        if (cb.tag.toString() == weekDay.typeCode) {
                            cb.isChecked = true
                        }
                    }
                }
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.llfreeSchedule.onClick {
            mSchedulingType = SchedulingType.FREE_SCHEDULE
            mViewBinding.ivfreeSchedule.isVisible = true
            mViewBinding.ivWeekSchedule.isVisible = false
        }
        mViewBinding.llWeekSchedule.onClick {
            mSchedulingType = SchedulingType.WEEK_LOOP
            mViewBinding.ivfreeSchedule.isVisible = false
            mViewBinding.ivWeekSchedule.isVisible = true
        }
        mViewBinding.btnSave.onClick {
            if (mSchedulingType == SchedulingType.FREE_SCHEDULE) {
                // Free scheduling returns only the type, and any ticked boxes are ignored.
                val intent = Intent()
                intent.putExtra(EXTRA_SCHEDULING_TYPE, mSchedulingType)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                val weekList = mutableListOf<WeekDayType>()
                weekDayCheckBoxList.forEach {
                    // The lookup runs for every box, checked or not, so a tag that matches no
                    // typeCode makes getWeekDayType throw; days come out in checkbox order, not
                    // click order.
                    val weekDayType = WeekDayType.getWeekDayType(it.tag.toString())
                    if (it.isChecked) {
                        weekList.add(weekDayType)
                    }
                }
                // Week-loop mode needs at least one day; with none, the activity stays open and no
                // result is set.
                if (weekList.isEmpty()) {
                    showMsg("请选择星期")
                    return@onClick
                }
                val intent = Intent()
                intent.putExtra(EXTRA_SCHEDULING_TYPE, mSchedulingType)
                intent.putExtra(EXTRA_WEEK_LIST, weekList as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    companion object {
        const val EXTRA_SCHEDULING_TYPE = "EXTRA_SCHEDULING_TYPE"
        const val EXTRA_WEEK_LIST = "EXTRA_WEEK_LIST"
        const val EXTRA_DAY_LIST = "EXTRA_DAY_LIST"
    }
}
