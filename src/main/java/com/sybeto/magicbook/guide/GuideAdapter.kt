/*
 * Feeds the onboarding pager one page per OnBoardingPage entry, in enum declaration order unless
 * another array is passed in. RecyclerView calls onCreateViewHolder, which inflates the pager item
 * layout into a PagerViewHolder. It then calls onBindViewHolder, which hands the entry at that
 * position to the holder so it can paint the background, image and hint.
 */
package com.sybeto.magicbook.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.sybeto.magicbook.R
import com.sybeto.magicbook.guide.entity.OnBoardingPage

class GuideAdapter(private val pages: Array<OnBoardingPage> = OnBoardingPage.values()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun createPagerViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val item =
            LayoutInflater.from(parent.context).inflate(R.layout.guide_pager_layout, parent, false)
        return PagerViewHolder(item)
    }

    fun bindPagerViewHolder(holder: PagerViewHolder, position: Int) {
        holder.bind(pages[position])
    }

    override fun getItemCount(): Int = pages.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates PagerViewHolder instances,
        // whatever the view type.
        bindPagerViewHolder(holder as PagerViewHolder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createPagerViewHolder(parent, viewType)
    }

    /**
     * Looks its three views up again on every bind instead of keeping them. bgColor is applied as
     * a color value directly, not as a resource id.
     */
    inner class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(onBoardingPage: OnBoardingPage) {
            itemView.findViewById<ConstraintLayout>(R.id.guide_layout)
                .setBackgroundColor(onBoardingPage.bgColor)
            itemView.findViewById<ImageView>(R.id.center_iv)
                .setImageResource(onBoardingPage.imgResource)
            itemView.findViewById<TextView>(R.id.guide_hint_tv).text = onBoardingPage.guideHint
        }

    }
}
