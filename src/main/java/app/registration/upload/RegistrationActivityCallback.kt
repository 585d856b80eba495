/*
 * Receives callbacks for the upload screen by mode. Mode 0 stores a new model list and shows it.
 * Mode 1 applies one changed field through the RegistrationListUpdater and routes the result back
 * into a mode 0 callback. Any other mode requests camera permission with code 300.
 */
package app.registration.upload

import registration.adapter.RegistrationListUpdater
import com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import registration.adapter.RegistrationAdapter

class RegistrationActivityCallback(val activity: ImageAndDocUploadActivity, val mode: Int) :
    Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                val list: ArrayList<Any> = value as ArrayList<Any>
                activity.models = list as ArrayList<RegistrationAdapterUIModel>
                val listUpdater: RegistrationAdapter? = activity.adapter
                if (listUpdater != null) {
                    // A copy is submitted, so later changes to activity.models do not alter the
                    // adapter's list. With a null adapter the models are still stored.
                    listUpdater.submitList(list.toList() as List<RegistrationAdapterUIModel>)
                }
                return
            }
            1 -> {
                val field: RegistrationAdapterUIModel = value as RegistrationAdapterUIModel
                val updater: Any = activity.supplierLazy.value
                (updater as RegistrationListUpdater).updateRegistrationField(field, activity.models, RegistrationActivityCallback(activity, 0))
                return
            }
            else -> {
                val permissionList: Array<String> = arrayOf("android.permission.CAMERA")
                activity.requestPermissions(permissionList, 300)
                return
            }
        }
    }
}
