/*
 * Turns a list of image URLs into CourseImageData rows and loads each one into the row's image
 * view through ImageLoaderManager.
 */
package com.pritatec.art.module.yxl.course

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pritatec.art.R
import com.pritatec.art.utils.ImageLoaderManager
import java.util.ArrayList

class CourseImageListAdapter : BaseQuickAdapter<CourseImageData, BaseViewHolder>(R.layout.item_course_image_list) {

    val itemWidth = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30f)

    /**
     * A null list leaves the current rows unchanged. Otherwise every URL is wrapped with height 0
     * and the adapter data is replaced, so a null element throws at the non-null assertion.
     */
    fun setImageData(data: List<String?>?) {
        data?.let {
            val dataList: MutableList<CourseImageData> = ArrayList()
            for (url in data) {
                dataList.add(CourseImageData(url!!, 0))
            }
            super.setNewData(dataList)
        }
    }

    override fun convert(helper: BaseViewHolder, item: CourseImageData) {
        ImageLoaderManager.loadImage(mContext, item.imageUrl, helper.getView(R.id.ivCourseImage))
    }
}
