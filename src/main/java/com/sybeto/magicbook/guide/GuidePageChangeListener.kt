/*
 * Keeps the page indicator, skip text, enter button and shared GuideState in step with a
 * ViewPager2 of onboarding pages. Scroll offsets go straight to the indicator so it moves with the
 * drag. On selection the listener records the position and restyles the controls from the matching
 * enum entry.
 */
package com.sybeto.magicbook.guide

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.sybeto.magicbook.guide.entity.OnBoardingPage
import com.syronix.indicator.IndicatorView

class GuidePageChangeListener(
    private val indicator: IndicatorView,
    private val jumpView: TextView,
    private val enterView: TextView,
    private val guideState: GuideState
) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Stored one-based: selecting the first page (position 0) records 1.
        guideState.setPosition(position + 1)
        indicator.onPageSelected(position)
        // Indexes the enum directly, so the pager's pages must follow OnBoardingPage declaration
        // order, as GuideAdapter's default does.
        val page = OnBoardingPage.values()[position]
        indicator.setSliderColor(
            Color.parseColor("#1A000000"),
            ContextCompat.getColor(jumpView.context, page.indicatorColor)
        )
        jumpView.setTextColor(
            ContextCompat.getColor(jumpView.context, page.jumpFontColor)
        )
        enterView.visibility = if (page.enterShow) View.VISIBLE else View.GONE
    }


}
