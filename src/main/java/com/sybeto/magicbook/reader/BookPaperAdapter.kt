/*
 * Binds each loaded page of a picture book to a reader item that shows its picture, its text and a
 * page counter. The adapter reads whatever list setPageList last assigned. Each bind takes the
 * first image of the page and that image's first word, and builds the picture path from the
 * DownloadPaths base path.
 */
package com.sybeto.magicbook.reader

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sybeto.magicbook.R
import com.sybeto.magicbook.download.DetailItemData
import com.sybeto.magicbook.download.DownloadPaths

class BookPaperAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Held from the constructor and used to inflate items in onCreateViewHolder.
     */
    private var context: Context? = null
    private var pageList: List<DetailItemData> = ArrayList()
    init {
        this.context=context
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val picImage: ImageView = itemView.findViewById(R.id.pic_image)
        private val wordTv: TextView = itemView.findViewById(R.id.pic_text)
        private val pageNumTv: TextView = itemView.findViewById(R.id.page_num)
        fun bind(itemData: DetailItemData, totalCount: Int) {
            // The image path is relative: the base path plus the stored name, loaded through Glide
            // into picImage.
            val path = DownloadPaths.getBasePath() + itemData.images[0].image
            Glide.with(wordTv.context)
                .load(
                    path
                ).into(picImage)
            wordTv.text = itemData.images[0].words[0].text
            // Combines the item's own pageNum with the list size; for example, pageNum 3 in a
            // 10-page list gives 第3/10页.
            pageNumTv.text = "第" + itemData.pageNum + "/" + totalCount + "页"
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.adapter_reader_item, parent, false)
        return ViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(
            pageList.get(position),
            pageList.size
        )
    }

    override fun getItemCount(): Int {
        return pageList.size
    }

    fun setPageList(pageList: List<DetailItemData>) {
        this.pageList = pageList
    }
}
