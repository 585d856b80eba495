/*
 * Decides whether every mandatory profile and vehicle document that the registration response
 * defines has been verified, by matching it against the driver profile held in the session. Each
 * document definition is a list of field entries: the entry keyed "documentMandatory" says whether
 * it counts, and the title of the entry keyed "documentName" is compared with the stored document
 * names. A missing match or any status other than "VERIFIED" fails the check, so true needs every
 * mandatory document in both lists to be verified.
 */
package app.chart

import session.SessionPreferences
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegisterFieldTypeModel
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegistrationServiceResponse
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.ProfileVerificationDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleDocumentListModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel

class RegistrationVerifier(
    val session: SessionPreferences
) {
    /**
     * vehicleId picks which stored vehicle's documents are checked; with a null or unknown id no
     * vehicle documents are found, so any mandatory vehicle document fails.
     */
    fun areDocumentsVerified(response: RegistrationServiceResponse, vehicleId: String?): Boolean {

        // Profile Verification
        val driverData: DriverProfileDataModel? = session.getDriverProfile()
        val profileVerificationList: List<ProfileVerificationDocumentModel>? = driverData?.profileVerification
        var profileVerified = true

        for (profileDoc in response.profileVerificationDocuments) {

            val isMandatory = profileDoc.find { it: RegisterFieldTypeModel ->
                it.key == "documentMandatory"
            }?.isMandatory ?: false

            // A definition with no mandatory entry, or whose mandatory flag is false, is skipped
            // and never fails the check.
            if (!isMandatory) continue

            val documentName = profileDoc.find {
                it.key == "documentName"
            }?.title

            val matched = profileVerificationList?.find {
                it.documentName == documentName
            }

            // For example, a mandatory "Licence" stored with status "PENDING" sets the flag to
            // false and stops this loop; the vehicle loop still runs, but the result is false
            // either way.
            if (matched == null || matched.uploadedStatus != "VERIFIED") {
                profileVerified = false
                break
            }
        }

        // Vehicle Documents
        val vehicleInfoList: List<VehicleInfoModel>? = session.getDriverProfile()?.vehicleInfoList
        val vehicleDocumentList: List<VehicleDocumentListModel> = if (!vehicleInfoList.isNullOrEmpty()) {
            vehicleInfoList
                .find { it.vehicleId == vehicleId }
                ?.vehicleDocumentList
                ?: emptyList()
        } else {
            emptyList()
        }

        for (vehicleDoc in response.vehicleDocuments) {

            val isMandatory = vehicleDoc.find {
                it.key == "documentMandatory"
            }?.isMandatory ?: false

            if (!isMandatory) continue

            val documentName = vehicleDoc.find {
                it.key == "documentName"
            }?.title

            val matched = vehicleDocumentList.find {
                it.documentName == documentName
            }

            if (matched == null || matched.uploadedStatus != "VERIFIED") {
                return false
            }
        }

        return profileVerified
    }
}
