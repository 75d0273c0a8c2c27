/*
 * Drives AdManager's fallback rules directly. A source is made to fail by blanking its id in
 * AdIds, and the outcomes the splash callback hears are recorded in order. Each run starts from
 * fresh statics plus init. Afterwards the static ids and the remote config's offline flag are put
 * back, so later runs see the real values.
 */
package com.app.relax.rain.sound.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.app.relax.rain.sound.LaunchPrefs;
import com.app.relax.rain.sound.TestHost;
import com.facebookmy.audience.ads.adapter.AbstractAdAdapter;
import com.facebookmy.audience.ads.interstitial.InterstitialAd;
import com.facebookmy.audience.ads.nativead.NativeAd;
import com.facebookmy.config.RemoteConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerRulesTest {
    /**
     * Captured before any run blanks an id, so restore() can write the originals back into the
     * static fields.
     */
    private final String[] ids = {AdIds.splashFbId, AdIds.splashAdmobId, AdIds.mainFbId, AdIds.mainAdmobId, AdIds.exitFbId};
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdManager ads = AdManager.getInstance();
    /** What the splash callback heard: the placement id of a loaded ad, or "closed". */
    private final List<String> splashOutcomes = new ArrayList<>();
    /**
     * Records one entry per callback, which lets assertions check both the order and the count of
     * outcomes.
     */
    private final AdManager.InterstitialCallback splashCallback = new AdManager.InterstitialCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            splashOutcomes.add(ad.getPlacementId());
        }

        @Override
        public void onAdClosed() {
            splashOutcomes.add("closed");
        }
    };

    @Before
    public void initAds() {
        TestHost.freshProcess();
        ads.init(context);
        // Runs the work init posted, so every run starts with initialisation complete.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restore() {
        AdIds.splashFbId = ids[0];
        AdIds.splashAdmobId = ids[1];
        AdIds.mainFbId = ids[2];
        AdIds.mainAdmobId = ids[3];
        AdIds.exitFbId = ids[4];
        RemoteConfigManager.getInstance().setOffline(false);
    }

    private void loadSplash() {
        ads.loadSplashAd(context, splashCallback);
        // Idles the main looper so the load's callbacks have fired before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSlotTriesThePreferredSourceFirstAndAnErrorMovesOn() {
        loadSplash();
        // With every id present, the first splash source loads, and only its id is heard.
        assertEquals(List.of(AdIds.splashFbId), splashOutcomes);

        // Blanking the exit ad's first id and calling init again rebuilds the sources from the
        // current ids, so the exit slot falls through to exitAdmobId.
        AdIds.exitFbId = "";
        ads.init(context);
        final List<String> exit = new ArrayList<>();
        ads.loadExitAd(context, new AdManager.ResultCallback() {
            @Override
            public void onResult(AbstractAdAdapter result) {
                exit.add(((NativeAd) result).getPlacementId());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(AdIds.exitAdmobId), exit);
    }

    @Test
    public void pastTheLastSourceNothingLoadsUntilResetSplashOrReset() {
        AdIds.splashFbId = "";
        AdIds.splashAdmobId = "";
        ads.resetSplash();
        loadSplash();
        // Both sources fail, so each failure reports "closed", giving two entries.
        assertEquals(List.of("closed", "closed"), splashOutcomes);
        loadSplash();
        // The source index is now past the last source, so a further load adds nothing.
        assertEquals(2, splashOutcomes.size());

        // resetSplash() rebuilds the list from the current ids and starts it over.
        AdIds.splashAdmobId = ids[1];
        ads.resetSplash();
        loadSplash();
        // The rebuilt list still starts with the blank splash id ("closed") and then loads ids[1],
        // so two entries are added.
        assertEquals(List.of("closed", "closed", "closed", ids[1]), splashOutcomes);
        // The loaded interstitial is kept in splashAd.
        assertEquals(ids[1], ads.splashAd.getPlacementId());

        // reset() drops the held ads and sets the index back to the first source.
        ads.loadMainAd(context);
        shadowOf(Looper.getMainLooper()).idle();
        ads.reset();
        assertNull(ads.splashAd);
        assertNull(ads.mainAd);
        loadSplash();
        // After reset() the same sequence repeats from the first source: "closed", then ids[1].
        assertEquals(List.of("closed", "closed", "closed", ids[1], "closed", ids[1]), splashOutcomes);
    }

    @Test
    public void aFailedRemoteFetchFallsBackToTheSavedShowBanner() {
        // Offline makes the remote fetch fail. With no saved show_banner value the result is
        // false, even though the flag was true beforehand.
        RemoteConfigManager.getInstance().setOffline(true);
        LaunchPrefs.showBanner = true;
        ads.init(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LaunchPrefs.showBanner);

        // Once show_banner is saved as true, the same failed fetch falls back to it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_banner", true).apply();
        ads.init(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LaunchPrefs.showBanner);
    }
}
