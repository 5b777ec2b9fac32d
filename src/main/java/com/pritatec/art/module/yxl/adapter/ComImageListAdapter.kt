/*
 * Shows a list of image URLs as thumbnails and, when one is tapped, opens an XPopup image viewer
 * over the adapter's whole URL list, starting at the tapped item. While the viewer is open, its
 * page-change callback finds the matching thumbnail in the RecyclerView and hands it back to the
 * viewer.
 */
package com.pritatec.art.module.yxl.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.pritatec.art.R
import com.pritatec.art.utils.ImageLoaderManager
import com.qmuiteam.qmui.kotlin.onClick

class ComImageListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_com_image) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val iv_image = helper.getView<ImageView>(R.id.ivImage)
        ImageLoaderManager.loadImage(mContext, item, iv_image)
        helper.itemView.onClick {
             val position = helper.position
            //图片浏览
                    XPopup.Builder(mContext)
                            .asImageViewer(iv_image, position, data.toList(), { popupView, position ->
                                 val imgView: ImageView? = recyclerView.findViewHolderForAdapterPosition(position + headerLayoutCount)
                                         ?.itemView?.findViewById(R.id.ivImage)
                                // When the viewer changes page, the matching thumbnail becomes the
                                // source view. The thumbnail is looked up by its adapter position.
                                if (imgView != null) popupView.updateSrcView(imgView)
                            }, SmartGlideImageLoader())
                            .show()

        }

    }
}
