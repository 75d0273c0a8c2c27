/*
 * Binds MainActivity's banner container, grid and toolbar from the inflated content view, failing
 * with an IllegalStateException if any is missing or of the wrong type. unbind nulls all three
 * fields, which is why MainActivity's banner callback checks bannerLl for null, and a second
 * unbind throws.
 */
package com.app.relax.rain.sound.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.relax.rain.sound.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bannerLl = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'bannerLl'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerLl = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
