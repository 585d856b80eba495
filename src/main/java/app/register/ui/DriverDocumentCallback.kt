/*
 * Handles three stages of the driver document screen in one Function1, and the constructor's step
 * picks the stage. Step 0 gets the driver's submitted verification documents and stores them in
 * activity.serializableDocuments. It then starts fetching the required document list and observes
 * it with a new instance at step 1. Step 1 merges each required document with the matching
 * submitted entry and refreshes the list view. Any other step handles a profile response and
 * navigates by registration status. All state is shared through fields on the activity, and step 1
 * relies on step 0 having filled serializableDocuments first.
 */
package app.register.ui

import app.booking.FunctionObserver
import app.chart.SessionBundleStore
import app.chart.Resource
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.register_model.DriverDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.ProfileVerificationDocumentModel
import com.talrador.baseapp.Utils.EnumClass.ProfessionRegistrationStatus
import com.talrador.baseapp.View.activity.Register.DriverDocumentPageActivity
import com.bumptech.glide.AppMiscUtils
import timber.log.Timber
import logging.ErrorLogger
import android.view.View
import android.widget.Toast

class DriverDocumentCallback(
    val activity: DriverDocumentPageActivity,
    val step: Int
) : Function1<Any?, Any?> {

    /**
     * Every branch returns Unit. The type that value must have depends on step: a nullable list
     * for step 0 and a Resource for every other step.
     */
    override fun invoke(value: Any?): Any? {
        val defaultText = ""

        return when (step) {
            0 -> {
                val documents = value as List<ProfileVerificationDocumentModel>?
                activity.serializableDocuments = ArrayList()

                // When the list is null, serializableDocuments stays empty, so in step 1 no
                // required document finds a match and none gets upload details.
                documents?.let { activity.serializableDocuments.addAll(it) }

                try {
                    activity.pendingData = activity.documentViewModel.fetchServiceDetails()
                    // Step 1 is attached only here, after serializableDocuments is filled, so the
                    // merge always sees the submitted documents. A failure to fetch or observe is
                    // logged, and step 1 then never runs.
                    activity.pendingData.observe(activity, FunctionObserver(DriverDocumentCallback(activity, 1), 13))
                } catch (e: Exception) {
                    ErrorLogger.log(activity.TAG, e)
                }

                // Detaching documentsObservable here stops later emissions from rebuilding
                // serializableDocuments and starting another fetch.
                activity.documentsObservable?.removeObservers(activity)
                Unit
            }

            1 -> {
                val resource = value as Resource<*>

                activity.apply {
                    // Ordinal 0 only shows the loader. Every other status detaches pendingData's
                    // observer and hides the loader, and only ordinal 1 reads the data.
                    when (resource.status.ordinal) {
                        0 -> {
                            Timber.tag(TAG)
                            custom_loader_layout.visibility = View.VISIBLE
                        }
                        1 -> {
                            Timber.tag(TAG)
                            removeObserver(pendingData)
                            custom_loader_layout.visibility = View.GONE

                            // A fresh list replaces the old one, so a repeated result does not add
                            // the same documents twice.
                            documentList = ArrayList()

                            val data = resource.data as List<DriverDocumentModel>?

                            data?.let { documentList.addAll(it) }

                            try {
                                val doneDocsAll = ArrayList<DriverDocumentModel>()

                                // Take a required "Licence" and a submitted "Licence" whose status
                                // equals UPLOADED. The required entry is flagged as uploaded and
                                // gets the submitted status and expiry copied onto it. If the
                                // status were anything else, pendingCheck would become true and
                                // the entry would be left out of doneDocsAll.
                                documentList.indices.forEach { i ->
                                    val name = documentList[i].documentName
                                    var pendingCheck = false

                                    serializableDocuments.indices.forEach { j ->
                                        if (name.equals(serializableDocuments[j].documentName, false)) {
                                            val uploadedStatus = serializableDocuments[j].uploadedStatus
                                            val uploadedConst = ProfessionRegistrationStatus.UPLOADED.toString()
                                            val verifiedConst = ProfessionRegistrationStatus.VERIFIED.toString()

                                            // A null uploadedStatus matches neither constant,
                                            // because the null-safe equals compares false against
                                            // a non-null string, so the document counts as
                                            // pending.
                                            if (!uploadedStatus.equals(uploadedConst, false) &&
                                                !uploadedStatus.equals(verifiedConst, false)
                                            ) {
                                                pendingCheck = true
                                            } else {
                                                documentList[i].isDocumentUploadStatus = true
                                                documentList[i].documentExpiryDate = serializableDocuments[j].expiryDate ?: ""
                                                documentList[i].documentCurrentStatus = serializableDocuments[j].uploadedStatus ?: ""
                                                // This flag is true whenever expiryDate is not
                                                // exactly "", which includes null, while the date
                                                // field above turns null into "".
                                                documentList[i].documentExpiryStatus = !serializableDocuments[j].expiryDate
                                                        .equals("", false)
                                            }
                                        }
                                    }

                                    if (!pendingCheck) {
                                        doneDocsAll.add(documentList[i])
                                    }
                                }

                                // This runs only when the merge finishes; an exception during the
                                // merge skips the refresh and is logged instead.
                                setupRecyclerView()
                            } catch (e: Exception) {
                                ErrorLogger.log(TAG, e)
                            }
                        }
                        2 -> {
                            Timber.tag(TAG)
                            removeObserver(pendingData)
                            custom_loader_layout.visibility = View.GONE
                        }
                        4 -> {
                            Timber.tag(TAG)
                            removeObserver(pendingData)
                            custom_loader_layout.visibility = View.GONE
                            // Ordinal 4 is the only status that also shows the info dialog on
                            // mContext.
                            AppMiscUtils.showInfoDialog(mContext)
                        }
                        else -> {
                            Timber.tag(TAG)
                            removeObserver(pendingData)
                            custom_loader_layout.visibility = View.GONE
                        }
                    }
                }

                Unit
            }

            else -> {
                // This branch handles any step other than 0 or 1 and expects a Resource carrying a
                // DriverProfileDataModel.
                val resource = value as Resource<*>
                val message = resource.message

                when (resource.status.ordinal) {
                    0 -> {
                        activity.showLoader(true)
                    }
                    1 -> {
                        activity.showLoader(false)
                        // Detaching commonLiveData before navigating means the profile response is
                        // handled only once.
                        activity.removeObserver(activity.commonLiveData)

                        val profileResponse = resource.data as DriverProfileDataModel?

                        if (profileResponse != null) {
                            // A null profile means no navigation happens. Null status fields are
                            // passed on as "".
                            SessionBundleStore(
                                activity,
                                profileResponse.profileCurrentStatus ?: defaultText,
                                profileResponse.registrationNextStep ?: defaultText
                            ).navigateByRegistrationStatus()
                        }
                    }
                    2 -> {
                        activity.showLoader(false)

                        message?.let {
                            // A toast appears only when there is a context and the message is not
                            // empty. Ordinals 2, 4 and the rest differ only in whether the
                            // observer is removed before or after the toast.
                            if (activity.mContext != null && it.isNotEmpty()) {
                                Toast.makeText(activity.mContext, it, Toast.LENGTH_LONG).show()
                            }
                        }

                        activity.removeObserver(activity.commonLiveData)
                    }
                    4 -> {
                        activity.showLoader(false)
                        activity.removeObserver(activity.commonLiveData)

                        message?.let {
                            if (activity.mContext != null && it.isNotEmpty()) {
                                Toast.makeText(activity.mContext, it, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                    else -> {
                        activity.showLoader(false)
                        activity.removeObserver(activity.commonLiveData)

                        message?.let {
                            if (activity.mContext != null && it.isNotEmpty()) {
                                Toast.makeText(activity.mContext, it, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }

                Unit
            }
        }
    }
}
