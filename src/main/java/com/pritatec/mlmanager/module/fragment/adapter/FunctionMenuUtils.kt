/*
 * Parses a JSON array string into a list of function groups using Gson.
 */
package com.pritatec.mlmanager.module.fragment.adapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class FunctionMenuUtils {

    companion object {
        fun getFunctionListForAssets(str: String): List<FunctionGroupData> {
            // The TypeToken keeps the generic element type, so Gson builds FunctionGroupData
            // objects.
            val listType: Type = object : TypeToken<List<FunctionGroupData>>() {}.type
            return Gson().fromJson(str, listType) as List<FunctionGroupData>
        }
    }

}
