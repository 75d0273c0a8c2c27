/*
 * Connects CustomSleepTimerDialog to its layout by assigning the list view field and routing both
 * button clicks to onClick; unbind() undoes all of it.
 */
package com.app.relax.rain.sound.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.relax.rain.sound.R;

public class CustomSleepTimerDialog_ViewBinding implements Unbinder {
    private CustomSleepTimerDialog dialog;
    private View okView;
    private View cancelView;

    public CustomSleepTimerDialog_ViewBinding(CustomSleepTimerDialog dialog, View view) {
        this.dialog = dialog;
        // The quoted text names the field or method in the exception thrown when the id is missing
        // or the view has the wrong type.
        dialog.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.custom_time_rv, "field 'mRecyclerView'", RecyclerView.class);
        okView = Utils.findRequiredView(view, R.id.dlg_ok, "method 'onClick'");
        // The debouncing listener ignores a click that comes too soon after another, so a double
        // tap does not call onClick twice.
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onClick(v);
            }
        });
        cancelView = Utils.findRequiredView(view, R.id.dlg_cancel, "method 'onClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dialog.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CustomSleepTimerDialog dialog = this.dialog;
        // A second unbind() throws rather than clearing twice.
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.dialog = null;
        dialog.mRecyclerView = null;
        // Removing the listeners stops the buttons from calling into the dialog once its bindings
        // are cleared.
        okView.setOnClickListener(null);
        okView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
