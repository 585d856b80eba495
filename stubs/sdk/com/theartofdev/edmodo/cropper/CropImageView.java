// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper); the app
// only names its Guidelines setting. Not served by any registry here.
package com.theartofdev.edmodo.cropper;

/**
 * Plain class; the library's is a View.
 */
public class CropImageView {
    /** When the crop window shows its rule-of-thirds guidelines. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
