/*
 * Callback whose kind selects one of three roles on a vehicle document page, all of them reading
 * and writing fields of the same activity. Kind 0 takes the vehicle info list, stores it on the
 * activity, then starts the document fetch and observes it with a kind 1 callback. Kind 1 follows
 * that fetch by status ordinal: it toggles the loader and, on success, copies upload status from
 * the first vehicle's documents onto the fetched documents before refreshing the list. Any other
 * kind handles a profile resource from commonLiveData, showing messages or navigating by
 * registration status. Kind 0 has to run before kind 1, because kind 1 reads the vehicleInfoList
 * that kind 0 fills.
 */
package app.register.ui

import timber.log.Timber
import android.view.View
import android.widget.Toast
import app.booking.FunctionObserver
import app.chart.SessionBundleStore
import app.chart.Resource
import com.bumptech.glide.JsonDialogUtils
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.register_model.DriverVehicleDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.Utils.EnumClass.ProfessionRegistrationStatus
import com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity
import logging.ErrorLogger

/**
 * A single class serves several observers; kind is fixed at construction and picks the branch.
 */
class VehicleDocumentCallback(val activity: VehicleDocumentPageActivity, val kind: Int) : (Any?) -> Any {
    /**
     * Every branch ends by returning Unit; the result only satisfies the function type.
     */
    override fun invoke(it: Any?): Any {
        when (kind) {
            0 -> {
                val vehicleInfoResponse = it as List<VehicleInfoModel>?
                activity.vehicleInfoObserverHandle?.removeObservers(activity)
                // A new list replaces the old one, so repeated deliveries do not stack entries; a
                // null response leaves it empty, and kind 1 then skips the status merge.
                activity.vehicleInfoList = ArrayList()
                if (vehicleInfoResponse != null) activity.vehicleInfoList.addAll(vehicleInfoResponse)
                try {
                    // The stored LiveData is the one that kind 1 later passes to detachObserver.
                    val liveData = activity.vehiclepageviewmodel.fetchVehicleDocuments()
                    activity.vehicleInfoLiveData = liveData
                    liveData.observe(activity, FunctionObserver(VehicleDocumentCallback(activity, 1), 17))
                } catch (e: Exception) {
                    // A failure while fetching or observing is only logged, and the page stays as
                    // it was.
                    ErrorLogger.log(activity.TAG, e)
                }
            }
            1 -> {
                // Each branch below is chosen by the status enum's ordinal, not by its name.
                val resource = (it as Resource<*>?)!!
                when (resource.status.ordinal) {
                    1 -> {
                        Timber.tag(activity.TAG)
                        // Detaches the document source stored by kind 0 once a final state
                        // arrives.
                        activity.detachObserver(activity.vehicleInfoLiveData)
                        activity.custom_loader_layout.visibility = View.GONE
                        activity.documentList = ArrayList()
                        // This line sits outside the try block, so a null payload throws here
                        // rather than being logged.
                        activity.documentList.addAll(resource.data!! as List<DriverVehicleDocumentModel>)
                        try {
                            // Only the first vehicle's document list is consulted; with no vehicle
                            // info, the documents keep their defaults.
                            if (activity.vehicleInfoList.size > 0) {
                                val vehicleDocumentList = activity.vehicleInfoList.get(0).vehicleDocumentList ?: emptyList()
                                val documentUploadList = mutableListOf<DriverVehicleDocumentModel>()
                                // Documents are matched by name with ignoreCase false, so "RC" and
                                // "rc" do not match.
                                for (i in 0 until activity.documentList.size) {
                                    var documentStatus = true
                                    for (j in 0 until vehicleDocumentList.size) {
                                        if (activity.documentList.get(i).documentName.equals(
                                                vehicleDocumentList.get(j).documentName, false
                                            )
                                        ) {
                                            // Example: a matching entry with status VERIFIED and
                                            // expiry "" sets isDocumentUploadStatus true,
                                            // currentDocumentStatus "VERIFIED" and
                                            // documentExpiryStatus false. Any status other than
                                            // UPLOADED or VERIFIED clears documentStatus instead.
                                            if (!vehicleDocumentList.get(j).uploadedStatus.equals(ProfessionRegistrationStatus.UPLOADED.toString(), false)
                                                && !vehicleDocumentList.get(j).uploadedStatus.equals(ProfessionRegistrationStatus.VERIFIED.toString(), false)
                                            ) {
                                                documentStatus = false
                                            } else {
                                                activity.documentList.get(i).isDocumentUploadStatus = true
                                                // A null expiry or status is stored as an empty
                                                // string.
                                                activity.documentList.get(i).documentExpiryDate = vehicleDocumentList.get(j).documentExpiryDate ?: ""
                                                activity.documentList.get(i).currentDocumentStatus = vehicleDocumentList.get(j).uploadedStatus ?: ""
                                                // Set true whenever the source expiry is anything
                                                // other than exactly "".
                                                activity.documentList.get(i).documentExpiryStatus = !vehicleDocumentList.get(j).documentExpiryDate.equals("", false)
                                            }
                                        }
                                    }
                                    // A document with no matching name also keeps documentStatus
                                    // true and is collected.
                                    if (documentStatus) documentUploadList.add(activity.documentList.get(i))
                                }
                            }
                            // Runs whether or not any vehicle info was merged.
                            activity.refreshDocumentList()
                        } catch (e: Exception) {
                            ErrorLogger.log(activity.TAG, e)
                        }
                    }
                    // Loading shows the loader and keeps the observer attached for later states.
                    0 -> {
                        Timber.tag(activity.TAG)
                        activity.custom_loader_layout.visibility = View.VISIBLE
                    }
                    2 -> {
                        Timber.tag(activity.TAG)
                        activity.detachObserver(activity.vehicleInfoLiveData)
                        activity.custom_loader_layout.visibility = View.GONE
                    }
                    4 -> {
                        Timber.tag(activity.TAG)
                        activity.detachObserver(activity.vehicleInfoLiveData)
                        activity.custom_loader_layout.visibility = View.GONE
                        // Besides hiding the loader, ordinal 4 shows the no-internet sheet.
                        JsonDialogUtils.showNoInternetSheet(activity.mContext)
                    }
                    else -> {
                        Timber.tag(activity.TAG)
                        activity.detachObserver(activity.vehicleInfoLiveData)
                        activity.custom_loader_layout.visibility = View.GONE
                    }
                }
            }
            else -> {
                // Reached by every kind other than 0 and 1; a null input fails this cast.
                val resource = it as Resource<*>
                when (resource.status.ordinal) {
                    // Loading keeps the commonLiveData observer attached.
                    0 -> activity.setLoading(true)
                    4 -> {
                        activity.setLoading(false)
                        activity.detachObserver(activity.commonLiveData)
                        val message = resource.message
                        if (message != null) {
                            val context = activity.mContext
                            // A null or empty message shows no toast.
                            if (message.length != 0) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                    }
                    2 -> {
                        activity.setLoading(false)
                        val message = resource.message
                        if (message != null) {
                            val context = activity.mContext
                            if (message.length != 0) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                        // Unlike ordinal 4, this detaches after the toast; both end in the same
                        // state.
                        activity.detachObserver(activity.commonLiveData)
                    }
                    1 -> {
                        activity.setLoading(false)
                        activity.detachObserver(activity.commonLiveData)
                        // If the data is null, there is no navigation and the page stays.
                        val profileDataModel: DriverProfileDataModel? = resource.data as DriverProfileDataModel?
                        profileDataModel?.let { data ->
                            val finalScreenCompleted = data.profileCurrentStatus ?: ""
                            val nextStep = data.registrationNextStep ?: ""
                            // Null status fields become "" before SessionBundleStore decides where
                            // to navigate.
                            SessionBundleStore(activity, finalScreenCompleted, nextStep).navigateByRegistrationStatus()
                        }
                    }
                    else -> {
                        // Any other ordinal is handled like ordinal 4, but without a separate
                        // path.
                        activity.setLoading(false)
                        activity.detachObserver(activity.commonLiveData)
                        val message = resource.message
                        if (message != null) {
                            val context = activity.mContext
                            if (message.length != 0) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
        return Unit
    }
}
