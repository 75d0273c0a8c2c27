package com.app.relax.rain.sound;

import android.content.Context;
import android.renderscript.RSDriverException;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's RenderScript: Robolectric has no RenderScript driver, and its default shadow answers
 * every call with a no-op that leaves a bitmap as it was. Here creating a context fails, as it does
 * on a device without a driver, so callers take their fallback.
 */
@Implements(RenderScript.class)
public class NoRenderScriptShadow {
    @Implementation
    protected static RenderScript internalCreate(Context ctx, int sdkVersion, RenderScript.ContextType ct, int flags) {
        throw new RSDriverException("No RenderScript driver on this host");
    }
}
