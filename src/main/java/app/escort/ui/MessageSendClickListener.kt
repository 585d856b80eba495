/*
 * Handles the escort message screen's buttons. Kind 0 reads and trims the typed text, then either
 * posts it through the officer view model as a MESSAGE media request or shows the error view. Any
 * other kind closes the activity.
 */
package app.escort.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortMessageActivity
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendMediaWIRequestModel
import app.scanner.ObserverAdapter
import app.observers.ResultHandler

class MessageSendClickListener(
    private val activity: SendEscortMessageActivity,
    private val kind:     Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // زر إرسال الرسالة — يتحقق من الحقل ثم يبعث الرسالة للـ API
            0 -> {
                with(activity.binding) {
                    // The text is trimmed before the emptiness check, so a field holding only
                    // spaces counts as empty and shows the error.
                    activity.messageText = (messageLayout as EditText).text.toString().trim()
                    if (activity.messageText.isNotEmpty()) {
                        (activity.messageErrorView as TextView).visibility = View.GONE
                        // بناء الـ RequestModel مع نوع MESSAGE ونص الرسالة
                        val request = SendMediaWIRequestModel(
                            activity.escortBookingId,
                            "MESSAGE",
                            activity.messageText,
                            ""
                        )
                        // Each valid tap gets a new LiveData from sendMedia and attaches a new
                        // lifecycle-bound observer. The fourth argument, which carries the file
                        // path for audio uploads, is empty here.
                        activity.sendMediaResult = activity.officerViewModel.sendMedia(request)
                        activity.sendMediaResult.observe(activity, ObserverAdapter(ResultHandler(activity, 4), 15))
                    } else {
                        // إظهار رسالة الخطأ إذا كان الحقل فارغاً
                        (activity.messageErrorView as TextView).visibility = View.VISIBLE
                    }
                }
            }

            // زر الرجوع — ينهي الأكتيفيتي
            else -> activity.finish()
        }
    }
}
