/*
 * Routes one callback object to one of two jobs, chosen by the fixed index. Index 0 reacts to a
 * notification list load for a RegistrationFragment: it toggles the loading state, stores the
 * loaded list and toasts a failure message. Any other index opens PromotionActivity with the
 * fields of the notification it is given.
 */
package app.ride2

import android.content.Intent
import android.widget.Toast
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.NotificationModel
import com.talrador.baseapp.View.activity.PromotionActivity
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import app.chart.Resource

/**
 * The event is cast without a check, so index 0 needs a Resource and any other index needs a
 * NotificationModel, or the cast throws ClassCastException.
 */
class RideStateCallback(val fragment: RegistrationFragment, val index: Int) :
    Lambda<Any>(1),
    Function1<Any?, Any> {
    override fun invoke(event: Any?): Any {
        when (index) {
            0 -> {
                val it = event as Resource<*>
                val fragment = fragment
                // status ordinals: 0 loading, 1 loaded, 2 to 4 failed
                when (it.status.ordinal) {
                    0 -> {
                        fragment.refreshContent(true)
                    }
                    1 -> {
                        // Null data keeps the previously stored notifications, but
                        // refreshContent(false) still ends the loading state.
                        it.data?.let { data ->
                            fragment.notifications = data as ArrayList<Any>
                        }
                        fragment.refreshContent(false)
                    }
                    2, 3, 4 -> {
                        fragment.refreshContent(false)
                        // A null or empty message ends the loading state without a toast.
                        it.message?.let { msg ->
                            if (msg.isNotEmpty()) {
                                Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
            else -> {
                val it = event as NotificationModel
                val fragment = fragment
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        PromotionActivity::class.java
                    ).putExtra(
                        "subject",
                        it.subject
                    ).putExtra("title", it.title)
                        .putExtra("content", it.content)
                        .putExtra("image", it.image)
                )
            }
        }
        // Unit is returned because Function1<Any?, Any> needs a non-null result.
        return Unit
    }
}
