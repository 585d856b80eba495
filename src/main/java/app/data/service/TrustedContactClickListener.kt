/*
 * Routes taps in TrustedContactsFragment by action: 0 dismisses the sheet and 1 asks to add a
 * contact. Any other action gathers the ids of the selected contactItems, in list order, and
 * passes them to onContactsSelected.
 */
package app.data.service

import android.view.View

class TrustedContactClickListener(
    val owner: TrustedContactsFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> owner.dismiss()
            1 -> owner.onAddClick()
            else -> {
                val item = owner.contactItems
                var current: List<String> = emptyList()
                for (next in item) {
                    if (next.isSelected) {
                        current = current + next.id
                    }
                }
                // With nothing selected the tap does nothing, so the callback never gets an empty
                // list.
                if (current.isNotEmpty()) {
                    owner.onContactsSelected(current)
                }
            }
        }
    }
}
