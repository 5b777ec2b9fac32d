/*
 * Receiver scope choices. toString shows itemName, which is a var and can change at run time.
 */
package com.pritatec.art.module.yxl.notify

//推送班级类型
//0:全部;1:班级
enum class ReceiveCategory
    (val typeName: String, val typeCode: String, var itemName: String) {
    ALL("全部","0","全部") ,

    CLASSES("班级","1","选择班级");

    override fun toString(): String {
        return itemName
    }

    companion object {
        /**
         * Unknown codes, including an empty one, fall back to ALL.
         */
        fun getType(typeCode: String): ReceiveCategory {
            return values().firstOrNull { it.typeCode == typeCode } ?: ALL
        }

    }
}
