/*
 * Runs on a background thread to turn the stored vehicle, the stored profile documents and the
 * fetched service definitions into the setup checklist. It stores the rows and the document id
 * pairs on the fragment. It depends on registrationServices already holding the services, which
 * HubObserver fills on success; with no matching service only the vehicle-details row is built.
 * Afterwards it always posts TaskRunnable(fragment, 0) to the main thread.
 */
package app.registration.callbacks

import androidx.room.RoomSQLiteQuery
import app.db.query.CursorQueryTask
import app.dispatch.TaskRunnable
import app.registration.models.RegistrationSetUpUIModel
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegisterFieldTypeModel
import com.talrador.baseapp.Repository.database.Model.register_model.RegistrationDocumentIdModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.ProfileVerificationDocumentModel
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import logging.ErrorLogger

/**
 * Disk-thread step of SetupAccountFragment.loadPageType (the fragment called a 3-argument
 * DispatchRunnable there, a slip for this job): it builds the setup checklist, then hands the page
 * back to the main thread, where TaskRunnable's setup-account case hides the progress view and
 * submits sendCompleteFields.
 * The vehicle is the one findSelectedVehicle picks from the stored vehicles (Room), and its service
 * (registrationServices, by serviceTypeId) gives the rows: the profile picture (PROFILE, the common
 * "avatar" document, with the stored profile's avatar), one row per profile document group
 * (PROFILEDOCUMENTS), the vehicle details (VEHICLEDETAILS), one row per vehicle document group
 * (VEHICLEDOCUMENTS); a document row's id is its group's recordId. A document
 * row's status and rejection reason are those of the stored profile document of the same name (a
 * vehicle document's: of the vehicle's own document of that name, as RegistrationVerifier reads it);
 * documentIds pairs each document name and type with its recordId for the upload screen.
 */
class SetupPageTask(
    private val kind: Int,
    private val fragment: SetupAccountFragment,
    private val pageType: String?
) : Runnable {
    override fun run() {
        try {
            val database = fragment.database
            // findSelectedVehicle chooses among all stored vehicles. A null result does not stop
            // the job; the vehicle fields just become empty.
            val vehicle = fragment.findSelectedVehicle(database.vehicleInfoHolder().loadVehicleInfos)
            fragment.vehicle = vehicle
            // The checklist's vehicle is the one its vehicle documents upload for (vehicle_id).
            vehicle?.vehicleId?.let { fragment.sessionPreferences().put(fragment.sessionPreferences().keyVehicleId, it) }
            // The Room query runs synchronously on this thread, which is one reason the job stays
            // off the main thread. Entries of the result may be null.
            @Suppress("UNCHECKED_CAST")
            val storedDocuments = CursorQueryTask(
                4,
                database.documentDao(),
                RoomSQLiteQuery.acquire("Select * from ProfileVerificationDocumentModel", 0)
            ).call() as List<ProfileVerificationDocumentModel?>
            // The service is matched by id against the vehicle's serviceTypeId. With no vehicle
            // the key is null, and with no match every service-based row is skipped.
            val service = fragment.registrationServices.find { it.id == vehicle?.serviceTypeId }
            // Every row shares these paddings: margin_16 for the sides and margin_12 for the top.
            val padding = fragment.resources.getDimensionPixelSize(R.dimen.margin_16)
            val paddingTop = fragment.resources.getDimensionPixelSize(R.dimen.margin_12)
            val rows = arrayListOf<RegistrationAdapterUIModel>()
            val documentIds = arrayListOf<RegistrationDocumentIdModel>()

            // Only the common document keyed exactly "avatar" becomes the picture row. It goes
            // into rows but not into documentIds, so the upload screen gets no id pair for it.
            service?.commonDocuments?.find { it.key == "avatar" }?.let {
                // A missing profile or avatar counts as empty and gives status "". Any non-empty
                // avatar URL gives UPLOADED.
                val avatar = fragment.sessionPref.driverProfile()?.avatar ?: ""
                rows.add(
                    RegistrationSetUpUIModel(
                        id = it.recordId, titleText = it.title, descriptionText = it.placeHolder,
                        paddingStart = padding, paddingEnd = padding, paddingTop = paddingTop, marginTop = 0,
                        type = "PROFILE",
                        // A picture already sent waits for verification with the profile.
                        vehicleUploadStatus = if (avatar.isEmpty()) "" else "UPLOADED",
                        imageUrl = avatar, isMandatory = it.isMandatory, rejectedReason = null,
                        actualDocumentName = it.title
                    )
                )
            }

            // One row per document group, named by its "documentName" field.
            fun addDocuments(groups: List<List<RegisterFieldTypeModel>>, type: String) {
                // A group without a documentName field is skipped entirely, with no row and no id.
                // For example, three groups where one lacks it give two rows.
                for (group in groups) {
                    val name = group.find { it.key == "documentName" } ?: continue
                    // Status and reason come from the first stored document whose name equals the
                    // group's title. With no match the status is "" and the reason is null.
                    val stored = if (type == "VEHICLEDOCUMENTS") vehicle?.vehicleDocumentList?.find { it.documentName == name.title }?.let { it.uploadedStatus to it.reason }
                        else storedDocuments.find { it?.documentName == name.title }?.let { it.uploadedStatus to it.reason }
                    rows.add(
                        RegistrationSetUpUIModel(
                            id = name.recordId, titleText = name.title, descriptionText = name.placeHolder,
                            paddingStart = padding, paddingEnd = padding, paddingTop = paddingTop, marginTop = 0,
                            type = type, vehicleUploadStatus = stored?.first ?: "",
                            isMandatory = name.isMandatory, rejectedReason = stored?.second,
                            actualDocumentName = name.title
                        )
                    )
                    // documentIds gets one entry per document row, in the same order, each tagged
                    // with its section type and the service id.
                    documentIds.add(
                        RegistrationDocumentIdModel(
                            docsServiceType = service?.id, documentFor = type,
                            documentId = name.recordId, docsName = name.title, docsDetail = name.placeHolder
                        )
                    )
                }
            }
            // Rows are added in display order: the picture, then profile documents, vehicle
            // details and vehicle documents.
            addDocuments(service?.profileVerificationDocuments ?: emptyList(), "PROFILEDOCUMENTS")
            // Vehicle details are entered once there is a plate number; until then the row has no status.
            val vehicleStatus = if (vehicle?.licensePlateNo.isNullOrEmpty()) "" else vehicle?.vehicleStatus ?: ""
            val vehicleDetailsTitle = fragment.resources.getString(R.string.setup_vehicle_details)
            // The details row is always added, even without a vehicle or a service. Its id falls
            // back to "" and its description to "", and it is always mandatory.
            rows.add(
                RegistrationSetUpUIModel(
                    id = vehicle?.vehicleId ?: "", titleText = vehicleDetailsTitle,
                    descriptionText = vehicle?.licensePlateNo ?: "",
                    paddingStart = padding, paddingEnd = padding, paddingTop = paddingTop, marginTop = 0,
                    type = "VEHICLEDETAILS", vehicleUploadStatus = vehicleStatus,
                    isMandatory = true, rejectedReason = null, actualDocumentName = vehicleDetailsTitle
                )
            )
            addDocuments(service?.vehicleDocuments ?: emptyList(), "VEHICLEDOCUMENTS")
            // Both fields are assigned only after every step succeeds. After an exception they
            // keep their previous values.
            fragment.documentIds = documentIds
            fragment.sendCompleteFields = rows
        } catch (e: Exception) {
            ErrorLogger.logException(fragment.logTag, e)
        }
        // This sits outside the try, so the main-thread step runs after success and after a logged
        // failure alike, in the latter case showing whatever rows were kept.
        fragment.appExecutors.mainThread.execute(TaskRunnable(fragment, 0))
    }
}
