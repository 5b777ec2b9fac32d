/*
 * Shows a centered popup for editing a decimal value: onCreate fills the title, hint and starting
 * text and installs DecimalDigitsInputFilter. Submit trims the text and either shows a toast when
 * it is empty or passes it to sunmitCall and dismisses, while cancel only dismisses. showDialog
 * opens it with the keyboard raised and outside touches ignored.
 */
package com.pritatec.art.customview

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.KeyboardUtils
import com.pritatec.art.R
import com.qmuiteam.qmui.kotlin.onClick

class DecimalDigitsInputDialog(context: Context, var title:String, var hintMsg:String,var feeValue:String) : CenterPopupView(context) {
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }

    private val etInput by lazy { findViewById<EditText>(R.id.et_input) }

    private val btnCancel by lazy { findViewById<TextView>(R.id.btn_cancel) }

    private val btnSubmit by lazy { findViewById<TextView>(R.id.btn_submit) }


    /**
     * Receives the trimmed, non-empty text on submit; when left null, submit just closes the
     * popup.
     */
    var sunmitCall: ((String) -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.layout_decimal_input_filter

    override fun onCreate() {
        super.onCreate()
        tvTitle.text = title
        etInput.hint = hintMsg
        // The starting text is set before the filter below is installed, so feeValue itself is not
        // checked by it.
        etInput.setText(feeValue)
        etInput.setSelection(etInput.text.length)
        // Assigning this array replaces any filters the layout already set.
        etInput.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter())

        btnCancel.onClick {
            dismiss()
        }
        btnSubmit.onClick {
            val otherDesc = etInput.text.toString().trim()
            if (otherDesc.isEmpty()) {
                ToastUtils.showShort("请输入")
                return@onClick
            }
            sunmitCall?.invoke(otherDesc)
            dismiss()

        }
    }

    override fun onDestroy() {
        KeyboardUtils.hideSoftInput(etInput)
        super.onDestroy()
    }

    /**
     * Width is capped at 70% of the app screen width, so a 1080 px screen gives 756 px.
     */
    fun showDialog() {
        XPopup.Builder(context)
            .autoOpenSoftInput(true)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(true)
            .maxWidth((ScreenUtils.getAppScreenWidth() * 0.7f).toInt())
            .dismissOnTouchOutside(false)
            .asCustom(this).show()
    }
}
