/*
 * Handles clicks on the hub selection screen, with the constructor's mode choosing the action:
 * closing the screen, opening a searchable list dialog for hubs, dates or times, submitting the
 * selection, or opening a service location picker. Each list dialog is made again on every click,
 * stored in the activity's dynamic_list_dialog field and filled from a list the activity already
 * holds (otherItems, dateList or timeList). Earlier fields gate later ones: the date list needs
 * text in labelText, the time list needs both labelText and titleText, and the submit path checks
 * several fields before calling loadHubData. In every mode except 0, an exception is caught and
 * logged with the activity's TAG instead of ending the click with a crash.
 */
package app.register.ui

import android.view.View
import android.widget.Toast
import app.common.ActivityRef
import app.data.service.DialogHolder
import app.data.service.ServiceLocationSelectDialog
import date.DateUtils
import app.dispatch.TaggedDelegate
import logging.ErrorLogger
import app.core.tasks.SimpleSpring
import app.misc.MultiplexAdapter
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Register.HubSelectActivity

/**
 * The mode is fixed at construction, so each button gets its own instance; any mode outside 0 to 4
 * falls to the service location branch at the end.
 */
class HubSelectClickListener(
    private val activity: HubSelectActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (mode) {
            0 -> {
                HubSelectActivity.DEFAULT_INT
                activity.finish()
            }

            1 -> {
                HubSelectActivity.DEFAULT_INT
                try {
                    // An empty hubName means no hub has been chosen yet, so the user gets a toast
                    // and no dialog opens; the toast is skipped when the string resource is empty.
                    if (activity.hubName == "") {
                        val key = activity.resources.getString(R.string.register_hub_select_text)
                        if (key.isNotEmpty())
                            Toast.makeText(activity, key, Toast.LENGTH_LONG).show()
                    } else {
                        // A new DialogHolder replaces any earlier one on each click, and the calls
                        // run in this order: initialize, supply the list, set hint and title, then
                        // build and show.
                        activity.dynamic_list_dialog = DialogHolder(activity, SimpleSpring(activity, 18))
                        activity.dynamic_list_dialog.initialize()
                        // otherItems holds mapped hubs only after HubSelectStateHandler with kind
                        // 0 has handled a successful hub list response.
                        activity.dynamic_list_dialog.setHubList(activity.otherItems)
                        val hint = activity.resources.getString(R.string.filter_hub_name)
                        activity.dynamic_list_dialog.setSearchHint(hint)
                        val title = activity.resources.getString(R.string.hub_select_appointment)
                        activity.dynamic_list_dialog.setTitle(title)
                        activity.dynamic_list_dialog.createDialog().show()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(activity.TAG, e)
                }
            }

            2 -> {
                HubSelectActivity.DEFAULT_INT
                try {
                    // binding!! throws if the view binding is null, and the catch below logs that
                    // instead of crashing; the date list opens only once labelText shows a value.
                    if (activity.binding!!.labelText.text.toString() == "") {
                        val key = activity.resources.getString(R.string.hub_select_text)
                        if (key.isNotEmpty())
                            Toast.makeText(activity, key, Toast.LENGTH_LONG).show()
                    } else {
                        activity.dynamic_list_dialog = DialogHolder(activity, TaggedDelegate(activity, 18))
                        activity.dynamic_list_dialog.initialize()
                        activity.dynamic_list_dialog.setItemList(activity.dateList)
                        val hintTxt = activity.resources.getString(R.string.filter_select_date)
                        activity.dynamic_list_dialog.setSearchHint(hintTxt)
                        val title = activity.resources.getString(R.string.preview_select_date_title_text)
                        activity.dynamic_list_dialog.setTitle(title)
                        activity.dynamic_list_dialog.createDialog().show()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(activity.TAG, e)
                }
            }

            3 -> {
                HubSelectActivity.DEFAULT_INT
                try {
                    val aSTextEdit = activity.binding!!.labelText.text.toString()
                    val date = activity.binding!!.titleText.text.toString()
                    // The checks run in order, so with both fields empty only the first toast
                    // appears.
                    if (aSTextEdit == "") {
                        val key = activity.resources.getString(R.string.hub_select_text)
                        if (key.isNotEmpty())
                            Toast.makeText(activity, key, Toast.LENGTH_LONG).show()
                    } else if (date == "") {
                        val key = activity.resources.getString(R.string.label_select_date)
                        if (key.isNotEmpty())
                            Toast.makeText(activity, key, Toast.LENGTH_LONG).show()
                    } else {
                        activity.dynamic_list_dialog = DialogHolder(activity, MultiplexAdapter(activity, 19))
                        activity.dynamic_list_dialog.initialize()
                        activity.dynamic_list_dialog.setItemList(activity.timeList)
                        val hint = activity.resources.getString(R.string.filter_select_time)
                        activity.dynamic_list_dialog.setSearchHint(hint)
                        val title = activity.resources.getString(R.string.preview_select_time_title_text)
                        activity.dynamic_list_dialog.setTitle(title)
                        activity.dynamic_list_dialog.createDialog().show()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(activity.TAG, e)
                }
            }

            4 -> {
                HubSelectActivity.DEFAULT_INT
                try {
                    // hubEnabled picks between a full check of hubName, selectedTime, the date and
                    // the statusText field, with hubId computed from the date, and a short path
                    // that needs only hubName.
                    if (activity.hubEnabled) {
                        val selectedDate: String = activity.binding!!.titleText.text.toString()
                        val hubName: String = activity.binding!!.statusText.text.toString()
                        if (activity.hubName == "") {
                            val key = activity.resources.getString(R.string.register_hub_select_text)
                            if (key.isNotEmpty())
                                Toast.makeText(activity, key, Toast.LENGTH_LONG).show()
                        } else if (activity.selectedTime == "") {
                            val key = activity.resources.getString(R.string.hub_select_text)
                            if (key.isNotEmpty())
                                Toast.makeText(activity, key, Toast.LENGTH_LONG).show()
                        } else if (selectedDate == "") {
                            val key = activity.resources.getString(R.string.label_select_date)
                            if (key.isNotEmpty())
                                Toast.makeText(activity, key, Toast.LENGTH_LONG).show()
                        } else if (hubName == "") {
                            val key = activity.resources.getString(R.string.label_select_hub)
                            if (key.isNotEmpty())
                                Toast.makeText(activity, key, Toast.LENGTH_LONG).show()
                        } else {
                            // The date text is split on slashes; with three parts the first is the
                            // day, the second the month made zero-based (3 becomes 2) and the
                            // third the year. Fewer than three parts skip the load without any
                            // message, extra parts are ignored, and a non-numeric part makes toInt
                            // throw, which the catch logs.
                            val parts = selectedDate.split("/")
                            if (parts.size > 2) {
                                val date = parts[0]
                                val month = parts[1]
                                val year = parts[2]
                                val locale = DateUtils.defaultLocale
                                // The value is built from the parsed date plus the activity's
                                // selectedDateIndex and selectedTimeIndex, and is stored in hubId
                                // before loadHubData is called.
                                val hubDate = DateUtils.toIsoDate(
                                    year.toInt(), month.toInt() - 1, date.toInt(),
                                    activity.selectedDateIndex, activity.selectedTimeIndex
                                )
                                activity.hubId = hubDate
                                activity.loadHubData()
                            }
                        }
                    } else {
                        if (activity.hubName == "") {
                            val key = activity.resources.getString(R.string.register_hub_select_text)
                            if (key.isNotEmpty())
                                Toast.makeText(activity, key, Toast.LENGTH_LONG).show()
                        } else {
                            // Without hubEnabled only hubName is checked, and hubId keeps whatever
                            // value it had.
                            activity.loadHubData()
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(activity.TAG, e)
                }
            }

            else -> {
                HubSelectActivity.DEFAULT_INT
                try {
                    // A new dialog is made on each click, with its id and name set to empty
                    // strings, an empty service list and index -1 before setupDialog runs; it is
                    // kept on the activity as service_location_select_dialog.
                    val slotListener = ActivityRef(activity, 18)
                    val dialog = ServiceLocationSelectDialog()
                    dialog.activityHolder = slotListener
                    dialog.context = activity
                    dialog.serviceLocationId = ""
                    dialog.serviceLocationName = ""
                    dialog.serviceList = ArrayList<Any>()
                    dialog.selectedIndex = -1
                    activity.service_location_select_dialog = dialog
                    activity.service_location_select_dialog.setupDialog()
                    // items is filled by HubSelectStateHandler with kind 1 on a successful
                    // response and is passed here together with the activity's selectedPosition.
                    activity.service_location_select_dialog.setServiceList(activity.selectedPosition, activity.items)
                    activity.service_location_select_dialog.getDialog().show()
                } catch (e: Exception) {
                    ErrorLogger.logException(activity.TAG, e)
                }
            }
        }
    }
}
