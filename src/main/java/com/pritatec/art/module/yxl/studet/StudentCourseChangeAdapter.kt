/*
 * Binds each change-record bean to one list row. Every optional block is hidden first. The branch
 * that matches the record's changeType then shows and fills only the blocks that type uses. Last,
 * the date and operator fields are set for every record. Rows are recycled, so the reset has to
 * run before the switch, or a block shown for one record would stay visible on a row reused for
 * another. An exception during binding is caught and printed, which leaves the row only partly
 * filled.
 */
package com.pritatec.art.module.yxl.studet

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StudentCourseChangeBean

class StudentCourseChangeAdapter() : BaseQuickAdapter<StudentCourseChangeBean, BaseViewHolder>(R.layout.item_student_course_change) {
    override fun convert(helper: BaseViewHolder, item: StudentCourseChangeBean) {
        try {
            // In this library, setGone(id, false) sets the view to GONE and setGone(id, true)
            // makes it visible. These nine calls hide every optional block before the switch
            // decides which ones to show.
            helper!!.setGone(R.id.llCardDateChange,false)
            helper!!.setGone(R.id.llFeeAgo,false)
            helper!!.setGone(R.id.llFeeChange,false)
            helper!!.setGone(R.id.llFeeLater,false)
            helper!!.setGone(R.id.llRefundAmount,false)
            helper!!.setGone(R.id.llStopCourseDate,false)
            helper!!.setGone(R.id.llRestartCourseDate,false)
            helper!!.setGone(R.id.llCoursePostponeDate,false)
            helper!!.setGone(R.id.llRemark,false)
            helper.setText(R.id.tvChangeTypeStr,item!!.changeTypeStr)
            // A changeType with no branch here keeps all optional blocks hidden. It shows only the
            // type label, edit date and operator.
            when(item!!.changeType){
                "9"-> {//退卡
                    helper.setImageResource(R.id.ivStatus,R.drawable.ic_card_change_status_2)
                    helper!!.setGone(R.id.llRefundAmount,true)//退费
                    helper!!.setGone(R.id.llRemark,true)//原因
                    // Shows feeTotal as it is, with the currency unit added; the adapter does no
                    // arithmetic on it.
                    helper!!.setText(R.id.tvRefundAmount,"${item!!.feeTotal}元")//退费
                    helper!!.setText(R.id.tvRemark,item!!.remark)
                }
                "10"-> {
                    helper.setImageResource(R.id.ivStatus,R.drawable.ic_card_change_status_5)
                    helper!!.setGone(R.id.llCardDateChange,true)//课程日期
                    // Strips the "结束日期:" label text from dateExplain so only the text after it is
                    // shown.
                    helper.setText(R.id.tvCardDateChange,item!!.dateExplain.replace("结束日期:",""))
                }
                "11"-> {//休课
                    helper.setImageResource(R.id.ivStatus,R.drawable.ic_card_change_status_6)
                    helper!!.setGone(R.id.llStopCourseDate,true)//休课日期
                    helper!!.setGone(R.id.llRestartCourseDate,true)//复课日期
                    helper!!.setGone(R.id.llCoursePostponeDate,true)//顺延至日期
                    helper.setText(R.id.tvStopCourseDate,item!!.stopStartDate)
                    // Placeholder used when stopEndDate is null or empty, meaning no restart date
                    // is recorded.
                    var date="暂无复课日期"
                    if(!item!!.stopEndDate.isNullOrEmpty()){
                        date=item!!.stopEndDate
                    }
                    helper.setText(R.id.tvRestartCourseDate,date)
                    //顺延
                    var postponeTxt = "顺延"
                    // Only a stopSequence of exactly "1" shows 顺延. Null or any other value shows
                    // 不顺延. Calling equals on the literal keeps a null stopSequence from throwing.
                    if (!"1".equals(item.stopSequence)) postponeTxt = "不顺延"
                    helper.setText(R.id.tvCoursePostponeDate, postponeTxt)
                }
                "12"-> {
                    helper.setImageResource(R.id.ivStatus,R.drawable.ic_card_change_status_1)
                }
                "4"-> {
                    // This branch fills the same three date blocks in the same way as branch "11";
                    // only the status icon differs. A change to one branch's date display needs to
                    // be copied to the other.
                    helper.setImageResource(R.id.ivStatus,R.drawable.ic_card_change_status_4)
                    helper!!.setGone(R.id.llStopCourseDate,true)//休课日期
                    helper!!.setGone(R.id.llRestartCourseDate,true)//复课日期
                    helper!!.setGone(R.id.llCoursePostponeDate,true)//顺延至日期
                    helper.setText(R.id.tvStopCourseDate,item!!.stopStartDate)
                    var date="暂无复课日期"
                    if(!item!!.stopEndDate.isNullOrEmpty()){
                        date=item!!.stopEndDate
                    }
                    helper.setText(R.id.tvRestartCourseDate,date)
                    //顺延
                    var postponeTxt = "顺延"
                    if (!"1".equals(item.stopSequence)) postponeTxt = "不顺延"
                    helper.setText(R.id.tvCoursePostponeDate, postponeTxt)
                }
                "13"-> {//课时变更
                    helper.setImageResource(R.id.ivStatus,R.drawable.ic_card_change_status_3)
                    // The four hour blocks are shown only when recordDetail is non-null. Otherwise
                    // the row shows just the icon, type label, date and operator.
                    item.recordDetail?.let {
                        it?.let {
                            helper!!.setGone(R.id.llFeeAgo,true)//操作前课时
                            helper!!.setGone(R.id.llFeeChange,true)//操作课时
                            helper!!.setGone(R.id.llFeeLater,true)//操作后课时
                            helper!!.setGone(R.id.llRemark,true)//原因
                            // feeAgo and feeLater are shown as they arrive, with the unit added.
                            // feeLater is not computed from feeAgo and feeValue.
                            helper.setText(R.id.tvFeeAgo,"${it.feeAgo}课时")
                            helper.setText(R.id.tvFeeLater,"${it.feeLater}课时")
                            helper.setText(R.id.tvRemark,item.remark)
                            // A feeOption of "1" is shown as an increase. Any other value, null
                            // included, is shown as a decrease with a different label and color.
                            // For example, feeValue 2 with feeOption "1" shows "+2课时", and with
                            // feeOption "0" it shows "-2课时".
                            if(it.feeOption=="1"){
                                helper.setText(R.id.tvtvFeeChangeLable,"增加课时：")
                                helper.setTextColor(R.id.tvFeeChange,Color.parseColor("#26B976"))
                                helper.setText(R.id.tvFeeChange,"+"+it.feeValue+"课时")
                            }else{
                                helper.setText(R.id.tvtvFeeChangeLable,"减少课时：")
                                helper.setTextColor(R.id.tvFeeChange,Color.parseColor("#ff0000"))
                                helper.setText(R.id.tvFeeChange,"-"+it.feeValue+"课时")
                            }
                        }
                    }
                }
            }

            // Set for every record after the switch, whatever its type.
            helper.setText(R.id.tvEditDate,item!!.createDate)
            helper.setText(R.id.tvEditCoach,item!!.operateTrueName)
        }catch (e:Exception){
            // Binding stops at the failing call; fields already set stay on the row, and the error
            // is only printed.
            e.printStackTrace()
        }
    }
}
