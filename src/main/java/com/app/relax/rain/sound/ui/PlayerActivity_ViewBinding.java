/*
 * Wires PlayerActivity's views and clicks: six views are looked up and stored in fields, and four
 * views get listeners that all forward to the activity's single onClick, which tells them apart by
 * view id. A missing or wrongly typed view fails at bind time with an IllegalStateException.
 * unbind clears the fields and detaches each listener, and throws if called twice.
 */
package com.app.relax.rain.sound.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.relax.rain.sound.R;
import com.app.relax.rain.sound.widget.AudioBarGraph;
import com.app.relax.rain.sound.widget.WaveView;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  /**
   * Kept only so unbind can detach the listeners; the wallpaper and back buttons have no field on
   * the activity.
   */
  private View sleepTimeView;
  private View pausePlayView;
  private View wallpaperView;
  private View backView;

  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    View view;
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.player_wave, "field 'mWaveView'", WaveView.class);
    target.mMusicTitle = Utils.findRequiredViewAsType(source, R.id.music_title, "field 'mMusicTitle'", TextView.class);
    // Found untyped first because the same view serves both as a field and as a click source;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.sleep_time_tv, "field 'mSleepTimeTv' and method 'onClick'");
    target.mSleepTimeTv = Utils.castView(view, R.id.sleep_time_tv, "field 'mSleepTimeTv'", TextView.class);
    sleepTimeView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap does not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause_play_iv, "field 'mPausePlay' and method 'onClick'");
    target.mPausePlay = Utils.castView(view, R.id.pause_play_iv, "field 'mPausePlay'", ImageView.class);
    pausePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPlayerBg = Utils.findRequiredViewAsType(source, R.id.player_bg, "field 'mPlayerBg'", ImageView.class);
    target.mAudioBarGraph = Utils.findRequiredViewAsType(source, R.id.abg, "field 'mAudioBarGraph'", AudioBarGraph.class);
    view = Utils.findRequiredView(source, R.id.setup_wallpaper_iv, "method 'onClick'");
    wallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaveView = null;
    target.mMusicTitle = null;
    target.mSleepTimeTv = null;
    target.mPausePlay = null;
    target.mPlayerBg = null;
    target.mAudioBarGraph = null;

    // Detaching listeners stops late taps from calling onClick on an activity whose view fields
    // are already null.
    sleepTimeView.setOnClickListener(null);
    sleepTimeView = null;
    pausePlayView.setOnClickListener(null);
    pausePlayView = null;
    wallpaperView.setOnClickListener(null);
    wallpaperView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
