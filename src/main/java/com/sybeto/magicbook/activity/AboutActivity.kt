/*
 * About screen that shows the app version and opens the service agreement, privacy, child privacy
 * or qualification page in whatever app handles the URL. onCreate inflates the layout and
 * setupViews wires the buttons. onClick asks UserCenterService for the URL that matches the
 * clicked view and sends it out in an ACTION_VIEW intent.
 */
package com.sybeto.magicbook.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.activity.user.UserCenterService
import com.baidu.homework.base.BaseApplication
import com.sybeto.magicbook.R
import com.syronix.spi.provider.ServiceProvider

class AboutActivity : ZybBaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // Must follow setContentView, because findViewById needs the inflated layout.
        setupViews()
    }

    fun setupViews() {
        // The back button closes the screen directly and does not go through onClick.
        findViewById<ImageView>(com.syronix.airclass.R.id.back_btn).setOnClickListener { finish() }
        // These four views share onClick, which tells them apart by object identity.
        findViewById<TextView>(com.syronix.airclass.R.id.user_service_agreement).setOnClickListener(this)
        findViewById<TextView>(com.syronix.airclass.R.id.user_privacy_policy).setOnClickListener(this)
        findViewById<TextView>(com.syronix.airclass.R.id.child_privacy_policy).setOnClickListener(this)
        findViewById<TextView>(com.syronix.airclass.R.id.qualification_show).setOnClickListener(this)
        val tvVersion = findViewById<TextView>(com.syronix.airclass.R.id.version_tv)
        tvVersion.text = "版本 " + BaseApplication.getVersionName()
    }

    override fun onClick(view: View?) {
        view?.let {
            // Each view is compared by reference against a fresh lookup of each id. Any other view
            // yields an empty string.
            val url = when {
                it === findViewById<TextView>(com.syronix.airclass.R.id.user_service_agreement) -> ServiceProvider.get(UserCenterService::class.java).getUserServiceAgreementUrl()
                it === findViewById<TextView>(com.syronix.airclass.R.id.user_privacy_policy) -> ServiceProvider.get(UserCenterService::class.java).getUserPrivacyPolicyUrl()
                it === findViewById<TextView>(com.syronix.airclass.R.id.child_privacy_policy) -> ServiceProvider.get(UserCenterService::class.java).getChildPrivacyPolicyUrl()
                it === findViewById<TextView>(com.syronix.airclass.R.id.qualification_show) -> ServiceProvider.get(UserCenterService::class.java).getQualificationUrl()
                else -> ""
            }

            // The URL goes to Uri.parse unchecked, including the empty string from the else
            // branch.
            val uri = Uri.parse(url)
            val intent = Intent()
            // The system picks which app opens the URL.
            intent.setAction(Intent.ACTION_VIEW)
            intent.setData(uri)
            startActivity(intent)
        }
    }
}
