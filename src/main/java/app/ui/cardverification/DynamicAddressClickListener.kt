/*
 * Handles clicks on the dynamic address form: kind 0 shows the loading dialog, and any other kind
 * validates the activity's field list and submits it. Empty answers are flagged and the adapter is
 * refreshed. When none are empty, the answers go into a JsonObject keyed by each field's key and
 * are passed to setupDynamicFieldActivity. Exceptions are logged under the activity's log tag.
 */
package app.ui.cardverification

import android.view.View
import com.google.gson.JsonObject
import app.binding.ProgressRowBinding
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.CardVerification.DynamicAddressFieldActivity
import logging.ErrorLogger

class DynamicAddressClickListener(
    private val activity: DynamicAddressFieldActivity,
    private val kind: Int,
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.showLoadingDialog()
            }

            else -> {
                // Nothing happens, not even validation, while the progress bar is VISIBLE or
                // INVISIBLE.
                if ((activity.binding.slot as ProgressRowBinding).progressBar.visibility == View.GONE) {
                    try {
                        // Set true once any field is empty, and the loop still visits every field
                        // so each empty one gets its own message.
                        var isValidEntry = false
                        for (i in activity.addressList.indices) {
                            if (activity.addressList[i]
                                    .userAnsweredValue.isEmpty()
                            ) {
                                isValidEntry = true
                                activity.addressList[i]
                                    .validationMessageShowStatus = true
                                // For a field titled "City" the message is "City " followed by the
                                // atrNotEmptv string.
                                activity.addressList[i]
                                    .validationMessage =
                                        activity.addressList[i]
                                            .title + " " + activity.getResources()
                                            .getString(R.string.atrNotEmptv)
                            }
                        }

                        if (isValidEntry) {
                            activity.adapter?.notifyDataSetChanged()
                        } else {
                            val addressJson =
                                JsonObject()
                            // addProperty replaces an existing key, so if two fields share a key
                            // the later answer wins.
                            for (i in activity.addressList.indices) {
                                addressJson.addProperty(
                                    activity.addressList[i].key,
                                    activity.addressList[i].userAnsweredValue,
                                )
                            }
                            activity.setupDynamicFieldActivity(addressJson)
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(
                            activity.logTag,
                            e,
                        )
                    }
                }
            }
        }
    }
}
