/*
 * Send states with code strings; toString returns typeName, so an entry can be shown as text
 * directly.
 */
package com.pritatec.art.module.yxl.notify

enum class NotifySendStatus
    (val typeName: String, val typeCode: String) {
    UNSEND("未发送","0") ,
    SNED("已发送","1");

    override fun toString(): String {
        return typeName
    }
}
