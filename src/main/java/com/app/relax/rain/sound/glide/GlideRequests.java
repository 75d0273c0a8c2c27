/*
 * Request manager that hands out GlideRequest builders, so loads started from it can use
 * GlideRequest's placeholder and error. It keeps its stored options typed as GlideRequestOptions,
 * which those two methods expect.
 */
package com.app.relax.rain.sound.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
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
    protected void setRequestOptions(RequestOptions newRequestOptions) {
        // Plain options, such as a new RequestOptions, are copied into a fresh
        // GlideRequestOptions, while options already of that type pass through unchanged.
        if (!(newRequestOptions instanceof GlideRequestOptions)) {
            newRequestOptions = new GlideRequestOptions().apply(newRequestOptions);
        }
        super.setRequestOptions(newRequestOptions);
    }
    
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // The cast throws ClassCastException unless super.asBitmap() yields a GlideRequest.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        // Like asBitmap, this cast and those in load and asFile hold only when the superclass
        // builds the request through the as() override below.
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds GlideRequest directly, so the superclass's own as() calls get it as well.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

}
