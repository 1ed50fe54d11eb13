/*
 * Home tab that lists template picture books fetched from the server and opens the download screen
 * for a tapped book. initViews wires the adapter, the click listener and pull-to-refresh, then
 * triggers the first loadData. loadData sends a TemplateQueryModel request and, on a non-empty
 * reply, fills both the adapter and PicBookRepository. The refresh spinner is cleared on both
 * success and error, and onHiddenChanged reloads only when the list is still empty.
 */
package com.sybeto.magicbook.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.baidu.homework.common.net.NetCallbacks
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.net.NetHelper
import com.sybeto.magicbook.R
import com.sybeto.magicbook.activity.PicBookRepository
import com.sybeto.magicbook.adapter.HomePicBookListAdapter
import com.sybeto.magicbook.download.DownloadActivity
import com.sybeto.magicbook.model.PicBook
import com.sybeto.magicbook.net.model.TemplateQueryModel
import com.syronix.common.logger.Logger
import com.syronix.design.base.CompatTitleFragment

class MainFragment : CompatTitleFragment() {

    private lateinit var picBookListView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private val picBooks = listOf(
        PicBook(1, "绘本111", ""),
        PicBook(2, "绘本222", ""),
        PicBook(3, "绘本333", ""),
    )

    private val adapter = HomePicBookListAdapter()
    private val logger = Logger("MainFragment", true)
    private fun loadData() {
        logger.e("loadData", "开始读取模板绘本数据")
        NetHelper.request(
            context,
            TemplateQueryModel.Input.buildInput(1, 100),
            object : NetCallbacks.ResponseListener<TemplateQueryModel>() {
                override fun onResponse(response: TemplateQueryModel?) {
                    // Cleared before the content check, so an empty or null reply still stops the
                    // spinner.
                    swipeRefreshLayout.isRefreshing = false
                    // A null or empty list leaves the current rows and the repository contents
                    // unchanged.
                    if (response?.list != null && response.list.size > 0) {
                        adapter.setPicBooks(response.list)
                        PicBookRepository.setPicBooks(response.list)
                        adapter.notifyDataSetChanged()
                    }
                }
            },
            object : NetCallbacks.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    if (error != null) {
                        error.printStackTrace()
                    }
                    swipeRefreshLayout.isRefreshing = false
                }

            })
    }

    override fun initViews(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        picBookListView = mRootView.findViewById(R.id.home_pic_book_rcview)
        swipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout)
        picBookListView.adapter = adapter

        // 设置头部去掉
        // INVISIBLE hides the title bar but keeps its space, unlike GONE.
        if (titleBar != null)
            titleBar.visibility = View.INVISIBLE
        mRootView?.setBackgroundColor(resources.getColor(R.color.white))

        adapter.listener = object : HomePicBookListAdapter.OnPicBookClickListener {
            override fun onItemClick(picBookId: Int) {
                // 跳转到资源下载页面
                activity?.let {
                    // Ids are ints in the adapter, but DownloadActivity reads a string extra, so
                    // the id is converted. This starter sets isTemplate to true.
                    DownloadActivity.startWithTemplate(it, picBookId.toString())
                }
            }
        }

        // 设置刷新监听器
        swipeRefreshLayout.setOnRefreshListener {
            // The request starts one second after the pull, so the spinner shows for at least that
            // long.
            Handler(Looper.getMainLooper()).postDelayed({
                loadData()
            }, 1000)
        }
        // The first load runs as soon as the views are bound, without waiting for any refresh
        // gesture.
        loadData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        logger.e("", "hidden=$hidden")
        if (!hidden) {
            // Showing the tab again refetches only when nothing has loaded yet, for example after
            // a failed first request.
            if (adapter.itemCount <= 0) {
                loadData()
            }
        }
    }

    override fun getLayoutId(): Int {
        return com.sybeto.magicbook.R.layout.fragment_main_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
