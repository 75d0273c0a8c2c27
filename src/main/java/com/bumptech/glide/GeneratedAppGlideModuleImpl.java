/*
 * Each Glide hook (options, components, manifest parsing) forwards unchanged to one IGlideModule,
 * so that module alone decides Glide's setup. No module class is excluded. The factory hands every
 * request manager Glide asks for over as a new GlideRequests built from the same four arguments.
 */
package com.bumptech.glide;

import android.content.Context;

import com.app.relax.rain.sound.glide.GlideRequests;
import com.app.relax.rain.sound.glide.IGlideModule;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide looks up by name for the app's module. It hands Glide the options and components
 * of IGlideModule, and builds every RequestManager as GlideRequests, which GlideApp.with casts to.
 */
public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once with this object, so all three forwarded hooks act on the same module instance.
     */
    private final IGlideModule appGlideModule = new IGlideModule();

    public GeneratedAppGlideModuleImpl() {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so Glide drops none of the other modules it finds.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The factory keeps no state; each build call makes a separate GlideRequests.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                // The constructor takes the same four arguments as the base RequestManager, which
                // lets GlideApp.with cast whatever Glide returns here.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
