/*
 * Shows a list of PicBook items. Each row has a background drawable that cycles with position, a
 * cover loaded through Glide, and either a processing notice or a set of action buttons, depending
 * on the book's state. setPicBooks replaces the whole list, while updateBookStates changes states
 * in place. Both end in notifyDataSetChanged, so RecyclerView rebinds every row through
 * onBindViewHolder into bindItemView. Clicks are forwarded to the optional listener with the book
 * or its id, and share also passes the background drawable used for that row.
 */
package com.sybeto.magicbook.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.homework.livecommon.widget.round.RoundCornerImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sybeto.magicbook.R
import com.sybeto.magicbook.model.PicBook
import com.sybeto.magicbook.util.dpToPx

/**
 * 定制绘本列表
 */
class CustomizedPicBookListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds references copied from the caller. updateBookStates changes the PicBook objects inside
     * it directly, so anyone else holding the same objects sees the new state too.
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
     * Optional; while it is null, every click handler set in bindItemView does nothing.
     */
    var listener: OnPicBookActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder is the only creator and always returns this
        // ViewHolder; viewType is not used.
        bindItemView(holder as ViewHolder, position)
    }

    /**
     * A null list empties the adapter. Otherwise the elements are copied into picBooks, so later
     * changes to the caller's list do not show until this is called again.
     */
    fun setPicBooks(list: List<PicBook>?) {
        picBooks.clear()
        if (list != null) {
            picBooks.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * 更新指定绘本的状态
     */
    fun updateBookStates(updatedBooks: List<PicBook>) {
        // Each stored book is compared with every updated book by picBookId, so the cost grows
        // with the product of the two sizes. Ids not already in the adapter are ignored, and no
        // books are added or removed. If the same id appears twice with different states, the last
        // one wins.
        var hasChanged = false
        picBooks.forEach { oldBook ->
            updatedBooks.forEach { newBook ->
                if (oldBook.picBookId == newBook.picBookId && oldBook.state != newBook.state) {
                    oldBook.state = newBook.state
                    hasChanged = true
                }
            }
        }
        // Rebinds only when at least one state actually differed, so an update with no effect
        // costs nothing.
        if (hasChanged) {
            notifyDataSetChanged()
        }
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_customized_picbook_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return picBooks.size
    }

    fun bindItemView(holder: ViewHolder, position: Int) {
        val picBook = picBooks[position]
        holder.titleTv.text = picBook.picBookName
        // Background cycles through the five drawables by position: position 7 gives 7 % 5 = 2,
        // the third drawable.
        holder.itemBgLayout.setBackgroundResource(coverColors[position % coverColors.size])

        // Only the first two positions show the top spacer. The else branch matters because a
        // recycled holder keeps its old visibility.
        if (position == 0 || position == 1) {
            holder.spaceView.visibility = View.VISIBLE
        } else {
            holder.spaceView.visibility = View.GONE
        }
        // True only for the last position, itemCount - 1; in a one-item list, position 0 shows
        // both spacers.
        if(position >= itemCount - 1){
            holder.bottomSpaceView.visibility = View.VISIBLE
        }else{
            holder.bottomSpaceView.visibility = View.GONE
        }
        // The lambdas capture this bind's picBook and position. Rebinding a recycled holder
        // replaces them, so clicks refer to the row currently shown.
        holder.itemBgLayout.setOnClickListener {
            listener?.onItemClick(picBook)
        }
        holder.remakeBookIv.setOnClickListener {
            listener?.onRemakeClick(picBook.picBookId)
        }
        holder.toShareLayout.setOnClickListener {
            // Passes the same drawable resource chosen for this row's background.
            listener?.onShareClick(picBook, coverColors[position % coverColors.size])
        }
        holder.toDelBookIv.setOnClickListener {
            listener?.onDeleteClick(picBook.picBookId)
        }
        val options = RequestOptions()
        // The 5dp radius is converted to pixels for Glide's RoundedCorners transform, and the same
        // 5dp radius is also set on the view.
        options.transform(RoundedCorners(dpToPx(holder.coverIv.context, 5f)))
        holder.coverIv.setRadiusDp(5f)
        Glide.with(holder.coverIv.context)
            .load(picBook.picBookCover)
            .apply(options)
            .into(holder.coverIv)

        if (position % 2 == 0) {
            holder.processingTitleTv.visibility = View.VISIBLE
        } else {
            holder.processingTitleTv.visibility = View.GONE
        }
        if (position % 2 != 0) {
            holder.operationLayout.visibility = View.VISIBLE
        } else {
            holder.operationLayout.visibility = View.GONE
        }

        // State 0 shows the processing title and tips and hides the operation buttons; any other
        // state does the reverse. This block runs last, so it sets the final visibility of
        // processingTitleTv and operationLayout.
        if (picBook.state == 0) {
            holder.processingTitleTv.visibility = View.VISIBLE
            holder.processTipsTv.visibility = View.VISIBLE
            holder.operationLayout.visibility = View.GONE
        } else {
            holder.processingTitleTv.visibility = View.GONE
            holder.processTipsTv.visibility = View.GONE
            holder.operationLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Finds each child view once at creation, so binding only assigns values and listeners.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBgLayout: View = itemView.findViewById(R.id.item_bg_layout)
        val titleTv: TextView = itemView.findViewById(R.id.book_name_tv)
        val coverIv: RoundCornerImageView = itemView.findViewById(R.id.book_cover_iv)
        val spaceView: View = itemView.findViewById(R.id.space_view)

        val processingTitleTv: TextView = itemView.findViewById(R.id.processing_title_tv)
        val operationLayout: View = itemView.findViewById(R.id.operation_layout)
        val processTipsTv: TextView = itemView.findViewById(R.id.process_tips_tv)
        val remakeBookIv: ImageView = itemView.findViewById(R.id.remake_book_iv)
        val toShareLayout: View = itemView.findViewById(R.id.to_share_layout)
        val toDelBookIv: ImageView = itemView.findViewById(R.id.to_del_book_iv)
        val bottomSpaceView: View = itemView.findViewById(R.id.bottom_space_view)
    }

    /**
     * Item and share clicks receive the whole PicBook, while remake and delete receive only its
     * id.
     */
    interface OnPicBookActionListener {
        /**
         * 绘本项点击事件
         */
        fun onItemClick(picBook: PicBook)
        /**
         * 重制点击
         */
        fun onRemakeClick(picBookId: Int)
        /**
         * 分享点击
         */
        fun onShareClick(picBook: PicBook,colorRes: Int)
        /**
         * 删除点击
         */
        fun onDeleteClick(picBookId: Int)
    }
}
