/*
 * Application subclass that publishes itself through a static accessor, starts display helpers,
 * crash reporting and the ad SDK in onCreate, and holds the two parsed sound lists.
 */
package com.app.relax.rain.sound;

import android.app.Application;

import com.app.relax.rain.sound.ad.AdIds;
import com.app.relax.rain.sound.utils.DisplayUtils;
import com.app.relax.rain.sound.bean.DataListBean;
import com.facebookmy.AdSdk;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 全局App
 */

public class App extends Application {
    private boolean dataLoaded = false;
    private DataListBean rainData;
    private DataListBean thunderData;
    /**
     * Set in onCreate, so getInstance returns null before that.
     */
    private static Application instance;

    @SuppressWarnings("unchecked")
    public static <T extends Application> T getInstance() {
        return (T) instance;
    }

    /**
     * Marks the data as loaded even if a bean is null, so callers that check isDataLoaded do not
     * retry a failed parse.
     */
    public void setData(DataListBean rainData, DataListBean thunderData){
        this.rainData = rainData;
        this.thunderData = thunderData;
        dataLoaded = true;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public DataListBean getRainData() {
        return rainData;
    }

    public DataListBean getThunderData() {
        return thunderData;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayUtils.init(this);
        CrashReport.initCrashReport(this);
        AdSdk.init(this, AdIds.admobAppId);

    }
}
