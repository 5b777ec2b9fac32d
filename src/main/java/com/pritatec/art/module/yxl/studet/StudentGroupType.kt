/*
 * Customer group types, each pairing a display name with a string code; toString returns the
 * display name.
 */
package com.pritatec.art.module.yxl.studet

//客户群类型
enum class StudentGroupType(var typeName: String, var typeCode: String) {
    COMMUNAL("客户公海", "0"), CRM("客户管理", "1"), NORMAL("正常 ", "2");

    override fun toString(): String {
        return typeName
    }
}
