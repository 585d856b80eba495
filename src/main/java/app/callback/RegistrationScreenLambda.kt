/*
 * Sends a row tap from the registration lists to the screen that owns them. Each instance holds a
 * screen object and a kind number. invoke casts the screen to that kind's class and calls one of
 * its methods, chosen by the tapped model's type. Nothing is kept between taps, except that kind
 * 23 rewrites the service fragment's selection and list. A screen passed with the wrong kind fails
 * its cast with a ClassCastException on the first tap. A model type with no branch, or a kind not
 * listed, is ignored.
 */
package app.callback

import app.registration.callbacks.ServiceListFragment
import app.registration.models.RegistrationButtonModel
import app.registration.models.RegistrationImageUploadModel
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.RegistrationSetUpUIModel
import app.registration.models.ServiceSelectUIModel
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SelectServiceAreaFragment
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment
import com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

/**
 * The row clicks of the registration screens' lists (the adapter's onItemClick), for the screen
 * chosen by kind: 17 document upload, 22 service area, 23 service list, 24 account setup.
 */
class RegistrationScreenLambda(val screen: Any, val kind: Int) : (RegistrationAdapterUIModel, Int) -> Unit {
    /**
     * The tapped position is never read; only the model's runtime type and fields decide the
     * action.
     */
    override fun invoke(model: RegistrationAdapterUIModel, position: Int) {
        when (kind) {
            17 -> {
                val activity = screen as ImageAndDocUploadActivity
                when (model) {
                    // Save checks every field and uploads when all pass.
                    is RegistrationButtonModel -> activity.refreshFieldStates()
                    // A row that already holds an image asks before removing it; an empty row
                    // opens the camera.
                    is RegistrationImageUploadModel ->
                        if (model.imageUri != null || model.imageUrl.isNotEmpty()) activity.showAlertDialog() else activity.launchCamera()
                    is RegistrationSelectableFieldModel -> activity.showDatePicker()
                }
            }
            22 -> {
                if (model is RegistrationButtonModel) {
                    (screen as SelectServiceAreaFragment).submitRegistration()
                } else if (model is RegistrationSelectableFieldModel) {
                    // The service area and hub pickers open the location page of that type.
                    when (model.id) {
                        "SERVICE_AREA_ID" -> (screen as SelectServiceAreaFragment).navigateToNextPage("SERVICE_SELECT")
                        "HUB_ID" -> (screen as SelectServiceAreaFragment).navigateToNextPage("HUB_SELECT")
                    }
                }
            }
            23 -> {
                if (model is ServiceSelectUIModel) {
                    // Only the tapped service stays selected; the role card then opens for it.
                    val fragment = screen as ServiceListFragment
                    fragment.selectedServiceId = model.serviceId
                    // Rows of other model types pass through unchanged. With service ids 1, 2 and
                    // 3 and a tap on 2, only the second copy has isServiceSelected set to true.
                    fragment.serviceLocations = ArrayList(fragment.serviceLocations.map {
                        if (it is ServiceSelectUIModel) it.copy(isServiceSelected = it.serviceId == model.serviceId) else it
                    })
                    // A null adapter skips the refresh, but the stored selection and the role card
                    // still go ahead.
                    fragment.adapter?.submitList(fragment.serviceLocations.filterIsInstance<RegistrationAdapterUIModel>())
                    fragment.showRoleCard()
                }
            }
            24 -> {
                // The type is compared as an exact string, so any other value, including one in
                // another case, takes the upload branch.
                if (model is RegistrationSetUpUIModel) {
                    // The vehicle-details row opens the vehicle form; the other rows their upload screen.
                    if (model.type == "VEHICLEDETAILS") (screen as SetupAccountFragment).openVehicleDetails()
                    else (screen as SetupAccountFragment).onDocumentResult(model)
                }
            }
        }
    }
}
