/*
 * Each extension forwards straight to one DialogHolder method and adds no state or checks of its
 * own.
 */
package app.register.ui

import app.data.service.DialogHolder
import com.google.android.material.bottomsheet.BottomSheetDialog

// The set-up steps of the hub, date and time picker under the names HubSelectClickListener uses:
// initialize builds the sheet, setHubList fills it with hubs, setItemList with plain text rows
// (dates, times), and createDialog hands the sheet out to be shown.

fun DialogHolder.initialize() = setupDialog()

/**
 * The unchecked cast only relabels the list; no element is checked here.
 */
@Suppress("UNCHECKED_CAST")
fun DialogHolder.setHubList(list: ArrayList<*>) = showHubs(list as ArrayList<Any>)

@Suppress("UNCHECKED_CAST")
fun DialogHolder.setItemList(list: ArrayList<*>) = showCountries(list as ArrayList<Any>)

fun DialogHolder.createDialog(): BottomSheetDialog = getDialog()
