package com.renledex.browser.newfram.utils;

import java.io.File;

/**
 * The image type of a file ("jpeg", "png", "gif", "bmp", "webp"), read from its first bytes, as
 * the "data:image/..." prefix of an upload wants it; "jpeg" when it is not recognised.
 */
public class FileTypeUtils {
    private static final String DEFAULT_TYPE = "jpeg";

    public static String getFileType(String path) {
        if (path == null) {
            return DEFAULT_TYPE;
        }
        return getFileType(new File(path));
    }

    public static String getFileType(File file) {
        return getFileType(PicToBase64.readBytes(file));
    }

    public static String getFileType(byte[] bytes) {
        if (bytes == null || bytes.length < 12) {
            return DEFAULT_TYPE;
        }
        if ((bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8) {
            return "jpeg";
        }
        if ((bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "png";
        }
        if (bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return "gif";
        }
        if (bytes[0] == 'B' && bytes[1] == 'M') {
            return "bmp";
        }
        if (bytes[0] == 'R' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == 'F'
                && bytes[8] == 'W' && bytes[9] == 'E' && bytes[10] == 'B' && bytes[11] == 'P') {
            return "webp";
        }
        return DEFAULT_TYPE;
    }
}
