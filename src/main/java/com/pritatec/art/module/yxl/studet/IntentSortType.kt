package com.pritatec.art.module.yxl.studet

/**
 * 意向等级
 */
enum class IntentSortType(var typeName: String, var typeCode: String) {
    /**
     * typeCode is the server value "1" to "3", not the ordinal.
     */
    INTENT_SORT_0("暂无意向", "1"),
    INTENT_SORT_1("一般意向", "2"),
    INTENT_SORT_2("高度意向", "3"),
    ;

    /**
     * Returns the display name so lists and dialogs can show the value directly.
     */
    override fun toString(): String {
        return typeName
    }

    companion object {

        /**
         * 根据typeCode获取对应意向等级，未匹配时返回null
         */
        fun getIntentSortType(typeCode: String?): IntentSortType? {
            // An empty or missing code returns null, the same as an unknown one.
            if (typeCode.isNullOrEmpty()) {
                return null
            }
            for (status in values()) {
                if (status.typeCode == typeCode) {
                    return status
                }
            }
            return null
        }
    }
}
