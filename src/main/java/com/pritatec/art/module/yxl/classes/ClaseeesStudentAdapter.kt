/*
 * Binds a class-member row from a StudentBean: avatar, name, labelled student number and
 * class-join time. Any binding exception is printed and swallowed.
 */
package com.pritatec.art.module.yxl.classes

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.utils.ImageLoaderManager

/**
 * 班级成员适配适配器
 */
class ClaseeesStudentAdapter : BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_classes_student) {
    override fun convert(helper: BaseViewHolder, item: StudentBean) {
        try {
            ImageLoaderManager.loadImage(mContext, item.avatarUrl, helper.getView<ImageView>(R.id.ivUserHead))
            helper.setText(R.id.tvStudentName, item.trueName)
            helper.setText(R.id.tvStudentCode, "学号：${item.puNo}")
            helper.setText(R.id.tvJoinTime, "入班时间：${item.startClass}")
            // Registers the edit-join-time area as a child click target, so taps reach the
            // adapter's child click listener along with this row's position.
            helper.addOnClickListener(R.id.llEditStartTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
