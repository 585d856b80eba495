/*
 * One object implements two callback interfaces and routes each call to the screen held in target,
 * cast according to kind. A call whose method does not match the kind does nothing.
 */
package app.actions

import app.result.ResultCallback
import com.talrador.baseapp.View.activity.Register.DriverDocumentPageActivity
import com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity
import com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity
import socket.SocketListener

/**
 * Callback of the document screens, picked by [kind]:
 * 18 — a row tap in DriverDocumentPageActivity's document list (opens the picture chooser for it);
 * 19 — a row tap in VehicleDocumentPageActivity's document list (the same for vehicle documents);
 * 23 — the expiry date picked in ImageAndDocUploadActivity's date picker.
 * A kind is only called through the interface its screen hands it to.
 */
class DocumentActionCallback(val target: Any, val kind: Int) : ResultCallback, SocketListener {

    /**
     * Any kind other than 18 or 19 ignores row taps.
     */
    override fun onItemClick(position: Int) {
        when (kind) {
            18 -> (target as DriverDocumentPageActivity).onDocumentRowClick(position)
            19 -> (target as VehicleDocumentPageActivity).onDocumentRowClick(position)
        }
    }

    override fun onDateSelected(day: String, month: String, year: String) {
        // The picker's strings are parsed as numbers, so "07" becomes 7; text that is not numeric
        // throws NumberFormatException.
        if (kind == 23) {
            (target as ImageAndDocUploadActivity).onExpiryDatePicked(day.toInt(), month.toInt(), year.toInt())
        }
    }
}
