/*
 * Shows a wallet screen with the stored balance, an expense count and a list of recent
 * transactions, and it keeps these in step with results coming back from other screens. Balance
 * figures are read from SessionPreferences by refreshBalanceViews, and applyBalanceChange adjusts,
 * saves and re-reads them when a child screen returns an amount. The transaction list comes from
 * ProfessionalViewModel through loadTransactions, which is called again after a returned result,
 * an EventBus wallet event or a scan flag found in onResume. commonViewModel must be created in
 * onCreate before any of these reloads run.
 */
package com.talrador.baseapp.View.activity.Wallet

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import app.binding.ActivityWalletPageBinding
import app.base.BaseLocaleActivity
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.document.MultiTypeDocumentAdapter
import ui.WindowUtils
import logging.ErrorLogger
import session.SessionPreferences
import app.data.service.OutcomeDialogController
import app.util2.formatCurrencyAmount
import app.util2.isDarkMode
import javax.inject.Inject
import app.util2.CurrencySymbols
import formatting.CurrencyFormatter
import app.common.viewmodel.ProfessionalViewModel
import app.wallet.listeners.WalletPageClickListener
import app.wallet.listeners.WalletPageResultCallback
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import org.greenrobot.eventbus.EventBus

class WalletPageActivity : BaseLocaleActivity(0), ViewContract {
    private val logTag = "WalletPageActivity"
    private var binding: ActivityWalletPageBinding? = null
    /**
     * Empty until refreshBalanceViews derives it from the user's currency code; each adapter built
     * in loadTransactions takes the value current at that time.
     */
    private var currencySymbol = ""
    /**
     * Holds the raw stored balance and then its CurrencyFormatter output; applyBalanceChange
     * parses it back to a Double, and an empty value counts as 0.0.
     */
    private var walletBalance = ""
    private val referenceId = ""
    /**
     * Stored expense amount, which refreshBalanceViews reformats and applyBalanceChange saves back
     * unchanged.
     */
    private var amountText = ""

    private var transactionList = ArrayList<Any?>()

    /**
     * Result launchers have to be registered before the activity is started, so they are created
     * as field initializers; each passes its own number to WalletPageResultCallback.
     */
    val firstResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WalletPageResultCallback(this, 1))
    val secondResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WalletPageResultCallback(this, 2))
    val thirdResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WalletPageResultCallback(this, 3))
    val fourthResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WalletPageResultCallback(this, 0))

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var commonViewModel: ProfessionalViewModel

    private lateinit var transactionsLiveData: LiveData<ArrayList<Any?>>
    lateinit var extraDataHolder: MultiTypeDocumentAdapter
    @Inject
    lateinit var sessionPref: SessionPreferences

    fun updateHeaderText() {
        try {
            // The count includes null entries, because transactionList is not filtered here the
            // way it is for the adapter.
            var headerText = if (transactionList.isEmpty()) getString(R.string.no_transaction) else getString(R.string.recent_transaction)
            binding!!.transactionTitleText.text = headerText
            // Shown only at 10 or more entries; loadTransactions requests with the numbers 0 and
            // 10, so a list of exactly 10 shows the link and a list of 9 hides it.
            binding!!.viewAllText.visibility = if (transactionList.size > 9) View.VISIBLE else View.GONE
        } catch (e: java.lang.Exception) {
            ErrorLogger.log(logTag,e)
        }
    }



    fun handleAmountResult(intent: Intent?, types: String) {
        try {
            val amount: String? = intent?.getStringExtra("amount")
            // A missing or empty amount leaves the balance untouched, but the list below is still
            // reloaded.
            if (amount != null && amount.isNotEmpty()) {
                applyBalanceChange(amount, types)
            }
            loadTransactions()
        } catch (e: java.lang.Exception) {
            ErrorLogger.log(logTag,e)
        }
    }

    private fun loadTransactions() {
        try {
            // Each call adds a new observer to a new LiveData, so every reload rebuilds the
            // adapter from scratch.
            transactionsLiveData = commonViewModel.fetchWalletTransactions(0, 10)
            // With this activity as lifecycle owner, values are delivered only once it is started,
            // so the first call from onCreate is seen only after refreshBalanceViews has set
            // currencySymbol.
            transactionsLiveData.observe(this) {
                // The list is taken from the view model's field, not from the value the LiveData
                // emitted.
                transactionList = commonViewModel.multiTypeRecentDataList
                updateHeaderText()
                // The adapter gets a copy without nulls; transactionList itself keeps them.
                extraDataHolder = MultiTypeDocumentAdapter(this, ArrayList(transactionList.filterNotNull()), comingFlag = currencySymbol, listener = null)
                binding?.transactionList?.adapter = extraDataHolder
            }
        } catch (e: java.lang.Exception) {
            ErrorLogger.log(logTag,e)
        }
    }

    fun setLoading(isLoading: Boolean) {
        binding!!.progressLayout.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun finishWithResult() {
        val intent = getIntent()
        // Only a caller that passed pageType "home" gets the refreshWallet extra; every other
        // caller gets RESULT_OK with no data.
        if (intent != null && "home" == intent.getStringExtra("pageType")) {
            val resultIntent = Intent()
            resultIntent.putExtra("refreshWallet", true)
            setResult(RESULT_OK, resultIntent)
        } else {
            setResult(RESULT_OK)
        }
        finish()
    }

    private fun applyTextStyles() {
        try {
            val replace_currency = getString(R.string.replace_currency)
            val addMoney = getString(R.string.add_money_title_1)
            val balance = getString(R.string.add_money_title_3)
            val expense = getString(R.string.expense)

            // Labels longer than 8 characters use the smaller style: a 9-character translation
            // gets regularTextStyle12, while an 8-character one keeps regularTextStyle14.
            val replaceCurrencyResId = if (replace_currency.length > 8) R.style.regularTextStyle12 else R.style.regularTextStyle14
            val addMoneyResId = if (addMoney.length > 8) R.style.regularTextStyle12 else R.style.regularTextStyle14
            val balanceResId = if (balance.length > 8) R.style.regularTextStyle12 else R.style.regularTextStyle14
            val expenseResId = if (expense.length > 8) R.style.regularTextStyle12 else R.style.regularTextStyle14

            binding!!.replaceCurrencyText.apply {
                text = replace_currency
                setTextAppearance(replaceCurrencyResId)
            }

            binding!!.addMoneyText.apply {
                text = addMoney
                setTextAppearance(addMoneyResId)
            }

            binding!!.balanceTitleText.apply {
                text = balance
                setTextAppearance(balanceResId)
            }

            binding!!.expenseTitleText.apply {
                text = expense
                setTextAppearance(expenseResId)
            }
        } catch (e: java.lang.Exception) {
            ErrorLogger.log(logTag,e)
        }
    }

    fun showPaymentDialog(intent: Intent?) {
        try {
            // A null intent makes the safe call yield null, which falls to the success animation;
            // only an explicit true shows the failure one.
            val message = when (intent?.getBooleanExtra("isPaymentError", false)) {
                true -> R.raw.transaction_failed
                else -> R.raw.transaction_succesfull
            }
            this?.let {
                OutcomeDialogController.showLottieDialog(OutcomeDialogController(it), message)
            }
        } catch (e: java.lang.Exception) {
            ErrorLogger.log(logTag,e)
        }
    }


    private fun applyBalanceChange(amountStr: String, types: String) {
        try {
            // A non-numeric amount throws NumberFormatException here, which is logged, so nothing
            // is saved and the views are not refreshed.
            val pay: Double = if (amountStr.length > 0) java.lang.Double.valueOf(amountStr).toDouble() else 0.0
            val balance: Double = if (walletBalance.length > 0) walletBalance.toDouble() else 0.0
            // Only the exact string "CREDIT" adds; any other type subtracts. With a balance that
            // parses to 100.0 and amount "25", CREDIT gives 125.0 and any other type gives 75.0.
            val updatedBalance = if (types == "CREDIT") balance + pay else balance - pay
            walletBalance = updatedBalance.toString()
            // The stored wallet count is written back unchanged, defaulting to "0" when absent.
            val deviceCountry = sessionPref.getWalletDetails().get(sessionPref.keyWalletCount) as String? ?: "0"

            sessionPref.saveWalletDetails(walletBalance, referenceId, amountText, deviceCountry)
            // Re-reading from preferences replaces walletBalance with the newly saved value, which
            // is then formatted for display.
            refreshBalanceViews()
        } catch (e: java.lang.Exception) {
            ErrorLogger.log(logTag,e)
        }
    }

    private fun refreshBalanceViews() {
        try {
            // Minimum balance from config, 0 when absent. The low-balance warning shows when it
            // exceeds the current balance, e.g. a minimum of 10 with a balance of 5.5.
            val f = sessionPref.getConfigDetails().get(sessionPref.keyMinimumBalance) as Float? ?: 0f
            val pref = sessionPref.getWalletDetails()
            val deviceCountry = pref.get(sessionPref.keyWalletCount) as String?
            val resId = deviceCountry?.toDouble()?.toInt() ?: 0
            walletBalance = (pref.get(sessionPref.keyWalletBalance) as String?) ?: "0.0"
            amountText = (pref.get(sessionPref.keyWalletAmount) as String?) ?: "0.0"
            val currencyCode = (sessionPref.getUserDetails().get(sessionPref.keyCurrencyCode) as String? ?: "")
            currencySymbol = CurrencySymbols.getSymbol2(currencyCode)
            // An empty balance skips both the balance text and the low-balance warning, leaving
            // them as they were.
            if (walletBalance.length > 0) {
                val currentBalance: Double = walletBalance.toDouble()
                walletBalance = CurrencyFormatter.format(currentBalance)
                val newWalletBalance: String = formatCurrencyAmount(walletBalance, currencySymbol)
                binding!!.walletBalanceText.setText(newWalletBalance)
                binding!!.lowBalanceText.visibility =
                    if (f > currentBalance) View.VISIBLE else View.GONE
            }
            if (amountText.length > 0) {
                val expenseValue: Double = amountText.toDouble()
                amountText = CurrencyFormatter.format(expenseValue)
            }
            binding!!.expenseCountText.text = String.format(getString(R.string.str_expense).toString(), resId.toString())
            // The summary is revealed only when every step above succeeded; an exception leaves
            // its previous visibility.
            binding!!.summaryLayout.visibility = View.VISIBLE
        } catch (e: java.lang.Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger-android injection runs before super.onCreate, so viewModelFactory and sessionPref
        // are set before anything below uses them.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityWalletPageBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        isDarkMode(this)
        val statusBarView = WindowUtils.setStatusBarColor(window, R.color.new_home)
        // Status bar icons stay light over the colour just set.
        WindowCompat.getInsetsController(window, statusBarView)?.isAppearanceLightStatusBars = false
        try {
            // A failed registration is only logged, so the screen still opens but no longer
            // receives wallet events.
            EventBus.getDefault().register(this)
        } catch (e: java.lang.Exception) {
            ErrorLogger.log(logTag,e)
        }
        try {
            // Must come before loadTransactions, which uses the lateinit view model.
            commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
            binding!!.transactionList.layoutManager = LinearLayoutManager(this)
            loadTransactions()
            applyTextStyles()
            // The stored balance (the profile's wallet) is shown, and later results add to it.
            refreshBalanceViews()
        } catch (e: java.lang.Exception) {
            ErrorLogger.log(logTag,e)
        }
        binding!!.backButton.setOnClickListener(WalletPageClickListener(this, 0))
        binding!!.addMoneyLayout.setOnClickListener(WalletPageClickListener(this, 1))
        binding!!.transferLayout.setOnClickListener(WalletPageClickListener(this, 2))
        binding!!.balanceLayout.setOnClickListener(WalletPageClickListener(this, 3))
        binding!!.replaceCurrencyLayout.setOnClickListener(WalletPageClickListener(this, 4))
        binding!!.viewAllText.setOnClickListener(WalletPageClickListener(this, 5))
        binding!!.historyLayout.setOnClickListener(WalletPageClickListener(this, 6))
        // System back closes the wallet, like the toolbar back button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches the registration in onCreate, so events stop reaching this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this)
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RideNotificationModel) {
        // The comparison is case-sensitive, so only this exact event name triggers a reload.
        if (event.eventName.equals("WALLETTRANSACTIONUPDATE", false)) {
            loadTransactions()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so one successful scan triggers a single reload; a
        // null preferences object compares as false and skips it.
        if (sessionPref.preferences?.getBoolean("isScanAmountSuccess", false) == true) {
            sessionPref.editor?.putBoolean("isScanAmountSuccess", false)?.apply()
            loadTransactions()
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
