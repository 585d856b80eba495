/*
 * Reacts to LiveData emissions on ContactListActivity, with type choosing the case. Type 1 appends
 * the contacts it receives; if the activity then holds none, it shows progress and queues a type-0
 * ContactSyncTask on singleExecutor to read the device contacts. Otherwise it observes
 * callCheckedContacts with a new type-0 callback. Type 0 replaces checkedContacts and calls
 * loadContactsFromDatabase when the list is empty, or markAvailableContacts when it is not.
 */
package app.contacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import logging.ErrorLogger
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.CheckedContactModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.ContactModel
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity
import kotlin.jvm.functions.Function1

internal class ContactListCallback(private val type: Int,
                                  private val b:ContactListActivity,
                                  private val source:LiveData<*>):
    Function1<Any?, Unit> {
    override fun invoke(changedContacts: Any?) {
        when (type) {
            0->{
                (changedContacts as List<CheckedContactModel>?)?.let {

                    // Type 0 detaches from its source before acting, so later emissions of the
                    // checked list don't repeat the reload or marking; a null list leaves the
                    // observers attached.
                    source.removeObservers(b)

                    b.checkedContacts = ArrayList()
                    b.checkedContacts.addAll(it)
                    if (b.checkedContacts.size == 0){
                        b.loadContactsFromDatabase()
                    }else{
                        b.markAvailableContacts()
                    }
                }
            }
            1->{
                (changedContacts as List<ContactModel>?)?.let {
                    // Appends rather than replaces, so contacts the activity already holds count
                    // toward the size check below.
                    b.contacts.addAll(it)
                }
                if (b.contacts.size == 0) {
                    try {
                        b.showProgress(true)
                        //--------- start of processing thread ---------
                        b.appExecutors.singleExecutor.execute(
                            ContactSyncTask(0, b)
                        )
                    } catch (exp: Exception) {
                        ErrorLogger.logException(b.tag, exp)
                    }
                }else {
                    try {
                        b.showProgress(true)
                        val checkedContacts = b.commonViewModel.callCheckedContacts()
                        // The new callback gets checkedContacts as its own source, so it later
                        // removes observers from that LiveData rather than from this one.
                        val callback = ContactListCallback(0, b, checkedContacts)
                        checkedContacts.observe(
                            b, Observer<Any?> { callback.invoke(it) }
                        )
                    } catch (exp: Exception) {
                        ErrorLogger.logException(b.tag, exp)
                    }
                }
                // Runs on every type-1 emission, null or not, after either branch has started.
                source.removeObservers(b)
            }
        }
    }
}
