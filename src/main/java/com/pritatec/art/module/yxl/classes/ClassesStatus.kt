/*
 * Maps a class's status code to a display name, which toString returns.
 */
package com.pritatec.art.module.yxl.classes

enum class ClassesStatus(var typeName: String, var typeCode: String) {
    READY("预开班", "0"),
    START("开班中", "1"),
    END("结班", "3");


    companion object {
        public fun getStatusByCode(typeCode: String): ClassesStatus {
            for (type in values()) {
                if (type.typeCode == typeCode) {
                    return type
                }
            }
            // Unknown codes fall back to READY, so "2" maps to READY.
            return READY
        }
    }

    override fun toString(): String {
        return typeName
    }

}
