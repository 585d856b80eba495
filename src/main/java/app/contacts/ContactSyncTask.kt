/*
 * Reads the device contacts into ContactListActivity, with type choosing the step. Type 0 walks
 * every contact that has a phone number and parses each number with US as the default region into
 * a "+" country code and a national number. It skips numbers equal to the user's stored number and
 * keeps one entry per number. It then appends the result to the activity's contacts. Next it
 * queues type 2, which clears mapSettingsDao, and then an ActionRunnable on singleExecutor, in
 * that order. Last it posts type 1 to the UI thread, which calls loadContactsFromDatabase.
 */
package app.contacts

import android.provider.ContactsContract
import logging.ErrorLogger
import com.google.i18n.phonenumbers.PhoneNumberUtil
import session.SessionPreferences
import logging.LoggerFactory
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.ContactModel
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity
import com.sinch.android.rtc.internal.client.calling.peerconnection.ActionRunnable

internal class ContactSyncTask(private val type: Int, private val b: ContactListActivity):Runnable {
    override fun run() {
        when (type) {
            0->{
                //--------- start of processing thread ---------
                val context = b.mContext

                // Holds contacts with distinct numbers; the duplicate check against it runs for
                // each phone row below.
                val cl= mutableListOf<ContactModel>()
                val sessionPreferences = SessionPreferences(context)
                try {
                    // Overwritten for every phone row before use, so no code carries over from one
                    // number to the next.
                    var ccCode = ""
                    val pref =sessionPreferences.getUserDetails()
                    // Compared with each parsed national number, so the user's own entry is
                    // skipped only when it was stored in that same national form. A null value
                    // never matches.
                    val user_number = pref[sessionPreferences.phoneNumberKey] as String?
                    val cr = context.contentResolver
                    // The !! turns a null cursor into an exception caught by the outer catch.
                    // Execution then still continues to the publishing steps after it.
                    val cur = cr.query(
                        ContactsContract.Contacts.CONTENT_URI,
                        null, null, null, null
                    )!!
                    var named= ""
                    var phoneNumber= ""
                    if (cur.count > 0) {
                        while (cur.moveToNext()) {
                            val contactId = cur.getString(
                                cur.getColumnIndex(ContactsContract.Contacts._ID)
                            )
                            // Contacts whose HAS_PHONE_NUMBER is 0 are skipped without a phone
                            // query.
                            if (cur.getInt(
                                    cur.getColumnIndex(
                                        ContactsContract.Contacts.HAS_PHONE_NUMBER
                                    )
                                ) > 0
                            ) {
                                // One query per contact, filtered by CONTACT_ID, returns all of
                                // its phone rows, and each row is handled on its own.
                                val pCur = cr.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    arrayOf(contactId),
                                    null
                                )!!
                                pCur.let {
                                    while (it.moveToNext()) {
                                        val phone = it.getString(
                                            it.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.NUMBER
                                            )
                                        )
                                        // Example: a number written with +44 yields "+44". A
                                        // number with no "+" prefix is read as US and gives "+1",
                                        // and a failed parse also falls back to "+1".
                                        ccCode = try {
                                            "+" + PhoneNumberUtil.getInstance().parse(phone,"US").countryCode.toString()
                                        }catch (exp: Exception) {
                                            ErrorLogger.logException("Error", exp)
                                            "+1"
                                        }
                                        // The national number is parsed with "US" as the default
                                        // region. If parsing fails, the number is left empty and
                                        // logged.
                                        phoneNumber = try {
                                            // Parses the NUMBER column again and keeps the
                                            // national number. For example, "(555) 123-4567" under
                                            // US becomes "5551234567".
                                            PhoneNumberUtil.getInstance().parse(it.getString(
                                                it.getColumnIndex(
                                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                                                )
                                            ),"US").nationalNumber.toString()
                                        }catch (exp: Exception) {
                                            LoggerFactory.tag("Error")
                                            exp.toString()
                                            ErrorLogger.log()
                                            ""
                                        }
                                        // A failed parse leaves phoneNumber empty, which still
                                        // passes this check unless the user number is empty too.
                                        // The first such row is then added with an empty number,
                                        // and later ones are dropped as duplicates.
                                        if (phoneNumber!= user_number) {
                                            // The name comes from the outer contacts cursor, so
                                            // every phone row of one contact gets the same name.
                                            named = cur.getString(
                                                cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                                            )
                                            val phoneInfo = ContactModel(contactId, named, ccCode, phoneNumber, false, false)
                                            // Matching is by number only: a second contact with
                                            // the same number is dropped, and the first name wins.
                                            // Each check scans cl linearly.
                                            if (!cl.any { contact ->
                                                    phoneNumber == contact.contact_number
                                                } )
                                                cl.add(phoneInfo)
                                        }
                                    }
                                    it.close()
                                }
                            }
                        }
                        cur.close()
                    }
                } catch (exp: Exception) {
                    // One catch covers the whole scan, so an error stops reading but keeps the
                    // contacts gathered so far for the steps below.
                    ErrorLogger.logException("Contact_Error", exp)
                }

                val newList = cl
                // toSet drops only entries that are equal as ContactModel objects. addAll appends
                // to whatever the activity already holds.
                b.contacts.addAll(newList.toSet().toList())

                b.appExecutors.singleExecutor.execute(ContactSyncTask(2,b))

                b.appExecutors.singleExecutor.execute(ActionRunnable(8, b, b.contacts))

                // Type 1 runs on the UI thread, possibly before the two queued executor tasks
                // finish, since nothing here waits for them.
                b.runOnUiThread(ContactSyncTask(1,b))
                //--------- end of processing thread ---------
            }
            1->{
                b.loadContactsFromDatabase()
            }
            2->{
                val db = b.appDB
                // Deletes all rows through mapSettingsDao on the executor thread that runs this
                // task.
                db.mapSettingsDao().deleteAll()
            }
        }

    }
}
