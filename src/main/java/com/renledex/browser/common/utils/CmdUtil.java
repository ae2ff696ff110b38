/*
 * Checks which APK signature schemes verify a given file, and makes sure bundled jar tools exist
 * in the app's data directory by copying them from assets on first use. The existence checks do
 * that copy as a side effect, so calling isExistsOfApksigner before getApksignerFile ensures the
 * returned path points at a real file.
 */
package com.renledex.browser.common.utils;

import com.android.apksig.ApkVerifier;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class CmdUtil {
    private final static String JAR_APKSIGNER = "apksigner.jar";// apksigner签名工具

    private final static String JAR_WALLE_CLI_ALL = "walle-cli-all.jar";// 美团channel生成器


    /**
     * 修改美团渠道
     *
     * @param apkPath apk地址
     * @return 修改执行结果
     */
    public static String modifyMeituanChannel(String apkPath) {
        if (!isExistsOfApksigner()) {
            return JAR_APKSIGNER + " 文件不存在";
        }

        final File srcFile = new File(apkPath);
        if (!srcFile.exists()) {
            return "apk文件不存在 " + apkPath;
        }


        return "";
    }

    /**
     * 获取签名版本
     *
     * @param apkPath apk地址
     */
    public static Map<String, Boolean> getSignVersion(String apkPath) {
        // The map stays empty when the file is missing, when verification throws, or when the APK
        // fails to verify, so an empty map does not say which case happened.
        Map<String, Boolean> resultMap = new HashMap<>();
        final File srcFile = new File(apkPath);
        if (!srcFile.exists()) {
            //apk文件不存在
            return resultMap;
        }

        ApkVerifier apkVerifier = new ApkVerifier.Builder(new File(apkPath)).build();
        ApkVerifier.Result verifyResult = null;
        try {
            verifyResult = apkVerifier.verify();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (verifyResult != null) {
            // Scheme flags are only recorded for a verified APK, and each key from v1 to v4 then
            // maps to whether that scheme passed.
            if (verifyResult.isVerified()) {
                resultMap.put("v1", verifyResult.isVerifiedUsingV1Scheme());
                resultMap.put("v2", verifyResult.isVerifiedUsingV2Scheme());
                resultMap.put("v3", verifyResult.isVerifiedUsingV3Scheme());
                resultMap.put("v3.1", verifyResult.isVerifiedUsingV31Scheme());
                resultMap.put("v4", verifyResult.isVerifiedUsingV4Scheme());
            } else {
                LogHelper.e("", "getSignVersion verified false");
            }
        } else {
            LogHelper.e("", "getSignVersion ApkVerifier.Result is null");
        }


        return resultMap;
    }

    public static boolean isExistsOfWallecliall() {

        return isExists(JAR_WALLE_CLI_ALL);
    }

    public static boolean isExistsOfApksigner() {
        return isExists(JAR_APKSIGNER);
    }

    public static File getApksignerFile(){
        return new File(Game7724Application.app.getDataDir(), JAR_APKSIGNER);
    }
    /**
     * 检查资源文件是否已经copy到了应用自己的存储空间，没有copy一份
     */
    private static boolean isExists(String toCheckAssetName) {
        // A file already present is accepted as it is, without checking its content, so an earlier
        // copy is never refreshed.
        File jar = new File(Game7724Application.app.getDataDir(), toCheckAssetName);
        final String jarPath = jar.getAbsolutePath();
        if (jar.exists()) {
            return true;
        }
        FileOutputStream fos = null;
        InputStream inputStream = null;
        try {
            fos = new FileOutputStream(jar);
            inputStream = Game7724Application.app.getResources().getAssets().open(toCheckAssetName);
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 at the end of the stream, which ends the loop, and bytes are copied
            // in 1024-byte chunks.
            while ((count = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy deletes the partial file, so the next call starts over instead of
            // accepting a truncated jar.
            jar.delete();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Existence is checked again because the copy may have failed and removed the file.
        return new File(jarPath).exists();
    }
}
