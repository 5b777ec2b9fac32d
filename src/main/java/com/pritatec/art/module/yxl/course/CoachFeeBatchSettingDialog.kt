/*
 * Collects three per-session values (teacher fee, attendance deduction, absence deduction) in a
 * centered popup and passes them to the caller's callback. The caller builds the dialog with the
 * lambda and then calls showDialog. showDialog sets up the XPopup to open the keyboard and move
 * above it, to be 80% of screen width, and to ignore outside touches. onCreate wires the buttons
 * on the bound view. The callback runs only after all three fields are non-empty, and the dialog
 * is then dismissed and destroyed.
 */
package com.pritatec.art.module.yxl.course

import android.content.Context
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.KeyboardUtils
import com.pritatec.art.R
import com.pritatec.art.base.dialog.BaseCenterPopup
import com.pritatec.art.databinding.DialogCoachFeeBatchSettingBinding
import com.pritatec.art.extend.textToRrim
import com.qmuiteam.qmui.kotlin.onClick

class CoachFeeBatchSettingDialog(cxt: Context, var sunmitCall: (teacherTimes: String, studentTimes: String, outTimes: String) -> Unit) : BaseCenterPopup<DialogCoachFeeBatchSettingBinding>(cxt) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_coach_fee_batch_setting
    }

    override fun onCreate() {
        super.onCreate()
        mViewBinding.run {
            btnCancel.onClick { dismiss() }
            // The fields are checked in order. The first empty one shows its message and stops the
            // click, so the callback never receives an empty string.
            btnSubmit.onClick {
                val teacherTimes = etTeacherTimes.text.toString()
                if (teacherTimes.isNullOrEmpty()) {
                    showMessage("请输入老师课时费")
                    return@onClick
                }
                val studentTimes = etStudentTimes.textToRrim
                if (studentTimes.isNullOrEmpty()) {
                    showMessage("请输入学员到课扣课")
                    return@onClick
                }
                val outTimes = etStudentOutTimes.textToRrim
                if (outTimes.isNullOrEmpty()) {
                    showMessage("请输入学员缺勤扣课")
                    return@onClick
                }
                // The callback runs before dismiss, so the caller's row updates happen while the
                // popup is still showing.
                sunmitCall(teacherTimes, studentTimes, outTimes)
                dismiss()
            }
        }

    }

    override fun onDestroy() {
        // Hides the keyboard that autoOpenSoftInput opened, before teardown. Because
        // isDestroyOnDismiss is set, this runs on every dismiss.
        KeyboardUtils.hideSoftInput(dialog.window!!)
        super.onDestroy()

    }

    fun showDialog() {
        // The width cap is screen width times 0.8, truncated. For example, 1080 px gives 864 px.
        XPopup.Builder(context).autoOpenSoftInput(true).isDestroyOnDismiss(true).moveUpToKeyboard(true)
                .maxWidth((ScreenUtils.getAppScreenWidth() * 0.8f).toInt())
                .dismissOnTouchOutside(false)
                .asCustom(this).show()
    }

    /**
     * Binds to the contentView that was already inflated from getImplLayoutId instead of inflating
     * a new one.
     */
    override fun getViewBinding(): DialogCoachFeeBatchSettingBinding {
        return DialogCoachFeeBatchSettingBinding.bind(this.contentView)
    }
}
