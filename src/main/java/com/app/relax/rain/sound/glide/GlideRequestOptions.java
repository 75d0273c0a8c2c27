package com.app.relax.rain.sound.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each typed method calls the superclass setter and casts the result back. The overrides below
 * send the superclass setters to these typed methods.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public final GlideRequestOptions fitCenter() {
        // Typed methods must call super, not this. The overrides route this class's own setters
        // back here, so calling this would loop until the stack overflows.
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    public final GlideRequestOptions centerCropOrSelf() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    public final GlideRequestOptions copy() {
        // The cast throws ClassCastException unless the superclass returns an instance of this
        // class.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final GlideRequestOptions placeholderResId(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    public final GlideRequestOptions errorResId(int errorResId) {
        return (GlideRequestOptions) super.error(errorResId);
    }

    public final GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final GlideRequestOptions format(DecodeFormat bitmapQuality) {
        return (GlideRequestOptions) super.format(bitmapQuality);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public final GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    public final <T> GlideRequestOptions setOption(Option<T> key, T o) {
        // Generic form used by the raw override below. The value type is checked only at compile
        // time here.
        return (GlideRequestOptions) super.set(key, o);
    }

    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap> b) {
        return (GlideRequestOptions) super.transform(b);
    }

    public final GlideRequestOptions applyOptions(RequestOptions o) {
        // GlideRequests and GlideRequest use this to turn plain RequestOptions into this type.
        return (GlideRequestOptions) super.apply(o);
    }

    @Override
    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public final GlideRequestOptions decode(Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    public final GlideRequestOptions skipMemoryCache(boolean skipMemorycache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemorycache);
    }

    @Override
    public final GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    // Library setters are routed through the typed methods above.

    @Override
    public RequestOptions override(int width, int height) {
        return overrideSize(width, height);
    }

    @Override
    public RequestOptions set(Option key, Object o) {
        // Raw types make this call unchecked. A value of the wrong type for the option passes
        // through.
        return setOption(key, o);
    }

    @Override
    public RequestOptions apply(RequestOptions o) {
        return applyOptions(o);
    }

    @Override
    public RequestOptions error(int errorResId) {
        return errorResId(errorResId);
    }

    @Override
    public RequestOptions placeholder(int resourceId) {
        return placeholderResId(resourceId);
    }

    @Override
    public RequestOptions optionalCenterCrop() {
        return centerCropOrSelf();
    }

    @Override
    public RequestOptions clone() {
        // Delegates to copy, so the clone is this subclass.
        return copy();
    }
}
