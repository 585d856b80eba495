/*
 * Routes activity results back into a HomeFragment, with the constructor kind choosing the
 * behaviour. With kind 0, each boolean extra on a RESULT_OK result triggers its own refresh, so
 * several refreshes can run for one result. Any other kind parses a newRideModel JSON extra with
 * Gson and, when that gives a non-null model, restarts the app at SplashActivity.
 */
package app.ride2

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import logging.ErrorLogger
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.View.activity.SplashActivity

class ActivityResultHandler(val fragment: HomeFragment, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                if (result.resultCode == android.app.Activity.RESULT_OK) {
                    // A RESULT_OK result without a data Intent does nothing, and each flag counts
                    // as false when it is absent.
                    result.data?.let { data ->
                        if (data.getBooleanExtra("isDefaultChange", false) == true) {
                            fragment.observeProfileData()
                        }
                        if (data.getBooleanExtra("refreshWallet", false) == true) {
                            fragment.updateEarningsText()
                        }
                        if (data.getBooleanExtra("isFromBankPage", false) == true) {
                            // The bottom sheet height is recomputed after the bank card visibility
                            // has been updated.
                            fragment.updateBankCardVisibility()
                            fragment.updateBottomSheetHeight()
                        }
                    }
                }
            }

            else -> {
                val ctx = fragment.TAG
                if (result.resultCode == android.app.Activity.RESULT_OK) {
                    val newRideString: String? = result.data?.getStringExtra("newRideModel")
                    try {
                        newRideString?.let { rideString ->
                            val response = Gson().fromJson(rideString, NewRideModel::class.java)
                            if (response != null) {
                                val intent = Intent(fragment.requireActivity(), SplashActivity::class.java)
                                // CLEAR_TASK together with NEW_TASK clears the existing task, so
                                // SplashActivity becomes its root.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                fragment.startActivity(intent)
                            }
                        }
                    } catch (e: Exception) { ErrorLogger.logError(ctx, e) }
                }
            }
        }
    }
}
