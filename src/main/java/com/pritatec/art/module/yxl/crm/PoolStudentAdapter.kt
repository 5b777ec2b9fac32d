/*
 * Binds student rows for a pool list and keeps a multi-selection alongside the data. Each row
 * shows an avatar, a name with an optional nickname, a coloured intent-sort badge, the pool date,
 * a collector line and a select button. The button's state is read from selectStudentList. Tapping
 * that button, selectAll and clearSelect all change the list, redraw every row with
 * notifyDataSetChanged and then call func. This lets the host refresh counts or buttons after
 * every change.
 */
package com.pritatec.art.module.yxl.crm

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.module.yxl.studet.IntentSortType
import com.pritatec.art.utils.ImageLoaderManager
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * func takes no arguments and carries no data, so the host must read selectStudentList or
 * isSelectAll itself.
 */
class PoolStudentAdapter(var func:()->Unit) : BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_pool_student) {

    var selectStudentList = mutableListOf<StudentBean>() //需要行动的

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: StudentBean) {
        try {
            // Registers the call area as a child click target, handled by whatever item-child
            // click listener is set on the adapter.
            helper.addOnClickListener(R.id.llCallPhone)
            ImageLoaderManager.loadImage(mContext, item.avatarUrl, helper.getView(R.id.ivUserHead))
            // The name is trueName plus the nickname in brackets when the nickname is non-empty;
            // for example, trueName A with nickname B gives A(B).
            val stringBuilder = StringBuilder(item.trueName)
            if (item.nickname?.isNotEmpty() == true) {
                stringBuilder.append("(" + item.nickname + ")")
            }
            helper.setText(R.id.tvUserName, stringBuilder)

            val btnIntentSort = helper.getView<QMUIRoundButton>(R.id.btnIntentSort)
            val intentSortType = IntentSortType.getIntentSortType(item.intentSort)
            // A null lookup shows the fixed text 未知 in grey. Otherwise the text comes from
            // intentSortStr, and only the three listed types set colours.
            if (intentSortType == null) {
                //未知
                btnIntentSort.setText("未知")
                btnIntentSort.setBackgroundColor(Color.parseColor("#EAEAE9"));
                btnIntentSort.setTextColor(Color.parseColor("#83878A"));
            } else {
                btnIntentSort.setText(item.intentSortStr)
                when (intentSortType) {
                    IntentSortType.INTENT_SORT_0 -> {
                        btnIntentSort.setBackgroundColor(Color.parseColor("#EAEAE9"));
                        btnIntentSort.setTextColor(Color.parseColor("#83878A"));
                    }
                    IntentSortType.INTENT_SORT_1 -> {
                        btnIntentSort.setBackgroundColor(Color.parseColor("#FFEED4"));
                        btnIntentSort.setTextColor(Color.parseColor("#ED8B2E"))
                    }
                    IntentSortType.INTENT_SORT_2 -> {
                        btnIntentSort.setBackgroundColor(Color.parseColor("#D7F3E4"));
                        btnIntentSort.setTextColor(Color.parseColor("#26B976"))
                    }
                    else -> {}
                }
            }
            helper.setText(R.id.tvPoolDate, "入公海时间：" + item.poolDate)
            // With no collector and an empty date, the line reads 采单人：暂无采单时间：暂无时间. A known
            // collector's name is followed by two spaces before the date label.
            val stringBuild = StringBuilder()
            val purchaseEmployeBean = item.purchaseEmployeShort
            stringBuild.append("采单人：")
            if (purchaseEmployeBean != null) {
                stringBuild.append(purchaseEmployeBean.trueName + "  ")
            } else {
                stringBuild.append("暂无")
            }
            val purchaseDate = item.purchaseDate
            stringBuild.append("采单时间：")
            if (purchaseDate?.isNotEmpty() == true) {
                stringBuild.append(purchaseDate)
            } else {
                stringBuild.append("暂无时间")
            }
            helper.setText(R.id.tvInfo, stringBuild)

            val btnSelectAll = helper.getView<View>(R.id.btnSelectAll)
            // The selected state is set on every bind because rows are recycled and would
            // otherwise keep a previous student's state.
            if (selectStudentList.contains(item)) {
                btnSelectAll.isSelected = true
            } else {
                btnSelectAll.isSelected = false
            }
            // The listener is replaced on each bind and captures this row's item, so a tap toggles
            // the student shown now.
            btnSelectAll.onClick {
                if (selectStudentList.contains(item)) {
                    selectStudentList.remove(item)
                } else {
                    selectStudentList.add(item)
                }
                notifyDataSetChanged()

                func.invoke()
            }

        } catch (e: Exception) {
            // Any exception while binding is logged and reported with a short toast; the row keeps
            // whatever was set before the failure.
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }

    fun clearSelect(){
        selectStudentList.clear()
        notifyDataSetChanged()
        func.invoke()
    }

    /**
     * Clears first, then copies every item now in the adapter, so earlier picks are not added
     * twice.
     */
    fun selectAll(){
        selectStudentList.clear()
        selectStudentList.addAll(getData())
        notifyDataSetChanged()
        func.invoke()
    }

    /**
     * An empty selection never counts as all, even when the adapter is empty. Otherwise the sizes
     * are compared: 5 rows with 5 picked gives true, and 4 picked gives false.
     */
    fun isSelectAll(): Boolean {
        return when{
            selectStudentList.size==0 ->
            false
            selectStudentList.size == data.size -> true
            else -> false
        }
    }

}
