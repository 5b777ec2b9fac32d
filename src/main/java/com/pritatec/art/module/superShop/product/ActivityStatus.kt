/*
 * Pairs a display label with a status code, and toString returns the label, so a list of entries
 * shows readable text.
 */
package com.pritatec.art.module.superShop.product

enum class ActivityStatus(var typeName: String, var typeCode: String) {
    STATUS_ALL("全部", ""),//0已下架，1已上架
    STATUS_DOWN_AMLL("下架", "0"),//0已下架，1已上架
    STATUS_UP_AMLL("上架", "1"),//0已下架，1已上架
    ;

    override fun toString(): String {
        return typeName
    }
}
