/*
 * Checks the ad slots end to end through real app screens. A blanked splash id moves on to the
 * AdMob source, and the home screen shows that held ad once. The main ad is loaded half a second
 * after home, is shown once when the player's back button is used, and is then dropped. A remote
 * show_banner of true is saved, and the next home screen shows the exit ad banner. The splash id
 * and remote defaults are restored after each run.
 */
package com.app.relax.rain.sound.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.relax.rain.sound.LaunchPrefs;
import com.app.relax.rain.sound.R;
import com.app.relax.rain.sound.TestHost;
import com.app.relax.rain.sound.ui.MainActivity;
import com.app.relax.rain.sound.ui.PlayerActivity;
import com.facebookmy.audience.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final String splashFbId = AdIds.splashFbId;

    @After
    public void restoreIdsAndRemoteValues() {
        AdIds.splashFbId = splashFbId;
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>emptyMap());
    }

    @Test
    public void aFailedSplashSourceMovesOnAndTheHomeScreenShowsTheHeldSplashAd() {
        // The Facebook splash source fails on an empty id, so the AdMob splash id is the one held.
        AdIds.splashFbId = "";
        TestHost.home();
        InterstitialAd splash = AdManager.getInstance().splashAd;
        assertEquals(AdIds.splashAdmobId, splash.getPlacementId());
        assertEquals(1, splash.getShownCount());
    }

    @Test
    public void mainAdLoadsHalfASecondAfterHomeAndShowsOnceWhenThePlayerCloses() {
        MainActivity home = TestHost.home().get();
        // Right after home opens, the main ad is not loaded yet; it appears only after 500 ms of
        // looper time.
        assertNull(AdManager.getInstance().mainAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(AdIds.mainFbId, AdManager.getInstance().mainAd.getPlacementId());

        ActivityController<PlayerActivity> player = TestHost.player(TestHost.gallery(home, 0).get());
        InterstitialAd main = AdManager.getInstance().mainAd;
        // The back tap followed by the player's teardown is what shows the main ad; afterwards the
        // ad is shown once and its field cleared.
        player.get().findViewById(R.id.player_back_iv).performClick();
        player.pause().stop().destroy();
        assertEquals(1, main.getShownCount());
        assertNull(AdManager.getInstance().mainAd);
    }

    @Test
    public void afterRemoteConfigSaysShowBannerANewHomeScreenShowsTheExitAd() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("show_banner", "true"));
        ActivityController<MainActivity> home = TestHost.home();
        // The first home screen hides the banner. The remote value only lands once the looper
        // runs, which then sets the flag and the saved preference.
        assertEquals(View.GONE, home.get().findViewById(R.id.banner_ll).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LaunchPrefs.showBanner);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home.get()).getBoolean("show_banner", false));

        // Recreating builds a new home screen, which reads the now-true flag and shows the banner
        // whose first child reads "Ad".
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout banner = home.get().findViewById(R.id.banner_ll);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }
}
