/*
 * Binds each SubjectBean row. It sets the subject name and gives both status labels their text
 * from CourseSubjectStatus. The item's status then decides which one of the two labels is visible.
 */
package com.pritatec.art.module.yxl.course

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.SubjectBean

class SubjectListAdapter : BaseQuickAdapter<SubjectBean, BaseViewHolder>(R.layout.item_subject_list, null) {

    override fun convert(helper: BaseViewHolder, item: SubjectBean) {
        helper.setText(R.id.tvSubjectName, item.name)
        helper.setText(R.id.btnAllShow, CourseSubjectStatus.OPEN.typeName)
        helper.setText(R.id.btnAllClose, CourseSubjectStatus.CLOSE.typeName)

        // Any status other than OPEN falls to the else branch, which swaps the visibility of the
        // two labels.
        if (item.status == CourseSubjectStatus.OPEN.type) {
            helper.setGone(R.id.btnAllShow, true)
            helper.setGone(R.id.btnAllClose, false)
        } else {
            helper.setGone(R.id.btnAllShow, false)
            helper.setGone(R.id.btnAllClose, true)
        }
    }
}
