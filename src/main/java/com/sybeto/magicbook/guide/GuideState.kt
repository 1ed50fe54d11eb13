/*
 * Holds the one-based guide page position written by GuidePageChangeListener.
 */
package com.sybeto.magicbook.guide

class GuideState {
    private var position = 0;
    fun setPosition(position: Int) {
        this.position = position
    }

    companion object
}
