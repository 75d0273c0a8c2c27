/*
 * Glide bitmap transformation that shrinks the source by a sampling factor and then blurs it,
 * trying RenderScript first and falling back to a pure Java blur. Radius and sampling together
 * decide equality, hash and cache key, so transformations with the same pair share cached results.
 */
package com.app.relax.rain.sound.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class BlurTransformation extends BitmapTransformation {

    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;

    private int radius;
    private int sampling;

    public BlurTransformation() {
        this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // sampling must be at least 1, because zero throws ArithmeticException here; for example
        // 1080x1920 with sampling 4 gives a 270x480 bitmap.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling (0.25 for sampling 4) makes the full-size source fit
        // the smaller bitmap when drawn at the origin, and the filter flag smooths the reduction.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // The RenderScript blur is used only from API 18, and if it fails at runtime the code
        // falls back to FastBlur, so a blurred bitmap is still returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                return RSBlur.blur(context, bitmap, radius);
            } catch (RSRuntimeException e) {
                return FastBlur.blur(bitmap, radius, true);
            }
        } else {
            return FastBlur.blur(bitmap, radius, true);
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // toString holds both radius and sampling, so each pair gets its own disk cache key.
        messageDigest.update(toString().getBytes());
    }

    @Override
    public boolean equals(Object obj) {
        boolean isBlur = false;
        boolean isEqualRadius = false;
        boolean isEqualSampling = false;

        if ((obj != null) && (obj instanceof BlurTransformation)) {
            isBlur = true;
            BlurTransformation that = (BlurTransformation) obj;
            if (that.radius == radius) {
                isEqualRadius = true;
            }
            if (that.sampling == sampling) {
                isEqualSampling = true;
            }
        }
        return isBlur && isEqualRadius && isEqualSampling;
    }

    @Override
    public int hashCode() {
        // The defaults, radius 25 and sampling 1, add 25 * 1000 + 1 * 10 = 25010 to the string's
        // hash.
        return "base.module.GlideBlurTransformation.1".hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
