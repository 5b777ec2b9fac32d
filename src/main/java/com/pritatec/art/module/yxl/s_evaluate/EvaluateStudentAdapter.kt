/*
 * Binds each StudentEvaluateBean to a list row: avatar, name, a reservation status label and an
 * evaluated badge. StudentPlanReserveStatus.getStatus maps the raw status, and a status it does
 * not recognise hides the label. Any exception while binding a row is caught, logged and shown as
 * a short toast, so one bad item does not crash the list.
 */
package com.pritatec.art.module.yxl.s_evaluate

import android.graphics.Color
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StudentEvaluateBean
import com.pritatec.art.module.yxl.scheduling.StudentPlanReserveStatus
import com.pritatec.art.utils.ImageLoaderManager
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class EvaluateStudentAdapter : BaseQuickAdapter<StudentEvaluateBean, BaseViewHolder>(R.layout.item_evaluate_student) {

    override fun convert(helper: BaseViewHolder, item: StudentEvaluateBean) {
        // A failure part way through leaves the row partly bound.
        try {
            ImageLoaderManager.loadImage(mContext, item.avatarUrl, helper.getView(R.id.ivUserHead))
            helper.setText(R.id.tvUserName, item.trueName)

            val studentPlanReserveStatus = StudentPlanReserveStatus.getStatus(item.status)
            if (studentPlanReserveStatus == null) {
                // The second argument is visibility, so false hides the label and true below shows
                // it.
                helper.setGone(R.id.tvReserveStatus, false)
            } else {
                helper.setGone(R.id.tvReserveStatus, true)
                helper.setText(R.id.tvReserveStatus, studentPlanReserveStatus.typeName)
                // Only these five statuses set a color; other statuses keep the label's previous
                // color, which a recycled row may carry over.
                when (studentPlanReserveStatus) {
                    StudentPlanReserveStatus.CLEAN -> helper.setTextColor(R.id.tvReserveStatus, Color.parseColor("#83878A"))
                    StudentPlanReserveStatus.BESPEAK -> helper.setTextColor(R.id.tvReserveStatus, Color.parseColor("#ED8B2E"))
                    StudentPlanReserveStatus.COMPLETE -> helper.setTextColor(R.id.tvReserveStatus, Color.parseColor("#26B976"))
                    StudentPlanReserveStatus.ASK_FOR_LEAVE -> helper.setTextColor(R.id.tvReserveStatus, Color.parseColor("#ED8B2E"))
                    StudentPlanReserveStatus.CUT_CLASS -> helper.setTextColor(R.id.tvReserveStatus, Color.parseColor("#83878A"))
                    else -> {}
                }
            }

            val btnIsEvaluate = helper.getView<QMUIRoundButton>(R.id.btnIsEvaluate)
            // Only "0" shows the not-evaluated badge; any other value, null included, shows it as
            // evaluated.
            if (item.isEvaluate == "0") {
                btnIsEvaluate.setBackgroundColor(Color.parseColor("#FFEED4"))
                btnIsEvaluate.setTextColor(Color.parseColor("#ED8B2E"))
                btnIsEvaluate.text = "未点评"
            } else {
                btnIsEvaluate.setBackgroundColor(Color.parseColor("#D7F3E4"))
                btnIsEvaluate.setTextColor(Color.parseColor("#26B976"))
                btnIsEvaluate.text = "已点评"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Shown once for each row that fails to bind.
            ToastUtils.showShort("列表数据异常")
        }
    }
}
