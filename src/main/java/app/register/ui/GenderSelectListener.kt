/*
 * The list is stored before the picked row is looked for, so a list with no flagged row still
 * replaces the activity's copy while gender and its label stay as they were.
 */
package app.register.ui

import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import selection.GenderCallback

/**
 * Gender picked in the basic registration screen's GenderSelectDialog: the list (with the new
 * selection flags) is kept, and the picked row's code becomes the gender sent on registration while
 * its name is shown. No picked row leaves gender as it was.
 */
class GenderSelectListener(private val activity: BasicRegisterActivity) : GenderCallback {
    override fun onSelectionChanged(items: ArrayList<GenderChooseModel>?) {
        if (items != null) activity.countryList = items
        // firstOrNull stops at the first flagged row, so when several are flagged the earliest one
        // wins.
        val picked = items?.firstOrNull { it.is_gender_select } ?: return
        activity.gender = picked.gender_code
        activity.gender_tv.text = picked.gender_name
    }
}
