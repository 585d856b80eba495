package app.data.service

import app.ui.adapter2.MultiViewAdapter
import app.ui.model.UserSelectModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Sheet that lists users to pick one from (the user-select rows of MultiViewAdapter). Only the
 * members its click handlers read are here: the rows, their adapter, and the callback that
 * receives the picked row's userType. No screen in this build creates the sheet.
 */
class UserSelectSheet(val verifyCardResponse: (String) -> Unit) : BottomSheetDialogFragment() {
    val userList: ArrayList<UserSelectModel> = ArrayList()
    var userAdapter: MultiViewAdapter? = null
}
