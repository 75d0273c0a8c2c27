/*
 * Stand-in for the ad SDK's remote config fetch, an outside service that is not served. It answers
 * on the main looper with the app's default preferences: onSuccess with the FirebaseRemoteConfig
 * stand-in, or onFailure while set offline, as a device without network would.
 */
package com.facebookmy.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigManager {
    private static RemoteConfigManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean offline = false;

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void fetch(Context context, final Callback callback) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        final boolean failed = offline;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failed) {
                    callback.onFailure(sp);
                } else {
                    callback.onSuccess(sp, FirebaseRemoteConfig.getInstance());
                }
            }
        });
    }

    public interface Callback {
        void onSuccess(SharedPreferences sp, FirebaseRemoteConfig config);

        void onFailure(SharedPreferences sp);
    }
}
