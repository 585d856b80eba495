// Stand-in for Android-Image-Cropper's CropImageActivity (com.theartofdev.edmodo.cropper), the
// screen the app opens to crop a picked photo. Not served by any registry here. It has no crop
// window: it answers RESULT_OK with the image it was given as the cropped image, unless a test set
// `nextResult` to hand back another image or an error.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {
    /** Set by a test to hand back this result once instead of the source image. */
    public static CropImage.ActivityResult nextResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        Uri source = bundle != null ? (Uri) bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE) : null;
        // The library's screen shows a crop window and answers RESULT_CANCELED on back; this one
        // finishes at once, so a cancel never comes back.
        CropImage.ActivityResult result = nextResult;
        nextResult = null;
        if (result == null) {
            result = source != null
                    ? new CropImage.ActivityResult(source, source, null)
                    : new CropImage.ActivityResult(null, null, new IllegalArgumentException("No image to crop"));
        }
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
        setResult(result.isSuccessful() ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
