/*
 * Handles results and row taps on TrustedContactActivity, with type choosing the case. Type 1
 * handles the reasons list. On success it stores the reasons, sets contactKey to the first default
 * reason's id and then calls loadTrustedContacts, so contacts are loaded only after the reasons
 * are in. Type 0 turns the loaded trusted contacts into row models and submits them to
 * contactListAdapter. Type 2 receives a tapped row model and opens the editor in UPDATE mode for a
 * contact row, or calls checkContacts for the add row. Both Resource cases hide progress on
 * failure and toast any non-empty message.
 */
package app.contacts

import timber.log.Timber
import android.content.res.Resources
import android.view.View
import android.widget.Toast
import app.chart.Resource
import app.chart.Status
import app.binding.CardTextBinding
import logging.ErrorLogger
import app.contact.model.TrustedContactUIModel.TrustedContactTitleDescIconModel
import app.contact.model.TrustedContactUIModel.TrustedContactItemModel as ContactUiModel
import app.contact.model.TrustedContactUIModel.TrustedContactDividerModel
import app.contact.model.TrustedContactUIModel.TrustedContactTextModel
import app.contact.model.TrustedContactUIModel
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactItemModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonModel
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactActivity
import com.talrador.baseapp.View.model.ServerRequestModel.ContactServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.TrustedContactAddServerRequestModel
import app.trusted.TrustedContactCallback
import java.util.UUID

internal class TrustedContactStateHandler(private val type:Int, private val b:TrustedContactActivity):
    TrustedContactCallback {

    override fun invoke(resourceModel: Any?) {
        when (type) {
            1->{
                (resourceModel as Resource<List<TrustedContactReasonModel>?>).let {
                    when (resourceModel.status) {
                        Status.SUCCESS -> {
                            // Observers are removed on success because contactReasons is appended
                            // to. A second emission would otherwise add the same reasons again.
                            b.reasonsLiveData?.removeObservers(b)
                            resourceModel.data?.let {
                                b.contactReasons.addAll(it)
                            }
                            //set default reason key
                            for (i in b.contactReasons.indices) {
                                if (b.contactReasons[i].isDefaultReason) {
                                    b.contactKey = b.contactReasons[i].reasonId
                                    break
                                }
                            }

                            b.loadTrustedContacts()
                        }
                        // Every failure status shares this branch, and once the observer is
                        // removed no later emission from reasonsLiveData is handled.
                        Status.ERROR,Status.NOINTERNET,Status.INVALIDTOKEN,Status.SESSION_EXPIRED,Status.UNKNOWN -> {
                            Timber.tag(b.tag)
                            ErrorLogger.log()
                            b.reasonsLiveData?.removeObservers(b)

                            b.showProgress(false)
                            // A null or empty message hides progress without any toast.
                            resourceModel.message?.let {
                                if (it.isNotEmpty()) {
                                    Toast.makeText(
                                        b,
                                        it,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                        // LOADING keeps the observer attached, so the later final status still
                        // arrives here.
                        Status.LOADING ->b.showProgress(true)
                    }
                }
            }
            0->{
                (resourceModel as Resource<List<TrustedContactItemModel>?>).let {
                    when (resourceModel.status) {
                        Status.SUCCESS -> {
                            b.trustedContactsLiveData?.removeObservers(b)
                            // Replaced, not appended, so each successful load shows only the
                            // contacts it returned.
                            b.contacts = ArrayList()
                            if (resourceModel.data != null) {
                                b.contacts.addAll(resourceModel.data!!)
                            }
                            try {
                            val widthPixel = b.resources.getDimensionPixelSize(R.dimen._12sdp)
                            val paddingSmall = b.resources.getDimensionPixelSize(R.dimen._16sdp)

                            val paddingDefault = b.resources.getDimensionPixelSize(R.dimen._5sdp)
                            // Resources.getSystem gives the full screen width in pixels, not the
                            // width of the list; every divider gets it.
                            val width = Resources.getSystem().displayMetrics.widthPixels
                            // rowItems is rebuilt from scratch on each load, with the heading row
                            // always first.
                            b.rowItems = ArrayList()
                            b.rowItems.add(TrustedContactTextModel(UUID.randomUUID().toString(), b.resources.getString(R.string.important_contacts), R.color.primary_registration_text_color, R.style.SemiBoldPlusTextViewStyle,paddingDefault,paddingDefault,paddingDefault,paddingDefault))

                            if (b.contacts.isNotEmpty()) {
                                // Example: with 3 contacts the add row and a divider appear above
                                // them; with 5 or more no add row is shown.
                                if (b.contacts.size < 5) {
                                    // The fixed id "ADD_CONTACT_ID" is what type 2 matches to call
                                    // checkContacts.
                                    b.rowItems.add(TrustedContactTitleDescIconModel("ADD_CONTACT_ID", b.resources.getString(R.string.add_contact),null,2131230854,R.drawable.img_add_contact_icon,paddingDefault,paddingSmall,paddingDefault,paddingDefault))
                                    b.rowItems.add(TrustedContactDividerModel(UUID.randomUUID().toString(), R.color.grey_section, width, widthPixel))
                                }
                                for (i in b.contacts.indices) {
                                    val contact = b.contacts[i]
                                    // A missing contactId falls back to the current time in
                                    // milliseconds. Type 2 then finds no contact with that id, so
                                    // tapping such a row does nothing.
                                    val id = contact.contactId ?: System.currentTimeMillis().toString()
                                    val name = contact.contactName
                                    // Code and number are joined with no separator; for example,
                                    // code "+1" and number "5551234567" show as "+15551234567".
                                    val phone = contact.phone.code + contact.phone.number
                                    val reason = contact.reason.reason
                                    b.rowItems.add(ContactUiModel(id, name, phone, reason,paddingDefault,paddingDefault,paddingDefault,paddingDefault))
                                    // Dividers go only between contacts: 3 contacts give 3 rows
                                    // and 2 dividers.
                                    if (i != b.contacts.lastIndex) {
                                        b.rowItems.add(TrustedContactDividerModel(UUID.randomUUID().toString(), R.color.grey_section, width, widthPixel))
                                    }
                                }
                            } else {
                                // With no contacts, the rows get random ids, so type 2 ignores
                                // taps on them.
                                val introRowId = UUID.randomUUID().toString()
                                b.rowItems.add(
                                    TrustedContactTitleDescIconModel(introRowId,
                                        b.resources.getString(R.string.important_trusted_contacts),
                                        b.resources.getString(R.string.add_contacts_who_you_d_like_to_be_alerted_about_around_incidents), null, null,
                                        paddingDefault,paddingDefault,paddingDefault,paddingDefault)
                                )
                                val limitRowId = UUID.randomUUID().toString()
                                b.rowItems.add(
                                    TrustedContactTitleDescIconModel(limitRowId,
                                        b.resources.getString(R.string.up_to_five),
                                        b.resources.getString(R.string.weee), null, null,
                                        paddingDefault,paddingDefault,paddingDefault,paddingDefault))
                            }

                            // toList hands the adapter a new list, so later changes to rowItems
                            // don't alter what was submitted.
                            b.contactListAdapter.submitList(b.rowItems.toList())
                            // The card in the binding's slot shows only when there are no
                            // contacts, alongside the intro rows.
                            b.binding?.let {
                                (it.slot as CardTextBinding).getRoot().visibility =
                                    if (b.contacts.isEmpty()) View.VISIBLE else View.GONE
                            }
                            }catch (exp: Exception){
                                // A failure while building rows is logged, and the adapter keeps
                                // its previous list. Progress is still hidden below.
                                ErrorLogger.logException(b.tag,exp)
                            }
                            b.showProgress(false)
                        }
                        Status.ERROR,Status.NOINTERNET,Status.INVALIDTOKEN,Status.SESSION_EXPIRED,Status.UNKNOWN -> {
                            Timber.tag(b.tag)
                            b.trustedContactsLiveData?.removeObservers(b)

                            b.showProgress(false)
                            resourceModel.message?.let {
                                if (it.isNotEmpty()) {
                                    Toast.makeText(
                                        b,
                                        it,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                        Status.LOADING ->b.showProgress(true)
                    }
                }
            }
            2->{

                // Here the argument is a tapped row model rather than a Resource; dividers and
                // text rows fall to the empty else.
                when (val uiModel = resourceModel as TrustedContactUIModel) {
                    is ContactUiModel -> {
                        // Finds the stored contact by the row id. If nothing matches, the tap is
                        // ignored.
                        val contactDetail= b.contacts.find { it.contactId == uiModel.id }
                        contactDetail?.let{
                            // Null name, code, number and id become empty strings before reaching
                            // the editor.
                            val model = TrustedContactAddServerRequestModel(
                                contactDetail.reason.reasonId,
                                contactDetail.contactName ?: "",
                                contactDetail.phone.code ?: "",
                                contactDetail.phone.number ?: "",
                                contactDetail.reason.reason,
                                contactDetail.contactId ?: "",
                                false
                            )
                            // Only the id, reason id, name, code and number reach the editor; the
                            // reason text and the final flag are not passed on.
                            b.openContactEditor(ContactServerRequestModel(model.contactId,model.reasonId,model.name,model.phoneCode,model.phoneNumber), "UPDATE")
                        }
                    }
                    is TrustedContactTitleDescIconModel ->{
                        // Only the add row carries this fixed id; the intro rows built for an
                        // empty list are ignored.
                        if (uiModel.id == "ADD_CONTACT_ID") {
                            b.checkContacts()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
