/*
 * Shows student rows and supports selecting several of them. selectStudentList holds the chosen
 * students. Each toggle, clear or select-all redraws every row and then calls func, so the host
 * screen can update itself. Taps on the call-phone view go through the base adapter's child click
 * listener.
 */
package com.pritatec.art.module.yxl.crm

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.utils.ImageLoaderManager
import com.qmuiteam.qmui.kotlin.onClick

/**
 * func is called after every change to the selection.
 */
class CrmStudentAdapter(var func: () -> Unit) : BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_crm_student) {

    /**
     * Membership uses contains and remove, so StudentBean equality decides whether a row counts as
     * selected.
     */
    var selectStudentList = mutableListOf<StudentBean>()

    override fun convert(helper: BaseViewHolder, item: StudentBean) {
        try {
            helper.addOnClickListener(R.id.llCallPhone)
            ImageLoaderManager.loadImage(mContext, item.avatarUrl, helper.getView<ImageView>(R.id.ivUserHead))
            // For example, trueName "Li" with nickname "Xiao" gives "Li(Xiao)". An empty or null
            // nickname adds nothing.
            val nameSb = StringBuilder(item.trueName)
            item.nickname.isNullOrEmpty().let {
                if (!it) nameSb.append("(" + item.nickname + ")")
            }
            helper.setText(R.id.tvUserName, nameSb)

            val infoSb = StringBuilder()
            val purchaseEmployeShort = item.purchaseEmployeShort
            val purchaseDate = item.purchaseDate
            infoSb.append("采单人：")
            if (purchaseEmployeShort != null) {
                infoSb.append(purchaseEmployeShort.trueName + "  ")
            } else {
                infoSb.append("暂无")
            }
            infoSb.append("采单时间：")
            if (!purchaseDate.isNullOrEmpty()) {
                infoSb.append(purchaseDate)
            } else {
                infoSb.append("暂无时间")
            }
            helper.setText(R.id.tvInfo, infoSb)

            helper.setText(R.id.tvOwnerEmployeShort, "所属人：" + if (item.ownerEmployeShort != null) item.ownerEmployeShort.trueName else "暂无所属人")
            val btnSelectAll = helper.getView<View>(R.id.btnSelectAll)
            // The selected state is worked out again on every bind, because recycled views keep
            // their old state.
            btnSelectAll.isSelected = selectStudentList.contains(item)

            // The listener is set again on each bind, so a recycled view always toggles the item
            // it currently shows.
            btnSelectAll.onClick {
                if (selectStudentList.contains(item)) {
                    selectStudentList.remove(item)
                } else {
                    selectStudentList.add(item)
                }
                // The whole list is refreshed, not just this row.
                notifyDataSetChanged()
                func()
            }
        } catch (e: Exception) {
            // An exception during binding is only logged, so the row may stay partly filled.
            e.printStackTrace()
        }
    }

    fun clearSelect() {
        selectStudentList.clear()
        notifyDataSetChanged()
        func()
    }

    fun selectAll() {
        selectStudentList.clear()
        selectStudentList.addAll(data)
        notifyDataSetChanged()
        func()
    }

    /**
     * An empty selection is never "all", even when data is empty. Otherwise only the sizes are
     * compared, so 3 selected out of 3 rows returns true.
     */
    fun isSelectAll() = if (selectStudentList.size == 0) false else selectStudentList.size == data.size


}
