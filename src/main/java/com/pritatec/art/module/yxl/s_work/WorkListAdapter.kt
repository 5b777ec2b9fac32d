/*
 * Binds one work item per row: title, teacher avatar and name, creation date, and the submitted
 * and corrected counts over the total.
 */
package com.pritatec.art.module.yxl.s_work

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.WorkBean
import com.pritatec.art.utils.ImageLoaderManager

class WorkListAdapter : BaseQuickAdapter<WorkBean,BaseViewHolder>(R.layout.item_work_list) {
    override fun convert(helper: BaseViewHolder, item: WorkBean) {
        // A failure reading nested fields is logged and shown as a data-error toast; fields bound
        // before the failure stay set.
        try {
            helper.setText(R.id.tvTitle, item.title)
            ImageLoaderManager.loadImage(mContext, item.optEmployeShort.avatarUrl, helper.getView(R.id.ivTeacherHead))
            helper.setText(R.id.tvTeacherName, item.optEmployeName)
            helper.setText(R.id.tvTime, item.createDate)
            // With counts 5, 3 and 20 this shows "提交：5/20   批改：3/20", the same format the detail
            // screen uses.
            helper.setText(R.id.tvStudentCount, "提交：" + item.submit.submitCount + "/" + item.submit.totalCount + "   " +
                    "批改：" + item.submit.correctCount + "/" + item.submit.totalCount)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("数据异常")
        }
    }
}
