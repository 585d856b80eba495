/*
 * Acts as a callback for the send-image activity, where kind decides whether the value is a load
 * result, an upload result, or only a trigger to request the camera permission. Results are
 * Resource objects, dispatched on their status ordinal. Every ordinal except 0 detaches the
 * matching observer through unbindLifecycle. The handler then fills the list, appends the uploaded
 * item and records success, or shows the message.
 */
package app.escort.ui

import app.bankaccount2.MultiTypeAdapter
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.JsonDialogUtils
import com.talrador.baseapp.WDYOfficer.Activity.EscortSendImageActivity
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendImageRoomModel
import timber.log.Timber
import app.chart.Resource

class SendImageStateHandler(
    private val activity: EscortSendImageActivity,
    private val kind:     Int
) : Function1<Any?, Unit> {

    override fun invoke(state: Any?) {
        when (kind) {

            // نتيجة تحميل قائمة الصور الموجودة مسبقاً من الـ API
            0 -> handleLoadState(state as Resource<*>)

            // طلب إذن الكاميرا
            1 -> {
                val permissions = arrayOf(Manifest.permission.CAMERA)
                // The state argument is ignored here, and the outcome arrives in the activity's
                // permission callback under permissionRequestCode.
                activity.requestPermissions(permissions, activity.permissionRequestCode)
            }

            // نتيجة رفع صورة جديدة للـ API
            else -> handleUploadState(state as Resource<*>)
        }
    }

    // ===== LOAD STATE HANDLER =====

    private fun handleLoadState(response: Resource<*>) {
        Timber.tag(activity.TAG)
        when (response.status.ordinal) {
            // Ordinal 0 keeps the observer attached, so later emissions still reach this handler.
            0 -> { }
            1 -> {
                activity.unbindLifecycle(activity.resultState)
                activity.pendingItems = ArrayList()
                // The returned list is stored as pendingItems, and a new MultiTypeAdapter(2) built
                // over it is kept on the activity so that upload results can refresh it.
                val responseData = response.data as ArrayList<SendImageRoomModel>
                activity.pendingItems = responseData
                val adapter = MultiTypeAdapter(2)
                adapter.items = responseData
                activity.escortSendImgAdapter = adapter
                (activity.binding.slot as RecyclerView).apply {
                    layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    this.adapter = activity.escortSendImgAdapter
                }
            }
            2 -> {
                activity.unbindLifecycle(activity.resultState)
                val msg = response.message
                // A null or empty message shows no toast.
                if (!msg.isNullOrEmpty()) Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
            }
            else -> activity.unbindLifecycle(activity.resultState)
        }
    }

    // ===== UPLOAD STATE HANDLER =====

    private fun handleUploadState(response: Resource<*>) {
        Timber.tag(activity.TAG)
        when (response.status.ordinal) {
            0 -> { }
            1 -> {
                activity.unbindLifecycle(activity.uploadState)
                // roomModel must already be set on the activity. The new item is appended, and the
                // whole list is redrawn.
                activity.pendingItems.add(activity.roomModel!!)
                activity.escortSendImgAdapter.notifyDataSetChanged()
                // تسجيل نجاح الإرسال في الجلسة
                val editor = activity.sessionpref.editor
                // If the editor is null, the media-sent flag is not saved, but the result is still
                // set.
                editor?.putBoolean(activity.sessionpref.mediaSentKey, true)
                editor?.apply()
                Intent().also { data ->
                    data.putExtra("RESULT_PAGE_TYPE", activity.escortPageType)
                    // This sets RESULT_OK with the page type without finishing, so the caller
                    // receives the result only when this activity closes later.
                    activity.setResult(Activity.RESULT_OK, data)
                }
            }
            2 -> {
                activity.unbindLifecycle(activity.uploadState)
                val msg = response.message
                if (!msg.isNullOrEmpty()) Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
            }
            // Ordinal 4 has its own path through JsonDialogUtils.showNoInternetSheet after unbinding; other unknown ordinals
            // only unbind.
            4 -> {
                activity.unbindLifecycle(activity.uploadState)
                JsonDialogUtils.showNoInternetSheet(activity)
            }
            else -> activity.unbindLifecycle(activity.uploadState)
        }
    }
}
