package com.baidu.homework.activity.init;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.syronix.airclass.R;

/**
 * The launcher: shows the splash ad, if the server has one, and then goes on to the intro (a
 * signed-in user) or the home screen. A tapped ad opens over the screen it goes on to.
 */
public class InitActivity extends Activity implements SplashResultHandler {
    private SplashProcessor splashProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init_splash_ad_layout);
        splashProcessor = new SplashProcessor(this, this, (ViewGroup) findViewById(android.R.id.content));
        splashProcessor.start();
    }

    @Override
    public void onResult(SplashProcessor.JumpAction jumpAction) {
        startActivity(LoginUtils.getInstance().isLoggedIn() ? IntroActivity.createIntent(this, false)
                : IndexActivity.createIntent(this));
        if (jumpAction == null) {
            finish();
        } else {
            jumpAction.doJump(this::finish);
        }
    }

    @Override
    protected void onDestroy() {
        splashProcessor.destroy();
        super.onDestroy();
    }
}
