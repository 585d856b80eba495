/*
 * Routes every click on the add-money wallet screen through one listener type. The integer flag,
 * fixed at construction, picks the action: close the screen, open the saved payment list, validate
 * the input and start payment, fill one of three quick amounts, or show an image picker. The
 * listener keeps no state of its own. It reads and writes fields of the WalletAddMoneyActivity it
 * was given, such as the view binding, the amount limits, the chosen card and gateway, and the
 * cached picker.
 */
package app.wallet.listeners

import android.content.Intent
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.Toast
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity
import logging.ErrorLogger
import picker.PickerBuilder
import app.db.query.PhoneNumberValidator

/**
 * One instance is created per button, each with its own flag. Any flag outside 0 to 5 falls
 * through to the picker branch.
 */
class WalletClickListener(
    private val activity: WalletAddMoneyActivity,
    private val flag: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (flag) {

            // -------- Close activity --------
            0 -> {
                activity.finish()
            }

            // -------- Open payment list --------
            1 -> {
                val intent = Intent(activity, PaymentListActivity::class.java)
                // Sends page "Wallet" with the request. The chosen card comes back to whichever
                // callback savedCardLauncher was registered with.
                intent.putExtra("page", "Wallet")
                activity.savedCardLauncher.launch(intent, null)
            }

            // -------- Validate & start payment --------
            2 -> {
                try {
                    // Phone and amount are trimmed, but the email is read untrimmed, so leading or
                    // trailing spaces make the PIX email check below fail.
                    val phoneNumber =
                        activity.binding!!.phoneInput.text.toString().trim()

                    val amountStr =
                        activity.binding!!.clWalletCoin.text.toString().trim()

                    val email =
                        activity.binding!!.emailInput.text.toString()

                    // Set as a side effect inside the minimum-amount condition and then reused by
                    // the maximum check, so those two branches must keep this order.
                    var amount = 0.0

                    // Checks run top to bottom and only the first failing one reports;
                    // startPayment runs only when every check passes. For example, an empty amount
                    // shows only the amount error, even if the email is also invalid.
                    when {
                        amountStr.isEmpty() -> {
                            activity.binding!!.clWalletCoin.error =
                                activity.resources.getString(R.string.enter_amount)
                        }

                        // A missing payment mode is detected by the label still showing the
                        // select-payment-mode prompt string. It blocks payment for every gateway
                        // except TIGO.
                        activity.binding!!.paymentModeText.text.toString() ==
                                activity.resources.getString(R.string.select_payment_mode) &&
                                activity.paymentGateway != "TIGO" -> {

                            activity.resources.getString(R.string.payment_mode_required)
                                ?.takeIf { it.isNotEmpty() }
                                ?.let {
                                    Toast.makeText(
                                        activity,
                                        it,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                        }

                        // For TIGO, the phone number is checked against the activity's currency
                        // code and operator prefixes instead.
                        activity.paymentGateway == "TIGO" &&
                                !PhoneNumberValidator.isValid(
                                    activity.currencyCode,
                                    phoneNumber,
                                    activity.operatorPrefixes
                                ) -> {

                            activity.resources.getString(
                                R.string.mobile_invalid
                            )
                                ?.takeIf { it.isNotEmpty() }
                                ?.let {
                                    Toast.makeText(
                                        activity,
                                        it,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                        }

                        // An email is required only when the chosen card's id is PIX. An empty
                        // value, or one not matching Android's email pattern, puts an error on the
                        // email field.
                        activity.cardDetailedListModel.cardId == "PIX" &&
                                (TextUtils.isEmpty(email) ||
                                        !Patterns.EMAIL_ADDRESS.matcher(email).matches()) -> {

                            activity.binding!!.emailInput.error =
                                activity.resources.getString(
                                    R.string.enter_email_intro
                                )
                        }

                        // The amount is parsed here. A non-numeric string throws
                        // NumberFormatException, which the catch below only logs, so the user sees
                        // no message. Example: with minimumAmount 10.0, an input of 5 shows the
                        // less-than toast followed by the currency symbol and 10.0.
                        amountStr.toDouble().also { amount = it } <
                                activity.minimumAmount -> {

                            val message =
                                "${activity.resources.getString(R.string.amount_is_less_than)} " +
                                        "${activity.currencySymbol}${activity.minimumAmount}"

                            message?.takeIf { it.isNotEmpty() }?.let {
                                Toast.makeText(
                                    activity,
                                    it,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                        // Both bounds are inclusive, so an amount equal to minimumAmount or
                        // maximumAmount reaches startPayment.
                        amount > activity.maximumAmount -> {

                            val message =
                                "${activity.resources.getString(R.string.amount_is_greater_than)} " +
                                        "${activity.currencySymbol}${activity.maximumAmount}"

                            message?.takeIf { it.isNotEmpty() }?.let {
                                Toast.makeText(
                                    activity,
                                    it,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                        else -> {
                            activity.startPayment()
                        }
                    }

                } catch (e: Exception) {
                    // Any failure here, including a null binding, is logged under the activity's
                    // TAG and otherwise ignored.
                    ErrorLogger.logException(activity.TAG, e)
                }
            }

            // -------- Quick amount: Minimum --------
            3 -> {
                try {
                    // Branches 3, 4 and 5 follow one pattern. Each writes its preset into the
                    // amount field, gives its own tile selectedAmountBackground and
                    // selectedAmountTextColor, and resets the other two tiles to cardImage and
                    // amountTextColor.
                    activity.binding!!.clWalletCoin.setText(activity.minimumAmount.toString())

                    activity.binding!!.minAmountLayout.background =
                        activity.selectedAmountBackground
                    activity.binding!!.middleAmountLayout.background =
                        activity.cardImage
                    activity.binding!!.maxAmountLayout.background =
                        activity.cardImage

                    activity.binding!!.minAmountText
                        .setTextColor(activity.selectedAmountTextColor)

                    activity.binding!!.middleAmountText
                        .setTextColor(activity.amountTextColor)

                    activity.binding!!.maxAmountText
                        .setTextColor(activity.amountTextColor)

                } catch (e: Exception) {
                    ErrorLogger.logException(activity.TAG, e)
                }
            }

            // -------- Quick amount: Default --------
            4 -> {
                try {
                    // Works like the minimum branch, but uses middleAmount and highlights the
                    // middle tile.
                    activity.binding!!.clWalletCoin.setText(
                        activity.middleAmount.toString()
                    )

                    activity.binding!!.minAmountLayout.background =
                        activity.cardImage
                    activity.binding!!.middleAmountLayout.background =
                        activity.selectedAmountBackground
                    activity.binding!!.maxAmountLayout.background =
                        activity.cardImage

                    activity.binding!!.minAmountText
                        .setTextColor(activity.amountTextColor)

                    activity.binding!!.middleAmountText
                        .setTextColor(activity.selectedAmountTextColor)

                    activity.binding!!.maxAmountText
                        .setTextColor(activity.amountTextColor)

                } catch (e: Exception) {
                    ErrorLogger.logException(activity.TAG, e)
                }
            }

            // -------- Quick amount: Maximum --------
            5 -> {
                try {
                    // Maximum preset; only the max tile is highlighted.
                    activity.binding!!.clWalletCoin.setText(
                        activity.maximumAmount.toString()
                    )

                    activity.binding!!.minAmountLayout.background =
                        activity.cardImage
                    activity.binding!!.middleAmountLayout.background =
                        activity.cardImage
                    activity.binding!!.maxAmountLayout.background =
                        activity.selectedAmountBackground

                    activity.binding!!.minAmountText
                        .setTextColor(activity.amountTextColor)

                    activity.binding!!.middleAmountText
                        .setTextColor(activity.amountTextColor)

                    activity.binding!!.maxAmountText
                        .setTextColor(activity.selectedAmountTextColor)

                } catch (e: Exception) {
                    ErrorLogger.logException(activity.TAG, e)
                }
            }

            // -------- Open image / camera picker --------
            else -> {
                try {
                    // The picker is built only once and cached in dataStoreHolder, so later clicks
                    // reuse the same instance and its listener.
                    if (activity.dataStoreHolder == null) {
                        activity.dataStoreHolder =
                            PickerBuilder(activity).apply {
                                // Camera, cropping and gallery are all enabled. Picked results go
                                // to a WalletResultLauncher created with flag 0.
                                showCamera = true
                                cropEnabled = true
                                showGallery = true
                                listener = WalletResultLauncher(
                                    activity,
                                    0
                                )
                            }.build()
                    }

                    activity.dataStoreHolder?.show(activity)

                } catch (e: Exception) {
                    ErrorLogger.logException(activity.TAG, e)
                }
            }
        }
    }
}
