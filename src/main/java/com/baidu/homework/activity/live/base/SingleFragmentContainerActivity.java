/*
 * start() puts the fragment's class name and argument bundle into the intent. onCreate reads them
 * back, builds the fragment through the fragment manager's factory, and makes it the screen's
 * whole content.
 */
package com.baidu.homework.activity.live.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A screen that shows one fragment, named by its class, with its arguments.
 */
public class SingleFragmentContainerActivity extends FragmentActivity {
    private static final String EXTRA_FRAGMENT = "fragment", EXTRA_ARGS = "args";

    public static void start(Activity activity, Class<? extends Fragment> fragment, Bundle args) {
        activity.startActivity(new Intent(activity, SingleFragmentContainerActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragment.getName()).putExtra(EXTRA_ARGS, args));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first create: after recreation the fragment manager restores the fragment
        // itself, and adding one here would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
            // commitNow runs the transaction before onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        }
    }
}
