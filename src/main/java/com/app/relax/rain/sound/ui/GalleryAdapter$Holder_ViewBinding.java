/*
 * Assigns GalleryAdapter.Holder's image view from its item layout and throws if the id is missing
 * or the view is not an ImageView; unbind() clears it and throws if called twice.
 */
package com.app.relax.rain.sound.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.relax.rain.sound.R;

public class GalleryAdapter$Holder_ViewBinding implements Unbinder {
    private GalleryAdapter.Holder holder;

    public GalleryAdapter$Holder_ViewBinding(GalleryAdapter.Holder holder, View view) {
        this.holder = holder;
        holder.iv = Utils.findRequiredViewAsType(view, R.id.player_pager_iv, "field 'iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        GalleryAdapter.Holder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.iv = null;
    }
}
