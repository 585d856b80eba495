/*
 * Handles two activity results for the safety screen, chosen by kind. Kind 0 expects the Boolean
 * of a permission request and, when it is granted, opens the capture screen tagged "security". Any
 * other kind expects an ActivityResult. It marks the safety screen's own result OK only when the
 * returned uploadType is that same tag.
 */
package app.safety.ui

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.talrador.baseapp.View.activity.CameraAndSignature.CameraAndSignatureActivity
import com.talrador.baseapp.View.activity.safety.SafetyActivity
import logging.LoggerFactory

// kind 0 handles the camera permission result, any other kind the upload screen result
class SafetyResultHandler(private val activity: SafetyActivity, private val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // A result that is not a Boolean throws ClassCastException, which is not caught
                // here.
                val hasAll = result as Boolean
                if (hasAll) {
                    try {
                        val intent = Intent(activity, CameraAndSignatureActivity::class.java)
                        intent.putExtra("cameraCaptureType", "security")
                        activity.settingsLauncher.launch(intent)
                    } catch (e: Exception) {
                        LoggerFactory.forTag(activity.tag).error(e.toString())
                    }
                } else {
                    val msg: String = activity.resources.getString(com.talrador.baseapp.R.string.requiredvideoPermissionText)
                    if (msg.isNotEmpty()) {
                        // An empty message string skips the toast.
                        Toast.makeText(activity,msg, Toast.LENGTH_LONG).show()
                    }
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    var stringExtra: String? = null
                    val d = activityResult.data
                    if (d != null) {
                        stringExtra = d.getStringExtra("uploadType")
                    }
                    // Results with another upload type, or with no data intent, leave the screen's
                    // result unchanged.
                    if (stringExtra == "security") {
                        activity.setResult(Activity.RESULT_OK)
                    }
                }

            }
        }
    }
}
