/*
 * Copies a named asset into the app's database directory unless an earlier copy is known to exist.
 */
package com.renledex.g;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 中的数据库复制到应用的数据库目录。
 */
public final class FileCopyUtils {
    private FileCopyUtils() {
    }

    /**
     * 已复制且文件还在时不再复制；返回复制后文件是否可用。
     */
    public static boolean copyIfMissing(boolean isCopied, Context context, String assetName) {
        File target = context.getDatabasePath(assetName);
        // Both the flag and the file are needed to skip; a false flag copies again over any
        // existing file.
        if (isCopied && target.exists()) {
            return true;
        }
        File parent = target.getParentFile();
        // The database directory may not exist on first run, and FileOutputStream cannot create
        // it.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
