/*
 * Connects GalleryActivity to its layout by assigning the background image, title text and pager
 * fields and sending back and play clicks to onViewClick, which tells them apart by view id;
 * unbind() undoes all of it.
 */
package com.app.relax.rain.sound.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.relax.rain.sound.R;

public class GalleryActivity_ViewBinding implements Unbinder {
    private GalleryActivity activity;
    private View backView;
    private View playView;

    public GalleryActivity_ViewBinding(GalleryActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws, naming the quoted field, if the id is missing or the view has a
        // different type.
        activity.mBg = Utils.findRequiredViewAsType(view, R.id.gallery_bg, "field 'mBg'", ImageView.class);
        activity.mTitleTv = Utils.findRequiredViewAsType(view, R.id.gallery_name_tv, "field 'mTitleTv'", TextView.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.gallery_vp, "field 'mRecyclerView'", RecyclerView.class);
        backView = Utils.findRequiredView(view, R.id.gallery_back_iv, "method 'onViewClick'");
        // Debouncing drops a rapid repeat click before it reaches onViewClick, so one double tap
        // cannot act twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        playView = Utils.findRequiredView(view, R.id.gallery_play_iv, "method 'onViewClick'");
        playView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        GalleryActivity activity = this.activity;
        // Unbinding twice throws instead of doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mBg = null;
        activity.mTitleTv = null;
        activity.mRecyclerView = null;
        // Clearing the listeners keeps late clicks from reaching an activity whose bindings are
        // gone.
        backView.setOnClickListener(null);
        backView = null;
        playView.setOnClickListener(null);
        playView = null;
    }
}
