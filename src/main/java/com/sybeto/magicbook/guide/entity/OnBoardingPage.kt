/*
 * Defines the three onboarding pages and what each one shows: image, background, skip-text and
 * indicator colors, hint text, and whether the enter button appears.
 */
package com.sybeto.magicbook.guide.entity

import android.graphics.Color

import com.sybeto.magicbook.R

/**
 * bgColor is a ready color value, while jumpFontColor and indicatorColor are color resource ids
 * that are resolved through ContextCompat. enterShow defaults to false, so only THREE shows the
 * enter button.
 */
enum class OnBoardingPage(
    val imgResource: Int,
    val bgColor: Int,
    val jumpFontColor: Int,
    val indicatorColor: Int,
    val guideHint: String,
    val enterShow: Boolean = false,

    ) {
    ONE(
        imgResource = R.drawable.bg_guide_1,
        bgColor = Color.WHITE,
        jumpFontColor = R.color.color_969696,
        indicatorColor = R.color.color_585CE5,
        guideHint = "互动绘本介绍"
    ),
    TWO(
        imgResource = R.drawable.bg_guide_2,
        bgColor = Color.WHITE,
        jumpFontColor = R.color.color_969696,
        indicatorColor = R.color.color_585CE5,
        guideHint = "专属绘本介绍"
    ),
    THREE(
        imgResource = R.drawable.bg_guide_3,
        bgColor = Color.WHITE,
        jumpFontColor = R.color.color_969696,
        indicatorColor = R.color.color_585CE5,
        guideHint = "敬请期待...",
        enterShow = true
    )

}
