/*
 * Plays one sound chosen by the caller, passed as a Parcelable DataBean under the PlayData extra,
 * through PlayerService, and shows its title, background image, animated wave and bar graph. The
 * service is driven by static PlayerService calls and reports back through local broadcasts: a
 * remaining-time text for the sleep timer and a times-up signal that flips the screen to its
 * paused state. mIsPlaying and mTimesUp carry that state between the play/pause button, the
 * broadcasts and the sleep-timer dialog. The wallpaper button downloads the image and hands a
 * cached copy to the system's set-as chooser; leaving by back stops the service.
 */
package com.app.relax.rain.sound.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.relax.rain.sound.R;
import com.app.relax.rain.sound.ad.AdManager;
import com.app.relax.rain.sound.bean.DataBean;
import com.app.relax.rain.sound.glide.GlideApp;
import com.app.relax.rain.sound.service.PlayerService;
import com.app.relax.rain.sound.utils.HashUtils;
import com.app.relax.rain.sound.utils.IoUtils;
import com.app.relax.rain.sound.widget.AudioBarGraph;
import com.app.relax.rain.sound.widget.WaveView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class PlayerActivity extends AppCompatActivity {


    @BindView(R.id.player_wave)
    WaveView mWaveView;
    @BindView(R.id.music_title)
    TextView mMusicTitle;
    @BindView(R.id.sleep_time_tv)
    TextView mSleepTimeTv;
    @BindView(R.id.pause_play_iv)
    ImageView mPausePlay;
    @BindView(R.id.player_bg)
    ImageView mPlayerBg;
    @BindView(R.id.abg)
    AudioBarGraph mAudioBarGraph;

    /**
     * Minutes for the sleep timer, loaded from the sleep_time preference and replaced by each
     * dialog choice.
     */
    private int mSleepTime;
    private DataBean mData;
    private LocalBroadcastManager mBroadcastManager;
    private SharedPreferences mPrefs;

    /**
     * Registered through LocalBroadcastManager for the two timer actions, so only broadcasts sent
     * inside this app's process reach it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(intent);
        }
    };


    public static void startWithTransition(Activity activity, View source, DataBean data) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("PlayData", data);
        ActivityOptionsCompat optionsCompat =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, source, "imageView");
        ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());
    }

    public static void start(Activity activity, DataBean data) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("PlayData", data);
        activity.startActivity(intent);
    }

    private void handleBroadcast(Intent intent) {
        final String action = intent.getAction();

        if ("action_update_time".equals(action)) {

            // The service sends the remaining time already formatted, so it is shown as is.
            String text = intent.getStringExtra("time");
            mSleepTimeTv.setText(text);

        } else if ("action_times_up".equals(action)) {
            // mTimesUp makes the next play tap send mSleepTime to the service again before
            // resuming.
            mTimesUp = true;
            mIsPlaying = false;
            mPausePlay.setImageResource(R.drawable.icon_play);
            mWaveView.stop();
        }
    }

    private void showWallpaperDialog() {

        SetupWallpaperDialog dialog = new SetupWallpaperDialog();

        Bundle args = new Bundle();
        // The dialog reads this key in its own onCreate, so the arguments must be set before
        // showDialog.
        args.putString("imagePath", mData.imagePath);

        dialog.setArguments(args);

        dialog.setListener(new SetupWallpaperDialog.OnWallpaperSetListener() {
            @Override
            public void onConfirm() {
                setWallpaper();
            }
        });

        dialog.showDialog(getSupportFragmentManager());
    }

    private void setWallpaper() {

        // downloadOnly hands the target the cached original file instead of a decoded image.
        GlideApp.with(this)
                .downloadOnly()
                .load(Uri.parse(mData.imagePath))
                .into(new WallpaperTarget());
    }

    // Copies the downloaded image into the cache and hands it to the system "set as" chooser.
    private class WallpaperTarget extends SimpleTarget<File> {

        @Override
        public void onResourceReady(File resource, Transition<? super File> transition) {
            // Naming the file by a hash of the image path gives a stable name, so one image always
            // maps to the same cache file.
            String name = HashUtils.md5(mData.imagePath) + ".png";
            File dst = new File(getCacheDir(), "images/" + name);

            IoUtils.copyFile(resource, dst);

            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            // The read grant lets the receiving app open the content URI; getUriForFile throws
            // IllegalArgumentException if dst lies outside the paths declared for this authority.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("mimeType", "image/*");
            Uri uri = FileProvider.getUriForFile(getApplication(),
                    "com.app.relax.rain.sound.file_provider", dst);

            intent.setDataAndType(uri, "image/*");
            startActivity(intent);
        }
    }


    private void showSleepDialog() {
        CustomSleepTimerDialog dialog = new CustomSleepTimerDialog();

        dialog.setOnTimeSelectedListener(new CustomSleepTimerDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int minutes) {

                // Always stored, but sent to the service only while playing; when paused, the new
                // value reaches the service only if a later play tap follows a times-up.
                mSleepTime = minutes;

                if (mIsPlaying) {
                    PlayerService.sendTimer(getApplicationContext(), minutes);
                }

                // Same key MainActivity's timer dialog writes, so the next player screen starts
                // with this value.
                mPrefs.edit()
                        .putInt("sleep_time", minutes)
                        .apply();
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }


    @OnClick({R.id.pause_play_iv, R.id.player_back_iv, R.id.setup_wallpaper_iv, R.id.sleep_time_tv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.pause_play_iv:
                // Each branch updates the flag, the button icon, the wave and the bar graph
                // together, so they never disagree about whether sound is playing.
                if (mIsPlaying) {
                    mIsPlaying = false;
                    PlayerService.pause(this);

                    mPausePlay.setImageResource(R.drawable.icon_play);
                    mWaveView.stop();
                    mAudioBarGraph.stopUpdates();


                } else {

                    // After the timer has fired, resuming first re-arms it with the last chosen
                    // minutes and clears the flag.
                    if (mTimesUp) {
                        PlayerService.sendTimer(this, mSleepTime);
                        mTimesUp = false;
                    }

                    mIsPlaying = true;
                    PlayerService.resume(this);
                    mAudioBarGraph.startUpdates();

                    mPausePlay.setImageResource(R.drawable.icon_pause);
                    mWaveView.start();
                }
                break;
            case R.id.setup_wallpaper_iv:
                showWallpaperDialog();
                break;
            case R.id.player_back_iv:
                onBackPressed();
                break;
            case R.id.sleep_time_tv:
                showSleepDialog();
                break;
            default:
                break;
        }
    }

    /**
     * These initializers run before onCreate; playAudio sets mIsPlaying to true again once
     * playback starts.
     */
    private boolean mIsPlaying = true;
    private boolean mTimesUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);

        ButterKnife.bind(this);


        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // 20 minutes when no timer has ever been chosen.
        mSleepTime = mPrefs.getInt("sleep_time", 20);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_time");
        filter.addAction("action_times_up");

        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered before playAudio, so the receiver is already listening when the service and
        // its timer start.
        mBroadcastManager.registerReceiver(mReceiver, filter);

        // Both start helpers put this extra, and playAudio needs it to be non-null.
        mData = getIntent().getParcelableExtra("PlayData");

        playAudio();

        mPausePlay.setImageResource(R.drawable.icon_pause);
    }


    public void playAudio() {
        mWaveView.start();
        // Playback and the sleep timer start together, so every new player screen arms the timer
        // with mSleepTime.
        PlayerService.playMusic(this, mData.audioPath);
        PlayerService.sendTimer(this, mSleepTime);
        mMusicTitle.setText(mData.name);

        mIsPlaying = true;

        mPausePlay.setImageResource(R.drawable.icon_pause);

        // Loaded from the same path as the grid cell, but without its crop and corner transforms.
        GlideApp.with(this)
                .load(mData.imagePath)
                .into(mPlayerBg);

    }

    @Override
    public void onBackPressed() {
        mWaveView.stop();
        // Unregistering before stopping the service means no further time updates reach this
        // screen while it animates out.
        mBroadcastManager.unregisterReceiver(mReceiver);
        PlayerService.stop(this);
        // Plays the shared-element transition in reverse when the screen was opened with
        // startWithTransition, otherwise just finishes.
        supportFinishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any other way out, such as a rotation, must stop listening too.
        mBroadcastManager.unregisterReceiver(mReceiver);

        // Each exit from the player, by back or otherwise, asks the ad manager to show its main
        // ad, the one MainActivity loads after launch.
        AdManager.getInstance().showMainAd();
    }
}
