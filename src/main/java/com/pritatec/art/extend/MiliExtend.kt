/*
 * Extension helpers that parse entered text into positive counts or prices, read a TextView's
 * trimmed text, and stop views from taking touch input. Both parsers return the same -1 sentinel
 * for empty, unparseable, zero and negative input, so callers cannot tell those cases apart.
 */
package com.pritatec.art.extend

import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * Example: "3" gives 3, while "0", "-2", "abc" and "" all give -1; a parse failure is logged
 * before the fallback.
 */
fun String.toCount(): Int {
    if (this.isEmpty()) {
        return -1
    }
    try {
        val sNumber = Integer.parseInt(this)
        if (sNumber <= 0) {
            return -1
        } else {
            return sNumber
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return -1
    }
}

fun String.toPrice(): Double {
    if (this.isEmpty()) {
        return -1.0
    }
    try {
        val sNumber = java.lang.Double.parseDouble(this)
        if (sNumber <= 0) {
            return -1.0
        } else {
            return sNumber
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return -1.0
    }
}

fun TextView.getTextToRrim(): String {
    return this.text.toString().trim()
}

/**
 * Property form of getTextToRrim; its JVM getter is renamed so the two do not clash.
 */
@get:JvmName("textToRrim")
val TextView.textToRrim: String
    get() = this.text.toString().trim()

fun View.unClickable() {
    isClickable = false
    isFocusable = false
    isFocusableInTouchMode = false
}

fun EditText.unClickable() {
    isClickable = false
    isFocusable = false
    isFocusableInTouchMode = false
    isCursorVisible = false
    isLongClickable = false
    isEnabled = false
}
