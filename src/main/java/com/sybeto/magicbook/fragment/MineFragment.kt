/*
 * Profile tab showing the signed-in user's avatar, name and phone, with a logout confirmation and
 * a link to AboutActivity. The user info is read from UserService in onCreate and read again
 * whenever the fragment is shown. refreshUserInfo copies it into the views. Because onCreate runs
 * before onCreateView, the first refreshUserInfo call in initViews already sees that data. The
 * view fields are nullable, so refreshUserInfo skips any views that are not bound yet.
 */
package com.sybeto.magicbook.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.volley.toolbox.c
import com.baidu.homework.activity.live.base.BaseFragment
import com.baidu.homework.activity.user.widget.NoDecorAvatarView
import com.baidu.homework.common.net.model.v1.LiveUserInfo
import com.baidu.homework.common.ui.dialog.LoadingDialog
import com.baidu.homework.common.utils.CommonStringUtils
import com.sybeto.magicbook.R
import com.sybeto.magicbook.activity.AboutActivity
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.user.UserService

class MineFragment : BaseFragment() {

    private var avatarView: NoDecorAvatarView? = null
    private var nameView: TextView? = null
    private var countView: TextView? = null

    private var userInfo: LiveUserInfo? = null
    private val imageListener = c.b()
    /**
     * One dialog helper is reused for every exit tap.
     */
    private val dialogHelper = LoadingDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userInfo = ServiceProvider.get(UserService::class.java).userInfo
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Read again on each show so the fragment reflects the service's current info every
            // time it becomes visible.
            userInfo = ServiceProvider.get(UserService::class.java).userInfo
            refreshUserInfo()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_mine_layout, container, false)
        initViews(rootView)
        return rootView
    }

    private fun initViews(view: View) {
        avatarView = view.findViewById(R.id.avatar_view)
        nameView = view.findViewById(R.id.tv_name)
        countView = view.findViewById(R.id.tv_count)

        val exitButton = view.findViewById<TextView>(R.id.tv_exit_btn)
        refreshUserInfo()
        exitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialogHelper.showDialog(
                    activity, "退出确认", "取消", "退出",
                    object : LoadingDialog.ButtonClickListener {
                        // Cancel runs no code here.
                        override fun OnLeftButtonClick() {

                        }

                        // Confirming hands logout to UserService; this fragment changes no views
                        // itself.
                        override fun OnRightButtonClick() {
                            ServiceProvider.get(UserService::class.java)
                                .logout(true)
                        }
                    },
                    "确定退出此账号？"
                )
            }

        })

        view.findViewById<View>(R.id.about_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, AboutActivity::class.java))
            }
        })
    }

    private fun refreshUserInfo() {
        // With no user info, the views keep whatever the layout set.
        userInfo?.let { info ->
            if (info.avatar.isNullOrEmpty()) {
                // An empty avatar uses the bundled image. Otherwise the stored value is turned
                // into a URL by CommonStringUtils.toImageUrl and loaded into the view.
                avatarView?.setImageResource(R.drawable.avatar_img)
            } else {
                avatarView?.bind(
                    CommonStringUtils.toImageUrl(info.avatar), R.drawable.user_default_portrait_65, 0, imageListener
                )
            }
            // A missing name falls back to a fixed nickname, while a missing phone blanks the
            // text.
            nameView?.text = if (info.uname.isNullOrEmpty()) "小熊猫" else info.uname
            countView?.text = if (info.phone.isNullOrEmpty()) "" else info.phone
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
