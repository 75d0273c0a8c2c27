/*
 * Tests the file helpers in a temporary folder: IoUtils.copyFile's copied bytes, boolean result,
 * existing targets and bad sources, and HashUtils.md5's hex form.
 */
package com.app.relax.rain.sound.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void copyFileCopiesAcrossBufferEndsKeepsAnExistingCopyNeedsASourceAndLeavesNoPartCopy() throws Exception {
        File src = folder.newFile("src.png");
        // 2500 bytes of a varying pattern, so a lost, repeated or shifted chunk fails the
        // comparison.
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        Files.write(src.toPath(), data);
        // The target's parent directories do not exist yet, so the copy must create them.
        File dst = new File(folder.getRoot(), "cache/images/copy.png");
        assertTrue(IoUtils.copyFile(src, dst));
        assertArrayEquals(data, Files.readAllBytes(dst.toPath()));

        // The source shrinks to three bytes; the copy still returns true, but the target keeps the
        // first 2500 bytes.
        Files.write(src.toPath(), new byte[] {1, 2, 3});
        assertTrue(IoUtils.copyFile(src, dst));
        assertArrayEquals(data, Files.readAllBytes(dst.toPath()));

        File other = new File(folder.getRoot(), "cache/images/other.png");
        assertFalse(IoUtils.copyFile(new File(folder.getRoot(), "missing.png"), other));
        assertFalse(other.exists());

        // A directory as the source also fails, while the same target then takes the three-byte
        // copy.
        assertFalse(IoUtils.copyFile(folder.getRoot(), other));
        assertTrue(IoUtils.copyFile(src, other));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(other.toPath()));
    }

    @Test
    public void md5GivesThirtyTwoLowercaseHexDigitsWithLeadingZeros() {
        // This digest begins with a zero digit, which must be kept to make 32 characters.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", HashUtils.md5("a"));
        assertEquals("49bf803d417b15f6eef5840a50dff514", HashUtils.md5("file:///android_asset/images/thunder_0.png"));
    }
}
