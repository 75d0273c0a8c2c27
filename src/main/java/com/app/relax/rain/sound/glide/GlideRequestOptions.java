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

    public final GlideRequestOptions fitCenter() {
        // Typed methods must call super, not this. The overrides route this class's own setters
        // back here, so calling this would loop until the stack overflows.
        return (GlideRequestOptions) super.j();
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.i();
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.h();
    }

    public final GlideRequestOptions centerCropOrSelf() {
        return (GlideRequestOptions) super.l();
    }

    public final GlideRequestOptions copy() {
        // The cast throws ClassCastException unless the superclass returns an instance of this
        // class.
        return (GlideRequestOptions) super.n();
    }

    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.m();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.k();
    }

    public final GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.b(sizeMultiplier);
    }

    public final GlideRequestOptions placeholderResId(int resourceId) {
        return (GlideRequestOptions) super.d(resourceId);
    }

    public final GlideRequestOptions errorResId(int errorResId) {
        return (GlideRequestOptions) super.c(errorResId);
    }

    public final GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.b(width, height);
    }

    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.b(diskCacheStrategy);
    }

    public final GlideRequestOptions format(DecodeFormat bitmapQuality) {
        return (GlideRequestOptions) super.b(bitmapQuality);
    }

    public final GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.b(downsampleStrategy);
    }

    public final GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.b(key);
    }

    public final <T> GlideRequestOptions setOption(Option<T> key, T o) {
        // Generic form used by the raw override below. The value type is checked only at compile
        // time here.
        return (GlideRequestOptions) super.b(key, o);
    }

    public final GlideRequestOptions transform(Transformation<Bitmap> b) {
        return (GlideRequestOptions) super.b(b);
    }

    public final GlideRequestOptions applyOptions(RequestOptions o) {
        // GlideRequests and GlideRequest use this to turn plain RequestOptions into this type.
        return (GlideRequestOptions) super.b(o);
    }

    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.b(priority);
    }

    public final GlideRequestOptions decode(Class<?> clazz) {
        return (GlideRequestOptions) super.b(clazz);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skipMemorycache) {
        return (GlideRequestOptions) super.d(skipMemorycache);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequestOptions) super.c(onlyRetrieveFromCache);
    }

    // Library setters are routed through the typed methods above.

    @Override
    public RequestOptions b(float sizeMultiplier) {
        // For example, b(2f) goes to sizeMultiplier(2f) and then to super.b(2f), and comes back as
        // this class.
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions b(int width, int height) {
        return overrideSize(width, height);
    }

    @Override
    public RequestOptions b(DiskCacheStrategy diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public RequestOptions b(DecodeFormat bitmapQuality) {
        return format(bitmapQuality);
    }

    @Override
    public RequestOptions b(DownsampleStrategy downsampleStrategy) {
        return downsample(downsampleStrategy);
    }

    @Override
    public RequestOptions b(Key key) {
        return signature(key);
    }

    @Override
    public RequestOptions b(Option key, Object o) {
        // Raw types make this call unchecked. A value of the wrong type for the option passes
        // through.
        return setOption(key, o);
    }

    @Override
    public RequestOptions b(Transformation b) {
        return transform(b);
    }

    @Override
    public RequestOptions b(RequestOptions o) {
        return applyOptions(o);
    }

    @Override
    public RequestOptions b(Priority priority) {
        return priority(priority);
    }

    @Override
    public RequestOptions b(Class clazz) {
        return decode(clazz);
    }

    @Override
    public RequestOptions c(int errorResId) {
        return errorResId(errorResId);
    }

    @Override
    public RequestOptions c(boolean onlyRetrieveFromCache) {
        return onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so the clone is this subclass and CloneNotSupportedException is never
        // thrown here.
        return copy();
    }

    @Override
    public RequestOptions d(int resourceId) {
        return placeholderResId(resourceId);
    }

    @Override
    public RequestOptions d(boolean skipMemorycache) {
        return skipMemoryCache(skipMemorycache);
    }

    @Override
    public RequestOptions h() {
        return dontAnimate();
    }

    @Override
    public RequestOptions i() {
        return dontTransform();
    }

    @Override
    public RequestOptions j() {
        return fitCenter();
    }

    @Override
    public RequestOptions k() {
        return centerInside();
    }

    @Override
    public RequestOptions l() {
        return centerCropOrSelf();
    }

    @Override
    public RequestOptions m() {
        return disallowHardwareConfig();
    }

    @Override
    public RequestOptions n() {
        return copy();
    }
}
