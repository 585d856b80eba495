/*
 * Runs the single-argument callbacks of the safety screen, chosen by kind: storing contact lists,
 * routing option clicks, continuing the camera permission flow and sending an emergency alert. The
 * branches share state through SafetyActivity. The trips option creates the sheet kept in
 * bannerAdapter, kind 0 fills it and kind 4 drives it, and kind 4 picks its contacts from the
 * items written by kind 0. Each argument is cast to the type its kind expects, so a mismatched
 * argument throws ClassCastException.
 */
package app.safety.ui

import app.chart.Status
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Observer
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactDBModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactSendModel
import com.talrador.baseapp.View.activity.Security.SOSSecurityActivity
import com.talrador.baseapp.View.activity.safety.SafetyActivity
import com.talrador.baseapp.View.model.PassengerInstructionUIModel
import app.data.service.ListInfoDialog
import app.data.service.TrustedContactsFragment
import kotlin.jvm.internal.Lambda
import ui.dialog.PermissionDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.adapters.ProxyCallbackHandler
import logging.ErrorLogger

// kind selects which single-argument callback of the safety screen this instance performs
class SafetyStateHandler(private val activity: SafetyActivity, private val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Contacts are kept on the activity for a sheet opened later and for the alert
                // branch; an already open sheet is refreshed at once.
                val items = p1 as List<TrustedContactDBModel>
                activity.items = items
                activity.bannerAdapter?.populateContacts(items)
            }
            1 -> {
                // Only stored; the ride's sent contacts reach the contacts sheet when the "trips"
                // option is chosen.
                activity.bannerItems = p1 as List<TrustedContactSendModel>
            }
            2 -> {
                val item = p1 as SafetyUIModel
                // Only option rows react; other SafetyUIModel types and unknown click types do
                // nothing.
                if (item is SafetyOptionsUIModel) {
                    val clickType = item.clickType
                    if (clickType == "help") {
                        val intent = Intent(activity, SOSSecurityActivity::class.java).apply {
                            putExtra("service_id", "ssl_sos_001")
                            putExtra("service_name", "FULL_SOS")
                        }
                        activity.startActivity(intent)
                    } else {
                        val safetyClickType: String? = item.clickType
                        val TAG: String = activity.tag
                        if (safetyClickType == "trips") {
                            (activity.bannerAdapter as? BottomSheetDialogFragment)?.dismiss()
                            activity.bannerAdapter = null
                            // The sheet gets the stored sent contacts and all contacts, plus
                            // callbacks that share the link, send the alert to chosen ids and
                            // clear bannerAdapter.
                            val contactsFragment: TrustedContactsFragment = TrustedContactsFragment(activity.bannerItems as List<TrustedContactSendModel>?, activity.items, SafetyActionHandler(activity, 0), SafetyStateHandler(activity, 4), SafetyActionHandler(activity, 1))
                            // Stored before show so kinds 0 and 4 can reach the sheet while it is
                            // open.
                            activity.bannerAdapter = contactsFragment
                            contactsFragment.show(activity.supportFragmentManager, TAG)
                        } else {
                            if (safetyClickType == "wallet") {
                                try {
                                    // The previous dialog is dismissed before it is replaced, so
                                    // the old one does not stay on screen.
                                    activity.permissionHelper?.getDialog()?.dismiss()
                                    activity.permissionHelper = PermissionDialog(activity, ProxyCallbackHandler(activity, 26))
                                    activity.permissionHelper?.create()
                                    activity.permissionHelper?.getDialog()?.show()
                                    // The saved SOS number is bound only after the dialog has been
                                    // created and shown.
                                    activity.permissionHelper?.bind(activity.sessionPref.stringValues()[activity.sessionPref.sosNumberKey])
                                } catch (e: Exception) {
                                    ErrorLogger.logException(TAG, e)
                                }
                            } else if (safetyClickType == "report") {
                                try {
                                    (activity.itemAdapter as? BottomSheetDialogFragment)?.dismiss()
                                    activity.itemAdapter = null
                                    // Its action button runs SafetyActionHandler kind 2, which
                                    // closes this dialog through itemAdapter and starts the camera
                                    // permission flow.
                                    val reportDialog = ListInfoDialog(activity.resources.getString(R.string.report_safety_issue_title), arrayListOf<Any?>(PassengerInstructionUIModel(textValue = activity.resources.getString(R.string.what_happened), paddingStart = 0, paddingTop = 0, paddingEnd = 0, paddingBottom = 0, textStyle = 2132018431)), activity.resources.getString(R.string.report_issue), 2131231482, SafetyActionHandler(activity, 2), cancelable = true)
                                    activity.itemAdapter = reportDialog
                                    reportDialog.show(activity.supportFragmentManager, TAG)
                                } catch (e: Exception) {
                                    ErrorLogger.logException(TAG, e)
                                }
                            }
                        }
                    }
                }

            }
            3 -> {
                // The string from the explanation dialog is only type-checked; the camera
                // permission is requested whatever its value.
                p1 as String
                activity.permissionLauncher.launch("android.permission.CAMERA")
            }
            else -> {
                val trackingLink: List<String> = p1 as List<String>
                // Loading shows before the request is built, so the sheet reflects progress at
                // once.
                activity.bannerAdapter?.setLoading(true)
                try {
                    val customerId: String = activity.sessionPref.getCustomerId()
                    val list: ArrayList<TrustedContactSendModel> = ArrayList()
                    // Keeps only contacts whose id is in the given list. For ids ["a", "c"] and
                    // contacts a, b, c, two send models result. With no stored contacts the list
                    // is empty and the alert is still sent.
                    activity.items?.forEach { contact ->
                        if (trackingLink.any { it == contact.id }) {
                            list.add(TrustedContactSendModel("$customerId", "${contact.contactPhoneNumber}", "${contact.contactPhoneCode}", contact.professionalId, contact.id))
                        }
                    }
                    // A missing tracking link is sent as an empty string. Each call attaches a new
                    // observer, with the activity as lifecycle owner.
                    activity.commonViewModel.sendEmergencyAlert(activity.trackLink?: "", list)
                        .observe(activity, Observer { result -> when (result.status) {
                                // Loading clears on success or error, and an error with a
                                // non-empty message is also shown as a toast.
                                Status.SUCCESS -> {
                                    activity.bannerAdapter?.setLoading(false)
                                }
                                Status.ERROR -> {
                                    activity.bannerAdapter?.setLoading(false)
                                    val errorMessage = result.message
                                    if (errorMessage != null && errorMessage.isNotEmpty()) Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
                                }
                                // Any other status leaves the sheet unchanged.
                                Status.LOADING -> {
                                    activity.bannerAdapter?.setLoading(true)
                                }
                                else -> {
                                }
                            }
                        })
                } catch (e: Exception) {
                    // A failure while building or sending the request clears loading and shows the
                    // exception message when there is one.
                    activity.bannerAdapter?.setLoading(false)
                    val errorMessage = e.message
                    if (errorMessage != null && errorMessage.isNotEmpty()) Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
                    activity.bannerAdapter?.setLoading(false)
                }
            }
        }
    }

}
