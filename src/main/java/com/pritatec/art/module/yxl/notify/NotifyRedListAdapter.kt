/*
 * Shows each StudentBean row of the notice read list, putting trueName into tvUserName and loading
 * avatarUrl into ivUserHead through ImageLoaderManager.
 */
package com.pritatec.art.module.yxl.notify

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.utils.ImageLoaderManager

class NotifyRedListAdapter : BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.item_notify_red_list) {

    override fun convert(helper: BaseViewHolder, item: StudentBean) {
        // Any exception while binding is caught and printed, so one bad row cannot crash the whole
        // list.
        try {

            helper.setText(R.id.tvUserName, item.trueName)
            ImageLoaderManager.loadImage(
                mContext,
                item.avatarUrl,
                helper.getView<ImageView>(R.id.ivUserHead)
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
