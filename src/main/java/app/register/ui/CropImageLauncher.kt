/*
 * Opens the cropper library's crop screen, with guidelines on, for the picture the activity took
 * with the camera. It first stores that picture's URI on the activity as Image_Uri, and returns
 * without doing anything when there is no camera URI.
 */
package app.register.ui

import android.content.Intent
import android.os.Bundle
import com.talrador.baseapp.View.activity.Register.DriverProfilePictureChooseActivity
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.theartofdev.edmodo.cropper.CropImageView

class CropImageLauncher(val activity: DriverProfilePictureChooseActivity) {
    fun launch() {
        val imgUri = activity.cameraImageUri
        if (imgUri == null || imgUri.equals("")) return

        activity.Image_Uri = imgUri

        val options = CropImageOptions()
        options.guidelines = CropImageView.Guidelines.ON

        val mContext = activity.mContext

        options.validate()
        options.validate()

        val intent = Intent()
        intent.setClass(mContext, CropImageActivity::class.java)

        val bundle = Bundle()
        // The source URI and the options are nested in one bundle under CROP_IMAGE_EXTRA_BUNDLE,
        // not put as top-level intent extras.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imgUri)
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
        // The crop screen is started for a result, so the cropped image comes back through
        // mContext's result callback under request code 203.
        mContext.startActivityForResult(intent, 203)
    }
}
