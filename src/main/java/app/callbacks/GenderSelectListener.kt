/*
 * Callback contract that passes the chosen index together with the list it indexes.
 */
package app.callbacks

import java.util.ArrayList

/** Receives the gender picked in the gender dialog together with the dialog's list. */
interface GenderSelectListener {
    fun onGenderSelected(position: Int, selectedGenderList: ArrayList<*>)
}
