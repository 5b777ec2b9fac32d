/*
 * Maps the submission status codes 0, 1 and 2 to their display names.
 */
package com.pritatec.art.module.yxl.s_work

enum class WorkSubmitStatus(val typeName: String, val typeCode: String) {
    /*
    * 0未提交 1已提交 2已批改
    * */

    UN_SUBMIT("未提交", "0"),
    SUBMIT("已提交", "1"),
    CORRECT("已批改", "2");

    companion object {
        /**
         * Searches all values in order; a code that matches none returns null.
         */
        fun getStatus(typeCode: String): WorkSubmitStatus? {
            for (status in values()) {
                if (status.typeCode == typeCode) {
                    return status
                }
            }
            return null
        }
    }
}
