package com.pritatec.art.module.yxl.course

/**
 * 课程预览图片Bean 本地使用
 */
data class CourseImageData(
    var imageUrl: String,
    var height: Int
)
