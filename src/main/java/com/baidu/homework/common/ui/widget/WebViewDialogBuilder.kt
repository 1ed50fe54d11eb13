/*
 * Collects settings for a dialog that shows a web page, then builds and shows it through
 * WebViewDialogManager. The setters only store values and return the builder so calls can be
 * chained. showDialog refuses to run while the activity is finishing or the manager already has a
 * dialog on screen. Otherwise it creates a WebViewDialog, registers it with the manager, and then
 * shows it. The content view is inflated and sized only on the first showDialog call. Later calls
 * on the same builder reuse that view, so changes to the color or ratios made after the first show
 * have no effect.
 */
package com.baidu.homework.common.ui.widget

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.baidu.homework.common.ui.util.DpConverter
import com.baidu.homework_livecommon.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.export.WebViewSetup
import com.syronix.util.UrlHelper
import com.syronix.widget.CacheHybridWebView

class WebViewDialogBuilder(private val activity: Activity, private val manager: WebViewDialogManager, private val url: String) {

    // 配置
    private var themeRes = R.style.TransparentDialogSplash // 面板主题

    //dialog配置
    private var widthRatio = 0.8 // 宽度比例
    /**
     * The height is width divided by this value: a 1080 px screen with widthRatio 0.8 gives a
     * width of 864 px and a height of 864 / 0.35 ≈ 2468 px, which is then capped at the screen
     * height.
     */
    private var heightRatio = 0.35 // 宽高比
    private var gravity = Gravity.CENTER // 展示位置
    private var cancelable = true // 是否可以被取消
    private var cancelListener: DialogInterface.OnCancelListener? = null // 取消监听
    private var dismissListener: DialogInterface.OnDismissListener? = null // 消失监听
    private var keyListener: DialogInterface.OnKeyListener? = null // 按键监听
    private var canceledOnTouchOutside = true // 触摸外部是否取消
    /**
     * Color.parseColor reads this string on the first showDialog call, so a string it cannot parse
     * throws there rather than in the setter.
     */
    private var backgroundColor = "#00000000" // 背景色

    // view
    private var contentView: View? = null

    fun setThemeRes(themeRes: Int): WebViewDialogBuilder {
        this.themeRes = themeRes
        return this
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): WebViewDialogBuilder {
        this.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    /**
     * createBuilder already sets the manager's CancelListener here, so calling this again replaces
     * it and the manager's callback no longer hears about cancels.
     */
    fun setOnCancelListener(listener: DialogInterface.OnCancelListener): WebViewDialogBuilder {
        val patchRet = PatchProxy.proxy(arrayOf(listener),this,changeQuickRedirect,false,5730,arrayOf(DialogInterface.OnCancelListener::class.java),WebViewDialogBuilder::class.java)
        if(patchRet.isSupported){
            return patchRet.result as WebViewDialogBuilder
        }
        cancelListener = listener
        return this
    }

    /**
     * Neither value is checked; a heightRatio of 0 makes the height Infinity, which the
     * screen-height cap turns into the full screen height.
     */
    fun setRatio(widthRatio: Double, heightRatio: Double): WebViewDialogBuilder {
        this.widthRatio = widthRatio
        this.heightRatio = heightRatio
        return this
    }

    fun setGravity(gravity: Int): WebViewDialogBuilder {
        this.gravity = gravity
        return this
    }

    /**
     * 背景色
     */
    fun setBackgroundColor(color: String): WebViewDialogBuilder {
        val patchRet = PatchProxy.proxy(arrayOf(color),this,changeQuickRedirect,false,5732,arrayOf(String::class.java),WebViewDialogBuilder::class.java)
        if(patchRet.isSupported){
            return patchRet.result as WebViewDialogBuilder
        }
        this.backgroundColor = color
        return this
    }

    /**
     * Returns null without creating anything when the activity is finishing or a managed dialog is
     * already showing; otherwise it returns the dialog it just showed.
     */
    fun showDialog(): Dialog? {
        val patchRet = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,5733,arrayOf(),Dialog::class.java)
        if(patchRet.isSupported){
            return patchRet.result as Dialog?
        }
        if (activity.isFinishing) {
            return null
        }

        if (manager.isShowing()) {
            return null
        }
        manager.dismiss()

        // The dialog is handed to the manager before it is shown, so the close button and the
        // manager's dismiss both act on this instance.
        manager.setDialog(WebViewDialog(activity, themeRes).apply {
            setCancelable(cancelable)
            setOnCancelListener(cancelListener)
            setOnDismissListener(dismissListener)
            setOnKeyListener(keyListener)
            setCanceledOnTouchOutside(canceledOnTouchOutside)

            // Only the first call inflates the layout and applies the color, URL and size
            // settings.
            if (contentView == null) {
                contentView = LayoutInflater.from(context).inflate(R.layout.webview_dialog_layout, null)
                val contentWebView = contentView!!.findViewById<CacheHybridWebView>(R.id.contentWebView)
                contentWebView.setBackgroundColor(Color.parseColor(backgroundColor))
                contentWebView.getX5WebView()?.getX5WebViewExtension()?.setHorizontalScrollBarEnabled(false)
                contentWebView.getSystemWebView()?.setHorizontalScrollBarEnabled(false)
                // The second argument is passed through unchanged.
                WebViewSetup.setUp(contentWebView, 1)
                contentWebView.loadUrl(UrlHelper.formatUrl(url))
                val layoutParams = contentWebView.layoutParams
                val screenWidth = DpConverter.getScreenWidth()
                // The width is a fraction of the screen width, truncated to whole pixels.
                layoutParams.width = (screenWidth * widthRatio).toInt()
                val height = layoutParams.width / heightRatio
                // The height is capped at the screen height so the web view never grows taller
                // than the screen.
                contentWebView.layoutParams.height = (if (height > DpConverter.getScreenHeight()) DpConverter.getScreenHeight() else height).toInt()

                contentView!!.findViewById<ImageView>(R.id.close_dialog).also {
                    // When touching outside does not cancel, the close button is made visible;
                    // otherwise its visibility stays as the layout sets it.
                    if (!canceledOnTouchOutside) {
                        it.visibility = View.VISIBLE
                    }
                    it.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (PatchProxy.proxy(arrayOf(v),this,changeQuickRedirect,false,5734,arrayOf(View::class.java),Void.TYPE).isSupported) {
                                return
                            }
                            // Closing here calls dismiss with no data, so the action callback gets
                            // nothing, and Android does not call the cancel listener on a dismiss.
                            manager.dismiss()
                        }
                    })
                }
            }
            // A view kept from an earlier dialog leaves that dialog before it joins this one.
            (contentView!!.parent as? ViewGroup)?.removeView(contentView)
            setContentView(contentView!!)

            // The window background is made transparent, and gravity sets where the dialog sits on
            // the screen.
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setGravity(gravity)
            }
        })
        // getDialog cannot be null here because setDialog just stored the new dialog.
        manager.getDialog()!!.show()
        return manager.getDialog()!!
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
