/*
 * Opens the gallery by tapping a home grid cell and checks its pager and background. The pager
 * scrolls horizontally and starts on the tapped item, with pages spaced 16 dp apart and rounded
 * pictures. The centred item sets the title and a blurred, dimmed background, and a settled scroll
 * updates both. Play and a picture tap open the player, back closes the gallery, and a fling snaps
 * only after the list has moved. Native graphics mode gives real pixel values.
 */
package com.app.relax.rain.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.relax.rain.sound.App;
import com.app.relax.rain.sound.R;
import com.app.relax.rain.sound.TestHost;
import com.app.relax.rain.sound.bean.DataBean;
import com.app.relax.rain.sound.utils.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Waits until Glide has set a bitmap, since the background loads asynchronously.
     */
    private static Bitmap background(GalleryActivity gallery) {
        ImageView bg = gallery.findViewById(R.id.gallery_bg);
        TestHost.runUntil(() -> bg.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) bg.getDrawable()).getBitmap();
    }

    private static String title(GalleryActivity gallery) {
        return ((TextView) gallery.findViewById(R.id.gallery_name_tv)).getText().toString();
    }

    /** True when the pixel is the source colour drawn at alpha 0.3 over black. */
    private static boolean isDimmed(int source, int pixel) {
        // Checks blue, green and red (shifts 0, 8 and 16). Alpha 0.3 of 255 is 76, so for example
        // 0x66 (102) should read 102 * 76 / 255 = 30, within 1.
        for (int shift = 0; shift <= 16; shift += 8) {
            int want = ((source >> shift) & 0xFF) * 76 / 255;
            if (Math.abs(((pixel >> shift) & 0xFF) - want) > 1) {
                return false;
            }
        }
        return true;
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void opensOnTheTappedIndexWithRoundedPicturesSixteenDpApart() {
        // Grid cell 4 is even, so it is rain item 4 / 2 = 2, and the pager opens at index 2.
        GalleryActivity gallery = TestHost.gallery(4).get();
        List<DataBean> rain = ((App) gallery.getApplication()).getRainData().data;
        RecyclerView pager = gallery.findViewById(R.id.gallery_vp);
        LinearLayoutManager lm = (LinearLayoutManager) pager.getLayoutManager();
        assertEquals(LinearLayoutManager.HORIZONTAL, lm.getOrientation());
        assertEquals(rain.size(), pager.getAdapter().getItemCount());
        assertEquals(2, lm.findFirstCompletelyVisibleItemPosition());
        View page = lm.findViewByPosition(2);
        // Decorated width minus view width is the spacing the item decoration adds around each
        // page.
        assertEquals((int) DisplayUtils.dpToPx(16), lm.getDecoratedMeasuredWidth(page) - page.getWidth());
        Bitmap picture = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.player_pager_iv)).getDrawable()).getBitmap();
        assertEquals(DisplayUtils.getScreenWidth() - (int) DisplayUtils.dpToPx(48), picture.getWidth());
        // A transparent corner shows the picture is rounded; the opaque centre is the item's
        // colour.
        assertEquals(0, Color.alpha(picture.getPixel(0, 0)));
        assertEquals(0xFF66BB6A, centre(picture));
    }

    @Test
    public void centredItemSetsTitleAndBlurredDimmedBackgroundAndFollowsASettledScroll() {
        // Cell 2 is rain item 1, whose name becomes the title.
        GalleryActivity gallery = TestHost.gallery(2).get();
        assertEquals("Rain on the Roof", title(gallery));
        Bitmap bg = background(gallery);
        // The background is a third of the screen width.
        assertEquals(DisplayUtils.getScreenWidth() / 3, bg.getWidth());
        assertTrue(isDimmed(0x4DB6AC, centre(bg)));

        RecyclerView pager = gallery.findViewById(R.id.gallery_vp);
        // Once the scroll to index 2 settles, the title and background follow that item.
        pager.smoothScrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Forest Rain", title(gallery));
        TestHost.runUntil(() -> isDimmed(0x66BB6A, centre(background(gallery))));

        // Settling again on the same item reloads nothing.
        ImageView bgView = gallery.findViewById(R.id.gallery_bg);
        Drawable marker = new ColorDrawable(Color.RED);
        bgView.setImageDrawable(marker);
        pager.smoothScrollBy(20, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Forest Rain", title(gallery));
        assertSame(marker, bgView.getDrawable());
    }

    @Test
    public void playAndAPictureTapOpenThePlayerWithTheCentredItemAndBackCloses() {
        // Cell 3 is odd, so it opens thunder item 1, "Thunderstorm".
        GalleryActivity gallery = TestHost.gallery(3).get();
        gallery.findViewById(R.id.gallery_play_iv).performClick();
        // The player is started for a result with a non-null options bundle.
        ShadowActivity.IntentForResult started = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(PlayerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Thunderstorm", ((DataBean) started.intent.getParcelableExtra("PlayData")).name);
        assertNotNull(started.options);

        // Idles so the tap debounce lifts before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pager = gallery.findViewById(R.id.gallery_vp);
        // Tapping the picture at index 0 still opens the centred item, "Thunderstorm".
        TestHost.cell(pager, 0).performClick();
        Intent player = shadowOf(gallery).getNextStartedActivity();
        assertEquals("Thunderstorm", ((DataBean) player.getParcelableExtra("PlayData")).name);

        // Idles again so the back tap is not swallowed by the debounce.
        shadowOf(Looper.getMainLooper()).idle();
        gallery.findViewById(R.id.gallery_back_iv).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aFlingSnapsOnlyAfterTheListMovedSinceItLastRested() {
        GalleryActivity gallery = TestHost.gallery(0).get();
        RecyclerView pager = gallery.findViewById(R.id.gallery_vp);
        // The pager's fling listener is the snap helper under test.
        RecyclerView.OnFlingListener snapHelper = pager.getOnFlingListener();
        // Right after settling, the list has not moved, so the fling is not consumed.
        assertFalse(snapHelper.onFling(5000, 0));

        // After a 30 px drag, the fling is consumed. It snaps to rain item 1 and settles idle,
        // after which a second fling without movement is refused again.
        pager.scrollBy(30, 0);
        assertTrue(snapHelper.onFling(5000, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, pager.getScrollState());
        assertEquals("Rain on the Roof", title(gallery));
        assertFalse(snapHelper.onFling(5000, 0));
    }
}
