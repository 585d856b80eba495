/*
 * Runs one of several unrelated callbacks, chosen by id, with the two untyped parameters cast to
 * the types that case expects. Every case casts param1 and param2 directly, so an id posted with
 * the wrong parameter types throws ClassCastException when run. The cases cover font delivery, a
 * batched insert in a transaction, closing a stale ride timer, sharing a profile image or showing
 * its load error, and marking a live meter interrupted.
 */
package app.tasks

import androidx.core.content.res.ResourcesCompat
import android.graphics.Bitmap
import android.graphics.Typeface
import android.widget.Toast
import logging.ErrorLogger
import app.db.query.ContactListDao
import app.db.query.RideDao
import com.bumptech.glide.load.engine.GlideException
import app.notification.SupportMapDelegate
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.View.activity.Profile.DigitoDriverProfileActivity
import com.talrador.baseapp.View.activity.Profile.DriverProfileIDActivity

class DispatchTask(
    val id: Int,
    val param1: Any?,
    val param2: Any?
) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                val model = param1 as ResourcesCompat.FontCallback
                val view = param2 as Typeface
                model.onFontRetrieved(view)
            }
            12 -> {
                val delegate = param1 as SupportMapDelegate
                val listNotification = param2 as ArrayList<*>
                val dao = (delegate.listeners as AppDB).mapSettingsTableDao()
                val db = dao.database as AppDB
                db.assertNotSuspendingTransaction()
                // The insert runs between beginTransaction and endTransaction, so the whole list
                // is committed only if setTransactionSuccessful is reached; if insert throws,
                // endTransaction in the finally block ends the transaction without it.
                db.beginTransaction()
                try {
                    (dao.insertAdapter as ContactListDao).insert(listNotification)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            13 -> {
                val rideDao = param1 as RideDao
                val db = rideDao.database as AppDB
                val rideId = param2 as String
                try {
                    val model = db.vehicleInfoDao().getLatestTimer()
                    // Only a timer from another ride that was started and never stopped is closed.
                    // For example, a latest timer with rideId "A", startTimer 5000 and stopTimer
                    // 0, seen while rideId is "B", is written back with stopTimer set to now,
                    // while a running timer for "B" is left alone.
                    if (model != null && model.rideId != rideId && model.startTimer != 0L && model.stopTimer == 0L) {
                        val updatedModel = model.copy(stopTimer = System.currentTimeMillis())
                        db.vehicleInfoDao().insertTimer(updatedModel)
                    }
                } catch (e: Exception) {
                    // The failure is logged and not rethrown, so the timer keeps its stored
                    // values.
                    ErrorLogger.logError("Error", e)
                }
            }
            // Cases 23 and 26 show an image load error as a long toast on the profile screen
            // passed in; 24 and 25 pass a loaded bitmap to that screen's share method.
            23 -> {
                val d = param1 as DigitoDriverProfileActivity
                val error = param2 as GlideException?
                error?.message.toString().apply {
                    if (isNotEmpty()) {
                        Toast.makeText(d, this, Toast.LENGTH_LONG).show()
                    }
                }
            }
            24 -> {
                val activity = param1 as DigitoDriverProfileActivity
                val bitmap = param2 as Bitmap
                activity.shareBitmap(bitmap)
            }
            25 -> {
                val d = param1 as DriverProfileIDActivity
                val bitmap = param2 as Bitmap
                d.shareImage(bitmap)
            }
            26 -> {
                val d = param1 as DriverProfileIDActivity
                val error = param2 as GlideException?
                error?.message.toString().apply {
                    if (isNotEmpty()) {
                        Toast.makeText(d, this, Toast.LENGTH_LONG).show()
                    }
                }
            }
            else -> {
                // Every id not listed above marks the live meter of the ride id it is given as
                // interrupted (MeterResultTask posts 29 after repeated meter failures).
                val service = param1 as SocketService
                val value = param2 as String
                service.database.liveMeterDao().setInterrupted(true, value)
            }
        }
    }
}
