/*
 * Handles results of activities launched from TrustedContactActivity, with type choosing the case.
 * Type 0 takes a picked contact on RESULT_OK. It reads the display name and normalized number of
 * the returned Uri and splits the number with PhoneUtils. It then opens the contact editor in ADD
 * mode, or shows an error dialog when the split returns null. Type 1 calls loadTrustedContacts
 * when the launched activity returns RESULT_OK.
 */
package app.contacts

import android.app.Activity
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.chart.ObjectHolder
import logging.ErrorLogger
import app.util.PhoneUtils
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactActivity
import com.talrador.baseapp.View.model.ServerRequestModel.ContactServerRequestModel

class ContactPickResultHandler(private val type: Int, private val b: TrustedContactActivity):
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            0->{
                // Cancelled picks and a missing intent or Uri end here with no message to the
                // user.
                if (result.resultCode == Activity.RESULT_OK) {
                    // Get the Uri of the selected contact
                    val intent = result.data
                    if (intent != null) {
                        try {
                            val contactUri: Uri? = intent.data
                            if (contactUri != null) {
                                // Query the content resolver to get the selected contact's details
                                val projection = arrayOf(
                                    ContactsContract.Contacts.LOOKUP_KEY,
                                    ContactsContract.Contacts.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
                                )
                                // With ?. a null contentResolver yields a null cursor, which skips
                                // the pick without any message.
                                val cursor =
                                    b.contentResolver?.query(
                                        contactUri,
                                        projection,
                                        null, null, null
                                    )
                                if (cursor != null) {
                                    cursor.moveToFirst()
                                    // Retrieve the display name and phone number from the cursor
                                    val name =
                                        cursor.getString(
                                            cursor.getColumnIndex(
                                                ContactsContract.Contacts.DISPLAY_NAME
                                            )
                                        )
                                    // If the normalized number column holds null, the !! below
                                    // throws and the catch logs it, so no editor or dialog opens.
                                    val phoneNumber =
                                        cursor.getString(
                                            cursor.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
                                            )
                                        )
                                    // Close the cursor
                                    cursor.close()
                                    // res is used as a pair. First goes into the phone code slot
                                    // and second into the phone number slot of the request.
                                    val res = PhoneUtils.splitPhoneNumber(phoneNumber!!)
                                    if (res != null) {
                                        // Arguments follow the order contact id, reason id, name,
                                        // phone code, phone number, as in the UPDATE call in
                                        // TrustedContactStateHandler. The activity's contactKey
                                        // fills the reason id.
                                        val contactRequest = ContactServerRequestModel(
                                            "",
                                            b.contactKey,
                                            name,
                                            res.first,
                                            res.second
                                        )
                                        b.openContactEditor(contactRequest, "ADD")
                                    } else {
                                        // A new ObjectHolder is built for each error to show the
                                        // dialog on the activity's fragment manager.
                                        ObjectHolder(b).showErrorDialog(
                                            b.supportFragmentManager,
                                            b.resources.getString(R.string.valid_phone_number)
                                        )
                                    }
                                }
                            }
                        } catch (exp: Exception) {
                            // Any failure while querying, reading or splitting is logged under the
                            // activity's tag, and the user sees nothing.
                            ErrorLogger.logException(b.tag, exp)
                        }
                    }
                }
            }
            1->{
                if (result.resultCode == Activity.RESULT_OK) {
                    // Other result codes leave the current list unchanged.
                    b.loadTrustedContacts()
                }
            }
        }
    }
}
