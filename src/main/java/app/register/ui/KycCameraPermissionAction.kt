/*
 * Runs one of two image-source actions for the KYC picture screen, chosen by kind: 0 opens the
 * camera, asking for the camera permission first if it is denied, and any other value opens a
 * picker for JPEG images. When the stored version value is below a threshold, a PermissionDialog
 * explaining the camera permission is shown first, and its callback, KycUploadResultHandler with
 * kind 1, then makes the actual permission request; otherwise the request is made directly.
 * Results return to the activity under permissionRequestCode or galleryRequestCode.
 */
package app.register.ui

import androidx.core.content.ContextCompat
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import app.logger.TaggedLogger
import ui.dialog.PermissionDialog
import logging.LoggerFactory
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Register.KYCPictureChooseActivity
import com.talrador.baseapp.View.model.SensitivePermissionModel

/**
 * Implements Function0 so the action can be passed as a no-argument callback.
 */
class KycCameraPermissionAction(
    private val kind: Int,
    private val activity: KYCPictureChooseActivity
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                KYCPictureChooseActivity.NONE

                if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    try {
                        val permissions: MutableList<SensitivePermissionModel> =
                            ArrayList()

                        // The version is read from the session preference map as a string; a
                        // missing value counts as 0 and so takes the dialog path, while a
                        // non-numeric one makes toInt throw, which the catch below logs.
                        val version = activity.sessionPref.getPreferenceMap()[activity.sessionPref.versionKey] as String?
                        if (version?.toInt() ?: 0 < 111772) {
                            // The explanation entry is added only while the camera permission is
                            // not granted.
                            if (ContextCompat.checkSelfPermission(
                                    activity,
                                    Manifest.permission.CAMERA
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                val title: String =
                                    activity.resources.getString(R.string.camera_permission_title)
                                val msg: String =
                                    activity.resources.getString(R.string.camera_permission_message)
                                permissions.add(
                                    SensitivePermissionModel(
                                        title = title,
                                        desc = msg
                                    )
                                )
                            }

                            // if permission list is not empty then shows dialog else request permissions
                            if (!permissions.isEmpty()) {
                                // The dialog's callback is KycUploadResultHandler with kind 1,
                                // which requests CAMERA with the same permissionRequestCode.
                                val dialog = PermissionDialog(
                                    activity.mContext, permissions,
                                    KycUploadResultHandler(1, activity)
                                )
                                dialog.show()
                            } else {
                                activity.requestPermissions(
                                    arrayOf<String>(Manifest.permission.CAMERA),
                                    activity.permissionRequestCode
                                )
                            }
                        } else {
                            activity.requestPermissions(
                                arrayOf<String>(Manifest.permission.CAMERA),
                                activity.permissionRequestCode
                            )
                        }
                    } catch (e: Exception) {
                        LoggerFactory.forTag(activity.logTag)
                        e.toString()
                        TaggedLogger.logCaughtError()
                    }
                } else {
                    //Check whether the permission is granted or not
                    //If it is granted then open camera
                    activity.openCamera()
                }
            }

            else -> {
                KYCPictureChooseActivity.NONE
                //Trigger the gallery for file selection
                val intent: Intent = Intent(Intent.ACTION_GET_CONTENT)
                // Limits the picker to JPEG images; the chosen file returns to the activity under
                // galleryRequestCode.
                intent.type = "image/jpeg"
                try {
                    // If no app can handle ACTION_GET_CONTENT, the exception is caught and only
                    // its stack trace printed, so the user sees nothing.
                    activity.startActivityForResult(intent, activity.galleryRequestCode)
                } catch (exe: ActivityNotFoundException) {
                    exe.printStackTrace()
                }
            }
        }
    }
}
