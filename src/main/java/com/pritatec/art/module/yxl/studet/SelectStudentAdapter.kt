/*
 * Binds student rows for a multi-select list and keeps the chosen students in selectList, which
 * convert reads to draw a border on selected rows. Each selection change and each non-empty data
 * load calls sleectFunc so the host can refresh, and the selection methods then redraw every row
 * with notifyDataSetChanged. Membership relies on StudentBean equality through contains and
 * remove.
 */
package com.pritatec.art.module.yxl.studet

import android.graphics.Color
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.utils.ImageLoaderManager
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class SelectStudentAdapter : BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_select_student){

    /**
     * No arguments are passed, so the host has to read selectList or isSelectAll itself inside
     * this callback.
     */
    var sleectFunc : (()->Unit)? = null

    var selectList = mutableListOf<StudentBean>()
    override fun convert(helper: BaseViewHolder, item: StudentBean) {
        ImageLoaderManager.loadImage(mContext,item.avatarUrl, helper.getView(R.id.ivUserHead));
        // A nickname is appended in parentheses when present, e.g. trueName A with nickname B
        // shows as A(B).
        val stringBuilder = StringBuilder(item.trueName)
        if (!item.nickname.isNullOrEmpty()) {
            stringBuilder.append("(" + item.nickname + ")")
        }
        helper.setText(R.id.tvUserName, stringBuilder)

        val adviserEmployeShort = item.adviserEmployeShort
        if (adviserEmployeShort != null) {
            helper.setText(R.id.tvAdviserEmploye, "学员顾问|" + adviserEmployeShort.trueName)
        } else {
            helper.setText(R.id.tvAdviserEmploye, "学员顾问|暂无")
        }

        // selected items are highlighted with a border
        val view = helper.getView<QMUILinearLayout>(R.id.llRootView)
        // The width is reset to 0 on unselected rows too, because recycled views keep the previous
        // row's border.
        if (selectList.contains(item)){
            view.setBorderWidth(SizeUtils.dp2px(2f))
        }else{
            view.setBorderWidth(SizeUtils.dp2px(0f))
        }

        // In this BaseViewHolder, setGone(id, false) hides the view and true shows it, so the
        // badge starts hidden and appears only for the status codes matched below.
        helper.setGone(R.id.btnStatus, false)
        if (!item.puserStatus.isNullOrEmpty()) {
            helper.setText(R.id.btnStatus, item.puserStatusStr)
            val btnStatus = helper.getView<QMUIRoundButton>(R.id.btnStatus)
            with(item.puserStatus) {
                if (this == StudentPuserStatus.REGISTRATION_NOT_COMPLETED.typeCode || this == StudentPuserStatus.NOT_SELECTED_CLASS.typeCode) {
                    helper.setGone(R.id.btnStatus, true)
                    btnStatus.setBackgroundColor(Color.parseColor("#FFEED4"))
                    btnStatus.setTextColor(Color.parseColor("#ED8B2E"))
                } else if (this == StudentPuserStatus.IN_SCHOOL.typeCode) {
                    helper.setGone(R.id.btnStatus, true)
                    btnStatus.setBackgroundColor(Color.parseColor("#D7F3E4"))
                    btnStatus.setTextColor(Color.parseColor("#26B976"))
                } else if (this == StudentPuserStatus.STOP_COURSE.typeCode || this == StudentPuserStatus.COMPLETED_COURSE.typeCode || this == StudentPuserStatus.COMPLETED.typeCode) {
                    helper.setGone(R.id.btnStatus, true)
                    btnStatus.setBackgroundColor(Color.parseColor("#EAEAE9"))
                    btnStatus.setTextColor(Color.parseColor("#83878A"))
                }
            }
        }
    }

    override fun setNewData(data: MutableList<StudentBean>?) {
        super.setNewData(data)
        // Loading null or an empty list does not fire the callback.
        if (!data.isNullOrEmpty()){
            sleectFunc?.invoke()
        }
    }

    override fun addData(data: StudentBean) {
        super.addData(data)
        if (!this.data.isNullOrEmpty()){
            sleectFunc?.invoke()
        }
    }

    fun addSelectItem(item: StudentBean){
        // Works as a toggle, so a second call with an equal student removes it.
        if (selectList.contains(item)){
            selectList.remove(item)
        }else{
            selectList.add(item)
        }
        sleectFunc?.invoke()
        notifyDataSetChanged()
    }


    fun selectAll(){
        selectList.clear()
        selectList.addAll(this.data)
        sleectFunc?.invoke()
        notifyDataSetChanged()
    }

    fun clear(){
        selectList.clear()
        sleectFunc?.invoke()
        notifyDataSetChanged()
    }

    fun isSelectAll():Boolean{
        // Compares counts only, e.g. 3 rows with 3 selected gives true, and an empty list with no
        // selection also gives true.
        return selectList.size == data.size
    }
}
