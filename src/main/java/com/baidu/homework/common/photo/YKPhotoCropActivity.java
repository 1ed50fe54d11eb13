/*
 * CropImageView does the work and the activity only feeds it and reads from it. onCreate decodes
 * the whole image and hands it to the view. The view's onSizeChanged then fits the image and
 * places the rectangle, and touches move the rectangle in view coordinates. save() asks crop() to
 * map the rectangle back to image pixels. setImage must come before the first layout, because
 * onSizeChanged and onDraw read the image.
 */
package com.baidu.homework.common.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.baidu.homework.common.ui.util.DpConverter;
import com.syronix.airclass.R;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A plain crop screen. The image comes as the intent's data; the user moves the rectangle, or
 * drags its edges and corners; the chosen part is written as a JPEG to the Uri in
 * {@link MediaStore#EXTRA_OUTPUT} (a file in the cache when there is none), and that Uri is the
 * result's data. The crop guide shows the rectangle until the first touch.
 */
public class YKPhotoCropActivity extends Activity {
    /**
     * Kept so save() can ask it for the cropped bitmap.
     */
    private CropImageView cropView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bitmap image = null;
        // If opening or decoding fails, image stays null; decodeStream also returns null for data
        // it cannot decode.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            image = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // No image: the screen closes below.
        }
        // Returns before setContentView, so the crop view is never laid out without an image.
        if (image == null) {
            Toast.makeText(this, R.string.photo_crop_no_image, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_photo_crop);
        cropView = findViewById(R.id.crop_image);
        // Runs before the first layout pass, whose onSizeChanged needs the image's size.
        cropView.setImage(image);
        CropGuideView guide = findViewById(R.id.crop_guide);
        // After the first layout, when the rectangle has its place.
        cropView.post(() -> guide.startAnim(new RectF(cropView.cropRect)));
        findViewById(R.id.crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.crop_confirm).setOnClickListener(v -> save());
    }

    private void save() {
        // The caller's EXTRA_OUTPUT Uri receives the JPEG if there is one. Otherwise the current
        // time in milliseconds names a new cache file, so successive crops do not overwrite each
        // other.
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output == null) {
            output = Uri.fromFile(new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        }
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            // Quality 90 of 100. crop() returns the image's own pixels, so the saved size follows
            // the source image, not the screen.
            cropView.crop().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // Any failure to open or write leaves the screen open with no result set, so the user
            // can press confirm again.
            Toast.makeText(this, R.string.photo_crop_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The data is the Uri actually written: the caller's Uri or the cache file.
        setResult(RESULT_OK, new Intent().setData(output));
        finish();
    }

    /** The image fitted in the view, with the crop rectangle over it. */
    public static class CropImageView extends View {
        private final Paint shadePaint = new Paint();
        private final Paint framePaint = new Paint();
        private final Matrix matrix = new Matrix();
        /**
         * Where the fitted image lies in view coordinates; every move and drag keeps cropRect
         * inside it.
         */
        private final RectF imageRect = new RectF();
        /**
         * Package-private so the activity can copy it for the guide. It is held in view
         * coordinates, not image pixels.
         */
        final RectF cropRect = new RectF();
        /**
         * A touch within 24dp of an edge grabs that edge; twice this value is the smallest side a
         * drag leaves.
         */
        private final int slop = DpConverter.dp2px(24f);
        private Bitmap image;
        /**
         * The drags chosen on ACTION_DOWN, kept for the rest of that gesture.
         */
        private boolean moving, left, top, right, bottom;
        private float lastX, lastY;

        public CropImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Translucent black that dims the image outside the rectangle.
            shadePaint.setColor(0x99000000);
            framePaint.setColor(0xFFFFFFFF);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(DpConverter.dp2px(2f));
        }

        void setImage(Bitmap image) {
            this.image = image;
            requestLayout();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER keeps the aspect ratio and centres the image. For example, a 2000×1000 image
            // in a 1000×1000 view scales by 0.5 to 1000×500 and lies from y 250 to 750.
            matrix.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()), new RectF(0, 0, w, h),
                    Matrix.ScaleToFit.CENTER);
            matrix.mapRect(imageRect, new RectF(0, 0, image.getWidth(), image.getHeight()));
            // The rectangle starts a tenth in from each side of the image.
            cropRect.set(imageRect);
            // With that 1000×500 imageRect, the insets are 100 and 50, so the crop starts at x
            // 100..900 and y 300..700. Each size change resets it this way.
            cropRect.inset(imageRect.width() / 10, imageRect.height() / 10);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(image, matrix, null);
            // Four bands shade around the rectangle. The first two span the full width above and
            // below it, and the last two cover left and right between its top and bottom, so no
            // area is shaded twice.
            canvas.drawRect(0, 0, getWidth(), cropRect.top, shadePaint);
            canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), shadePaint);
            canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
            canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, shadePaint);
            canvas.drawRect(cropRect, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Near an edge drags that edge (two at a corner); inside it moves the rectangle.
                RectF near = new RectF(cropRect);
                // Grows the hit area by slop on every side, so a touch just outside the frame
                // still grabs an edge.
                near.inset(-slop, -slop);
                boolean in = near.contains(x, y);
                // Left is tested before right and top before bottom, so when both opposite edges
                // lie within slop, only the first is dragged. A left hit and a top hit together
                // drag that corner.
                left = in && Math.abs(x - cropRect.left) < slop;
                right = in && !left && Math.abs(x - cropRect.right) < slop;
                top = in && Math.abs(y - cropRect.top) < slop;
                bottom = in && !top && Math.abs(y - cropRect.bottom) < slop;
                // A move starts only inside the rectangle and away from every edge; elsewhere the
                // gesture changes nothing.
                moving = !left && !right && !top && !bottom && cropRect.contains(x, y);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Opposite edges stop at least 2*slop apart, so the rectangle never collapses or
                // turns inside out.
                float min = 2 * slop;
                if (moving) {
                    // Each offset is clamped so the rectangle stays within imageRect. For example,
                    // with cropRect.left 100 and imageRect.left 0, a drag of -150 moves it only
                    // -100.
                    cropRect.offset(clamp(x - lastX, imageRect.left - cropRect.left, imageRect.right - cropRect.right),
                            clamp(y - lastY, imageRect.top - cropRect.top, imageRect.bottom - cropRect.bottom));
                }
                // Each dragged edge stays between the image's bound and the opposite edge, held
                // min away from it.
                if (left) cropRect.left = clamp(x, imageRect.left, cropRect.right - min);
                if (right) cropRect.right = clamp(x, cropRect.left + min, imageRect.right);
                if (top) cropRect.top = clamp(y, imageRect.top, cropRect.bottom - min);
                if (bottom) cropRect.bottom = clamp(y, cropRect.top + min, imageRect.bottom);
                invalidate();
            }
            // Stored on every event, including ACTION_DOWN, so the first move's delta starts from
            // where the finger went down.
            lastX = x;
            lastY = y;
            // Returning true keeps the later events of the gesture coming to this view.
            return true;
        }

        private static float clamp(float value, float min, float max) {
            // When min exceeds max, the result is min.
            return Math.max(min, Math.min(max, value));
        }

        /** The part of the image under the rectangle, in the image's own pixels. */
        Bitmap crop() {
            Matrix inverse = new Matrix();
            // Maps view coordinates back to bitmap pixels. With the 0.5 scale and 250 offset
            // above, a crop of 100..900 × 300..700 becomes 200..1800 × 100..900.
            matrix.invert(inverse);
            RectF part = new RectF();
            inverse.mapRect(part, cropRect);
            // Rounding can step a pixel past the bitmap, so both corners are held inside it before
            // createBitmap cuts the area.
            int x = Math.max(0, Math.round(part.left));
            int y = Math.max(0, Math.round(part.top));
            return Bitmap.createBitmap(image, x, y, Math.min(image.getWidth(), Math.round(part.right)) - x,
                    Math.min(image.getHeight(), Math.round(part.bottom)) - y);
        }
    }
}
