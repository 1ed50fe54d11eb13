/*
 * Shows a list of PicBook items on cards whose background cycles through five drawables, each with
 * the book name and a rounded cover loaded through Glide. setPicBooks replaces the data and
 * triggers a full rebind. Each bind attaches a click handler that reports only the book's id to
 * the optional listener.
 */
package com.sybeto.magicbook.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.homework.livecommon.widget.round.RoundCornerImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sybeto.magicbook.R
import com.sybeto.magicbook.model.PicBook
import com.sybeto.magicbook.util.dpToPx

class HomePicBookListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Holds references copied by the last setPicBooks call; it is the only source for getItemCount
     * and for binding.
     */
    private val picBooks = mutableListOf<PicBook>()

    /**
     * 背景色
     */
    private val coverColors = arrayOf(
        R.drawable.bg_item_picbook_list_1,
        R.drawable.bg_item_picbook_list_2,
        R.drawable.bg_item_picbook_list_3,
        R.drawable.bg_item_picbook_list_4,
        R.drawable.bg_item_picbook_list_5
    )
    /**
     * May stay null, in which case taps on an item are ignored.
     */
    var listener: OnPicBookClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder always returns this ViewHolder, and viewType
        // is not used.
        bindItemView(holder as ViewHolder, position)
    }

    /**
     * Null clears the list. Every call rebinds all rows, because no per-item change is reported.
     */
    fun setPicBooks(list: List<PicBook>?) {
        picBooks.clear()
        if (list != null) {
            picBooks.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_home_picbook_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return picBooks.size
    }

    fun bindItemView(holder: ViewHolder, position: Int) {
        val picBook = picBooks[position]
        holder.titleTv.text = picBook.picBookName
        // Position modulo five picks the drawable: position 6 uses the second one, so the colors
        // repeat every five rows.
        holder.itemBgLayout.setBackgroundResource(coverColors[position % coverColors.size])
        // Replaced on every bind, so a recycled holder reports the id of the book it now shows.
        holder.itemBgLayout.setOnClickListener {
            listener?.onItemClick(picBook.picBookId)
        }
        val options = RequestOptions()
        // The 5dp radius is converted to pixels for Glide's RoundedCorners transform and is also
        // set on the view.
        options.transform(RoundedCorners(dpToPx(holder.coverIv.context, 5f)))
        holder.coverIv.setRadiusDp(5f)
        Glide.with(holder.coverIv.context)
            .load(picBook.picBookCover)
            .apply(options)
            .into(holder.coverIv)
        // Only positions 0 and 1 show the spacer; the else branch resets holders recycled from
        // those positions.
        if (position == 0 || position == 1) {
            holder.spaceView.visibility = View.VISIBLE
        } else {
            holder.spaceView.visibility = View.GONE
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBgLayout: View = itemView.findViewById(R.id.item_bg_layout)
        val titleTv: TextView = itemView.findViewById(R.id.book_name_tv)
        val coverIv: RoundCornerImageView = itemView.findViewById(R.id.book_cover_iv)
        val spaceView: View = itemView.findViewById(R.id.space_view)
    }

    /**
     * Item taps report just the picBookId, unlike the customized list's listener, which passes the
     * whole PicBook.
     */
    interface OnPicBookClickListener {
        /**
         * 绘本项点击事件
         */
        fun onItemClick(picBookId: Int)
    }
}
