/*
 * Handles activity results for the upload screen's picker (mode 0) and camera (any other mode). A
 * picked PDF is rendered to bitmaps in a coroutine, its first page is cached as activity.cameraUri
 * and all pages are shown. Any other picked file, and every successful camera result, goes to the
 * image cropper with guidelines on. The crop outcome returns to the activity's onActivityResult
 * under request code 203, not to this callback. Results that are not OK are ignored.
 */
package app.registration.upload

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.theartofdev.edmodo.cropper.CropImageView
import documents.DocumentViewModel
import logging.ErrorLogger
import kotlinx.coroutines.launch

class DocumentPickResultHandler(val activity: ImageAndDocUploadActivity, val mode: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val cropGuideline = CropImageView.Guidelines.ON
        when (mode) {
            0 -> {
                // A cancelled pick or crop does nothing.
                if (result.resultCode == Activity.RESULT_OK) {
                    try {
                        // A result with no data intent or no URI is dropped silently.
                        val uri: Uri? = result.data?.getData()
                        if (uri != null) {
                            val contentResolver: ContentResolver? = activity.contentResolver
                            // A null resolver, or a type that is null or anything other than
                            // application/pdf, sends the file to the cropper instead.
                            if (contentResolver != null &&
                                contentResolver.getType(uri) == "application/pdf"
                            ) {
                                // A PDF is turned into bitmaps instead of going to the cropper
                                activity.lifecycleScope.launch {
                                    try {
                                        activity.setButtonLoading(true)
                                        // This cast needs activityBoundLazy to yield a
                                        // DocumentViewModel, as ActivityLazyInitializer mode 1
                                        // does. A wrong type throws and is logged below.
                                        val documentViewModel: DocumentViewModel = activity.activityBoundLazy.value as DocumentViewModel
                                        val bitmaps: List<Bitmap> = documentViewModel.loadBitmapsFromUri(uri)
                                        // An empty page list leaves the image and PDF list
                                        // untouched, and the loading state is still cleared.
                                        if (bitmaps.isNotEmpty()) {
                                            val bitmap: Bitmap = bitmaps[0]
                                            activity.cameraUri = activity.saveBitmapToCache(bitmap)
                                            activity.updateImageModel()
                                            activity.updatePdfList(bitmaps)
                                        }
                                        activity.setButtonLoading(false)
                                    } catch (e: Exception) {
                                        // Loading is switched off on failure too, so a failed
                                        // render does not leave the loading state on.
                                        activity.setButtonLoading(false)
                                        ErrorLogger.logException(activity.TAG, e)
                                    }
                                }
                            } else {
                                // cameraUri is overwritten with the picked file, and the camera
                                // branch below reads this same field as its crop source.
                                activity.cameraUri = uri
                                val cropImageOptions: CropImageOptions = CropImageOptions()
                                cropImageOptions.guidelines = cropGuideline
                                cropImageOptions.validate()
                                cropImageOptions.validate()
                                val intent: Intent = Intent()
                                intent.setClass(activity, CropImageActivity::class.java)
                                val bundle: Bundle = Bundle()
                                // The cropper reads its source and options from this nested bundle
                                // under the CROP_IMAGE_EXTRA_BUNDLE key.
                                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
                                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                                activity.startActivityForResult(intent, 203)
                            }
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(activity.TAG, e)
                    }
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // The camera result carries no URI here, so the crop source is whatever
                    // activity.cameraUri holds, which may be null.
                    val uri: Uri? = activity.cameraUri
                    val cropImageOptions: CropImageOptions = CropImageOptions()
                    cropImageOptions.guidelines = cropGuideline
                    cropImageOptions.validate()
                    cropImageOptions.validate()
                    val intent: Intent = Intent()
                    intent.setClass(activity, CropImageActivity::class.java)
                    val bundle: Bundle = Bundle()
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    activity.startActivityForResult(intent, 203)
                }
            }
        }
    }
}
