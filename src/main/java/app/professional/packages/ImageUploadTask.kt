package app.professional.packages

import app.dispatch2.DispatchRunnable
import app.media.UriPathResolver
import app.util2.rotateAndCompressImage
import app.wallet.listeners.ExceptionTask

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ImageUploadTask(
    val fragment: ProfessionalImageFragment,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val b = fragment
                try {
                    val path = UriPathResolver.getPath(b.requireContext(), b.cameraUri!!)
                    // When the resolver returns no path, this branch dispatches nothing.
                    if (path != null) {
                        rotateAndCompressImage(path, true)
                        b.uploadFilePath = path
                        val file = File(b.uploadFilePath!!)
                        // A missing id becomes an empty string; a stored value that is not a
                        // String fails the cast and lands in the catch below.
                        val userId = b.sessionPref.allValues().get(b.sessionPref.professionalIdKey) as String? ?: ""
                        val builder = MultipartBody.Builder()
                        builder.setType(MultipartBody.FORM)
                        builder.addFormDataPart("professionalId", userId)
                        builder.addFormDataPart("userType", "PROFESSIONAL")
                        builder.addFormDataPart("serviceCategory", "packages")
                        // Sends PACKAGES, the upper-cased category name.
                        builder.addFormDataPart("requestFrom", "packages".uppercase())
                        builder.addFormDataPart("action", "ADD")
                        builder.addFormDataPart("files", file.name, file.asRequestBody(with(MediaType) { "image/*".toMediaType() }))
                        // The builder is passed without build(), unlike the other branch, which
                        // builds the body itself.
                        b.appExecutors.dispatcher.execute(PackageImageUploadTask(b, builder))
                    }
                } catch (e: Exception) {
                    b.appExecutors.dispatcher.execute(ListHost(b, e, 1))
                }
            }

            else -> {
                val b = fragment
                try {
                    val path = UriPathResolver.getPath(b.requireContext(), b.cameraUri!!)
                    if (path != null) {
                        rotateAndCompressImage(path, true)
                        b.uploadFilePath = path
                        val file = File(b.uploadFilePath!!)
                        val userId = b.sessionPref.allValues().get(b.sessionPref.professionalIdKey) as String? ?: ""
                        val builder = MultipartBody.Builder()
                        builder.setType(MultipartBody.FORM)
                        // The ride id is read once and used both as a form field and as a
                        // DispatchRunnable argument.
                        val rideId = b.sessionPref.currentRideId()
                        builder.addFormDataPart("professionalId", userId)
                        builder.addFormDataPart("rideId", rideId)
                        builder.addFormDataPart("userType", "PROFESSIONAL")
                        builder.addFormDataPart("files", file.name, file.asRequestBody(with(MediaType) { "image/*".toMediaType() }))
                        val multipartBody = builder.build()
                        b.appExecutors.dispatcher.execute(DispatchRunnable(b, multipartBody, rideId, 22))
                    }
                } catch (e: Exception) {
                    b.appExecutors.dispatcher.execute(ListHost(b, e, 0))
                }
            }
        }
    }
}
