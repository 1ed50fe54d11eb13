/*
 * Wraps an MDialog built from a custom layout with a close icon and two choice buttons, and routes
 * the choices to a DialogClickListener. The init block builds the dialog, centers it with
 * wrap-content height and a fixed 273dp width, then wires the three click handlers. show() stores
 * the caller's listener in a field that the handlers read when clicked, and each choice dismisses
 * the dialog before calling the listener. Every method and click handler first asks PatchProxy
 * whether a Robust patch takes the call over, and returns at once if so.
 */
package com.baidu.homework

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.common.ui.util.DpConverter
import com.baidu.homework.livecommon.event.EventStat
import com.baidu.homework.stat.StatConstants
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.R
import com.syronix.dialogs.MDialog

class GiveAppScoreDialog(activity: Activity) {
    /**
     * Replaced on each show() and read only when clicked, so callbacks go to the listener from the
     * latest show(); it stays null until the first show().
     */
    private var dialogClickListener: DialogClickListener? = null
    private val dialog: MDialog

    init {
        val contentView = View.inflate(activity, R.layout.dialog_give_app_score_layout, null)
        dialog = MDialog.Builder(activity)
            .customView(contentView, false)
            .style(R.style.Dialog)
            .cancelable(true)
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .build()
        // The window can be null, so sizing is applied only when attributes exist; assigning the
        // attributes back to the window makes it apply the changed gravity and size.
        val attributes = dialog.window?.attributes
        if (attributes != null) {
            attributes.gravity = Gravity.CENTER
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.width = DpConverter.dp2px(273.0F)
            dialog.window?.attributes = attributes
        }
        dialog.setCancelable(true)
        bindClickListeners(contentView)
    }

    private fun bindClickListeners(view: View?) {
        // When a Robust patch is loaded, PatchProxy runs the patched version and isSupported is
        // true, so the original body is skipped; the integer tells this method apart from the
        // class's other patchable ones.
        if (PatchProxy.proxy(
                arrayOf<Any?>(view),
                this,
                Companion.changeQuickRedirect,
                false,
                13,
                arrayOf<Class<*>>(
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The view is asserted non-null, so a null view throws here. The close icon calls neither
        // listener method: it only dismisses and logs an event.
        view!!.findViewById<ImageView>(R.id.user_center_close_iv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(v),
                            this,
                            Companion.changeQuickRedirect,
                            false,
                            16,
                            arrayOf<Class<*>>(View::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    dismiss()
                    // The event is reported after dismissing, under the common group with id
                    // YK_N408.
                    EventStat.report(StatConstants.EventGroup.common, "YK_N408")
                }
            })
        // The dialog is dismissed first, so it is already closed when the listener runs.
        view!!.findViewById<TextView>(R.id.go_bad_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(v),
                        this,
                        Companion.changeQuickRedirect,
                        false,
                        17,
                        arrayOf<Class<*>>(View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                dismiss()
                // With no listener set, the click only closes the dialog.
                dialogClickListener?.onGoBad()
            }
        })
        view!!.findViewById<TextView>(R.id.give_good_tv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(v),
                            this,
                            Companion.changeQuickRedirect,
                            false,
                            18,
                            arrayOf<Class<*>>(
                                View::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    dismiss()
                    dialogClickListener?.onGiveGood()
                }
            })
    }

    fun show(clickListener: DialogClickListener) {
        if (PatchProxy.proxy(
                arrayOf<Any>(clickListener),
                this,
                Companion.changeQuickRedirect,
                false,
                14,
                arrayOf<Class<*>>(
                    DialogClickListener::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // If the dialog is already showing, it is closed and reopened, and the new listener
        // replaces the old one.
        if (dialog.isShowing()) {
            dialog.dismiss()
        }
        dialogClickListener = clickListener
        dialog.show()
    }

    fun dismiss() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                Companion.changeQuickRedirect,
                false,
                15,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        dialog.dismiss()
    }

    /**
     * Each click on a choice button calls exactly one of these methods; the close icon calls
     * neither.
     */
    interface DialogClickListener {
        fun onGiveGood()
        fun onGoBad()
    }

    companion object {
        // Set by Robust when a hot patch is loaded.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
