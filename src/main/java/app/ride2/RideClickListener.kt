/*
 * Dispatches clicks on HomeFragment controls, with the constructor kind choosing the action. Some
 * kinds open activities, either directly or through the fragment's manageVehicleLauncher or
 * settingsLauncher, whose callbacks receive the result. Others push a booking status code into the
 * shared dataShareModel. Kinds 5, 6 and 9 check isLoading first and show the permission dialog
 * when it is false. Most branches log any exception through ErrorLogger rather than let it escape
 * the click.
 */
package app.ride2

import android.content.Intent
import android.view.View
import logging.ErrorLogger
import app.chart.ObjectHolder
import logging.Logger
import logging.LoggerFactory
import app.util2.formatCurrencyAmount
import com.google.gson.JsonObject
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.BankAccount.BankAccountListActivity
import com.talrador.baseapp.View.activity.Permission.EnablePermissionActivity
import com.talrador.baseapp.View.activity.Reward.RewardsMainActivity
import com.talrador.baseapp.View.activity.Mirevik.MireVikActivity
import com.talrador.baseapp.View.activity.Wallet.WalletPageActivity
import com.talrador.baseapp.View.activity.message.BlockedMessageShowActivity
import java.util.HashMap

class RideClickListener(val fragment: HomeFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Kind 0 and the else branch behave the same: they reset the shared route info to
                // an empty object, then set booking status "7".
                RideMapFragment.routeInfoJson = JsonObject()
                fragment.dataShareModel.set_booking_fragment_status("7")
            }

            1 -> {
                val ctx = fragment.TAG
                try {
                    fragment.startActivity(Intent(fragment.requireContext(), EnablePermissionActivity::class.java))
                } catch (e: Exception) {
                    ErrorLogger.logError(ctx, e)
                }
            }

            2 -> {
                val ctx = fragment.TAG
                try {
                    val intent = Intent(fragment.requireActivity(), RewardsMainActivity::class.java)
                    // Rewards is launched through manageVehicleLauncher, so its result reaches
                    // that launcher's callback rather than coming back as a plain startActivity.
                    fragment.manageVehicleLauncher.launch(intent, null)
                } catch (e: Exception) {
                    ErrorLogger.logError(ctx, e)
                }
            }

            3 -> {
                val ctx = fragment.TAG
                try {
                    val intent = Intent(fragment.mContext, WalletPageActivity::class.java)
                    // Wallet and bank pages are launched through the same launcher, each with its
                    // own page extra.
                    intent.putExtra("pageType", "home")
                    fragment.manageVehicleLauncher.launch(intent, null)
                } catch (e: Exception) {
                    ErrorLogger.logError(ctx, e)
                }
            }

            4 -> {
                val ctx = fragment.TAG
                try {
                    val intent = Intent(fragment.mContext, BankAccountListActivity::class.java)
                    intent.putExtra("page", "Home")
                    fragment.manageVehicleLauncher.launch(intent, null)
                } catch (e: Exception) {
                    ErrorLogger.logError(ctx, e)
                }
            }

            5 -> {
                val ctx = fragment.TAG
                try {
                    val driverData = fragment.sessionPref.getDriverProfile()
                    val status = driverData?.profileCurrentStatus
                    // A BLOCKED driver status opens the blocked message. A missing profile gives a
                    // null status and falls through to the isLoading check, which chooses between
                    // requesting location updates and showing the permission dialog.
                    if (status == "BLOCKED") {

                        try {
                            fragment.startActivity(Intent(fragment.requireContext(), BlockedMessageShowActivity::class.java))
                        } catch (e: Exception) {
                            LoggerFactory.tag(ctx)
                            Logger.log()
                        }

                    } else if (fragment.isLoading) {
                        fragment.requestLocationUpdates()
                    } else {
                        fragment.showPermissionDialog()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(ctx, e)
                }
            }

            6 -> {
                val ctx = fragment.TAG
                try {
                    if (fragment.isLoading) {
                        // Booking status "11" is pushed only when isLoading is true.
                        fragment.dataShareModel.set_booking_fragment_status("11")
                    } else {
                        fragment.showPermissionDialog()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(ctx, e)
                }
            }

            7 -> {
                val intent = Intent(fragment.mContext, MireVikActivity::class.java)
                intent.putExtra("parentActivity", "schedule")
                // Opens with parentActivity set to schedule, and the result returns through
                // settingsLauncher.
                fragment.settingsLauncher.launch(intent, null)
            }

            8 -> {
                fragment.openManageVehicle()
            }

            9 -> {
                val ctx = fragment.TAG
                try {
                    if (fragment.isLoading) {

                        // Booking status "5" is set only when the cash wallet is enabled and its
                        // balance is not insufficient. A low balance or a disabled wallet shows an
                        // error dialog instead.
                        if (fragment.sessionPref.isCashWalletEnabled()) {
                            if (fragment.isCashWalletInsufficient()) {
                                // Reads the stored wallet amount and its currency to build the low balance message
                                val wallet = fragment.sessionPref
                                val walletAmounts = HashMap<String, Int?>()
                                val amountKey = wallet.walletAmountKey
                                val preferences = wallet.preferences
                                // The stored amount is read as an Int with default 0, and null
                                // preferences also end at 0 through the elvis below. For example,
                                // a stored 250 is passed as "250" with the currency to
                                // formatCurrencyAmount, and the result is inserted into the
                                // cash_wallet_low string.
                                walletAmounts[amountKey] = preferences?.getInt(amountKey, 0)
                                val walletAmount = walletAmounts[wallet.walletAmountKey] ?: 0
                                // A missing currency becomes an empty string rather than failing
                                // the cast.
                                val currency = wallet.getUserDetails()[wallet.currencyKey] as String? ?: ""
                                val formattedAmount = String.format(
                                    fragment.resources.getString(R.string.cash_wallet_low),
                                    formatCurrencyAmount(walletAmount.toString(), currency)
                                )
                                // A new ObjectHolder built on the fragment context shows the
                                // dialog through the child fragment manager.
                                ObjectHolder(fragment.mContext).showErrorDialog(fragment.childFragmentManager, formattedAmount)
                            } else {
                                fragment.dataShareModel.set_booking_fragment_status("5")
                            }
                        } else {
                            ObjectHolder(fragment.mContext).showErrorDialog(
                                fragment.childFragmentManager,
                                fragment.resources.getString(R.string.cash_wallet_disable)
                            )
                        }
                    } else {
                        fragment.showPermissionDialog()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(ctx, e)
                }
            }

            else -> {
                RideMapFragment.routeInfoJson = JsonObject()
                fragment.dataShareModel.set_booking_fragment_status("7")
            }
        }
    }
}
