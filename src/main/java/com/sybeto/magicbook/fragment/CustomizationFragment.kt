/*
 * Shows the signed-in user's customized picture books in a swipe-to-refresh list, keeps their
 * production state current by polling the server, and enables the make button only while the user
 * has drawings left. initViews wires the views, adapter and item listener, then calls
 * loadPicBooks. loadPicBooks either fills the adapter or shows the empty layout, and then calls
 * updateMakeButtonState to compare the user's quota with the item count. onResume fetches the
 * share config once and starts the 10-second polling job, and onStop cancels that job so the next
 * resume starts a new one. Item taps go through ItemActionListener to download, remake, share or a
 * confirmed delete.
 */
package com.sybeto.magicbook.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.baidu.homework.common.login.LoginUtils
import com.baidu.homework.common.net.NetCallbacks
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.dialog.LoadingDialog
import com.baidu.homework.common.utils.ShareUtils
import com.baidu.homework.livecommon.net.LiveNet
import com.sybeto.magicbook.R
import com.sybeto.magicbook.activity.MakePicBookActivity
import com.sybeto.magicbook.activity.PicBookRepository
import com.sybeto.magicbook.adapter.CustomizedPicBookListAdapter
import com.sybeto.magicbook.download.DownloadActivity
import com.sybeto.magicbook.model.PicBook
import com.sybeto.magicbook.net.model.ConfigModel
import com.sybeto.magicbook.net.model.CustomizedDelModel
import com.sybeto.magicbook.net.model.CustomizedQueryModel
import com.sybeto.magicbook.net.model.UserInfoModel
import com.syronix.common.logger.Logger
import com.syronix.design.base.CompatTitleFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Observable
import java.util.Observer

/**
 * The fragment also serves as a Parcelable and an Observer. The only state it parcels is
 * shareQrUrl, and it is registered on the share event bus from initViews until onDestroy.
 */
class CustomizationFragment() : CompatTitleFragment(), Parcelable, Observer {

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var picBookListView: RecyclerView
    private lateinit var emptyLayout: View
    private lateinit var toMakeBtn: View
    /**
     * Null means no polling loop is running. startTimingLoadState starts a loop only when this is
     * null, and onStop resets it to null.
     */
    private var timingJob: Job? = null
    /**
     * Passed to the login screen. When onActivityResult sees this code with RESULT_OK, it opens
     * the maker, so the user's original tap goes on once login is done.
     */
    private val makePicBookRequestCode = 1002

    private val picBooks = listOf(
        PicBook(1, "绘本111", ""),
        PicBook(2, "绘本222", ""),
        PicBook(3, "绘本333", ""),
        PicBook(4, "绘本444", ""),
        PicBook(5, "绘本555", ""),
        PicBook(6, "绘本666", ""),
        PicBook(7, "绘本777", ""),
        PicBook(8, "绘本888", ""),
        PicBook(9, "绘本999", "", 1),
        PicBook(10, "绘本100", "", 1),
        PicBook(11, "绘本101", "", 1),
        PicBook(12, "绘本102", "", 1)
    )

    /**
     * Its item count feeds the quota check in updateMakeButtonState and the reload check in
     * onHiddenChanged.
     */
    private val picBookAdapter = CustomizedPicBookListAdapter()
    private val dialog = LoadingDialog()
    private val logger = Logger("CustomizationFragment", true)
    /**
     * Stays null until a config response arrives, and loadConfig skips the request while it is
     * set. A response without a URL leaves it null, so the next onResume asks again.
     */
    private var shareQrUrl: String? = null

    /**
     * Reads back the single string that writeToParcel writes, in the same order.
     */
    constructor(parcel: Parcel) : this() {
        shareQrUrl = parcel.readString()

    }

    override fun getLayoutId(): Int = R.layout.fragment_customized_layout

    override fun initViews(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {

        picBookListView = mRootView.findViewById(R.id.home_pic_book_rcview)
        swipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout)
        emptyLayout = mRootView.findViewById(R.id.empty_layout)
        // The adapter and its listener must be attached before loadPicBooks runs below, so the
        // response has somewhere to put the list.
        picBookListView.adapter = this.picBookAdapter
        picBookAdapter.listener = ItemActionListener(this)
        if (titleBar != null) {
            titleBar.visibility = View.INVISIBLE
        }
        activity?.let {
            mRootView?.setBackgroundColor(ContextCompat.getColor(it, R.color.white))

        }
        toMakeBtn = mRootView.findViewById(R.id.to_make_btn)
        toMakeBtn.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    activity?.let {
                        // Guests are sent to verify-code login first; the result comes back
                        // through onActivityResult with makePicBookRequestCode.
                        if (!LoginUtils.getInstance().isLoggedIn) {
                            LoginUtils.getInstance().startVerifyCodeLogin(it, makePicBookRequestCode)
                        } else {
                            MakePicBookActivity.Launcher.start(it)
                        }
                    }
                }
            }
        )
        // The button starts disabled, and only a successful quota check in updateMakeButtonState
        // can enable it.
        toMakeBtn.isEnabled = false

        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Each pull waits one second on the main looper before reloading. The spinner is
                // stopped by loadPicBooks' response or error callback.
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        loadPicBooks()
                    }
                }, 1000)
            }
        })

        loadPicBooks()
        // Share results arrive through update; the observer is removed in onDestroy.
        ShareUtils.ShareEventBus.getInstance().addObserver(this)
    }

    override fun onResume() {
        super.onResume()
        loadConfig()
        startTimingLoadState()
    }


    /**
     * Fetches the list with arguments 1 and 100. Both the success and the error path stop the
     * refresh spinner and end with updateMakeButtonState, so the button matches the new count.
     */
    private fun loadPicBooks() {
        logger.e("loadData", "开始读取模板绘本数据")

        LiveNet.request(
            context,
            CustomizedQueryModel.Input.buildInput(1, 100),
            object : NetCallbacks.ResponseListener<CustomizedQueryModel?>() {
                override fun onResponse(model: CustomizedQueryModel?) {
                    swipeRefreshLayout.isRefreshing = false
                    // A null model, a null list and an empty list are all treated as empty. In
                    // each case the adapter is cleared and PicBookRepository's excluded books are
                    // reset to null.
                    if (model?.list == null || model.list.size <= 0) {
                        emptyLayout.visibility = View.VISIBLE
                        swipeRefreshLayout.visibility = View.GONE
                        picBookAdapter.setPicBooks(null)
                        PicBookRepository.setExcludedBooks(null)
                    } else {
                        picBookAdapter.setPicBooks(model.list)
                        // 开启定时更新状态
                        startTimingLoadState()
                        picBookAdapter.notifyDataSetChanged()

                        emptyLayout.visibility = View.GONE
                        swipeRefreshLayout.visibility = View.VISIBLE
                    }
                    updateMakeButtonState()
                }
            },
            object : NetCallbacks.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    error?.printStackTrace()
                    swipeRefreshLayout.isRefreshing = false
                    // On error the empty layout is shown, but the adapter keeps whatever items it
                    // already had.
                    emptyLayout.visibility = View.VISIBLE
                    swipeRefreshLayout.visibility = View.GONE
                    updateMakeButtonState()
                }
            }
        )
    }

    /**
     * Enables the button only when drawingCnt minus the item count is above zero. For example,
     * drawingCnt 5 with 3 items gives 2, so the button is enabled; 3 with 3 gives 0, so it is
     * disabled. A null model leaves the button as it is, and an error disables it.
     */
    private fun updateMakeButtonState() {

        LiveNet.request(
            context,
            UserInfoModel.Input.buildInput(),
            object : NetCallbacks.ResponseListener<UserInfoModel?>() {
                override fun onResponse(model: UserInfoModel?) {
                    model?.let {
                        toMakeBtn.isEnabled = it.drawingCnt - picBookAdapter.getItemCount() > 0
                    }
                }
            },
            object : NetCallbacks.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    toMakeBtn.isEnabled = false
                }
            }
        )
    }

    /**
     * Any non-null response counts as success and reloads the list, which also rechecks the quota.
     * A null response or an error only shows a failure toast.
     */
    fun deletePicBook(id: Int) {
        LiveNet.request(
            context,
            CustomizedDelModel.Input.buildInput(id),
            object : NetCallbacks.ResponseListener<CustomizedDelModel?>() {
                override fun onResponse(model: CustomizedDelModel?) {
                    if (model != null) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                        loadPicBooks()
                    } else {
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show()
                    }
                }


            },
            object : NetCallbacks.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    // 每10秒请求一次列表，更新状态
    fun startTimingLoadState() {
        if (timingJob == null) {
            // The job runs in lifecycleScope and is cancelled in onStop. The first request goes
            // out 10 seconds after start.
            timingJob = lifecycleScope.launch {
                delay(10000)
                while (true) {
                    // The request is asynchronous, so the 10-second wait counts from when a
                    // request is sent, not from its reply. Empty replies are ignored, so rows keep
                    // their last state. Only updateBookStates is called here, without
                    // notifyDataSetChanged.
                    LiveNet.request(
                        context,
                        CustomizedQueryModel.Input.buildInput(1, 100),
                        object : NetCallbacks.ResponseListener<CustomizedQueryModel>() {
                            override fun onResponse(model: CustomizedQueryModel?) {
                                if (model?.list != null && model.list.size > 0) {
                                    picBookAdapter.updateBookStates(model.list)
                                }
                            }
                        },
                        object : NetCallbacks.ErrorListener() {
                            override fun onErrorResponse(error: NetError?) {
                                error?.printStackTrace()
                            }
                        }
                    )
                    delay(10000)
                }
            }
        }
    }


    /**
     * The callback runs only when a request is actually made and succeeds. If shareQrUrl is
     * already set, nothing happens and the callback never fires, which is why onShareClick checks
     * the cached value first.
     */
    private fun loadConfig(callback: (String?) -> Unit = {}) {

        logger.e("loadData", "开始Load Config数据")

        if(shareQrUrl == null){
            LiveNet.request(
                context,
                ConfigModel.Input.buildInput(),
                object : NetCallbacks.ResponseListener<ConfigModel?>() {
                    override fun onResponse(model: ConfigModel?) {
                        shareQrUrl = model?.shareQrUrl
                        callback.invoke(shareQrUrl)
                    }
                },
                EmptyErrorListener()
            )
        }

    }

    /**
     * Config errors are swallowed, so a pending share callback never runs and no share layout
     * appears.
     */
    private class EmptyErrorListener : NetCallbacks.ErrorListener() {
        override fun onErrorResponse(error: NetError?) {

        }
    }
    /**
     * A nested class rather than an inner one, so it reaches the fragment only through the
     * reference it holds.
     */
    private class ItemActionListener(private val fragment: CustomizationFragment) : CustomizedPicBookListAdapter.OnPicBookActionListener {
        override fun onItemClick(picBook: PicBook) {
            fragment.activity?.let {
                // State 1 opens the download screen with the id as a string; any other state only
                // shows an in-progress toast.
                if (picBook.state == 1) {
                    DownloadActivity.start(it, picBook.picBookId.toString())
                } else {
                    Toast.makeText(fragment.context, "正在制作中...", Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun onRemakeClick(picBookId: Int) {
            fragment.activity?.let {
                MakePicBookActivity.Launcher.startWithPicBookId(it,picBookId)
            }
        }

        override fun onShareClick(picBook: PicBook, colorRes: Int) {
            fragment.activity?.let {
                val title = "小白的专属绘本"

                // A cached URL is used right away; otherwise the share layout opens only after
                // loadConfig succeeds.
                if(fragment.shareQrUrl != null){
                    ShareUtils().showShareLayout(it, picBook.picBookId, picBook.picBookName,title,colorRes,picBook.picBookCover,fragment.shareQrUrl)
                }else{
                    fragment.loadConfig { qrUrl ->
                        ShareUtils().showShareLayout(it, picBook.picBookId, picBook.picBookName,title,colorRes,picBook.picBookCover, qrUrl)
                    }
                }
            }
        }

        override fun onDeleteClick(picBookId: Int) {
            // The right-hand button confirms and triggers deletePicBook; the left one only closes
            // the dialog.
            fragment.dialog.showDialog(fragment.activity,"删除","取消","确认",DeleteDialogListener(this,picBookId),"你确认删除这个绘本吗？")
        }

        /**
         * Keeps the item listener so it can reach the fragment when the delete is confirmed.
         */
        private class DeleteDialogListener(private val itemListener: ItemActionListener, private val picBookId: Int) : LoadingDialog.ButtonClickListener {
            override fun OnRightButtonClick() {
                itemListener.fragment.deletePicBook(picBookId)
            }

            override fun OnLeftButtonClick() {
                // 空实现
            }
        }


    }


    override fun onStop() {
        super.onStop()
        // Clearing the job after cancelling it lets startTimingLoadState launch a new loop on the
        // next onResume.
        timingJob?.cancel()
        timingJob = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1000 reloads the list only on RESULT_OK; any other result is just logged.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                loadPicBooks()
                logger.e("","数据变化，刷新数据")
            } else {
                logger.e("","数据没有变化")
            }
        } else if (requestCode == makePicBookRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                activity?.let {
                    MakePicBookActivity.Launcher.start(it)
                }
            }
        }


    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        logger.e("","hidden="+hidden)
        // Reloads when the fragment becomes visible again with an empty adapter, for example after
        // an earlier load failed or returned nothing.
        if (!hidden && picBookAdapter.itemCount <= 0) {
            loadPicBooks()
        }
    }

    /**
     * Builds instances through the Parcel constructor, so only shareQrUrl is restored.
     */
    companion object CREATOR : Parcelable.Creator<CustomizationFragment> {
        override fun createFromParcel(parcel: Parcel): CustomizationFragment {
            return CustomizationFragment(parcel)
        }

        override fun newArray(size: Int): Array<CustomizationFragment?> {
            return arrayOfNulls(size)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver call in initViews.
        ShareUtils.ShareEventBus.getInstance().removeObserver(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shareQrUrl)
    }

    /**
     * Only a successful ShareEvent rechecks the make button; any other argument is ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg != null && arg is ShareUtils.ShareEvent) {
            if (arg.success) {
                updateMakeButtonState()
            }
        }
    }

}
