package com.baidu.homework.activity.user.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.android.volley.toolbox.c;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.util.DpConverter;
import com.baidu.sapi2.social.config.Sex;
import com.syronix.airclass.R;

/**
 * A user's avatar, shown as it is, with no frame or badge: square or round, in the size of its
 * level, with the default portrait of the user's sex until the picture comes.
 */
public class NoDecorAvatarView extends RecyclingImageView {
    public enum Level {
        Big(65);

        final int sizeDp;

        Level(int sizeDp) {
            this.sizeDp = sizeDp;
        }
    }

    public NoDecorAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSquare(boolean square) {
        setOutlineProvider(square ? ViewOutlineProvider.BOUNDS : new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(!square);
    }

    /** Whether this is the signed-in user's own avatar, as it is read out. */
    public void setMe(boolean me) {
        setContentDescription(me ? getContext().getString(R.string.user_my_avatar) : null);
    }

    public NoDecorAvatarView setLevel(Level level) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = params.height = DpConverter.dp2px(level.sizeDp);
            setLayoutParams(params);
        }
        return this;
    }

    public void bind(String url, Sex sex, c.a options) {
        int portrait = sex == Sex.MALE ? R.drawable.user_default_portrait_male_65 : R.drawable.user_default_portrait_65;
        bind(url, portrait, portrait, options);
    }
}
