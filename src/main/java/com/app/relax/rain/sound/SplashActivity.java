/*
 * Shows the splash logo while three things race: a splash interstitial request, a background asset
 * load padded to a minimum time, and a 2.5 s timer. Flags record data readiness and ad completion,
 * and tryLaunchMain opens MainActivity once both are set, at most once per activity. If
 * MainActivity is already in the foreground, the splash forwards to it immediately.
 */
package com.app.relax.rain.sound;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.app.relax.rain.sound.ad.AdManager;
import com.app.relax.rain.sound.utils.IoUtils;
import com.app.relax.rain.sound.bean.DataListBean;
import com.app.relax.rain.sound.ui.MainActivity;
import com.facebookmy.audience.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {
    /**
     * Set by either ad callback or by the 2.5 s timer, so a slow or absent ad never holds the
     * launch past data loading.
     */
    private boolean adFinished = false;
    private boolean launched = false;
    private boolean dataReady = false;
    ImageView logoView;

    private void startLoading() {
        // Rebuilds the splash list so that each request starts at the preferred platform, even
        // after earlier failures advanced the index.
        AdManager.getInstance().resetSplash();
        AdManager.getInstance().loadSplashAd(this, new AdManager.InterstitialCallback() {
            @Override
            public void onAdClosed() {
                adFinished = true;
                tryLaunchMain();
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                adFinished = true;
                tryLaunchMain();
            }
        });
        new LoadTask(this).execute();
        // Posted so the animation runs after layout, when getHeight has been measured.
        logoView.post(new Runnable() {
            @Override
            public void run() {
                playLogoAnimation();
            }
        });
        // Fallback for when loadSplashAd returns without calling back, for instance when ads are
        // disabled, or when the load is slow.
        logoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                adFinished = true;
                tryLaunchMain();
            }
        }, 2500);
    }

    private void tryLaunchMain(){
        // launched is set before MainActivity starts, so later callbacks return immediately.
        if(!launched && dataReady && adFinished){
            launched = true;
            MainActivity.start(this);
            finish();
            overridePendingTransition(android.R.anim.fade_in, R.anim.scale_alpha_out);
        }
    }

    private void playLogoAnimation() {
        ValueAnimator fadeIn = ObjectAnimator.ofFloat(logoView, "alpha", 0, 1);
        fadeIn.setDuration(1500);
        ValueAnimator slideIn = ObjectAnimator.ofFloat(logoView, "translationY", -logoView.getHeight()/2, 0f);
        slideIn.setDuration(1500);
        ValueAnimator hold = ObjectAnimator.ofInt(0, 100);
        hold.setDuration(1500);
        hold.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                logoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // fadeIn and slideIn run together for 1500 ms, then hold runs for another 1500 ms; a 200
        // px logo starts 100 px above its place.
        animatorSet.play(fadeIn).with(slideIn).before(hold);
        animatorSet.start();
    }

    @Override
    public void onBackPressed() {
        // 禁止后退
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, which leaves logoView null; onResume checks the same
        // flag, so startLoading, which uses logoView, is not reached.
        if(MainActivity.sInForeground){
            MainActivity.start(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        logoView = findViewById(R.id.logo_iv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and issues a new ad request, LoadTask and timer each time; launched
        // keeps the hand-off to a single launch.
        if(!MainActivity.sInForeground){
            startLoading();
        }
    }

    /**
     * Holds the activity weakly so a destroyed splash can be collected; onPostExecute reports back
     * on the main thread.
     */
    private static class LoadTask extends AsyncTask<Void, Integer, Void> {
        private WeakReference<SplashActivity> activityRef;
        LoadTask(SplashActivity activity){
            this.activityRef = new WeakReference<SplashActivity>(activity);
        }

        /**
         * An IOException yields null, and both streams are closed in finally.
         */
        private DataListBean readJson(String name){
            App app = App.getInstance();
            DataListBean bean = null;
            InputStream is = null;
            InputStreamReader isr = null;
            try {
                is = app.getAssets().open(name);
                isr = new InputStreamReader(is);
                bean = new Gson().fromJson(isr, DataListBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                IoUtils.close(isr);
                IoUtils.close(is);
            }
            return bean;
        }

        private void loadData(){
            App app = App.getInstance();
            // Skips parsing when an earlier splash in the same process already stored the data.
            if(app.isDataLoaded()) return;
            DataListBean rainBean = readJson("rain.json");
            DataListBean thunderBean = readJson("thunder.json");
            app.setData(rainBean,thunderBean);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            long startTime = SystemClock.uptimeMillis();
            loadData();
            long usedTime = SystemClock.uptimeMillis()-startTime;
            // Pads the task to 1800 ms, so a 300 ms load sleeps 1500 ms. A load over 1800 ms gives
            // a negative value, which makes Thread.sleep throw IllegalArgumentException; the catch
            // absorbs it, so no wait occurs.
            long restTime = 1800L - usedTime;
            try {
                Thread.sleep(restTime);
            }catch (Throwable t){
                t.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            SplashActivity activity = activityRef.get();
            // A collected activity leaves nothing to update.
            if(activity == null) return;
            activity.dataReady = true;
            activity.tryLaunchMain();
        }
    }
}
