/*
 * Binds each PrivateCourseReceiveBean to a row showing the time range, course, student avatar and
 * name, room and the deducted hours. The status string decides whether the status label is shown
 * and in which color, which of the three buttons are visible, and which background rootView gets.
 * Clicks on the three buttons are registered through addOnClickListener, so the hosting screen
 * handles them through the adapter's child-click listener.
 */
package com.pritatec.art.module.yxl.scheduling

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.PrivateCourseReceiveBean
import com.pritatec.art.utils.ImageLoaderManager

class PrivateCourseReceiveAdapter : BaseQuickAdapter<PrivateCourseReceiveBean, BaseViewHolder>(R.layout.item_private_course_receive) {

    override fun convert(helper: BaseViewHolder, item: PrivateCourseReceiveBean) {

        // From reserveStartTime and reserveEndTime this shows, for example, "09:00 ~ 10:00".
        helper.setText(R.id.tvTime,"${item.reserveStartTime} ~ ${item.reserveEndTime}")
        helper.setText(R.id.tvCourseName,item.courseName)
        ImageLoaderManager.loadImage(mContext,item.puserShort.avatarUrl,
            helper.getView<ImageView>(R.id.ivStudentAvatar))
        helper.setText(R.id.tvStudentName,item.puserShort.trueName)
        helper.setText(R.id.tvClassName,item.roomName)
        // The prefix and the unit wrap feeValue, so a feeValue of 2 reads as the prefix, then 2,
        // then the unit.
        var feeStr=StringBuilder("本次扣减：").also {
            it.append(item.feeValue)
            it.append("课时")
        }
        helper.setText(R.id.tvFeeValue,feeStr)

//        1（待上课），2（已开课），3（已请假），4（已取消）
        helper.setText(R.id.tvStatus,item.statusStr)
        // The background uses shape_bg_paln_1 only for status "1" and shape_bg_paln_2 for every
        // other status.
        var view=helper.getView<View>(R.id.rootView)
        // setGone(id, true) makes a view visible and false removes it. So status "1" hides the
        // label and shows all three buttons.
        if(item.status =="1"){
            helper.setGone(R.id.tvStatus,false)
            helper.setGone(R.id.btnSing,true)
            helper.setGone(R.id.btnLeave,true)
            helper.setGone(R.id.btnCutClasses,true)
            view.setBackgroundResource(R.drawable.shape_bg_paln_1)
        }else if(item.status =="2"){
            helper.setGone(R.id.tvStatus,true)
            helper.setTextColor(R.id.tvStatus, Color.parseColor("#26B976"))
            helper.setGone(R.id.btnSing,false)
            helper.setGone(R.id.btnLeave,true)
            helper.setGone(R.id.btnCutClasses,true)
            view.setBackgroundResource(R.drawable.shape_bg_paln_2)
        }else if(item.status =="3"){
            helper.setGone(R.id.tvStatus,true)
            helper.setTextColor(R.id.tvStatus, Color.parseColor("#ED8B2E"))
            helper.setGone(R.id.btnSing,true)
            helper.setGone(R.id.btnLeave,false)
            helper.setGone(R.id.btnCutClasses,true)
            view.setBackgroundResource(R.drawable.shape_bg_paln_2)
        }else {
            helper.setGone(R.id.tvStatus,true)
            helper.setTextColor(R.id.tvStatus, ColorUtils.getColor(R.color.colorError))
            helper.setGone(R.id.btnSing,true)
            helper.setGone(R.id.btnLeave,true)
            helper.setGone(R.id.btnCutClasses,false)
            view.setBackgroundResource(R.drawable.shape_bg_paln_2)
        }
        // Registering these ids makes taps on the buttons reach the adapter's child-click listener
        // together with this row's position.
        helper.addOnClickListener(R.id.btnSing,R.id.btnLeave,R.id.btnCutClasses)
    }
}
