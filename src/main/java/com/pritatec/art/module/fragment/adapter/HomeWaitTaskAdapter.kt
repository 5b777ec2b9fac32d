/*
 * Lists waiting tasks on the home screen, binding only each task user's avatar into the row icon,
 * and supplies a fixed-text empty view.
 */
package com.pritatec.art.module.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.bean.TaskBean
import com.pritatec.art.utils.ImageLoaderManager

class HomeWaitTaskAdapter :
        BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_home_task) {
    override fun convert(helper: BaseViewHolder, item: TaskBean?) {
        val icon = helper.getView<ImageView>(R.id.iv_icon)
        // default_mili is passed to the loader as the fallback image for this row.
        ImageLoaderManager.loadImage(mContext, item?.user?.avatarUrl, icon
                , R.drawable.default_mili)
    }

    /**
     * Callers must invoke this explicitly to get an empty view. It inflates the empty layout with
     * no parent, sets it as the adapter's empty view, and labels it with a fixed message.
     */
    fun initEmptyView(context: Context) {
        val view: View = LayoutInflater.from(context)
                .inflate(R.layout.empty_home_assistant_msg, null)
        emptyView = view
        (view.findViewById<View>(R.id.tv_msg) as TextView).setText("本馆无任务")
    }

}
