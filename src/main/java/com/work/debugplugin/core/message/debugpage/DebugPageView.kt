/*
 * Builds a debug screen where a classroom type, course and lesson ids are entered, the resulting
 * approuter route is shown live, and the route is launched through the configured live-enter
 * request. initView restores the last saved inputs from DataStorage, wires click and text
 * listeners, and then syncs which fields are visible and the router line. Each text change
 * rebuilds the route through buildRouterUrl, which also sets paramsValid as a side effect.
 * enterRoom reads that flag, so the enter click rebuilds the route before saving all five inputs
 * and handing the route over. Two FlagStorage booleans back the toggle buttons, and their labels
 * are refreshed after each flip.
 */
package com.work.debugplugin.core.message.debugpage

import android.app.Activity
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.livecommon.LiveHelper
import com.baidu.homework.livecommon.util.ToastUtil
import com.work.debugplugin.DebugPlugin
import com.work.debugplugin.R
import com.work.debugplugin.base.BasePage
import com.work.debugplugin.util.SimpleTextWatcher
import com.syronix.common.datastorage.DataStorage
import com.syronix.common.datastorage.FlagStorage

/**
 * The page acts as the single click listener for its own buttons and login text, and dispatches on
 * the view id in onClick.
 */
class DebugPageView(activity: Activity) : BasePage(activity), View.OnClickListener {

    override fun initView() {
        // Inflated with a null parent, so the page owns this view tree; every later findViewById
        // looks inside it.
        mRootView = LayoutInflater.from(activity)
            .inflate(R.layout.debug_plugin_page_message_debug_layout, null) as ViewGroup
        mRootView.findViewById<Button>(R.id.btEnterRoom).setOnClickListener(this)
        mRootView.findViewById<Button>(R.id.btMultiProgressSwitch).setOnClickListener(this)//多进程开关
        mRootView.findViewById<Button>(R.id.btDoublseCloudSwitch).setOnClickListener(this)//双云开关
        mRootView.findViewById<Button>(R.id.btEnterDebugPage).setOnClickListener(this)//进入调试页
        // The login prompt is shown and clickable only when no user is logged in at the time the
        // view is built; it is not rechecked after login.
        if (!LiveHelper.getInstance().isLoggedIn()) {
            mRootView.findViewById<TextView>(R.id.tvLogin).run {
                visibility = View.VISIBLE
                setOnClickListener(this@DebugPageView)
            }
        } else {
            mRootView.findViewById<TextView>(R.id.tvLogin).visibility = View.GONE
        }

        // Restoring saved text happens before bindTextWatchers, so these setText calls fire no
        // watcher; the explicit update calls below then sync the layout and router once.
        mRootView.findViewById<EditText>(R.id.etRoomType)
            .setText(DataStorage.getString(DEBUG_VIEW_KEY_ROOM_TYPE))
        mRootView.findViewById<EditText>(R.id.etCourseId)
            .setText(DataStorage.getString(DEBUG_VIEW_KEY_COURSE_ID))
        mRootView.findViewById<EditText>(R.id.etLessonId)
            .setText(DataStorage.getString(DEBUG_VIEW_KEY_LESSON_ID))
        mRootView.findViewById<EditText>(R.id.etMixLiveStage)
            .setText(DataStorage.getString(DEBUG_VIEW_KEY_LIVE_STAGE))
        mRootView.findViewById<EditText>(R.id.etManualInput)
            .setText(DataStorage.getString(DEBUG_VIEW_KEY_MANUAL_ROUTER))
        bindTextWatchers()
        // updateRoomLayout must run before updateRouterText, because it clears a non-numeric room
        // type that buildRouterUrl's toInt() would otherwise reject.
        updateRoomLayout()
        updateRouterText()
        updateMultiProcessButton()
        updateDoubleCloudButton()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btEnterRoom -> {
                // Rebuilding the router text refreshes paramsValid from the current fields, so
                // enterRoom never acts on a flag left over from an earlier state.
                updateRouterText()
                enterRoom()
            }

            R.id.tvLogin -> {
                LiveHelper.getInstance().login(v.context)
            }

            R.id.btMultiProgressSwitch -> {
                // The read default (true) must match the one in updateMultiProcessButton. An
                // unset flag shows as on, so the first click stores false.
                FlagStorage.putBoolean(
                    DEBUG_VIEW_KEY_MULTI_PROCESS,
                    !FlagStorage.getBoolean(DEBUG_VIEW_KEY_MULTI_PROCESS, true)
                )
                updateMultiProcessButton()
            }

            R.id.btDoublseCloudSwitch -> {
                // Like the multi-process switch, this read default (true) pairs with the one in
                // updateDoubleCloudButton.
                FlagStorage.putBoolean(
                    DEBUG_VIEW_KEY_DOUBLE_CLOUD,
                    !FlagStorage.getBoolean(DEBUG_VIEW_KEY_DOUBLE_CLOUD, true)
                )
                updateDoubleCloudButton()
            }

            R.id.btEnterDebugPage -> {
                ARouter.getInstance().build("/app/live/debug").navigation(v.context)
            }
        }
    }

    private fun enterRoom() {
        // The checks run in order: login, then a configured liveEnterRequest, then complete
        // parameters. The first check that fails shows a toast and stops.
        if (!LiveHelper.getInstance().isLoggedIn()) {
            ToastUtil.showToast("请先登录")
            return
        }
        val liveEnterRequest = DebugPlugin.getInstance().config.liveEnterRequest
        if (liveEnterRequest == null) {
            ToastUtil.showToast("请初始化 ILiveEnterRequest ")
            return
        }
        if (paramsValid) {
            // Inputs are persisted only on a valid enter attempt, so the next initView restores
            // the last fields that produced a launch.
            saveInputs()
            // buildRouterUrl runs again here and resets paramsValid, but the fields are unchanged
            // since the click, so it returns the same route that was just validated.
            liveEnterRequest.enter(buildRouterUrl())
        } else {
            ToastUtil.showToast("参数不完整")
        }
    }

    /**
     * Writes all five inputs under the same keys initView reads, including the fields hidden by
     * the current room type.
     */
    private fun saveInputs() {
        DataStorage.putString(
            DEBUG_VIEW_KEY_ROOM_TYPE,
            mRootView.findViewById<EditText>(R.id.etRoomType).text.toString()
        )
        DataStorage.putString(
            DEBUG_VIEW_KEY_COURSE_ID,
            mRootView.findViewById<EditText>(R.id.etCourseId).text.toString()
        )
        DataStorage.putString(
            DEBUG_VIEW_KEY_LESSON_ID,
            mRootView.findViewById<EditText>(R.id.etLessonId).text.toString()
        )
        DataStorage.putString(
            DEBUG_VIEW_KEY_LIVE_STAGE,
            mRootView.findViewById<EditText>(R.id.etMixLiveStage).text.toString()
        )
        DataStorage.putString(
            DEBUG_VIEW_KEY_MANUAL_ROUTER,
            mRootView.findViewById<EditText>(R.id.etManualInput).text.toString()
        )
    }

    private fun updateRouterText() {
        mRootView.findViewById<TextView>(R.id.tvRouter).run {
            text = "router:${buildRouterUrl()}"
        }
    }

    private var paramsValid = true

    /**
     * Only the room-type field also re-runs updateRoomLayout. etManualInput gets no watcher, but
     * for type 1 the router line is hidden anyway.
     */
    private fun bindTextWatchers() {
        mRootView.findViewById<EditText>(R.id.etRoomType).addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                this@DebugPageView.run {
                    // Order matters here. If updateRoomLayout clears an unsupported value, the
                    // nested watcher call and this updateRouterText both see empty text instead of
                    // feeding it to toInt().
                    updateRoomLayout()
                    updateRouterText()
                }
            }
        })
        mRootView.findViewById<EditText>(R.id.etCourseId).addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                this@DebugPageView.run {
                    updateRouterText()
                }
            }
        })
        mRootView.findViewById<EditText>(R.id.etLessonId).addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                this@DebugPageView.run {
                    updateRouterText()
                }
            }
        })
        mRootView.findViewById<EditText>(R.id.etMixLiveStage).addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                this@DebugPageView.run {
                    updateRouterText()
                }
            }
        })
    }

    private fun updateRoomLayout() {
        val roomType = mRootView.findViewById<EditText>(R.id.etRoomType).text.toString()
        // Blank text leaves the current field visibility untouched, which also covers the
        // re-entrant call caused by clearing the field in the else branch.
        if (roomType.isBlank()) {
            return
        }
        // Text that is not an Int (a lone sign, an over-long number) is an unsupported type.
        when (roomType.toIntOrNull()) {
            // Manual route mode hides the id row, the router preview and the hint, leaving only
            // the free-text route field.
            1 -> {//手动输入路由
                mRootView.findViewById<LinearLayout>(R.id.layoutRoom).visibility = View.GONE
                mRootView.findViewById<EditText>(R.id.etManualInput).run {
                    visibility = View.VISIBLE
                }
                mRootView.findViewById<TextView>(R.id.tvRouter).run {
                    visibility = View.GONE
                }
                mRootView.findViewById<TextView>(R.id.tvLiveStageHint).run {
                    visibility = View.GONE
                }
            }

            2 -> {//融合回放，需额外填写liveStage
                mRootView.findViewById<LinearLayout>(R.id.layoutRoom).visibility = View.VISIBLE
                mRootView.findViewById<EditText>(R.id.etManualInput).run {
                    visibility = View.GONE
                }
                // In type 2, etMixLiveStage holds liveStage. The same field holds fixuid in type
                // 5, and only the hint and helper text change.
                mRootView.findViewById<EditText>(R.id.etMixLiveStage).run {
                    visibility = View.VISIBLE
                    hint = "liveStage"
                }
                mRootView.findViewById<TextView>(R.id.tvRouter).run {
                    visibility = View.VISIBLE
                }
                mRootView.findViewById<TextView>(R.id.tvLiveStageHint).run {
                    visibility = View.VISIBLE
                    text = "PS:测试融合回放时,需要填写liveStage[1/2/3]，作为参数透传给后端\n1--课中、2--课前、3--课后"
                }
            }

            // These types need only courseId and lessonId, so the extra field and the hint are
            // hidden.
            3,
            4,
            6 -> {//只需要填两个id即可
                mRootView.findViewById<LinearLayout>(R.id.layoutRoom).visibility = View.VISIBLE
                mRootView.findViewById<EditText>(R.id.etManualInput).run {
                    visibility = View.GONE
                }
                mRootView.findViewById<EditText>(R.id.etMixLiveStage).run {
                    visibility = View.GONE
                }
                mRootView.findViewById<TextView>(R.id.tvRouter).run {
                    visibility = View.VISIBLE
                }
                mRootView.findViewById<TextView>(R.id.tvLiveStageHint).run {
                    visibility = View.GONE
                }
            }

            5 -> {//三分屏回放，可选填fixuid
                mRootView.findViewById<LinearLayout>(R.id.layoutRoom).visibility = View.VISIBLE
                mRootView.findViewById<EditText>(R.id.etManualInput).run {
                    visibility = View.GONE
                }
                mRootView.findViewById<EditText>(R.id.etMixLiveStage).run {
                    visibility = View.VISIBLE
                    hint = "fixuid"
                }
                mRootView.findViewById<TextView>(R.id.tvRouter).run {
                    visibility = View.VISIBLE
                }
                mRootView.findViewById<TextView>(R.id.tvLiveStageHint).run {
                    visibility = View.VISIBLE
                    text = "PS:测试三分屏回放时,填fixuid，即查看其他学生的回放，不填就是当前用户的"
                }
            }

            else -> {
                // Clearing the field fires its watcher. For example, typing "7" gives toIntOrNull
                // 7, which lands here; the watcher then finds blank text and the router line shows
                // the enter-type prompt with paramsValid false.
                mRootView.findViewById<EditText>(R.id.etRoomType).setText("")
                ToastUtil.showToast("请输入支持的类型")
            }

        }
    }

    private fun buildRouterUrl(): String {
        // paramsValid starts true on every call, and any missing required field turns it false.
        // The returned text is shown to the user even when it holds placeholders or a prompt.
        paramsValid = true
        if (mRootView.findViewById<EditText>(R.id.etRoomType).text.toString().isBlank()) {
            paramsValid = false
            return "请先输入教室类型"
        }
        val roomType = mRootView.findViewById<EditText>(R.id.etRoomType).text.toString()
        // toInt() assumes updateRoomLayout has already cleared text that is not an Int. Otherwise
        // it would throw NumberFormatException.
        val liveTypeInt = roomType.toInt()
        // Type 1 returns the manual input verbatim and skips the id checks entirely.
        if (liveTypeInt == 1) {
            return if (mRootView.findViewById<EditText>(R.id.etManualInput).text.toString()
                    .isBlank()
            ) {
                paramsValid = false
                "请先手动输入进教室路由"
            } else {
                mRootView.findViewById<EditText>(R.id.etManualInput).text.toString()
            }
        }
        // A blank id becomes the "{请输入}" placeholder in the preview. For example, type 3 with
        // courseId "12" and a blank lessonId yields courseId=12&lessonId={请输入}, with paramsValid
        // false.
        val courseId =
            if (mRootView.findViewById<EditText>(R.id.etCourseId).text.toString().isBlank()) {
                paramsValid = false
                "{请输入}"
            } else {
                mRootView.findViewById<EditText>(R.id.etCourseId).text.toString()
            }
        val lessonId =
            if (mRootView.findViewById<EditText>(R.id.etLessonId).text.toString().isBlank()) {
                paramsValid = false
                "{请输入}"
            } else {
                mRootView.findViewById<EditText>(R.id.etLessonId).text.toString()
            }
        return when (liveTypeInt) {
            2 -> {
                String.format(
                    "approuter://www.app-host.example/live/native/lbk/video?from=debug&courseId=%s&lessonId=%s&liveStage=%s",
                    courseId, lessonId,
                    if (mRootView.findViewById<EditText>(R.id.etMixLiveStage).text.toString()
                            .isBlank()
                    ) {
                        // For type 2, liveStage is required, so a blank value also marks the
                        // parameters invalid.
                        paramsValid = false
                        "{请输入}"
                    } else {
                        mRootView.findViewById<EditText>(R.id.etMixLiveStage).text.toString()
                    }
                )
            }

            5 -> {
                String.format(
                    "approuter://www.app-host.example/live/native/playback?from=debug&courseId=%s&lessonId=%s&fixuid=%s",
                    courseId, lessonId,
                    if (mRootView.findViewById<EditText>(R.id.etMixLiveStage).text.toString()
                            .isBlank()
                    ) {
                        // For type 5, fixuid is optional. A blank value formats as 0 and leaves
                        // paramsValid unchanged.
                        0
                    } else {
                        mRootView.findViewById<EditText>(R.id.etMixLiveStage).text.toString()
                    }
                )
            }

            4 -> {
                String.format(
                    "approuter://www.app-host.example/live/native/room/video?from=debug&courseId=%s&lessonId=%s",
                    courseId, lessonId
                )
            }

            3 -> {
                String.format(
                    "approuter://www.app-host.example/live/native/lbk/video?from=debug&courseId=%s&lessonId=%s",
                    courseId, lessonId
                )
            }

            6 -> {
                String.format(
                    "approuter://www.app-host.example/live/native/mvp/playback?from=debug&courseId=%s&lessonId=%s",
                    courseId, lessonId
                )
            }

            else -> {
                "approuter://www.app-host.example/live/native"
            }
        }
    }

    /**
     * The default true must match the default used by the click toggle, so an unset flag shows as
     * [是].
     */
    private fun updateMultiProcessButton() {
        if (FlagStorage.getBoolean(DEBUG_VIEW_KEY_MULTI_PROCESS, true)) {
            mRootView.findViewById<Button>(R.id.btMultiProgressSwitch).text = "使用多进程[是]"
        } else {
            mRootView.findViewById<Button>(R.id.btMultiProgressSwitch).text = "使用多进程[否]"
        }
    }

    private fun updateDoubleCloudButton() {
        if (FlagStorage.getBoolean(DEBUG_VIEW_KEY_DOUBLE_CLOUD, true)) {
            mRootView.findViewById<Button>(R.id.btDoublseCloudSwitch).text = "使用双云[是]"
        } else {
            mRootView.findViewById<Button>(R.id.btDoublseCloudSwitch).text = "使用双云[否]"
        }
    }

    /**
     * Nothing to release. The watchers and listeners live on views owned by mRootView.
     */
    override fun onDestroy() {}

    companion object {
        /**
         * These keys persist values across page openings. The first five are DataStorage strings,
         * and the last two are FlagStorage booleans, so renaming a key drops the saved value.
         */
        private const val DEBUG_VIEW_KEY_ROOM_TYPE = "debugview_key_room_type"
        private const val DEBUG_VIEW_KEY_COURSE_ID = "debugview_key_course_id"
        private const val DEBUG_VIEW_KEY_LESSON_ID = "debugview_key_lesson_id"
        private const val DEBUG_VIEW_KEY_LIVE_STAGE = "debugview_key_live_stage"
        private const val DEBUG_VIEW_KEY_MANUAL_ROUTER = "debugview_key_manual_router"
        private const val DEBUG_VIEW_KEY_MULTI_PROCESS = "debugview_key_multi_progress"
        private const val DEBUG_VIEW_KEY_DOUBLE_CLOUD = "debugview_key_double_cloud"
    }
}
