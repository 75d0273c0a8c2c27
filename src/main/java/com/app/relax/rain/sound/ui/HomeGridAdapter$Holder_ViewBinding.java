/*
 * Looks up the grid row's image and text views inside the inflated item view and stores them on
 * the holder. A missing or wrongly typed view fails at bind time with an IllegalStateException
 * naming the field; unbind nulls both fields and throws if called twice.
 */
package com.app.relax.rain.sound.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.relax.rain.sound.R;

public class HomeGridAdapter$Holder_ViewBinding implements Unbinder {
  private HomeGridAdapter.Holder target;

  public HomeGridAdapter$Holder_ViewBinding(HomeGridAdapter.Holder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeGridAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
