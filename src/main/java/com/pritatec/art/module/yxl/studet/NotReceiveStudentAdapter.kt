/*
 * Each row shows a student's avatar, name, adviser, student number and two dates, with a toggle
 * button backed by the shared selectStudentList. Toggling one row, clearing the selection or
 * selecting all changes that list, redraws every row through notifyDataSetChanged and then calls
 * func.
 */
package com.pritatec.art.module.yxl.studet

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.utils.ImageLoaderManager
import com.qmuiteam.qmui.kotlin.onClick

class NotReceiveStudentAdapter(var func: () -> Unit) : BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_not_receive_student) {

    /**
     * Membership uses StudentBean equality through contains and remove.
     */
    var selectStudentList: MutableList<StudentBean> = mutableListOf<StudentBean>()


    override fun convert(helper: BaseViewHolder, item: StudentBean) {
        ImageLoaderManager.loadImage(mContext, item.avatarUrl, helper.getView(R.id.ivUserHead))
        // The name is trueName, followed by the nickname in parentheses when one exists, so
        // trueName A and nickname B show as "A(B)".
        val nickName = StringBuilder(item.trueName)
        if (!item.nickname.isNullOrEmpty()) {
            nickName.append("(${item.nickname})")
        }
        helper.setText(R.id.tvUserName,nickName)
        if( item.adviserEmployeShort!=null){
            helper.setText(R.id.tvAdviserEmploye,"学员顾问|${item.adviserEmployeShort!!.trueName}")
        }else{
            helper.setText(R.id.tvAdviserEmploye,"学员顾问|暂无")
        }

        helper.setText(R.id.tvPuNo,"学号：${item.puNo}")
        if (item.lastReserveDate.isNullOrEmpty()) {
            helper.setText(R.id.tvLastReserveDate, "最近上课日期：-")
        } else {
            helper.setText(R.id.tvLastReserveDate, "最近上课日期：${item.lastReserveDate}")
        }

        if (item.lastNoticeDate.isNullOrEmpty()) {
            helper.setText(R.id.tvRenewNoticeDate, "上次提醒时间：-")
        } else {
            helper.setText(R.id.tvRenewNoticeDate, "上次提醒时间：${item.lastNoticeDate}")
        }
        val btnSelectAll = helper.getView<View>(R.id.btnSelectAll)
        // Selection state is set on every bind because view holders are recycled, so a reused row
        // could otherwise keep another student's state.
        if (selectStudentList.contains(item)) {
            btnSelectAll.isSelected = true
        } else {
            btnSelectAll.isSelected = false
        }

        // A new listener is set on each bind, so it always refers to the item currently bound to
        // this row.
        btnSelectAll.onClick {
            if (selectStudentList.contains(item)) {
                selectStudentList.remove(item)
            } else {
                selectStudentList.add(item)
            }
            notifyDataSetChanged()
            func()
        }
    }

    /**
     * 清空选中
     */
    fun clearSelect() {
        selectStudentList.clear()
        notifyDataSetChanged()
        func()
    }

    /**
     * 全选
     */
    fun selectAll() {
        // Clearing first keeps addAll from adding students that are already selected.
        selectStudentList.clear()
        selectStudentList.addAll(data)
        notifyDataSetChanged()
        func()
    }

    /**
     * 判断是否全选
     */
    fun isSelectAll(): Boolean {
        // With no rows and nothing selected, the sizes match, so this check makes the result
        // false.
        if (selectStudentList.isEmpty()) {
            return false
        }
        // Only the counts are compared, so 3 selected out of 3 rows returns true.
        return selectStudentList.size == data.size
    }


}
