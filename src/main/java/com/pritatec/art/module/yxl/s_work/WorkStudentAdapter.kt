/*
 * Binds each submitted-work bean to one student row. The row shows the avatar, the name and a
 * status button. The button's label and colours come from the WorkSubmitStatus found by the bean's
 * status code.
 */
package com.pritatec.art.module.yxl.s_work

import android.graphics.Color
import android.widget.ImageView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.SubmitWorkBean
import com.pritatec.art.utils.ImageLoaderManager
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class WorkStudentAdapter : BaseQuickAdapter<SubmitWorkBean, BaseViewHolder>(R.layout.item_evaluate_student) {


    override fun convert(helper: BaseViewHolder, item: SubmitWorkBean) {
        try {
            // setGone's boolean means visible, so false hides this status label in every row; the
            // text set on it below is never seen.
            helper.setGone(R.id.tvReserveStatus, false)
            ImageLoaderManager.loadImage(mContext, item.avatarUrl, helper.getView<ImageView>(R.id.ivUserHead))
            helper.setText(R.id.tvUserName, item.trueName)
            val statusCode = item.status
            val status = WorkSubmitStatus.getStatus(statusCode)
            // An unknown status code hides the button, and a known one shows it again, so a
            // recycled row never keeps the previous item's button state.
            if (status == null) {
                helper.setGone(R.id.btnIsEvaluate, false)
            } else {
                helper.setGone(R.id.btnIsEvaluate, true)
                helper.setText(R.id.tvReserveStatus, status.typeName)
                val btnIsEvaluate = helper.getView<QMUIRoundButton>(R.id.btnIsEvaluate)
                btnIsEvaluate.text = status.typeName
                when (status) {
                    //0未提交 1已提交 2已批改
                    WorkSubmitStatus.UN_SUBMIT -> {
                        btnIsEvaluate.setBackgroundColor(Color.parseColor("#FFEED4"))
                        btnIsEvaluate.setTextColor(Color.parseColor("#ED8B2E"))
                    }
                    WorkSubmitStatus.SUBMIT -> { //绿色
                        btnIsEvaluate.setBackgroundColor(Color.parseColor("#D7F3E4"))
                        btnIsEvaluate.setTextColor(Color.parseColor("#26B976"))
                    }
                    // Corrected work uses the same colours as submitted work.
                    WorkSubmitStatus.CORRECT -> { //绿色
                        btnIsEvaluate.setBackgroundColor(Color.parseColor("#D7F3E4"))
                        btnIsEvaluate.setTextColor(Color.parseColor("#26B976"))
                    }
                }
            }

        } catch (e: Exception) {
            // Any exception while binding is logged and reported with a short toast instead of
            // crashing the list.
            e.printStackTrace()
            ToastUtils.showShort("列表数据异常")
        }
    }
}
