/*
 * Row adapter for StudentBean items using the item_student_list layout, bound through
 * BaseQuickAdapter's convert callback.
 */
package com.pritatec.art.module.yxl.studet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StudentBean

/**
 * 学员管理Adapter
 *
 */
class StudentListAdapter : BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_student_list) {
    override fun convert(helper: BaseViewHolder, item: StudentBean) {
    }
}
