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
                intent.putExtra("page", "Wallet")
                activity.paymentListLauncher.launch(intent, null)
            }

            // -------- Validate & start payment --------
            2 -> {
                try {
                    val phoneNumber =
                        activity.binding!!.phoneInput.text.toString().trim()

                    val amountStr =
                        activity.binding!!.amountInput.text.toString().trim()

                    val email =
                        activity.binding!!.emailInput.text.toString()

                    var amount = 0.0

                    when {
                        amountStr.isEmpty() -> {
                            activity.binding!!.amountInput.error =
                                activity.resources.getString(R.string.enter_amount)
                        }

                        activity.binding!!.paymentModeText.text.toString() ==
                                activity.resources.getString(R.string.select_payment_mode) &&
                                activity.gateway != "TIGO" -> {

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

                        activity.gateway == "TIGO" &&
                                !PhoneNumberValidator.isValid(
                                    activity.countryCode,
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

                        activity.cardDetailedListModel.cardId == "PIX" &&
                                (TextUtils.isEmpty(email) ||
                                        !Patterns.EMAIL_ADDRESS.matcher(email).matches()) -> {

                            activity.binding!!.emailInput.error =
                                activity.resources.getString(
                                    R.string.enter_email_intro
                                )
                        }

                        amountStr.toDouble().also { amount = it } <
                                activity.minAmount -> {

                            val message =
                                "${activity.resources.getString(R.string.amount_is_less_than)} " +
                                        "${activity.currencySymbol}${activity.minAmount}"

                            message?.takeIf { it.isNotEmpty() }?.let {
                                Toast.makeText(
                                    activity,
                                    it,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                        amount > activity.maxAmount -> {

                            val message =
                                "${activity.resources.getString(R.string.amount_is_greater_than)} " +
                                        "${activity.currencySymbol}${activity.maxAmount}"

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
                    ErrorLogger.logException(activity.tag, e)
                }
            }

            // -------- Quick amount: Minimum --------
            3 -> {
                try {
                    activity.binding!!.amountInput.setText(activity.minAmount.toString())

                    activity.binding!!.minAmountLayout.background =
                        activity.selectedBackground.value
                    activity.binding!!.defaultAmountLayout.background =
                        activity.cardIcon
                    activity.binding!!.maxAmountLayout.background =
                        activity.cardIcon

                    activity.binding!!.minAmountText
                        .setTextColor(activity.selectedTextColor.value)

                    activity.binding!!.defaultAmountText
                        .setTextColor(activity.defaultTextColor)

                    activity.binding!!.maxAmountText
                        .setTextColor(activity.defaultTextColor)

                } catch (e: Exception) {
                    ErrorLogger.logException(activity.tag, e)
                }
            }

            // -------- Quick amount: Default --------
            4 -> {
                try {
                    activity.binding!!.amountInput.setText(
                        activity.defaultAmount.toString()
                    )

                    activity.binding!!.minAmountLayout.background =
                        activity.cardIcon
                    activity.binding!!.defaultAmountLayout.background =
                        activity.selectedBackground.value
                    activity.binding!!.maxAmountLayout.background =
                        activity.cardIcon

                    activity.binding!!.minAmountText
                        .setTextColor(activity.defaultTextColor)

                    activity.binding!!.defaultAmountText
                        .setTextColor(activity.selectedTextColor.value)

                    activity.binding!!.maxAmountText
                        .setTextColor(activity.defaultTextColor)

                } catch (e: Exception) {
                    ErrorLogger.logException(activity.tag, e)
                }
            }

            // -------- Quick amount: Maximum --------
            5 -> {
                try {
                    activity.binding!!.amountInput.setText(
                        activity.maxAmount.toString()
                    )

                    activity.binding!!.minAmountLayout.background =
                        activity.cardIcon
                    activity.binding!!.defaultAmountLayout.background =
                        activity.cardIcon
                    activity.binding!!.maxAmountLayout.background =
                        activity.selectedBackground.value

                    activity.binding!!.minAmountText
                        .setTextColor(activity.defaultTextColor)

                    activity.binding!!.defaultAmountText
                        .setTextColor(activity.defaultTextColor)

                    activity.binding!!.maxAmountText
                        .setTextColor(activity.selectedTextColor.value)

                } catch (e: Exception) {
                    ErrorLogger.logException(activity.tag, e)
                }
            }

            // -------- Open image / camera picker --------
            else -> {
                try {
                    if (activity.dataStoreHolder == null) {
                        activity.dataStoreHolder =
                            PickerBuilder(activity).apply {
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
                    ErrorLogger.logException(activity.tag, e)
                }
            }
        }
    }
}
