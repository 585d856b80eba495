/*
 * Produces, on each invoke, what the upload screen asks for by mode: 0 its KycDocumentViewModel, 1
 * a new DocumentViewModel, 2 the camera permission flow, and any other mode the system document
 * picker. Modes 2 and above do their work as side effects and return Unit. The camera flow may
 * first show a PermissionDialog, and that dialog's mode 2 RegistrationActivityCallback makes the
 * actual permission request.
 */
package app.registration.upload

import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity
import com.talrador.baseapp.View.model.SensitivePermissionModel
import ui.dialog.PermissionDialog
import documents.DocumentViewModel
import logging.ErrorLogger
import logging.LoggerFactory
import app.common.viewmodel.KycDocumentViewModel

class ActivityLazyInitializer(val activity: ImageAndDocUploadActivity, val mode: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                // ViewModelProvider returns the same instance for this activity on every call,
                // built with the activity's own factory.
                return ViewModelProvider(activity, activity.viewModelFactory).get(KycDocumentViewModel::class.java)
            }
            1 -> {
                return DocumentViewModel(activity)
            }
            2 -> {
                // When the camera permission is already granted the camera opens directly.
                if (activity.checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_DENIED) {
                    try {
                        val permissionList: ArrayList<SensitivePermissionModel> = ArrayList()
                        // A missing version entry counts as 0. A non-numeric one throws in toInt
                        // and is only logged, so no permission is requested at all.
                        val appVersion: String? = activity.sessionPref.configMap.get(activity.sessionPref.VERSION_CODE_KEY) as String?
                        val appVersionCode: Int = if (appVersion != null) appVersion.toInt() else 0
                        // Below 111772, including a missing version (0), the explanatory dialog is
                        // shown first. At 111772 or above the system request goes out directly.
                        if (appVersionCode < 111772 && ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                            val camera: String = activity.resources.getString(2131951788)
                            val cameraAccess: String = activity.resources.getString(2131951789)
                            permissionList.add(SensitivePermissionModel(title = camera, desc = cameraAccess))
                        }
                        if (permissionList.isNotEmpty()) {
                            // The dialog callback issues the same camera request, with code 300,
                            // as the else branch.
                            val callback: RegistrationActivityCallback = RegistrationActivityCallback(activity, 2)
                            PermissionDialog(activity, permissionList, callback).show()
                        } else {
                            activity.requestPermissions(arrayOf("android.permission.CAMERA"), 300)
                        }
                    } catch (e: Exception) {
                        val message: String = e.toString()
                        LoggerFactory.forTag(activity.TAG).error(message)
                    }
                } else {
                    activity.launchCamera()
                }
                return Unit
            }
            else -> {
                try {
                    val intent: Intent = Intent("android.intent.action.GET_CONTENT")
                    intent.setAction("android.intent.action.OPEN_DOCUMENT")
                    intent.addCategory("android.intent.category.OPENABLE")
                    intent.setType("*/*")
                    val mimeTypes: Array<String> = arrayOf("application/pdf", "image/*")
                    intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes)
                    activity.pickLauncher.launch(intent, null)
                } catch (ex: Exception) {
                    ErrorLogger.logException(activity.TAG, ex)
                }
                return Unit
            }
        }
    }
}
