/*
 * Provides quiet stream closing and a one-shot file copy that reports success as a boolean;
 * copyFile closes both streams through close on every path it leaves by.
 */
package com.app.relax.rain.sound.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class IoUtils {

    public static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // The IOException is printed and swallowed, so a failed close never interrupts the
            // caller.
            ioe.printStackTrace();
        }
    }

    public static boolean copyFile(File src, File dst) {
        if (!src.exists()) {
            return false;
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        boolean created = false;
        try {
            File dstParent = dst.getParentFile();
            // A dst with no parent path makes dstParent null, which throws NullPointerException
            // into the catch below and yields false.
            if (!dstParent.exists()) {
                if(!dstParent.mkdirs()) {
                    return false;
                }
            }
            // An existing dst counts as success without copying, so its contents stay as they are
            // even if they differ from src.
            if (dst.exists()) {
                return true;
            }
            if (dst.createNewFile()) {
                created = true;
                in = new FileInputStream(src);
                out = new FileOutputStream(dst);
                // The copy runs in 1024-byte chunks; the last read can return fewer bytes than the
                // buffer holds, which is why write uses len.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    // Write it
                    out.write(buf, 0, len);
                }
                out.flush();
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A part copy made here goes, so a retry copies again rather than keeping it.
            if (created) {
                dst.delete();
            }
            return false;
        } finally {
            // out is closed before in; either can still be null here when an early return or a
            // failure came before it was opened.
            close(out);
            close(in);
        }
        return true;
    }
}
