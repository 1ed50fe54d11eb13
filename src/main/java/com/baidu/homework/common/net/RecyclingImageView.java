/*
 * Binds an ImageView to a remote image through the one request field, the only state kept between
 * binds. Each bind first calls h() on the previous request, shows the placeholder, and then asks
 * the shared NetCallbacks instance to download the URL into a file in the image directory, named
 * from a hash of the URL. The download callback decodes that file and shows the bitmap after
 * passing it through the options' a(). It shows the error image when the URL is empty, the
 * download fails or the file does not decode.
 */
package com.baidu.homework.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.h;
import com.android.volley.toolbox.c;
import com.baidu.homework.common.utils.CommonStringUtils;
import com.baidu.homework.common.utils.DirectoryManager;

import java.io.File;

/**
 * An image view that shows a URL's image: the placeholder while it downloads, the error image if
 * it fails. A new bind cancels the one before.
 */
public class RecyclingImageView extends ImageView {
    /**
     * Holds the request of the latest bind, or null before the first; the next bind calls h() only
     * on this one.
     */
    private Request<?> request;

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds with a new c.b as the options.
     */
    public void bind(String url, int placeholderRes, int errorRes) {
        bind(url, placeholderRes, errorRes, new c.b());
    }

    public void bind(String url, int placeholderRes, int errorRes, final c.a options) {
        if (request != null) {
            request.h();
        }
        // The placeholder is set before the URL check, so an empty URL with errorRes 0 leaves the
        // placeholder showing.
        if (placeholderRes != 0) {
            setImageResource(placeholderRes);
        }
        if (TextUtils.isEmpty(url)) {
            showError(errorRes);
            return;
        }
        // A URL always hashes to the same file name, so repeat binds of one URL target the same
        // file.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "img_" + CommonStringUtils.hash(url));
        request = NetCallbacks.getInstance().download(file.getPath(), url, new h.a() {
            @Override
            public void onResponse(File response) {
                Bitmap bitmap = BitmapFactory.decodeFile(response.getPath());
                // decodeFile returns null when the file is not a decodable image, so a bad
                // download ends on the error image.
                if (bitmap == null) {
                    showError(errorRes);
                } else {
                    setImageBitmap(options.a(bitmap));
                }
            }

            @Override
            public void onError(VolleyError error) {
                showError(errorRes);
            }
        });
    }

    /**
     * A resource id of 0 means none, and the view keeps whatever it already shows.
     */
    private void showError(int errorRes) {
        if (errorRes != 0) {
            setImageResource(errorRes);
        }
    }
}
