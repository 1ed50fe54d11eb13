// Stand-in for the maker's Volley fork (outside code, not served): c holds the options an image
// view is bound with. a is the option type, which may change the loaded image before it shows;
// b is the plain option that shows it as it is.
package com.android.volley.toolbox;

import android.graphics.Bitmap;

public class c {
    public abstract static class a {
        public abstract Bitmap a(Bitmap bitmap);
    }

    public static class b extends a {
        @Override
        public Bitmap a(Bitmap bitmap) {
            return bitmap;
        }
    }
}
