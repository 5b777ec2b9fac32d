/*
 * Maps a student's gender between its displayed name and its code by a linear search over the
 * three constants, returning an empty string when nothing matches.
 */
package com.pritatec.art.module.yxl.studet

/**
 * 性别
 */
enum class UserGender(var typeName: String, var typeCode: String) {

    UNKNOWN("未知", "0"),
    MAN("男", "1"),
    WOMAN("女", "2");

    companion object {
        /**
         * For example, 男 gives 1.
         */
        fun getTypeCode(typeName: String): String {
            UserGender.values().forEach {
                if (it.typeName == typeName) {
                    return it.typeCode
                }
            }
            return ""
        }

        fun getTypeName(typeCode: String): String {
            UserGender.values().forEach {
                if (it.typeCode == typeCode) {
                    return it.typeName
                }
            }
            return ""
        }
    }
}
