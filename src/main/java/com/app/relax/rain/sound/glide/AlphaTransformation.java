/*
 * Glide bitmap transformation that draws the source at a fixed opacity over solid black, which
 * darkens it, and keys its caches by that opacity.
 */
package com.app.relax.rain.sound.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

public class AlphaTransformation extends BitmapTransformation {

    private float alpha;

    public AlphaTransformation(float alpha) {
        this.alpha = alpha;
    }

    @Override
    protected Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source size; outWidth and outHeight are not used.
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint();
        // alpha is a 0..1 fraction scaled to a paint alpha: 0.5 gives (int) 127.5 = 127, so the
        // source shows at about half strength over the black fill.
        paint.setAlpha((int) (alpha * 255));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key includes alpha, so each opacity gets its own disk cache entry.
        messageDigest.update(("base.module.PlayerTransformation.1" + alpha).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof AlphaTransformation) && ((AlphaTransformation) obj).alpha == alpha;
    }

    @Override
    public int hashCode() {
        // Equal alphas give equal hashes, as equals requires; for example 0.5 adds 0.5 * 100 = 50
        // to the string's hash before the cast.
        return (int) ("base.module.PlayerTransformation.1".hashCode() + alpha * 100);
    }

    @Override
    public String toString() {
        return "PlayerTransformation(alpha=" + alpha + ")";
    }
}
