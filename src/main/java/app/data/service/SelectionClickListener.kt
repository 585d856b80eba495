/*
 * Click handler for a RecipientSelectionDialog; kind 0 confirms the choice, and any other kind
 * only dismisses.
 */
package app.data.service

import android.view.View
import app.ui.model.UserSelectModel

class SelectionClickListener(
    val owner: RecipientSelectionDialog,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val b = owner
                // Uses the first selected user; if none is selected or its userType is null,
                // nothing runs and the dialog stays open.
                b.userList.find { it.isSelected }
                    ?.let { selected: UserSelectModel? -> selected?.userType }
                    ?.let {
                        b.verifyCardResponse.invoke(it)
                        b.dismiss()
                    }
            }

            else -> {
                val b = owner
                b.dismiss()
            }
        }
    }

}
