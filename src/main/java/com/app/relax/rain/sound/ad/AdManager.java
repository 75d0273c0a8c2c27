/*
 * Keeps, for each of three placements, an ordered list of ad units on two platforms and an index
 * of the next unit to try. init turns the SDK on, fetches the remote banner flag and points each
 * index at the preferred platform. The load methods request the unit at the index and, on error,
 * advance the index and call themselves again until the list is exhausted. Loaded interstitials
 * are held in splashAd and mainAd until shown, and reset rewinds the indexes and drops the held
 * ads.
 */
package com.app.relax.rain.sound.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.app.relax.rain.sound.App;
import com.app.relax.rain.sound.LaunchPrefs;
import com.facebookmy.AdLoader;
import com.facebookmy.AdPlatforms;
import com.facebookmy.AdSdk;
import com.facebookmy.audience.ads.adapter.AbstractAdAdapter;
import com.facebookmy.audience.ads.interstitial.InterstitialAd;
import com.facebookmy.audience.ads.interstitial.InterstitialListener;
import com.facebookmy.audience.ads.nativead.NativeAd;
import com.facebookmy.audience.ads.nativead.NativeListener;
import com.facebookmy.audience.bean.AdverWrapper;
import com.facebookmy.config.RemoteConfigManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

// 广告管理器
public class AdManager {
    
    /**
     * Volatile so the double-checked lazy creation in getInstance is published correctly.
     */
    private static volatile AdManager instance;

    public static AdManager getInstance(){
        if(instance == null){
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each index points into its list; a value equal to the list size means every unit failed, and
     * further loads then return at once until the list is rebuilt or reset.
     */
    private ArrayList<AdverWrapper> splashAds = new ArrayList<>();
    private int splashIndex = 0;
    private ArrayList<AdverWrapper> mainAds = new ArrayList<>();
    private int mainIndex = 0;
    private ArrayList<AdverWrapper> exitAds = new ArrayList<>();
    private int exitIndex = 0;

    private AdManager(){}

    private void setPlatforms(long defaultPlatform, long preferredPlatform){
        AdPlatforms.defaultPlatform = defaultPlatform;
        AdPlatforms.preferredPlatform = preferredPlatform;
    }

    public void init(Context context){
        AdSdk.enabled = true;
        // Both the default and the preferred platform are 2, so the searches below settle on the
        // first entry of each list.
        setPlatforms(2L, 2L);

        // 加载远程配置
        RemoteConfigManager.getInstance().fetch(context,new RemoteConfigManager.Callback(){

            @Override
            public void onSuccess(SharedPreferences sp, FirebaseRemoteConfig config) {
                // On success the flag is both persisted and copied into LaunchPrefs.showBanner; on
                // failure the last persisted value is read back, defaulting to false.
                sp.edit().putBoolean("show_banner",config.getBoolean("show_banner")).apply();
                LaunchPrefs.showBanner = config.getBoolean("show_banner");
            }

            @Override
            public void onFailure(SharedPreferences sp) {
                SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
                try{
                    LaunchPrefs.showBanner = sp2.getBoolean("show_banner", false);
                }catch (Throwable t){

                }
            }
        });

        // 开屏广告
        splashAds.clear();
        splashIndex = 0;
        splashAds.add(new AdverWrapper(2,AdIds.splashFbId));
        splashAds.add(new AdverWrapper(1,AdIds.splashAdmobId));
        // Takes the first entry on the preferred platform; if none matches, the index stays 0.
        for (int i = 0; i < splashAds.size(); ++i) {
            if (splashAds.get(i).platform == AdPlatforms.preferredPlatform) {
                splashIndex = i;
                break;
            }
        }

        // 主页广告
        mainAds.clear();
        mainIndex = 0;
        mainAds.add(new AdverWrapper(2,AdIds.mainFbId));
        mainAds.add(new AdverWrapper(1,AdIds.mainAdmobId));
        for (int i = 0; i < mainAds.size(); ++i) {
            if (mainAds.get(i).platform == AdPlatforms.preferredPlatform) {
                mainIndex = i;
                break;
            }
        }

        // 退出广告
        exitAds.clear();
        exitIndex = 0;
        exitAds.add(new AdverWrapper(2,AdIds.exitFbId));
        exitAds.add(new AdverWrapper(1,AdIds.exitAdmobId));
        for (int i = 0; i < exitAds.size(); ++i) {
            if (exitAds.get(i).platform == AdPlatforms.preferredPlatform) {
                exitIndex = i;
                break;
            }
        }
    }

    public InterstitialAd splashAd;

    public InterstitialAd mainAd;

    public void loadExitAd(final Context context, final ResultCallback callback){
        if(AdSwitch.isAdsDisabled()) return;
        // 没有广告可加载
        if (exitIndex > exitAds.size()-1) {
            return;
        }
        // 加载退出广告
        AdLoader.getInstance().loadNative(context, exitAds.get(exitIndex).platform, exitAds.get(exitIndex).otherId, new NativeListener() {

            @Override
            public void onLoaded(NativeAd ad) {
                if(callback != null) callback.onResult(ad);
            }

            @Override
            public void onClicked(NativeAd ad) {

            }

            @Override
            public void onError(NativeAd ad, Object error) {
                // 加载下一个广告
                exitIndex++;
                if (exitIndex < exitAds.size()) {
                    loadExitAd(context, callback);
                }
            }
        });
    }

    public void loadSplashAd(final Context context, final InterstitialCallback callback){
        if(AdSwitch.isAdsDisabled()) return;
        // 没有广告可加载
        if (splashIndex > splashAds.size()-1) {
            return;
        }
        AdLoader.getInstance().loadInterstitial(context, splashAds.get(splashIndex).platform, splashAds.get(splashIndex).otherId, new InterstitialListener() {
            @Override
            public void onLoaded(InterstitialAd ad) {
                // The loaded ad is kept for showSplashAd and also handed to the callback.
                splashAd = ad;
                if(callback != null) callback.onAdLoaded(ad);
            }

            @Override
            public void onError(InterstitialAd ad, Object error) {
                // onAdClosed fires for each failed unit before the next one is tried, so a caller
                // can see onAdClosed more than once and then onAdLoaded; the flags in
                // SplashActivity tolerate this.
                splashAd = null;
                if(callback != null) callback.onAdClosed();
                // 加载下一个广告
                splashIndex++;
                if (splashIndex < splashAds.size()) {
                    loadSplashAd(context, callback);
                }
            }

            @Override
            public void onClicked(InterstitialAd ad) {

            }
        });
    }

    /**
     * Repeats the splash setup from init without touching the other placements, so a new splash
     * request starts over after earlier failures.
     */
    public void resetSplash(){
        // 开屏广告
        splashAds.clear();
        splashIndex = 0;
        splashAds.add(new AdverWrapper(2,AdIds.splashFbId));
        splashAds.add(new AdverWrapper(1,AdIds.splashAdmobId));
        for (int i = 0; i < splashAds.size(); ++i) {
            if (splashAds.get(i).platform == AdPlatforms.preferredPlatform) {
                splashIndex = i;
                break;
            }
        }
    }

    public void loadMainAd(final Context context){
        if(AdSwitch.isAdsDisabled()) return;
        // 没有广告可加载
        if (mainIndex > mainAds.size()-1) {
            return;
        }
        AdLoader.getInstance().loadInterstitial(context, mainAds.get(mainIndex).platform, mainAds.get(mainIndex).otherId, new InterstitialListener() {
            @Override
            public void onLoaded(InterstitialAd ad) {
                // Only stored here; nothing is shown until showMainAd is called.
                mainAd = ad;
            }

            @Override
            public void onError(InterstitialAd ad, Object error) {
                mainAd = null;
                //加载下一个广告
                mainIndex++;
                if (mainIndex < mainAds.size()) {
                    loadMainAd(context);
                }
            }

            @Override
            public void onClicked(InterstitialAd ad) {

            }
        });
    }

    public void reset(){
        // Releases the loader and rewinds all three indexes to 0, rather than to the
        // preferred-platform positions that init computes; the lists themselves are kept.
        AdLoader.getInstance().release();
        exitIndex = 0;
        mainIndex = 0;
        splashIndex = 0;
        mainAd = null;
        splashAd = null;
    }

    public void showSplashAd(){
        if(splashAd != null){
            // splashAd is not cleared after show, unlike mainAd.
            splashAd.show();
        }
    }

    public void showMainAd(){
        if(mainAd != null){
            // Cleared after showing, so each loaded main ad is shown at most once and a new
            // loadMainAd call is needed for the next one.
            mainAd.show();
            mainAd = null;
        }
    }

    /**
     * Receives the loaded exit native ad.
     */
    public interface ResultCallback{
        void onResult(AbstractAdAdapter result);
    }

    /**
     * onAdClosed also signals a failed splash load.
     */
    public interface InterstitialCallback{
        void onAdLoaded(InterstitialAd ad);
        void onAdClosed();
    }
}
