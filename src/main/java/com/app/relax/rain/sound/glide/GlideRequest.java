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

    @Override
    public RequestBuilder clone() {
        // Delegates to copy, so the clone keeps the GlideRequest type.
        return copy();
    }

    public GlideRequest<TranscodeType> placeholder(int placeholderResId) {
        // Uses the current options directly when they are already GlideRequestOptions. Otherwise
        // requestOptions is wrapped in a new one.
        RequestOptions options = getMutableOptions() instanceof GlideRequestOptions
                ? ((GlideRequestOptions) getMutableOptions()) : new GlideRequestOptions().applyOptions(requestOptions);
        // options.placeholder dispatches to GlideRequestOptions.placeholderResId. The result
        // replaces requestOptions, and this request is returned for chaining.
        requestOptions = options.placeholder(placeholderResId);
        return this;
    }

    public GlideRequest<TranscodeType> error(int errorResId) {
        RequestOptions options = getMutableOptions() instanceof GlideRequestOptions
                ? ((GlideRequestOptions) getMutableOptions()) : new GlideRequestOptions().applyOptions(requestOptions);
        // options.error dispatches to errorResId, then the result replaces requestOptions,
        // mirroring placeholder.
        requestOptions = options.error(errorResId);
        return this;
    }
}
