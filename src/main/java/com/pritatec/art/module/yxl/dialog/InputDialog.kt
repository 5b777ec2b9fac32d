/*
 * Shows a centered popup with one text field and cancel and submit buttons, and hands any
 * non-empty input to the callback set through setSunmitCall. The chained setters only store the
 * title, input type and callback, and onCreate applies them, so they must be set before
 * showDialog. The popup is destroyed on dismiss, so each instance is shown once.
 */
package com.pritatec.art.module.yxl.dialog

import android.content.Context
import android.text.InputType
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.KeyboardUtils
import com.pritatec.art.R
import com.pritatec.art.base.dialog.BaseCenterPopup
import com.pritatec.art.databinding.DialogInputBinding
import com.qmuiteam.qmui.kotlin.onClick

class InputDialog(context: Context):BaseCenterPopup<DialogInputBinding>(context){

    private var  title :String =""
    private var  inputHint :Int =  InputType.TYPE_CLASS_TEXT

    private var sunmitCall: ((text :String )->Unit)?= null
    override fun getViewBinding() = DialogInputBinding.bind(contentView)
    override fun getImplLayoutId() = R.layout.dialog_input


    fun setSunmitCall(call: ((text :String )->Unit)?):InputDialog{
        sunmitCall = call
        return this
    }

    fun setTitle(title: String):InputDialog{
        this.title =title
        return this
    }

    fun setInputHint(inputHint :Int):InputDialog{
        this.inputHint =inputHint
        return this
    }

    override fun onCreate() {
        super.onCreate()
        mViewBinding.tvTitle.text =title
        // The stored inputHint value becomes the field's input type, which defaults to plain text.
        mViewBinding.etInput.inputType =  inputHint
        mViewBinding.btnCancel.onClick {
            dismiss()
        }
        mViewBinding.btnSubmit.onClick {
            var text = mViewBinding.etInput.text.toString()
            // Empty input shows a toast built from the title and leaves the dialog open.
            if(text.isEmpty()){
                ToastUtils.showShort("请输入"+title)
                return@onClick
            }
            sunmitCall?.invoke(text)
            dismiss()
        }
    }


    override fun onDestroy() {
        // Hides the keyboard before teardown, because showDialog opens it automatically.
        KeyboardUtils.hideSoftInput(mViewBinding.etInput)
        super.onDestroy()


    }

    fun showDialog(){
        val builder = XPopup.Builder(context)
        builder.autoOpenSoftInput(true)
            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
            .moveUpToKeyboard(true)
            .maxWidth((ScreenUtils.getAppScreenWidth() * 0.7f).toInt())
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }

}
