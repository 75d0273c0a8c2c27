/*
 * Connects a SetupWallpaperDialog to its inflated layout. The constructor looks up the image view
 * and the two buttons in the source view and routes both button clicks to the dialog's onClick.
 * unbind later reverses all of it.
 */
package com.app.relax.rain.sound.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.relax.rain.sound.R;

public class SetupWallpaperDialog_ViewBinding implements Unbinder {
    private SetupWallpaperDialog target;

    /**
     * Kept only so that unbind can detach the click listeners set on these views.
     */
    private View viewOk;
    private View viewCancel;

    public SetupWallpaperDialog_ViewBinding(SetupWallpaperDialog target, View source) {
        this.target = target;

        View view;
        target.mSimpleIv = Utils.findRequiredViewAsType(source, R.id.dlg_simple_iv, "field 'mSimpleIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dlg_ok, "method 'onClick'");
        viewOk = view;
        // Both buttons share target.onClick, so that method must tell them apart by the clicked
        // view. The debouncing listener drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dlg_cancel, "method 'onClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetupWallpaperDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later call to unbind throw.
        this.target = null;

        target.mSimpleIv = null;

        viewOk.setOnClickListener(null);
        viewOk = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
