/*
 * Models a picture book with value equality over all four fields, including the mutable state.
 */
package com.sybeto.magicbook.model

import java.io.Serializable

class PicBook(
    val picBookId: Int,
    val picBookName: String,
    val picBookCover: String,
    var state: Int = 0
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PicBook) return false

        if (picBookId != other.picBookId) return false
        if (picBookName != other.picBookName) return false
        if (picBookCover != other.picBookCover) return false
        if (state != other.state) return false

        return true
    }

    /**
     * Combines the fields with the usual 31 multiplier, wrapping on Int overflow. For example, id
     * 1 with name hash n, cover hash c and state 0 gives ((31 + n) * 31 + c) * 31. Because state
     * is mutable and included, changing it changes both equality and hash.
     */
    override fun hashCode(): Int {
        var result = picBookId
        result = 31 * result + picBookName.hashCode()
        result = 31 * result + picBookCover.hashCode()
        result = 31 * result + state
        return result
    }

    override fun toString(): String {
        return "PicBook(picBookId=$picBookId, picBookName=$picBookName, picBookCover=$picBookCover, state=$state)"
    }

}
