/*
 * Fills each class-hour record row with price, relation text, hours before and after, remark, time
 * and operator name, and formats the change line according to relationKey. The whole bind is
 * inside a try, so an exception thrown by any step is printed and the fields after that step are
 * left as they were.
 */
package com.pritatec.art.module.yxl.studet

import android.graphics.Color
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.ConsumeRecordBean

/**
 * 学员课时记录Adapter
 *
 */
class StudentTuitionAdapter : BaseQuickAdapter<ConsumeRecordBean, BaseViewHolder>(R.layout.item_student_tuition) {
    override fun convert(helper: BaseViewHolder, item: ConsumeRecordBean) {
        try {
            helper.setText(R.id.tvFeePrice, "￥" + item.feePrice)
            helper.setText(R.id.btnRelationKeyStr, item.relationKeyStr)
            helper.setText(R.id.tvFeeAgo, item.feeAgo + "课时")
            // CARD_CONSUME shows the consumed hours unsigned in the standard text color;
            // PLACE_USER shows a signed adjustment; any other relationKey leaves the label and
            // value views untouched.
            if (item.relationKey == "CARD_CONSUME") {
                helper.setText(R.id.tvFeeValueLabel, "消耗课时：")
                helper.setText(R.id.tvFeeValue, item.feeValue + "课时")
                helper.setTextColor(R.id.tvFeeValue, ColorUtils.getColor(R.color.colorText))
            } else if (item.relationKey == "PLACE_USER") {
                helper.setText(R.id.tvFeeValueLabel, "课时管理：")
                // feeOption "1" gets a plus sign in green, for example feeValue "5" shows "+5课时";
                // every other option shows "-5课时" in red.
                if (item.feeOption == "1") {
                    helper.setText(R.id.tvFeeValue, "+" + item.feeValue + "课时")
                    helper.setTextColor(R.id.tvFeeValue, Color.parseColor("#26B976"))
                } else {
                    helper.setText(R.id.tvFeeValue, "-" + item.feeValue + "课时")
                    helper.setTextColor(R.id.tvFeeValue, Color.parseColor("#ff0000"))
                }
            }
            helper.setText(R.id.tvFeeLater, item.feeLater + "课时")
            helper.setText(R.id.tvRemark, item.remark)
            helper.setText(R.id.tvTime, item.createDate)
            helper.setText(R.id.tvTeacherName, item.operateEmployeShort.trueName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
