/*
 * Glide module that sets the app's default request options and enlarges Glide's memory cache and
 * bitmap pool; it registers no extra components.
 */
package com.app.relax.rain.sound.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class IGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // ARGB_8888 with hardware bitmaps disallowed becomes the default for every request; the
        // return values are dropped, so these calls rely on changing requestOption itself.
        RequestOptions requestOption = new RequestOptions();
        requestOption.format(DecodeFormat.PREFER_ARGB_8888);
        requestOption.disallowHardwareConfig();
        builder.setDefaultRequestOptions(requestOption);
        // The calculator derives default sizes from the device; for example, a computed memory
        // cache of 40,000,000 bytes becomes 48,000,000 below, and the cast drops any fraction.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int customMemoryCacheSize = calculator.getMemoryCacheSize();
        int customBitmapPoolSize = calculator.getBitmapPoolSize();
        // Caches are sized 20% above the calculated defaults
        builder.setMemoryCache(new LruResourceCache((int) (customMemoryCacheSize * 1.2f)));
        builder.setBitmapPool(new LruBitmapPool((int) (customBitmapPoolSize * 1.2f)));
    }
}
