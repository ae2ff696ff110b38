// Stand-in for org.kymjs.kjframe.bitmap.BitmapConfig (KJFrameForAndroid, not served by Maven Central): the image
// loader's settings.
package org.kymjs.kjframe.bitmap;

public class BitmapConfig {

    /** Logs each load when true. */
    public static boolean isDEBUG = false;

    /** Bytes of decoded images kept in memory. */
    public int memoryCacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32L * 1024 * 1024);

    /** Name of the folder under the app's cache dir where loaded images are kept. */
    public String cachePath = "kjbitmap";
}
