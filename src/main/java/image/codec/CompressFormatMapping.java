/*
 * Maps each Bitmap.CompressFormat ordinal to a case number: JPEG to 1, PNG to 2, WEBP to 3, and
 * any other format to the default 0.
 */
package image.codec;

import android.graphics.Bitmap;

public abstract class CompressFormatMapping {
    public static final int[] $SwitchMap$android$graphics$Bitmap$CompressFormat;

    static {
        int[] mapping = new int[Bitmap.CompressFormat.values().length];
        // Each entry has its own try block, so a constant missing at runtime leaves only its own
        // slot at 0 and the other entries are still filled.
        try {
            mapping[Bitmap.CompressFormat.JPEG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Bitmap.CompressFormat.PNG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Bitmap.CompressFormat.WEBP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$graphics$Bitmap$CompressFormat = mapping;
    }
}
