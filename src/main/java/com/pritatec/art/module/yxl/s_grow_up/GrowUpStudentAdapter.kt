/*
 * Binds each StudentBean of a growth record to a row with its avatar and name. An exception while
 * binding is caught and shown as a short toast, so one bad entry does not crash the list.
 */
package com.pritatec.art.module.yxl.s_grow_up

import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.utils.ImageLoaderManager

class GrowUpStudentAdapter : BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_grow_up_student) {
    override fun convert(helper: BaseViewHolder, item: StudentBean) {
        try {
            ImageLoaderManager.loadImage(mContext, item.avatarUrl, helper.getView(R.id.ivUserHead) as ImageView)
            helper.setText(R.id.tvUserName, item.trueName)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("列表数据异常")
        }
    }
}
