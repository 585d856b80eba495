/*
 * Carries one selectable service entry for the registration adapter, with its selection flag and
 * margins.
 */
package app.registration.models

import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

data class ServiceSelectUIModel(
    val serviceId: String,
    val serviceType: String,
    val serviceName: String,
    val serviceKeyValue: ArrayList<Pair<String, String>>,
    val serviceImage: String,
    val isServiceSelected: Boolean,
    val marginStart: Int,
    val marginTop: Int,
    val marginEnd: Int,
    val marginBottom: Int
) : RegistrationAdapterUIModel()
