/*
 * Index tab variant whose layout has a shopping entry view, shown with a single user-center
 * fragment. initViews must run after that layout is in place, since it looks the view up on the
 * activity to attach this click listener. A click then opens the course cart page for logged-in
 * users and reports a stat for every user.
 */
package com.baidu.homework.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.homework.common.utils.CommonStringUtils;
import com.baidu.homework.livecommon.LiveHelper;
import com.baidu.homework.livecommon.event.EventStat;
import com.baidu.homework.routernative.NativeRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.R;
import com.syronix.airclass.usercenter.UserCenterFragment;

public class PadShoppingTab implements View.OnClickListener, IndexTab {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IndexActivity activity;
    /**
     * Preferred target page; when it is empty, clicks fall back to the cart-list path from
     * LiveHelper.getUrl.
     */
    private String shoppingUrl;

    public PadShoppingTab(IndexActivity activity) {
        this.activity = activity;
    }

    public Class[] getFragmentClasses() {
        return new Class[]{UserCenterFragment.class};
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void initViews(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 661, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            this.activity.findViewById(R.id.fl_index_pad_shopping).setOnClickListener(this);
        }
    }

    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 664, new Class[]{View.class}, Void.TYPE).isSupported && v.getId() == R.id.fl_index_pad_shopping) {
            if (LiveHelper.getInstance().isLoggedIn()) {
                String url = this.shoppingUrl;
                if (CommonStringUtils.isEmpty(this.shoppingUrl)) {
                    url = LiveHelper.getUrl("/goods/na/course/cartlist");
                }
                // EventStat.appendStatParams adds the stat source fields to whichever URL was
                // chosen before NativeRouter opens it.
                String statUrl = EventStat.appendStatParams(url, "", "ori_jzb_mycourse_xuankedan_sell_", "", "in_jzb_mycourse_xuankedan_sell_", "N1");
                NativeRouter.open(this.activity, statUrl);
            }
            // Runs on every click of the entry, including logged-out clicks that open nothing.
            EventStat.report("N1_4_2", "ori_sy_xuankedan_sell_", "in_sy_xuankedan_sell_", "", "N1", new String[0]);
        }
    }

    public int getLayoutId() {
        return R.layout.index_activity_pad_tabs;
    }
}
