/*
 * Works out which trusted contacts to notify for the current ride and shows a footer naming them.
 * Kind 0 receives the contacts already held as `TrustedContactSendModel`s and stores them in
 * `safetyContactList`. It then observes `commonViewModel.observeTrustedContacts()`, keeping that
 * LiveData in `cameraPositionLiveData`, and passes each emission to a kind-1 instance with the
 * same `tag`. Kind 1 rebuilds `safetyContacts` from the stored contacts and joins their names into
 * the footer text. Kind 1 reads `safetyContactList`, so it depends on kind 0 having set it first.
 */
package app.ride2

import androidx.core.view.isVisible
import date.DateUtils
import logging.ErrorLogger
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactDBModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactSendModel
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * `tag` is written into every `TrustedContactSendModel` built in kind 1. `kind` 0 subscribes, and
 * any other value filters a list.
 */
internal class TrustedContactsUpdater(
    private val fragment: RideMapFragment,
    private val tag: String,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A null list becomes empty, so no contact is excluded as already held.
                val trustContactList = p1 as List<TrustedContactSendModel>? ?: emptyList()
                fragment.safetyContactList = trustContactList
                fragment.safetyContacts = arrayListOf()
                // The tag is copied into a local so the observer lambda passes it to each kind-1
                // instance.
                val tag = tag
                try {
                    fragment.apply {
                        commonViewModel.observeTrustedContacts()
                            .also { cameraPositionLiveData = it }
                            .observe(viewLifecycleOwner) { contacts ->
                                TrustedContactsUpdater(this, tag, 1).invoke(contacts)
                            }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(fragment.logTag, e)
                }
                return Unit
            }
            else -> {
                val trustContactListDb = p1 as List<TrustedContactDBModel>? ?: emptyList()
                fragment.safetyContacts = arrayListOf()
                // The fold starts from null, so a null result means no contact qualified.
                // Otherwise it holds the kept names joined by ", ".
                val contactString =
                    trustContactListDb.fold(null as String?) { acc, model ->
                        if (fragment.safetyContactList.any { it.phoneCodeWithNumber == model.id }) {
                            return@fold acc
                        }
                        // EVERYTRIP contacts always qualify. BASEDONTIMING contacts need both
                        // times set and the current time inside the window, and any other action
                        // type is rejected.
                        val isValid = model.contactReasonActionType == "EVERYTRIP" ||
                                (model.contactReasonActionType == "BASEDONTIMING" &&
                                        model.reasonFromTime != null && model.reasonToTime != null &&
                                        with(DateUtils) {
                                            try {
                                                // Times are parsed as HH:mm with `DateUtils.locale`.
                                                // The parsed date is then replaced with today's
                                                // year, month and day, so only the time of day is
                                                // compared.
                                                val sdf = SimpleDateFormat("HH:mm", locale)
                                                val now = Calendar.getInstance()
                                                val fromTime = Calendar.getInstance().apply {
                                                    time =
                                                        sdf.parse(model.reasonFromTime!!)
                                                            ?: return@with false
                                                    set(
                                                        Calendar.YEAR,
                                                        now.get(Calendar.YEAR)
                                                    )
                                                    set(
                                                        Calendar.MONTH,
                                                        now.get(Calendar.MONTH)
                                                    )
                                                    set(
                                                        Calendar.DATE,
                                                        now.get(Calendar.DATE)
                                                    )
                                                }
                                                val toTime = Calendar.getInstance().apply {
                                                    time =
                                                        sdf.parse(model.reasonToTime!!)
                                                            ?: return@with false
                                                    set(
                                                        Calendar.YEAR,
                                                        now.get(Calendar.YEAR)
                                                    )
                                                    set(
                                                        Calendar.MONTH,
                                                        now.get(Calendar.MONTH)
                                                    )
                                                    set(
                                                        Calendar.DATE,
                                                        now.get(Calendar.DATE)
                                                    )
                                                }
                                                val nowMillis = now.timeInMillis
                                                val fromMillis = fromTime.timeInMillis
                                                // With from at or before to, the bounds are
                                                // inclusive: 09:00–17:00 admits 17:00. With from
                                                // after to, as in 22:00–06:00, 23:30 and 05:00 pass
                                                // while 12:00 fails.
                                                val toMillis = toTime.timeInMillis
                                                // A window whose end is before its start spans midnight
                                                if (fromMillis <= toMillis) nowMillis in fromMillis..toMillis else !(nowMillis < fromMillis && nowMillis > toMillis)
                                            } catch (e: Exception) {
                                                // Any parse or calendar exception marks the contact
                                                // as invalid, not the whole list.
                                                false
                                            }
                                        })
                        // A rejected contact leaves the accumulated names unchanged.
                        if (!isValid) {
                            return@fold acc
                        }
                        // Each qualifying contact is added to `safetyContacts` with this
                        // instance's `tag`. `toString()` on a null number or code gives the text
                        // "null".
                        fragment.safetyContacts.add(
                            TrustedContactSendModel(
                                tag,
                                model.contactPhoneNumber.toString(),
                                model.contactPhoneCode.toString(),
                                model.professionalId,
                                model.id
                            )
                        )
                        // The first kept name starts the string and later ones are appended. For
                        // example, Ann then Bob gives "Ann, Bob".
                        if (acc.isNullOrBlank()) model.contactName.toString() else acc + ", " + model.contactName
                    }
                // The joined names fill the placeholder in the footer string. With no qualifying
                // contact, `footerText` stays null.
                val footerText = contactString?.let {
                    fragment.getString(R.string.safety_trusted_contact_footer)
                        .format(it)
                }
                try {
                    fragment.binding?.apply {
                        // The card hides when there is no footer text, while `infoText` is always
                        // made visible with whatever text was set.
                        infoCard.isVisible = footerText != null
                        infoText.apply {
                            text = footerText
                            isVisible = true
                        }
                    }
                } catch (e: Exception) {
                    // Binding access errors are logged, and the contact list above is already
                    // rebuilt either way.
                    ErrorLogger.logError(fragment.logTag, e)
                }
                return Unit
            }
        }
    }
}
