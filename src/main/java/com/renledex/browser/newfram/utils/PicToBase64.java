/*
 * Converts a picture file to Base64 text for the image uploads. A path, a File and a byte array
 * each lead down to the same encoder. A null path, a missing file and a read error all give "".
 * readBytes is also used by FileTypeUtils to sniff the image type.
 */
package com.renledex.browser.newfram.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A picture's bytes as Base64 text (no line breaks), as the image upload calls send them; "" when
 * the file cannot be read.
 */
public class PicToBase64 {

    public static String getImgStr(String path) {
        if (path == null) {
            return "";
        }
        return getImgStr(new File(path));
    }

    public static String getImgStr(File file) {
        byte[] bytes = readBytes(file);
        // An unreadable file becomes "" rather than null.
        return bytes == null ? "" : getImgStr(bytes);
    }

    public static String getImgStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        // NO_WRAP keeps the text on one line, with no line breaks, so it can sit directly in a
        // data URI.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static byte[] readBytes(File file) {
        // A null path, a missing path or a directory gives null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is copied in 8192-byte chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // A read error is logged and turns into null, which getImgStr then turns into "".
            return null;
        } finally {
            // The stream is closed in every case, and an error while closing is only logged.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
