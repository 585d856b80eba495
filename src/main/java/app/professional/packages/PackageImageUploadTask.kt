/*
 * Runs the upload, stores the returned holder in the fragment's loadingLiveData, and observes it
 * with the view lifecycle so that no result arrives after the view is destroyed.
 */
package app.professional.packages

import app.scanner.ObserverAdapter
import okhttp3.MultipartBody

/**
 * Main-thread step of the package photo upload (ImageUploadTask mode 0): builds the form, uploads it
 * and hands the result to UploadResultCallback mode 0 for the fragment's view lifecycle.
 */
class PackageImageUploadTask(
    val fragment: ProfessionalImageFragment,
    val builder: MultipartBody.Builder,
) : Runnable {
    override fun run() {
        // OkHttp's build throws IllegalStateException if the builder has no parts.
        val result = fragment.commonViewModel.uploadDocument(builder.build())
        @Suppress("UNCHECKED_CAST")
        fragment.loadingLiveData = result as androidx.lifecycle.MutableLiveData<Any?>
        result.observe(fragment.viewLifecycleOwner, ObserverAdapter(UploadResultCallback(fragment, 0), 13))
    }
}
