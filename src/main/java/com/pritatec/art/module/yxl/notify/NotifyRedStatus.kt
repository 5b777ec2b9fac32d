/*
 * Read states of a notice, each with a display name and a code string.
 */
package com.pritatec.art.module.yxl.notify

enum class NotifyRedStatus
    (val typeName: String, val typeCode: String) {
        UNREAD("未读", "0") ,

        RED("已读","1"),

        CONFIRM("确认","2");


}
