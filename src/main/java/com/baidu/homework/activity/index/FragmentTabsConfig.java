/*
 * Fixed tab setup for the index screen: it supplies the fragments-tabs layout and three fragment
 * classes, main, customization and mine, in that order. Its constructor, initViews and
 * onActivityResult do no work.
 */
package com.baidu.homework.activity.index;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.sybeto.magicbook.fragment.CustomizationFragment;
import com.sybeto.magicbook.fragment.MainFragment;
import com.sybeto.magicbook.fragment.MineFragment;
import com.syronix.airclass.R;

public class FragmentTabsConfig implements IndexTab {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FragmentTabsConfig(IndexActivity activity) {
    }

    public int getLayoutId() {
        return R.layout.index_activity_fragments_tabs;
    }

    public Class[] getFragmentClasses() {
        // A new array per call, so callers cannot change what later calls return.
        return new Class[]{MainFragment.class, CustomizationFragment.class, MineFragment.class};
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
