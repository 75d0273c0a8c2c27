package com.app.relax.rain.sound.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Same pattern as GlideRequestOptions: typed methods call super and cast, and the overrides send
 * calls back to the typed methods.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {

    /**
     * Package-private, so instances are built from this package, such as by GlideRequests.as.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest<TranscodeType>) super.b();
    }

    public GlideRequest<TranscodeType> apply(RequestOptions o) {
        return (GlideRequest<TranscodeType>) super.b(o);
    }

    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.b(uri);
    }

    public GlideRequest<TranscodeType> load(Object o) {
        return (GlideRequest<TranscodeType>) super.b(o);
    }

    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.b(string);
    }

    @Override
    public RequestBuilder b() {
        return copy();
    }

    @Override
    public RequestBuilder b(RequestOptions o) {
        return apply(o);
    }

    @Override
    public RequestBuilder b(Uri uri) {
        return load(uri);
    }

    @Override
    public RequestBuilder b(Object o) {
        return load(o);
    }

    @Override
    public RequestBuilder b(String string) {
        return load(string);
    }

    public GlideRequest<TranscodeType> placeholder(int placeholderResId) {
        // Uses the current options directly when they are already GlideRequestOptions. Otherwise b
        // is wrapped in a new one.
        RequestOptions options = c() instanceof GlideRequestOptions
                ? ((GlideRequestOptions) c()) : new GlideRequestOptions().applyOptions(b);
        // options.d dispatches to GlideRequestOptions.placeholderResId. The result replaces b, and
        // this request is returned for chaining.
        b = options.d(placeholderResId);
        return this;
    }

    public GlideRequest<TranscodeType> error(int errorResId) {
        RequestOptions options = c() instanceof GlideRequestOptions
                ? ((GlideRequestOptions) c()) : new GlideRequestOptions().applyOptions(b);
        // options.c dispatches to errorResId, then the result replaces b, mirroring placeholder.
        b = options.c(errorResId);
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so the clone keeps the GlideRequest type.
        return copy();
    }
}
