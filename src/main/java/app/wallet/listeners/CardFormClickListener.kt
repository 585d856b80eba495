/*
 * Handles clicks on the add-card form, with the mode choosing the button. Mode 0 opens the CVV
 * help page in WebviewActivity and mode 1 closes the screen. Any other mode either asks to remove
 * a saved card or validates the typed card and starts gateway verification. Input is read from the
 * InputRowBinding rows of activity.binding, whose title views serve as per-field error markers.
 * Links, gateway, currency and account number come from activity.sessionPref.
 */
package app.wallet.listeners

import android.content.Intent
import android.view.View
import app.browser.DependencyProviderLambda
import app.payment.cardbrand.CardBrandDetector
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.talrador.baseapp.View.activity.WebviewActivity
import com.talrador.baseapp.View.model.ServerRequestModel.VerifyCardPaymentGateWayRequestModel
import app.binding.InputRowBinding
import app.data.service.OptionSheetFragment
import logging.ErrorLogger
import java.util.regex.Pattern

class CardFormClickListener(
    private val activity: DebitCreditCardAddNewActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val defaultString = ""
        when (mode) {
            0 -> {
                val defaultFlag = DebitCreditCardAddNewActivity.DEFAULT_FLAG
                try {
                    // The help link is looked up in the link map under the key held in
                    // sessionPref.cvvEditText; a missing or empty link opens nothing.
                    val cvvHelpUrl = activity.sessionPref.getLinkMap()
                        .get(activity.sessionPref.cvvEditText) as String?
                    val definedCvvHelpUrl = cvvHelpUrl ?: defaultString
                    if (definedCvvHelpUrl.length > 0) {
                        val intent =
                            Intent(activity, WebviewActivity::class.java).apply {
                                putExtra(
                                    "title",
                                    activity.resources.getString(R.string.cvv_help)
                                )
                                putExtra("url", definedCvvHelpUrl)
                            }
                        activity.startActivity(intent)
                    }
                } catch (exception: Exception) {
                    ErrorLogger.log(activity.logTag, exception)
                }
            }

            1 -> {
                val defaultFlag = DebitCreditCardAddNewActivity.DEFAULT_FLAG
                activity.finish()
            }

            else -> {
                val defaultFlag = DebitCreditCardAddNewActivity.DEFAULT_FLAG
                val cardDetails = activity.savedCardDetails
                val currentTag = activity.logTag
                if (cardDetails != null) {
                    // A saved card only offers the removal confirmation
                    try {
                        // The sheet gets the confirmation title, the description and two option
                        // labels, plus a DependencyProviderLambda built on this activity with mode
                        // 19.
                        OptionSheetFragment(
                            DependencyProviderLambda(activity, 19),
                            activity.resources.getString(R.string.please_confirm),
                            activity.resources.getString(R.string.please_confirm_description),
                            activity.resources.getString(
                                R.string.remove_all
                            ),
                            activity.resources.getString(
                                R.string.card_from_device
                            )
                        ).show(activity.supportFragmentManager, currentTag)
                    } catch (exception: Exception) {
                        ErrorLogger.log(currentTag, exception)
                    }
                } else {
                    try {
                        // A null binding throws here and is only logged by the catch below, so
                        // nothing is validated or shown.
                        val binding = activity.binding!!
                        val cardHolderName =
                            (binding.actionLayout as InputRowBinding).input.text.toString()
                                .trim()
                        var cardNum =
                            (binding.badgeView as InputRowBinding).input.text.toString()
                        // Every run of whitespace is removed, so grouped input such as "1234 5678
                        // 9012 34" counts as 14 characters and passes the length check.
                        val matcher =
                            Pattern.compile("\\s+").matcher(cardNum)
                        if (matcher.find()) {
                            cardNum = matcher.replaceAll("")
                        }
                        val cardExpiry =
                            (binding.listLayout as InputRowBinding).input.text.toString()
                                .trim()
                        val cvv =
                            (binding.contentLayout as InputRowBinding).input.text.toString()
                                .trim()
                        val emptyNameError = cardHolderName.length == 0
                        // Only lengths are checked: a card number needs at least 14 characters and
                        // a CVV at least 3, with no check on the characters themselves.
                        val cardNumError = cardNum.length < 14
                        val cvvError = cvv.length < 3
                        var expMon = ""
                        var expYear = ""
                        // Expiry is entered as MM/YY or MM/YYYY
                        val validChars = cardExpiry.split("/")
                        // Input that does not split into exactly two parts leaves both fields
                        // empty; these later fail to parse and mark the expiry as wrong. A
                        // two-digit year "NN" becomes "20NN", and other lengths are kept as typed.
                        if (validChars.size == 2) {
                            expMon = validChars[0]
                            expYear = validChars[1]
                            if (expYear.length == 2) {
                                expYear = "20$expYear"
                            }
                        }
                        val currentMonth = CardBrandDetector.currentMonth
                        var cardExpiryError = false
                        try {
                            // The first number parsed is the month text and the second is the year
                            // text; the checks below treat them in that order.
                            val expYearInt = Integer.parseInt(expMon)
                            val expMonInt = Integer.parseInt(expYear)
                            val isValidExpYear = expYearInt in 1..12
                            val isPositiveExpMon = expMonInt > 0
                            val isFourDigits = expMonInt.toString().length == 4
                            val isAfterCurrentYear =
                                expMonInt > CardBrandDetector.currentYear
                            val isSameYearButLater =
                                expMonInt == CardBrandDetector.currentYear && expYearInt >= currentMonth
                            val isValidMonth = isValidExpYear
                            // The expiry passes only when the month is 1 to 12 and the year is a
                            // positive four-digit number. The year must also be after
                            // CardBrandDetector.currentYear, or equal to it with the month at
                            // least currentMonth. For example, "07/3" keeps the year "3", which
                            // fails the four-digit rule.
                            cardExpiryError = !(isValidMonth && isFourDigits && isPositiveExpMon && (isAfterCurrentYear || isSameYearButLater))
                        } catch (e: java.lang.Exception) {
                            // A non-numeric month or year, including the empty strings left by a
                            // bad split, counts as an expiry error.
                            cardExpiryError = true
                        }
                        (binding.actionLayout as InputRowBinding).title.visibility =
                            if (emptyNameError) View.VISIBLE else View.GONE
                        (binding.badgeView as InputRowBinding).title.visibility =
                            if (cardNumError) View.VISIBLE else View.GONE
                        (binding.listLayout as InputRowBinding).title.visibility =
                            if (cardExpiryError) View.VISIBLE else View.GONE
                        (binding.contentLayout as InputRowBinding).title.visibility =
                            if (cvvError) View.VISIBLE else View.GONE
                        // The request is built only when all four fields pass; otherwise only the
                        // error markers change.
                        if (!emptyNameError && !cardNumError && !cardExpiryError && !cvvError) {
                            val currentPaymentGatewayCode =
                                activity.sessionPref.getGatewayConfig().gateWay
                            // The currency code comes from the currency map under
                            // sessionPref.currencyKey, defaults to an empty string, and fills both
                            // currency slots of the request.
                            val currencyCode =
                                activity.sessionPref.getCurrencyMap()
                                    .get(activity.sessionPref.currencyKey) as String? ?: defaultString
                            val accountNumber = activity.sessionPref.getAccountNumber()
                            // A brand that is not detected is sent as an empty string.
                            val cardType =
                                CardBrandDetector.detectCardBrand(cardNum) ?: defaultString
                            // The expiry goes out as the split text, so the month keeps its typed
                            // form, such as "07", and the year its four-digit form.
                            activity.verifyCardByGateway(
                                VerifyCardPaymentGateWayRequestModel(
                                    currentPaymentGatewayCode,
                                    null,
                                    currencyCode,
                                    currencyCode,
                                    cardNum,
                                    expMon,
                                    expYear,
                                    cvv,
                                    accountNumber,
                                    null,
                                    cardHolderName,
                                    cardType
                                )
                            )
                        }
                    } catch (exception: Exception) {
                        ErrorLogger.log(currentTag, exception)
                    }
                }
            }
        }
    }
}
