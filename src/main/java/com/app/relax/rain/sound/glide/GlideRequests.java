package com.app.relax.rain.sound.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void a(RequestOptions newRequestOptions) {
        // Anything else is wrapped, so the superclass only ever receives GlideRequestOptions.
        // Options that are already GlideRequestOptions pass through unchanged.
        if (!(newRequestOptions instanceof GlideRequestOptions)) {
            newRequestOptions = new GlideRequestOptions().applyOptions(newRequestOptions);
        }
        super.a(newRequestOptions);
    }
    
    public GlideRequest<Bitmap> asBitmap() {
        // The cast throws ClassCastException unless super.f() yields a GlideRequest.
        return (GlideRequest<Bitmap>) super.f();
    }

    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.e();
    }

    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.b(uri);
    }

    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds GlideRequest directly. The b(Class) override below routes the superclass here as
        // well.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.b(string);
    }

    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.d();
    }

    /**
     * These overrides send superclass calls to the typed methods, which call super, so there is no
     * loop.
     */
    @Override
    public RequestBuilder b(Uri uri) {
        return load(uri);
    }

    @Override
    public RequestBuilder b(Class resourceClass) {
        return as(resourceClass);
    }

    @Override
    public RequestBuilder b(String string) {
        return load(string);
    }

    @Override
    public RequestBuilder d() {
        return asFile();
    }

    @Override
    public RequestBuilder e() {
        return asDrawable();
    }

    @Override
    public RequestBuilder f() {
        return asBitmap();
    }

}
