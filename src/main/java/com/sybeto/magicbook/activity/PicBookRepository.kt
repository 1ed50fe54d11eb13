/*
 * Process-wide holder for picture books. setPicBooks stores the list behind a placeholder entry
 * with id 0, and setExcludedBooks stores books to hide. getVisibleBooks drops any book whose id
 * appears among the excluded ones.
 */
package com.sybeto.magicbook.activity

import com.sybeto.magicbook.model.PicBook

/**
 * 绘本仓库
 */
object PicBookRepository {

    private val picBooks: ArrayList<PicBook> = arrayListOf()
    private val excludedBooks: ArrayList<PicBook> = arrayListOf()

    /**
     * 记录原始数据
     */
    fun setPicBooks(picBookList: List<PicBook>) {
        picBooks.clear()
        // The placeholder stays at index 0 and remains visible unless an excluded book has id 0.
        picBooks.add(PicBook(0, "请选择", ""))
        picBooks.addAll(picBookList)
    }

    /**
     * 设置需要排除的绘本
     * @param list
     */
    fun setExcludedBooks(list: List<PicBook>?) {
        excludedBooks.clear()
        if (list != null) {
            excludedBooks.addAll(list)
        }
    }

    /**
     * 获取排除[excludedBooks]后的绘本列表
     */
    fun getVisibleBooks(): List<PicBook> {
        // Matches by picBookId rather than equality, scanning excludedBooks once per book.
        return picBooks.filter { book -> excludedBooks.firstOrNull { book.picBookId == it.picBookId } == null }
    }

    /**
     * 获取排除列表
     * @param id
     */
    fun getExcludedBooksById(id: Int): List<PicBook> {
        // Returns every excluded entry with this id, or an empty list.
        return excludedBooks.filter { book -> book.picBookId == id }
    }

}
