/*
 * Request options whose setters keep returning GlideRequestOptions, so a chain of calls never
 * drops back to plain RequestOptions. GlideRequests converts any options it receives into this
 * type, and GlideRequest's placeholder and error look for this type before changing options in
 * place. Every cast below throws ClassCastException if the superclass returns an object that is
 * not of this type.
 */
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
 * Each method calls the superclass setter and casts the result back to this class.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public final GlideRequestOptions fitCenter() {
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

    @Override
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestOptions clone() {
        // The cast holds only while the superclass copy keeps the runtime class, so that a copy of
        // a GlideRequestOptions is still one.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions disallowHardwareConfig() {
        // IGlideModule also sets this on the app-wide default options.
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

    @Override
    public final GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public final GlideRequestOptions error(int errorResId) {
        return (GlideRequestOptions) super.error(errorResId);
    }

    @Override
    public final GlideRequestOptions override(int width, int height) {
        // width and height are the target size in pixels for the loaded image.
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

    @Override
    public final <T> GlideRequestOptions set(Option<T> key, T o) {
        return (GlideRequestOptions) super.set(key, o);
    }

    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap> b) {
        // AlphaTransformation and BlurTransformation both extend BitmapTransformation and can be
        // passed here to change each loaded bitmap.
        return (GlideRequestOptions) super.transform(b);
    }

    @Override
    public final GlideRequestOptions apply(RequestOptions o) {
        // Copies the options set on o onto this object; GlideRequests and GlideRequest call it on
        // a new GlideRequestOptions to convert plain options into this type.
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
        // true makes the load skip the memory cache, while disk caching is controlled separately
        // by diskCacheStrategy.
        return (GlideRequestOptions) super.skipMemoryCache(skipMemorycache);
    }

    @Override
    public final GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // true restricts the load to cached data, so an uncached item fails instead of being
        // fetched from its source.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }
}
