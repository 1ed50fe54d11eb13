package com.sybeto.magicbook.util

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sybeto.magicbook.R

/**
 * One dialog is shared by every activity. It keeps the activity that created it until it is
 * dismissed, or until another activity shows loading and replaces it.
 */
private var loadingDialog: Dialog? = null

/**
 * 显示Loading
 */
fun showLoading(activity: FragmentActivity, message: String = "加载中...") = with(activity) {
    // Showing a dialog for a finishing activity can fail with a bad window token.
    if (!this.isFinishing) {
        // An existing dialog of this activity is reused as it is, so a new message is not
        // applied. One that another activity left set is dismissed and replaced.
        if (loadingDialog?.ownerActivity != this) {
            dismissLoading(this)
            hideKeyboard()
            loadingDialog = Dialog(this, R.style.loadingDialogTheme).apply {
                setOwnerActivity(activity)
                setCancelable(true)
                setCanceledOnTouchOutside(false)
                val dialogView: View =
                    LayoutInflater.from(activity).inflate(R.layout.layout_custom_progress_dialog_view, null)
                dialogView.findViewById<TextView?>(R.id.loading_tips)?.apply {
                    visibility = if (message.isBlank()) View.GONE else View.VISIBLE
                    text = message
                }

                // 给转菊花新增旋转动画
                dialogView.findViewById<ProgressBar?>(R.id.progressBar)?.apply {
                    // A single 360 degree turn over 2000 ms, with no repeat.
                    animate().apply {
                        duration = 2000
                        rotationBy(360f)
                    }.start()
                }
                setContentView(dialogView)
                // A back-key cancel also clears the shared reference, so the next show builds a
                // new dialog. A dialog already replaced leaves the new one alone.
                setOnDismissListener {
                    if (loadingDialog === it) dismissLoading(activity)
                }
            }
        }
        loadingDialog?.show()
    }
}

/**
 * 关闭Loading
 */
fun dismissLoading(activity: FragmentActivity) {
    try {
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            // Cleared so the next show rebuilds. A second call finds null and does nothing.
            loadingDialog = null
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
