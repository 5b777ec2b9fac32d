/*
 * Binds renewal-student rows and keeps a multi-select list of students. pageModel picks the
 * warning shown: 1 shows remaining lesson hours in red, 2 hides them and colours the expiry date
 * red. Toggling a row, clearSelect and selectAll each change selectStudentList, redraw every row
 * and then call func, so the host can refresh its selection state. isSelectAll compares the
 * selection with the current data.
 */
package com.pritatec.art.module.yxl.studet

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.RenewalStudentBean
import com.pritatec.art.utils.ImageLoaderManager
import com.qmuiteam.qmui.kotlin.onClick

class RenewalStudentAdapter(
    var pageModel: Int,
    var func: () -> Unit
) : BaseQuickAdapter<RenewalStudentBean, BaseViewHolder>(R.layout.item_renewal_student) {

    /**
     * Selected rows, matched with contains, so matching follows the bean's equals.
     */
    var selectStudentList = mutableListOf<RenewalStudentBean>()

    override fun convert(helper: BaseViewHolder, item: RenewalStudentBean) {
        ImageLoaderManager.loadImage(
            mContext,
            item.puserShort.avatarUrl,
            helper.getView<ImageView>(R.id.ivUserHead)
        )
        // Builds "trueName(nickname)", or only trueName when the nickname is null or empty.
        val username = StringBuilder(item.trueName)
        if (!item.nickname.isNullOrEmpty()) {
            username.append("(" + item.nickname + ")")
        }
        helper.setText(R.id.tvUserName, username)
        if (item.adviserEmployeShort != null) {
            helper.setText(R.id.tvAdviserEmploye, "学员顾问|${item.adviserEmployeShort.trueName}")
        } else {
            helper.setText(R.id.tvAdviserEmploye, "学员顾问|暂无")
        }
        helper.setText(R.id.tvPuNo, "学号：${item.puNo}")
        helper.setText(R.id.tvCourseName, item.courseName)
        // For 1, a blank courseCostNum shows a dash; otherwise courseExpendUnused is shown. Any
        // other pageModel leaves this text untouched.
        when (pageModel) {
            1 -> {
                if (item.courseCostNum.isNullOrEmpty()) {
                    helper.setText(R.id.tvCourseCostNum, "剩余课时：-")
                } else {
                    helper.setText(R.id.tvCourseCostNum, "剩余课时：${item.courseExpendUnused} 课时")
                }
            }
            2 -> {
                //课程余额不显示
                helper.setGone(R.id.tvCourseCostNum, false)
            }
        }
        if (item.workEndDate.isNullOrEmpty()) {
            helper.setText(R.id.tvEndDate, "有效期：-")
        } else {
            helper.setText(R.id.tvEndDate, "有效期：${item.workEndDate}")
        }
        if (item.renewNoticeDate.isNullOrEmpty()) {
            helper.setText(R.id.tvRenewNoticeDate, "上次提醒时间：-")
        } else {
            helper.setText(R.id.tvRenewNoticeDate, "上次提醒时间：${item.renewNoticeDate}")
        }
        when (pageModel) {
            1 -> {
                //课程预警颜色变化
                helper.setTextColor(
                    R.id.tvCourseCostNum,
                    ColorUtils.getColor(R.color.red)
                )
            }
            2 -> {
                //有效期预警颜色变化
                helper.setTextColor(
                    R.id.tvEndDate,
                    ColorUtils.getColor(R.color.red)
                )
            }
        }
        // The branch matches the view against itself, so its body always runs; it only scopes
        // btnSelectAll.
        when (val btnSelectAll = helper.getView<View>(R.id.btnSelectAll)) {
            btnSelectAll -> {
                if (selectStudentList.contains(item)) {
                    btnSelectAll.isSelected = true
                } else {
                    btnSelectAll.isSelected = false
                }
                // Listener is reset on every bind, so it always acts on this row's current item.
                btnSelectAll.onClick {
                    if (selectStudentList.contains(item)) {
                        selectStudentList.remove(item)
                    } else {
                        selectStudentList.add(item)
                    }
                    // Redraws all rows so each button's selected state follows the list, then
                    // notifies the host.
                    notifyDataSetChanged()
                    func.invoke()
                }
            }
        }
        // The renewal button's click goes to the host's child-click listener instead of being
        // handled here.
        helper.addOnClickListener(R.id.btnRenewal)
    }

    fun clearSelect() {
        selectStudentList.clear()
        notifyDataSetChanged()
        func.invoke()
    }

    fun selectAll() {
        selectStudentList.clear()
        // Copies the rows present now; rows added later are not selected.
        selectStudentList.addAll(data)
        notifyDataSetChanged()
        func.invoke()
    }

    fun isSelectAll(): Boolean {
        // An empty selection is never "all", even with no rows; for example, 3 of 3 selected gives
        // true and 0 of 0 gives false.
        return if (selectStudentList.size == 0) {
            false
        } else {
            selectStudentList.size == data.size
        }
    }

}
