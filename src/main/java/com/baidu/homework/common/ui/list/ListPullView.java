package com.baidu.homework.common.ui.list;

/**
 * The pull-to-refresh list's listener type.
 */
public class ListPullView {
    public interface OnUpdateListener {
        /** The user pulled the list to reload it (isLoadMore: to load the next page). */
        void onUpdate(boolean isLoadMore);
    }
}
