/*
 * Turns a JSON array string into a list of FunctionGroupData groups with Gson.
 */
package com.pritatec.art.module.fragment.adapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FunctionMenuUtils {
    companion object {
        fun getFunctionListForAssets(str: String): List<FunctionGroupData> {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // FunctionGroupData objects instead of plain maps.
            val type = object : TypeToken<List<FunctionGroupData>>() {}.type
            val gson = Gson()
            return gson.fromJson(str, type)
        }

    }
}
