/*
 * Lists the supported image formats, each paired with the file extensions it accepts and the
 * Bitmap.CompressFormat used to write it.
 */
package image.codec;

import android.graphics.Bitmap;

import constants.EmailVerificationMembersFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ImageFormat {
    PNG(Collections.singletonList("png"), Bitmap.CompressFormat.PNG),
    WEBP(Collections.singletonList("webp"), Bitmap.CompressFormat.WEBP),
    /**
     * JPEG accepts two extensions, jpeg and jpg, while PNG and WEBP accept one each.
     */
    JPEG(Arrays.asList(new String[]{"jpeg", "jpg"}), Bitmap.CompressFormat.JPEG);

    public final Bitmap.CompressFormat compressFormat;
    public final List<String> extensions;
    /**
     * One instance is shared by every constant and is created when the enum loads, with 16 passed
     * to its constructor.
     */
    public static final EmailVerificationMembersFactory formatCache = new EmailVerificationMembersFactory(16);

    ImageFormat(List list, Bitmap.CompressFormat compressFormat) {
        this.extensions = list;
        this.compressFormat = compressFormat;
    }
}
