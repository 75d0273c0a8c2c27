/*
 * Gives typed entry points into Glide by returning its request manager as GlideRequests; each cast
 * succeeds only if Glide hands back a GlideRequests instance.
 */
package com.app.relax.rain.sound.glide;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideApp {

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
