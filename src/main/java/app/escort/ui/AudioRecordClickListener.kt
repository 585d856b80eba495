package app.escort.ui

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortAudioActivity
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendMediaWIRequestModel
import dispatch.ResultDispatcher
import app.scanner.ObserverAdapter
import logging.ErrorLogger
import app.observers.ResultHandler

class AudioRecordClickListener(
    private val activity: SendEscortAudioActivity,
    private val kind:     Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // زر الرجوع — ينهي الأكتيفيتي
            0 -> activity.finish()

            // زر الإرسال — يرفع التسجيل الصوتي إن كان ظاهراً، وإلا يتحقق من إذن المايك
            1 -> {
                // A visible body view is taken as meaning a recording is ready to send; otherwise
                // the tap starts the permission check for a new recording.
                if ((activity.binding.tvRecord as TextView).visibility == View.VISIBLE) {
                    try {
                        // مسار الملف الصوتي المسجل داخل مجلد التطبيق الخارجي
                        val filePath = activity.getExternalFilesDir("")!!.absolutePath + "/AudioRecording.mp3"
                        val requestModel = SendMediaWIRequestModel(
                            activity.escortBookingId,
                            "AUDIO",
                            "",
                            filePath
                        )
                        // استدعاء API رفع الصوت وربط الـ Observer بنتائج الرفع
                        activity.sendMediaResult = activity.officerViewModel.sendMedia(requestModel)
                        // The observer is attached to the LiveData just returned, bound to the
                        // activity lifecycle so it stops with the activity.
                        activity.sendMediaResult.observe(activity, ObserverAdapter(ResultHandler(activity, 3), 14))
                    } catch (ex: Exception) {
                        ErrorLogger.logError(activity.TAG, ex)
                    }
                } else {
                    // التحقق من إذن المايك قبل بدء التسجيل
                    ResultDispatcher.permission_listener = activity
                    // The listener is registered before the check; when the permission is missing
                    // it is requested, and the activity's onRequestPermissionsResult starts the
                    // recording on a grant.
                    val hasAudioPermission = ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                    if (hasAudioPermission) ResultDispatcher.permission_listener.onPermissionGranted()
                    else ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), activity.REQUEST_RECODE_AUDIO_PERMISSION)
                }
            }

            // إيقاف التسجيل وإعادة الواجهة إلى الحالة الافتراضية
            else -> {
                try {
                    // The flag is cleared before the views are reset, so a view failure caught
                    // below still leaves recording marked as stopped.
                    activity.isRecording = false
                    (activity.binding.messageImageView as ImageView).visibility = View.GONE
                    (activity.binding.tvRecord as TextView).visibility         = View.GONE
                    (activity.binding.audioImageView as ImageView).visibility       = View.VISIBLE
                    (activity.binding.audioView as View).background     = ContextCompat.getDrawable(activity, 2131230975)
                    (activity.binding.audioImageView as ImageView).setImageResource(2131231494)
                    (activity.binding.centerText as TextView).visibility   = View.VISIBLE
                    (activity.binding.animationView as LottieAnimationView).visibility = View.GONE
                    (activity.binding.tvRecord as TextView).text              = ""
                    // إلغاء الـ CountDownTimer لإيقاف عداد التسجيل
                    activity.countDownTimer?.cancel()
                } catch (ex: Exception) {
                    ErrorLogger.logError(activity.TAG, ex)
                }
            }
        }
    }
}
