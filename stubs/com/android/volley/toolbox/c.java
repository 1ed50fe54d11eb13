// Stand-in for the maker's Volley fork (outside code, not served): c holds the options an image
// view is bound with. a is the option type, which may change the loaded image before it shows;
// b is the plain option that shows it as it is; d rounds the corners by a radius in pixels.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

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

    public static class d extends a {
        private final int radius;

        public d(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap a(Bitmap bitmap) {
            Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
            return out;
        }
    }
}
