/*
 * Runs BlurTransformation and AlphaTransformation on real bitmaps, with native graphics so pixel
 * values are genuine. Blur must shrink the bitmap by its sampling factor and soften a hard edge.
 * Alpha must darken by drawing over black. Equal arguments must give equal objects, hashes and
 * disk cache keys, while a different argument or type must not.
 */
package com.app.relax.rain.sound.glide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.security.MessageDigest;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransformationsTest {

    /**
     * Hashes whatever the key writes for Glide's disk cache into a SHA-256 digest, so two keys can
     * be compared byte by byte.
     */
    private static byte[] cacheKey(Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void blurScalesBySamplingAndBlursWhereRenderScriptCannotRun() {
        // Left half black, right half white: a hard edge at x = 30 that blurring must soften.
        Bitmap halves = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 30; y++) {
                halves.setPixel(x, y, x < 30 ? Color.BLACK : Color.WHITE);
            }
        }
        // A sampling of 2 halves each side, so 60x30 comes out as 30x15.
        Bitmap out = new BlurTransformation(5, 2).transform(RuntimeEnvironment.getApplication(), new BitmapPoolAdapter(), halves, 60, 30);
        assertEquals(30, out.getWidth());
        assertEquals(15, out.getHeight());
        // Output x = 15 lies on the source edge at x = 30. A mid grey there, strictly between 40
        // and 215, shows the pixels were actually blurred and not just scaled.
        int seam = Color.red(out.getPixel(15, 7));
        assertTrue("seam " + seam, seam > 40 && seam < 215);
        // The left edge lies far from the seam, so it stays pure black.
        assertEquals(0, Color.red(out.getPixel(0, 7)));
    }

    @Test
    public void alphaDrawsOverBlackSoLowerAlphaIsDarker() {
        Bitmap white = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        Bitmap out = new AlphaTransformation(0.5f).transform(RuntimeEnvironment.getApplication(), new BitmapPoolAdapter(), white, 8, 4);
        assertEquals(8, out.getWidth());
        assertEquals(4, out.getHeight());
        // White drawn at alpha 0.5 over black gives 255 * 0.5 = 127.5 per channel, which lands on
        // 127.
        assertEquals(Color.rgb(127, 127, 127), out.getPixel(3, 2));
    }

    @Test
    public void equalTransformationsShareHashAndCacheKeyAndOthersDiffer() throws Exception {
        // Same radius and sampling give equal objects, equal hashes and identical cache digests.
        assertEquals(new BlurTransformation(65, 3), new BlurTransformation(65, 3));
        assertEquals(new BlurTransformation(65, 3).hashCode(), new BlurTransformation(65, 3).hashCode());
        assertArrayEquals(cacheKey(new BlurTransformation(65, 3)), cacheKey(new BlurTransformation(65, 3)));
        // Changing either argument breaks equality; the cache key must also differ, or Glide would
        // reuse the wrong cached bitmap.
        assertNotEquals(new BlurTransformation(65, 3), new BlurTransformation(65, 2));
        assertNotEquals(new BlurTransformation(65, 3), new BlurTransformation(25, 3));
        assertFalse(Arrays.equals(cacheKey(new BlurTransformation(65, 3)), cacheKey(new BlurTransformation(65, 2))));

        assertEquals(new AlphaTransformation(0.3f), new AlphaTransformation(0.3f));
        assertEquals(new AlphaTransformation(0.3f).hashCode(), new AlphaTransformation(0.3f).hashCode());
        assertArrayEquals(cacheKey(new AlphaTransformation(0.3f)), cacheKey(new AlphaTransformation(0.3f)));
        assertNotEquals(new AlphaTransformation(0.3f), new AlphaTransformation(0.5f));
        assertFalse(Arrays.equals(cacheKey(new AlphaTransformation(0.3f)), cacheKey(new AlphaTransformation(0.5f))));
        // Different transformation types are never equal, even though both are Glide
        // transformations.
        assertNotEquals(new AlphaTransformation(0.3f), new BlurTransformation());
    }
}
