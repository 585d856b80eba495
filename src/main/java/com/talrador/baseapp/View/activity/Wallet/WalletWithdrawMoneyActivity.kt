/*
 * Lets the user request a wallet withdrawal. onCreate injects dependencies, builds the view model
 * and sets the texts. It shows either the extra input or a placeholder footer, depending on the
 * session's withdraw-card flag, then calls bindWalletInfo to fill currency, limits and amount from
 * session maps. Clicks are handled by WithdrawClickListener instances built with this activity.
 * withdraw reads the two input fields, calls withdrawMoney and observes the result together with
 * the entered amount. setLoading locks the details control and swaps its title for a progress bar.
 */
package com.talrador.baseapp.View.activity.Wallet

import androidx.activity.result.contract.ActivityResultContracts
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import app.base.BaseLocaleActivity
import android.widget.EditText
import app.binding.EditableCardBinding
import app.binding.FooterRowBinding
import app.binding.MessageView
import javax.inject.Inject
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.BankAccount.model.BankAccountListModel
import com.talrador.baseapp.View.model.DataShareModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import listener.WithdrawClickListener
import logging.ErrorLogger
import app.scanner.ObserverAdapter
import app.booking.ResultCallback
import session.SessionPreferences
import app.util2.alignEditTextLtr
import app.util2.formatCurrencyAmount
import app.util2.setStatusBarLightMode
import util.symbol2
import app.common.viewmodel.ProfessionalViewModel
import androidx.lifecycle.ViewModelProvider

class WalletWithdrawMoneyActivity : BaseLocaleActivity(0), ViewContract {

    val TAG = "WalletWithdrawMoneyActivity"

    // ── ViewBinding ─────────────────────────────────────────────────────
    var binding: EditableCardBinding? = null

    // ── ViewModels ──────────────────────────────────────────────────────
    lateinit var commonViewModel: ProfessionalViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Latest withdraw LiveData, replaced on every withdraw call.
     */
    var withdrawResponse: MutableLiveData<*>? = null

    // ── Data ────────────────────────────────────────────────────────────
    var balance = 0.0
    var withdrawLimit = 0.0
    var currencyCode = ""
    /**
     * Shown through formatCurrencyAmount; stays empty when the session has no amount entry.
     */
    var withdrawAmount = ""
    var bankAccount: BankAccountListModel? = null

    // ── Session ─────────────────────────────────────────────────────────
    @Inject
    lateinit var sessionPref: SessionPreferences

    /**
     * Registered as a field initializer so registration happens before the activity is started,
     * which registerForActivityResult requires.
     */
    val withdrawLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 9)::onActivityResult)

    /**
     * Returns the injected preferences; calling it before injection throws because sessionPref is
     * lateinit.
     */
    fun sessionPreferences(): SessionPreferences = sessionPref

    /**
     * Safe calls make this a no-op once binding is null after onDestroy. Passing true disables
     * details, shows the progress bar and hides the title; false reverses all three.
     */
    fun setLoading(loading: Boolean) {
        (binding?.inputLayout as MessageView?)?.apply {
            details.isEnabled = !loading
            progressBar.isVisible = loading
            title.isGone = loading
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must precede super.onCreate so viewModelFactory and sessionPref are set below.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = EditableCardBinding.inflateWithdraw(layoutInflater)
        setContentView(binding!!.root)

        setStatusBarLightMode(this, false, R.color.colorPrimary)

        try {

            // Get shared view model
            ViewModelProvider(this).get(DataShareModel::class.java)

            commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)

            // Joins two resource strings with a single space.
            val title = "${resources.getString(2131951706)} ${resources.getString(2131953394)}"

            val currentBinding = binding!!
            currentBinding.footerView.text = title
            currentBinding.subtitleView.text = resources.getString(2131951743)

            currentBinding.apply {
                // These are the same two fields that withdraw later reads as account id and
                // amount.
                alignEditTextLtr(editField as EditText)
                alignEditTextLtr(secondEdit as EditText)
            }
            (currentBinding.inputLayout as MessageView).title.text = resources.getString(2131953392)

            val isEnabledWithdrawCard =
                sessionPreferences().withdrawConfig.isEnableWithdrawCard

            val extraEdit = currentBinding.extraEdit as View
            val container = currentBinding.cardContainer as FooterRowBinding
            val noRecordLayout = container.footer
            // Exactly one of extraEdit and the footer ends up visible.
            if (isEnabledWithdrawCard) {
                extraEdit.isVisible = true
                noRecordLayout.isVisible = false
            } else {
                // The placeholder title is the same resource used for the details title, followed
                // by a second string and a space between them.
                val noRecordHint = "${resources.getString(2131953392)} ${resources.getString(2131952715)}"
                extraEdit.isVisible = false
                noRecordLayout.isVisible = true
                container.icon.setImageResource(R.drawable.ic_payment)
                container.subtitle.text = resources.getString(2131951898)
                container.title.text = noRecordHint
            }

            // Runs only if every step above succeeded; an earlier exception skips it.
            bindWalletInfo()

        } catch (ex: Exception) {
            ErrorLogger.log(TAG, ex)
        }

        // Listeners are attached outside the try so they are set even when setup failed.
        val currentBinding = binding!!
        currentBinding.iconView.setOnClickListener(WithdrawClickListener(this, 0))
        currentBinding.listContainer.setOnClickListener(WithdrawClickListener(this, 1))
        (currentBinding.inputLayout as MessageView).details.setOnClickListener(WithdrawClickListener(this, 2))

    }


    /**
     * Reads currency, balance, limit and amount from the session and shows them.
     */
    fun bindWalletInfo() {
        // Each value overwrites its field only when present. A value of the wrong type throws a
        // cast exception, which is caught below and leaves later fields and all three views unset.
        try {
            val pref = sessionPreferences()
            val floatList = pref.walletLimits()
            val stringList = pref.walletDetails()

            val currencyCount = pref.getPreferenceMap()[pref.currencyKey] as String?
            currencyCode = (currencyCount ?: "").symbol2()
            // The Float is widened to Double; for example, 50f becomes 50.0.
            val balanceValue = floatList[pref.withdrawMinKey] as Float?
            if (balanceValue != null) {
                balance = balanceValue.toDouble()
            }
            val limitValue = floatList[pref.withdrawMaxKey] as Float?
            if (limitValue != null) {
                withdrawLimit = limitValue.toDouble()
            }
            val amountValue = stringList[pref.walletAmountKey] as String?
            if (amountValue != null) {
                withdrawAmount = amountValue
            }
            @Suppress("UNUSED_VARIABLE")
            val maxAmount = stringList[pref.walletBalanceKey] as String?

            val infoMessage = resources.getString(2131953391)
            // Each argument joins currency and number with a space; for example, currency "X" and
            // balance 50.0 give "X 50.0", since the Double prints with its decimal.
            val formattedMessage = String.format(
                infoMessage,
                "$currencyCode $balance",
                "$currencyCode $withdrawLimit"
            )

            val b = binding!!
            b.labelView.text = currencyCode
            b.titleView.text = formatCurrencyAmount(
                amount = withdrawAmount,
                currencyCode = currencyCode
            )
            b.valueView.text = formattedMessage
        } catch (ex: Exception) {
            ErrorLogger.log(TAG, ex)
        }
    }

    /**
     * Triggers the withdraw API call via ViewModel.
     */
    fun withdraw() {
        try {
            // Texts are taken as typed; no check is made here before the request.
            val bankAccountId = (binding!!.editField as EditText).text.toString()
            val amount = (binding!!.secondEdit as EditText).text.toString()
            val response = commonViewModel.withdrawMoney(
                bankAccountId = bankAccountId,
                amount = amount
            )
            withdrawResponse = response

            // The observer is bound to this activity as lifecycle owner and also receives the amount
            // read above, which the wallet page takes off its balance.
            response.observe(
                this,
                ObserverAdapter(
                    com.stripe.android.dordevik.ui.ResourceResultLambda(19, this, amount),
                    29
                )
            )
        } catch (ex: Exception) {
            ErrorLogger.log(TAG, ex)
        }
    }

    // ─── Lifecycle ─────────────────────────────────────────────────────

    override fun onDestroy() {
        // binding is cleared after super.onDestroy. setLoading then does nothing, and methods
        // using binding!! inside their try blocks log the exception instead.
        super.onDestroy()
        binding = null
    }

}
