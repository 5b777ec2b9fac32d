/*
 * Sends an image file to a specific external app screen, chosen by ShareType, through an explicit
 * ACTION_SEND intent.
 */
package com.pritatec.art.module.yxl.dialog

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object ShareTypeDialogUtil{
    fun shareImagePath(activity: Activity, shareType: ShareType,path :String){
        var path = File(path)
        // The authority must match a FileProvider declared in the manifest, and getUriForFile
        // throws IllegalArgumentException if the file lies outside that provider's configured
        // paths.
        val uri = FileProvider.getUriForFile(
            activity,
            activity.packageName + ".fileProvider",
            path
        )
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "image/*"
        }
        when (shareType) {
            ShareType.WECHAT -> {
                intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
            }

            ShareType.WECHAT_FRIEND -> {
                intent.setClassName(
                    "com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                )
            }
        }
        // Any result comes back to the activity under request code 101.
        activity.startActivityForResult(intent, 101)
    }
}
