package com.baidu.homework.activity.user.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;

/**
 * A user's avatar, shown as it is, with no frame or badge.
 */
public class NoDecorAvatarView extends RecyclingImageView {
    public NoDecorAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
