/*
 * Robolectric test of the set-wallpaper dialog opened from the player, covering its preview,
 * cancel and OK. Native graphics mode gives bitmaps real pixels, so the preview's corner
 * transparency can be read. OK leads to an ACTION_ATTACH_DATA intent for a content URI, and the
 * bytes read back through that URI are compared with the picture asset.
 */
package com.app.relax.rain.sound.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.app.relax.rain.sound.R;
import com.app.relax.rain.sound.TestHost;
import com.app.relax.rain.sound.utils.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /**
     * Idles the looper, taps the wallpaper button and returns the dialog fragment the test host
     * finds.
     */
    private static SetupWallpaperDialog openDialog(PlayerActivity player) {
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.setup_wallpaper_iv).performClick();
        return TestHost.dialog(player, SetupWallpaperDialog.class);
    }

    /**
     * Reads the stream to its end and closes it, even when reading fails.
     */
    private static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void okHandsTheCachedPictureToTheSystemSetAsScreen() throws Exception {
        PlayerActivity player = TestHost.player(1).get();
        SetupWallpaperDialog dialog = openDialog(player);
        ImageView preview = dialog.getDialog().findViewById(R.id.dlg_simple_iv);
        // The preview shows the welcome drawable until the picture loads, so the test waits for it
        // to change.
        assertEquals(R.drawable.welcome, shadowOf(preview.getDrawable()).getCreatedFromResId());
        TestHost.runUntil(() -> shadowOf(preview.getDrawable()).getCreatedFromResId() != R.drawable.welcome);
        // Cropped to the box, with only the top corners rounded.
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(255, Color.alpha(shown.getPixel(0, shown.getHeight() - 1)));
        // The picture's height equals 120 dp converted to pixels for the test screen.
        assertEquals((int) DisplayUtils.dpToPx(120), shown.getHeight());

        dialog.getDialog().findViewById(R.id.dlg_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        // Cancel removes the dialog and starts no activity.
        assertNull(shadowOf(player).getNextStartedActivity());

        openDialog(player).getDialog().findViewById(R.id.dlg_ok).performClick();
        // The intent arrives only after later work on the looper, so the test runs until an
        // activity is queued.
        TestHost.runUntil(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent attach = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals("image/*", attach.getStringExtra("mimeType"));
        // The read grant lets the receiving app open the content URI.
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = attach.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.app.relax.rain.sound.file_provider", uri.getAuthority());
        // The md5 of file:///android_asset/images/thunder_0.png names the copy.
        assertEquals("/images/49bf803d417b15f6eef5840a50dff514.png", uri.getPath());
        byte[] picture = read(player.getAssets().open("images/thunder_0.png"));
        // The file behind the URI holds exactly the same bytes as the thunder_0 image asset.
        assertArrayEquals(picture, read(player.getContentResolver().openInputStream(uri)));
    }
}
