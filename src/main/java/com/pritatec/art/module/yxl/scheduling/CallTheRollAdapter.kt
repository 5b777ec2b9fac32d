/*
 * Binds a list of StudentPlanBean rows to the roll-call item layout, showing each student's
 * avatar, name and one of three status icons chosen by reserveStatus. Tapping an icon writes the
 * new status straight into the bean, redraws the whole list and calls func. func also fires
 * whenever non-empty data is set. When isExt is true, every row is shown read-only with an
 * error-coloured status text.
 */
package com.pritatec.art.module.yxl.scheduling

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StudentPlanBean
import com.pritatec.art.utils.ImageLoaderManager
import com.qmuiteam.qmui.kotlin.onClick

/**
 * <p>
 * 团课&学生课程点名列表-适配器
 */
class CallTheRollAdapter(var func: ()-> Unit) :
    BaseQuickAdapter<StudentPlanBean, BaseViewHolder>(R.layout.item_call_the_roll) {

    /**
     * When true, convert clears and disables all three icons and shows the card status text
     * instead; it takes effect only when rows are next bound.
     */
    var isExt:Boolean = false

    /**
     * Looked up on first use inside convert, where mContext is set; shared by the ext and
     * temporary-class labels.
     */
    private val extTextColor by lazy { mContext.resources.getColor(R.color.colorError) }

    /**
     * Calls func only for a non-null, non-empty list, so clearing the data does not notify the
     * owner.
     */
    override fun setNewData(data: MutableList<StudentPlanBean>?) {
        super.setNewData(data)
        data?.also {
            if (it.isNotEmpty()){
                func.invoke()
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: StudentPlanBean) {
        try {
            val user = item.puserShort
            ImageLoaderManager.loadImage(mContext, user?.avatarUrl, helper.getView(R.id.ivStudentAvatar))
            helper.setText(R.id.tvStudentName, user?.trueName)
            var checkComplete = helper.getView<ImageView>(R.id.ivCheckComplete)
            // All three icons are reset first because recycled holders keep the previous row's
            // selection; e.g. status "3" then selects only the leave icon, and any other value
            // leaves all three unselected.
            checkComplete.isSelected = false
            var checkAskForLeave = helper.getView<ImageView>(R.id.ivCheckAskForLeave)
            checkAskForLeave.isSelected = false
            var checkAbsenceFromDuty = helper.getView<ImageView>(R.id.ivCheckAbsenceFromDuty)
            checkAbsenceFromDuty.isSelected = false

            if (item.reserveStatus == "2") {
                checkComplete.isSelected = true
            } else if (item.reserveStatus == "3") {
                checkAskForLeave.isSelected = true
            } else if (item.reserveStatus == "4") {
                checkAbsenceFromDuty.isSelected = true
            }

            // Listeners are re-set on every bind so each one captures the current item; the new
            // status is stored only in the bean here.
            checkComplete.onClick {
                item.reserveStatus = "2"
                notifyDataSetChanged()
                func.invoke()
            }
            checkAskForLeave.onClick {
                item.reserveStatus = "3"
                notifyDataSetChanged()
                func.invoke()
            }
            checkAbsenceFromDuty.onClick {
                item.reserveStatus = "4"
                notifyDataSetChanged()
                func.invoke()
            }

            // Overrides the selection made above, so the row shows no status and its icons do not
            // respond to taps; the label falls back to the fixed text when userCardDetail or
            // statusStr is null.
            if (isExt){
                helper.setGone(R.id.tvStudentStatus, true)
                helper.setTextColor(R.id.tvStudentStatus, extTextColor)
                helper.setText(R.id.tvStudentStatus, item.userCardDetail?.statusStr ?: "无当前课程")
                checkComplete.isSelected = false
                checkComplete.isEnabled = false
                checkAskForLeave.isSelected = false
                checkAskForLeave.isEnabled = false
                checkAbsenceFromDuty.isSelected = false
                checkAbsenceFromDuty.isEnabled = false
            } else {
                // Only rows whose isTemporary equals "1" show the label; others hide it so a
                // recycled row does not keep it.
                if (item.isTemporary == "1"){
                    helper.setGone(R.id.tvStudentStatus, true)
                    helper.setTextColor(R.id.tvStudentStatus, extTextColor)
                    helper.setText(R.id.tvStudentStatus, "临时入班")
                } else {
                    helper.setGone(R.id.tvStudentStatus, false)
                }
            }
        } catch (e:Exception) {
            // Any exception while binding is printed and swallowed, leaving that row partly bound
            // instead of crashing the list.
            e.printStackTrace()
        }
    }

}
