/*
 * Declared as a fun interface, so Kotlin callers can pass a lambda. The list may be null, and
 * receivers find the pick by scanning it.
 */
package selection

import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel

/**
 * Receives the gender list of GenderSelectDialog after a row is picked; the picked row is the one
 * whose is_gender_select is set. Written from its callers (GenderSelectDialog, the registration
 * state picker's lambda).
 */
fun interface GenderCallback {
    fun onSelectionChanged(items: ArrayList<GenderChooseModel>?)
}
