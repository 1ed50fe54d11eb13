/*
 * Runs a two-step dialog flow that the user cannot cancel, asking for consent with the youth guard
 * text and two policy links. The constructor builds the step one dialog, and show() stores the
 * listener and displays it. Step one's first button swaps to a freshly built step two dialog,
 * whose first button kills the process. Each step's confirm button logs an event, writes the
 * stored flag through markShown, dismisses its dialog and calls onConfirm. shouldShow reads that
 * same flag and moves it over from legacy shared preferences.
 */
package com.baidu.homework.minorprivacy

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.baidu.homework.activity.user.UserCenterService
import com.baidu.homework.common.statistics.StatisticsHelper
import com.baidu.homework.stat.StatKeys
import com.syronix.airclass.R
import com.syronix.common.datastorage.DataStorage
import com.syronix.spi.provider.ServiceProvider

/**
 * The instance is the key listener of both dialogs.
 */
class MinorPrivacyDialog(val context: Context) : DialogInterface.OnKeyListener {

    /**
     * Ends the whole app process rather than just closing a dialog; it is attached to step two's
     * first button.
     */
    object ExitClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    /**
     * Its no-op onConfirm lets callers subclass it and override only what they need.
     */
    open class DefaultDialogClickListener : DialogClickListener {
        override fun onConfirm() {}
    }

    /**
     * Built and configured once in init and reused by every show() call on this instance.
     */
    private val firstDialog: Dialog = Dialog(context, R.style.TransparentDialog)
    /**
     * Stays null until showStepTwo runs; each run replaces it with a new Dialog.
     */
    private var secondDialog: Dialog? = null
    /**
     * Set by show(); until then the ?. call makes a confirm do nothing.
     */
    private var clickListener: DialogClickListener? = null

    init {
        val view = View.inflate(context, R.layout.dialog_minor_step_one_layout, null)
        bindFirstStepButtons(view)
        firstDialog.setContentView(view)
        // With both cancel paths off, neither an outside touch nor back closes the dialog, so a
        // button must be chosen.
        firstDialog.setCanceledOnTouchOutside(false)
        firstDialog.setCancelable(false)
        firstDialog.setOnKeyListener(this)
        val contentView = view.findViewById<TextView>(R.id.tv_youth_guard_content)
        // Step one's body text comes from the UserCenterService resolved through ServiceProvider.
        contentView.text = ServiceProvider.get(UserCenterService::class.java).youthGuardContent
    }

    private fun bindFirstStepButtons(view: View) {
        view.findViewById<TextView>(com.dradenor.api.R.id.iknow_alert_dialog_button1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Dismissed before step two is shown so only one dialog is on screen; no flag is
                // written on this path.
                firstDialog.dismiss()
                showStepTwo()
            }
        })

        view.findViewById<TextView>(com.dradenor.api.R.id.iknow_alert_dialog_button2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                StatisticsHelper.logEvent(StatKeys.MinorStepOneConfirm.event)
                // The flag is written before the callback, so onConfirm already sees shouldShow
                // return true.
                markShown(context)
                firstDialog.dismiss()
                clickListener?.onConfirm()
            }
        })

        bindPrivacyLink(view)
    }

    private fun buildPrivacyText(): SpannableStringBuilder {
        val content = "点击查看《隐私政策》和《儿童隐私保护声明》"
        val builder = SpannableStringBuilder(content)
        // -1 means no opening bracket is pending.
        var spanStart = -1
        var spanCount = 0
        for ((i, ch) in content.withIndex()) {
            when (ch) {
                '《' -> spanStart = i
                '》' -> {
                    // Counted before the check, so a closing bracket with no opening one still
                    // uses up a number and shifts the type of later links.
                    spanCount++
                    if (spanStart >= 0) {
                        // Brackets are included: with 《 at 4 and 》 at 9 the first span covers
                        // [4,10) with type 1, and 《 at 11 and 》 at 20 give [11,21) with type 2.
                        builder.setSpan(PrivacyLinkSpan(spanCount), spanStart, i + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                    spanStart = -1
                }
            }
        }
        return builder
    }

    /**
     * Type 1 opens the user privacy policy URL and type 2 the child policy URL; any other value
     * does nothing.
     */
    class PrivacyLinkSpan(private val privacyType: Int) : ClickableSpan() {
        /**
         * Without super, ClickableSpan's link colour is not applied; only the underline is drawn.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = true
        }

        override fun onClick(view: View) {
            val activity = com.baidu.homework.livecommon.util.ActivityUtils.getActivityFromView(view)
            // Clicks are ignored when the hosting activity cannot be found or is no longer usable.
            if (com.baidu.homework.livecommon.util.ActivityUtils.isActivityInvalid(activity)) return
            // Failures such as no app able to open the URL are printed and swallowed, so the
            // dialog stays open.
            try {
                when (privacyType) {
                    1 -> {
                        val userCenterService = ServiceProvider.get(UserCenterService::class.java)
                        openUrl(activity, userCenterService.userPrivacyPolicyUrl)
                    }
                    2 -> {
                        val userCenterService = ServiceProvider.get(UserCenterService::class.java)
                        openUrl(activity, userCenterService.childPrivacyPolicyUrl)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * An implicit VIEW intent, so the system picks the handler for the URL.
         */
        private fun openUrl(activity: Activity, url: String) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        }
    }

    private fun bindSecondStepButtons(view: View) {
        view.findViewById<TextView>(com.dradenor.api.R.id.iknow_alert_dialog_button1).setOnClickListener(ExitClickListener)

        view.findViewById<TextView>(com.dradenor.api.R.id.iknow_alert_dialog_button2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                StatisticsHelper.logEvent(StatKeys.MinorStepTwoConfirm.event)
                markShown(context)
                secondDialog?.dismiss()
                clickListener?.onConfirm()
            }
        })

        bindPrivacyLink(view)
    }

    private fun bindPrivacyLink(view: View) {
        val privacyTv = view.findViewById<TextView>(R.id.privacyTv)
        // Without LinkMovementMethod the ClickableSpan onClick callbacks never fire.
        privacyTv.movementMethod = LinkMovementMethod.getInstance()
        privacyTv.text = buildPrivacyText()
    }

    private fun showStepTwo() {
        val view = View.inflate(context, R.layout.dialog_minor_step_two_layout, null)
        bindSecondStepButtons(view)
        secondDialog = Dialog(context, R.style.TransparentDialog)
        secondDialog?.let {
            it.setContentView(view)
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
            it.setOnKeyListener(this)
            it.show()
        }
        // The step two show event is logged only after its dialog is shown.
        StatisticsHelper.logEvent(StatKeys.MinorStepTwoShow.event)
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false leaves keys to default handling, and since the dialogs are not
        // cancelable, back does not close them.
        return false
    }

    fun show(clickListener: DialogClickListener) {
        // Calling show again on one instance closes and reopens step one with the newest listener.
        if (firstDialog.isShowing) {
            firstDialog.dismiss()
        }
        this.clickListener = clickListener
        firstDialog.show()
        StatisticsHelper.logEvent(StatKeys.MinorStepOneShow.event)
    }

    interface DialogClickListener {
        /**
         * Called when the confirm button of either step is clicked, after the dialog has been marked as shown.
         */
        fun onConfirm()
    }

    companion object {

        @JvmStatic
        fun showMinorDialog(context: Context, clickListener: DialogClickListener) {
            // Each call builds a new instance, so dialogs from earlier calls are not touched.
            MinorPrivacyDialog(context).show(clickListener)
        }

        @JvmStatic
        fun shouldShow(context: Context): Boolean {
            val sharedPrefModule = "minor"
            val shouldShow = DataStorage.getBoolean("com.baidu.homework.Preference.$sharedPrefModule")
            // The legacy preferences are read only when DataStorage does not have the flag set.
            if (!shouldShow) {
                // Fall back to the old shared preferences and migrate the flag when it is set there
                return context.getSharedPreferences("com.baidu.homework.Preference.$sharedPrefModule",
                        Context.MODE_PRIVATE).getBoolean("KEY_IS_SHOWED_MINOR", false).also { newShouldShow ->
                    if (newShouldShow) {
                        // Copied into DataStorage so later calls are answered without the legacy
                        // lookup.
                        DataStorage.putBoolean("com.baidu.homework.Preference.$sharedPrefModule", true)
                    }
                }
            }
            return shouldShow
        }

        fun markShown(context: Context) {
            val sharedPrefModule = "minor"
            // Writes the same key that shouldShow reads.
            DataStorage.putBoolean("com.baidu.homework.Preference.$sharedPrefModule", true)
        }
    }
}
