package com.app.relax.rain.sound.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Same pattern as GlideRequestOptions: each method calls super and casts the result back to this
 * class.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {

    /**
     * Package-private, so instances are built from this package, such as by GlideRequests.as.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> apply(RequestOptions o) {
        return (GlideRequest<TranscodeType>) super.apply(o);
    }

    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object o) {
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    public GlideRequest<TranscodeType> placeholder(int placeholderResId) {
        // Uses the current options directly when they are already GlideRequestOptions. Otherwise
        // requestOptions is wrapped in a new one.
        RequestOptions options = getMutableOptions() instanceof GlideRequestOptions
                ? getMutableOptions() : new GlideRequestOptions().apply(requestOptions);
        // The result replaces requestOptions, and this request is returned for chaining.
        requestOptions = options.placeholder(placeholderResId);
        return this;
    }

    public GlideRequest<TranscodeType> error(int errorResId) {
        RequestOptions options = getMutableOptions() instanceof GlideRequestOptions
                ? getMutableOptions() : new GlideRequestOptions().apply(requestOptions);
        // The result replaces requestOptions, mirroring placeholder.
        requestOptions = options.error(errorResId);
        return this;
    }
}
