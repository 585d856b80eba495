package app.registration.upload

import registration.adapter.RegistrationListUpdater
import com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import lists.ListUpdater

class RegistrationActivityCallback(val activity: ImageAndDocUploadActivity, val mode: Int) :
    Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        when (mode) {
            0 -> {
                // Unchecked cast: the value must be an ArrayList, or this throws
                // ClassCastException.
                val list: ArrayList<Any> = value as ArrayList<Any>
                activity.selectedDocs = list
                val listUpdater: ListUpdater? = activity.listUpdater
                if (listUpdater != null) {
                    // A copy of the list is submitted, so later changes to selectedDocs do not
                    // alter the submitted list; a null updater skips this.
                    listUpdater.submitList(list.toList())
                }
                return Unit
            }
            1 -> {
                val field: RegistrationAdapterUIModel = value as RegistrationAdapterUIModel
                val value2: Any = activity.listUpdaterLazy.value
                (value2 as RegistrationListUpdater).updateRegistrationField(field, activity.selectedDocs, RegistrationActivityCallback(activity, 0))
                return Unit
            }
            else -> {
                // Request code 300 must match the code handled in the activity's permission
                // result.
                val permissionList: Array<String> = arrayOf("android.permission.CAMERA")
                activity.requestPermissions(permissionList, 300)
                return Unit
            }
        }
    }
}
