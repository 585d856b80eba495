/*
 * Turns a tap on a reason row into an UPDATE request on the trusted-contact update screen.
 */
package app.contacts

import app.result.ResultCallback
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactUpdateDeleteActivity
import com.talrador.baseapp.View.model.ServerRequestModel.ContactServerRequestModel

/**
 * Reason row tap on the trusted-contact update screen (MixedItemAdapter type 1): the contact is
 * sent again as an UPDATE with the tapped reason. This is the screen's case of the merged
 * selection callback (ErrorLogger kind 8, now in ErrorLoggerInternals.kt), written against this
 * screen's member names.
 */
class ContactReasonSelectListener(private val activity: TrustedContactUpdateDeleteActivity) : ResultCallback {
    override fun onItemClick(position: Int) {
        val contact = activity.contactModel
        // A new request model replaces the old one. Id, name and phone code and number are copied,
        // and only the reason id changes. position must be a valid index into contactReasons, or
        // the lookup throws.
        activity.contactModel = ContactServerRequestModel(
            contact.id,
            activity.contactReasons[position].reasonId,
            contact.name,
            contact.phoneCode,
            contact.phoneNumber
        )
        // The key is set before updateContact is called, so the request goes out with it.
        activity.contactKey = "UPDATE"
        activity.updateContact()
    }
}
