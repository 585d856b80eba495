/*
 * Drives the service area fragment's registration form in three modes, chosen by index. Index 0
 * stores a given list as the fragment's uiModels. Index 1 sends an edited field model to the list
 * updater and passes an index-0 callback, so the updated list comes back into uiModels. Other
 * indexes apply a loaded registration state once. They stop observing, fill the referral code and
 * service area fields, add a hub field when a hub is needed, and submit a copy of the list to the
 * adapter.
 */
package app.registration.callbacks

import android.text.InputType
import registration.adapter.RegistrationListUpdater
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.RegistrationTextFieldModel
import app.registration.upload.RegistrationStateModel
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SelectServiceAreaFragment
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import logging.ErrorLogger

class ServiceAreaCallback(private val b: SelectServiceAreaFragment, private val i: Int): (Any?)->Unit {
    override fun invoke(p1: Any?) {
        when(i) {
            // This is an unchecked cast. It replaces the list reference rather than copying
            // elements into it.
            0 -> b.apply { uiModels = p1 as ArrayList<RegistrationAdapterUIModel> }
            1 -> b.apply {
                val adapterModel = p1 as RegistrationAdapterUIModel
                (defaults as RegistrationListUpdater).updateRegistrationField(
                    model = adapterModel,
                    registrationList = uiModels,
                    registrationUIStateCallback = ServiceAreaCallback(b, 0)
                )
            }
            else -> b.apply {
                // A null state is stored and observers are removed, but the let block below skips
                // every UI update.
                val resource = p1 as RegistrationStateModel?
                registrationData = resource
                // Removing observers first makes this a one-time fill, even if the LiveData emits
                // again.
                registrationLiveData.removeObservers(this.viewLifecycleOwner)
                try {
                    registrationData?.let { data ->
                        val serviceArea = data.userServiceArea
                        // The loop walks by index so matched items can be replaced with copies in
                        // place. The list size does not change inside the loop.
                        uiModels.indices.forEach { index ->
                            when (val model = uiModels[index]) {
                                is RegistrationTextFieldModel -> {
                                    // Only REFERRAL_CODE_ID is filled here; all other text fields
                                    // are left unchanged.
                                    when (model.id) {
                                        "REFERRAL_CODE_ID" -> {
                                            uiModels[index] =
                                                model.copy(textFieldValue = registrationData?.referralCode)
                                        }
                                    }
                                }

                                is RegistrationSelectableFieldModel -> {
                                    when (model.id) {
                                        "SERVICE_AREA_ID" -> {
                                            uiModels[index] = model.copy(textFieldValue = serviceArea)
                                        }
                                    }
                                }
                            }
                        }

                        // The comparison with true also treats a null flag as not needed.
                        if (registrationData?.isHubNeeded == true) {
                            // For example, if the service area field is at index 2, the hub field
                            // goes in at 3 and later fields shift down by one. If no such field
                            // exists, the result is -1 and the hub field goes in at index 0.
                            val serviceAreaIndex = uiModels.indexOfFirst { model ->
                                (model is RegistrationSelectableFieldModel) && (model.id == "SERVICE_AREA_ID")
                            }

                            // Add Hub ID UI model at the position after SERVICE_AREA_ID
                            val hubIdModel = RegistrationSelectableFieldModel(
                                id = "HUB_ID",
                                textFieldValue = registrationData?.selectedHubName,
                                placeHolderText = requireContext().getString(R.string.select_hub),
                                inputType = InputType.TYPE_NULL,
                                paddingTop = spacingSmall,
                                hintText = requireContext().getString(R.string.search_hub_first),
                                errorMessage = requireContext().getString(R.string.search_select_hub),
                                paddingStart = spacingLarge,
                                paddingEnd = spacingSmall,
                                paddingBottom = spacingLarge
                            )

                            uiModels.add(serviceAreaIndex + 1, hubIdModel)
                        }

                        // A copy is submitted, so later in-place edits to uiModels do not change
                        // the list the adapter holds.
                        adapter?.submitList(uiModels.toList())
                    }
                } catch (e: Exception) {
                    // If anything throws, the error is logged and nothing is submitted. Items
                    // changed before the failure stay changed in uiModels.
                    ErrorLogger.log(logTag, e)
                }
            }
        }
    }
}
