/*
 * Maps each Resource update from the update screen's requests to screen changes, with one handler
 * instance per request type. LOADING shows the progress for either type. SUCCESS branches on the
 * type. Any other status ends the wait and shows a toast if there is a message.
 */
package app.contacts

import android.app.Activity
import android.widget.Toast
import app.chart.Resource
import app.chart.Status
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonModel
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactUpdateDeleteActivity

/**
 * Results of the trusted-contact update screen. Type 1 is the reasons list: on success the reasons
 * are added and the contact is bound (bindContactData marks the contact's reason and hides the
 * progress). Type 0 is the add / update / remove request: on success the screen closes with
 * RESULT_OK, which is what its openers wait for. Failures hide the progress and show a non-empty
 * message, as TrustedContactStateHandler does on the list screen.
 */
internal class TrustedContactUpdateStateHandler(
    private val b: TrustedContactUpdateDeleteActivity,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // Anything other than a Resource makes this cast throw before any screen change.
        val resource = value as Resource<*>
        when (resource.status) {
            Status.LOADING -> b.showProgress(true)
            Status.SUCCESS -> when (type) {
                1 -> {
                    (resource.data as List<TrustedContactReasonModel>?)?.let { b.contactReasons.addAll(it) }
                    b.bindContactData()
                }
                else -> {
                    // Every type other than 1, not only 0, takes this closing path.
                    b.showProgress(false)
                    b.setResult(Activity.RESULT_OK)
                    b.finish()
                }
            }
            else -> {
                b.showProgress(false)
                val message = resource.message
                if (!message.isNullOrEmpty()) {
                    Toast.makeText(b, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
