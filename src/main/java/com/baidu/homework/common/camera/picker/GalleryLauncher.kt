/*
 * Opens the gallery image picker once storage read and write permissions are held.
 * checkAndOpenGallery checks both permissions. If they are present, it calls
 * MatisseHelper.openPicker and applies the slide-in animation at once. If not, it shows the
 * explanatory dialog from showStoragePermissionDialog. Confirming that dialog asks PermissionCheck
 * for the permissions: a grant opens the picker and reports true, while a denial or a cancelled
 * dialog reports false. The caller's callback is called only on the dialog path, not when the
 * permissions were already held.
 */
package com.baidu.homework.common.camera.picker

import android.Manifest
import android.app.Activity
import com.baidu.homework.common.ui.dialog.LoadingDialog
import com.yanzhenjie.permission.Action
import com.syronix.airclass.R
import com.syronix.design.dialog.CustomDialog
import com.dradenor.permission.CallBack
import com.dradenor.permission.PermissionCheck

/**
 * 相册选择器
 */
object GalleryLauncher {

    @JvmStatic
    fun showStoragePermissionDialog(
        activity: Activity,
        callback: CallBack<Boolean>
    ) {
        // Kept in a local so the button listener can dismiss the same dialog it is attached to.
        val dialog = CustomDialog()
        dialog.messageDialog(activity)
            .title("开启存储权限")
            .message("如需选取照片用于搜索答疑，请开启存储权限")
            .rightButton("确认")
            .leftButton("取消")
            .buttonClickListener(object : LoadingDialog.ButtonClickListener {
                // The left button is cancel: it dismisses the dialog, then reports false to the
                // caller.
                override fun OnLeftButtonClick() {
                    dialog.dismissDialog()
                    callback.call(false)
                }

                override fun OnRightButtonClick() {
                    dialog.dismissDialog()
                    callback.call(true)
                }

            })
            .show()
    }

    /**
     *  打开相册选择器
     */
    @JvmStatic
    fun openGallery(
        activity: Activity,
        maxSelectable: Int,
        requestCode: Int,
        callback: CallBack<Boolean>,
    ) = checkAndOpenGallery(activity, maxSelectable, requestCode, maxSelectable <= 1, callback)

    /**
     * openGallery derives showPreview as maxSelectable <= 1, so 1 gives true and 9 gives false;
     * singleMediaType is always passed as false here.
     */
    @JvmStatic
    fun checkAndOpenGallery(
        activity: Activity,
        maxSelectable: Int,
        requestCode: Int,
        showPreview: Boolean,
        callback: CallBack<Boolean>
    ) {
        if (PermissionCheck.hasPermissions(
                activity, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            MatisseHelper.openPicker(
                activity,
                maxSelectable,
                requestCode,
                false,
                showPreview,
                "去检查"
            )
            // Overrides the pending transition right after openPicker; the exit animation 0 means
            // the current screen gets none.
            activity.overridePendingTransition(R.anim.fuse_gallery_anim_in, 0)
        } else {
            showStoragePermissionDialog(activity, object : CallBack<Boolean> {
                override fun call(confirmed: Boolean?) {
                    handleResult(confirmed)
                }

                fun handleResult(confirmed: Boolean?) {
                    // A null answer counts as a refusal, the same as false.
                    if (confirmed == true) {
                        PermissionCheck.checkPermission(activity, object : Action<List<String>> {
                            override fun onAction(permissions: List<String>?) {
                                onGranted(permissions)
                            }

                            // Makes the same picker call and animation as the already-granted
                            // branch, then reports true.
                            fun onGranted(permissions: List<String>?) {
                                MatisseHelper.openPicker(
                                    activity,
                                    maxSelectable,
                                    requestCode,
                                    false,
                                    showPreview,
                                    "去检查"
                                )
                                activity.overridePendingTransition(R.anim.fuse_gallery_anim_in, 0)
                                callback.call(true)
                            }
                        }, object : Action<List<String>> {
                            override fun onAction(permissions: List<String>?) {
                                onDenied(permissions)
                            }

                            fun onDenied(permissions: List<String>?) {
                                callback.call(false)
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    } else {
                        callback.call(false)
                    }
                }

            })
        }
    }

}
