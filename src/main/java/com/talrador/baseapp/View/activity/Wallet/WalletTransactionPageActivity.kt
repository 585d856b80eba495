/*
 * Shows a paged list of wallet transactions. onCreate injects dependencies, builds the
 * ProfessionalViewModel through the injected factory, reads the currency from the session and then
 * calls loadTransactions. loadTransactions asks the view model for page currentPage of pageSize
 * rows and observes the returned LiveData with a TransactionsCallback. The paging state lives in
 * isLoading, isLastPage and currentPage. setLoading drives the progress view from that state, and
 * linearLayoutManager, hasMore and offset expose the same state under other names.
 */
package com.talrador.baseapp.View.activity.Wallet

import android.os.Bundle
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.document.MultiTypeDocumentAdapter
import app.base.BaseLocaleActivity
import app.binding.CardTextBinding
import click.PageClickListener
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.DataShareModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import listener.TransactionsCallback
import logging.ErrorLogger
import app.scanner.ObserverAdapter
import session.SessionPreferences
import android.view.View
import app.binding.ImageCardBinding
import app.binding.ProgressBinding
import javax.inject.Inject
import ui.WindowUtils
import app.util2.isDarkMode
import util.symbol2
import app.common.viewmodel.ProfessionalViewModel
import androidx.lifecycle.ViewModelProvider

class WalletTransactionPageActivity : BaseLocaleActivity(0), ViewContract {

    /**
     * Log tag passed to ErrorLogger by both catch blocks in this class.
     */
    val TAG = "WalletTransactionPageActivity"

    // ── Views ───────────────────────────────────────────────────────────
    var binding: CardTextBinding? = null

    // ── ViewModels ──────────────────────────────────────────────────────
    lateinit var commonViewModel: ProfessionalViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    // ── Adapter & layout ────────────────────────────────────────────────
    var documentAdapter: MultiTypeDocumentAdapter? = null
    var layoutManager: LinearLayoutManager? = null

    // ── Data ────────────────────────────────────────────────────────────
    val transactions = ArrayList<Any>()
    /**
     * Holds the LiveData from the most recent loadTransactions call; each call replaces it.
     */
    var transactionsResponse: MutableLiveData<*>? = null
    var currencyCode = ""

    // ── Pagination ──────────────────────────────────────────────────────
    @set:JvmName("setLoadingFlag")
    var isLoading = false
    var isLastPage = false
    /**
     * Page index sent to fetchWalletTransactions; with pageSize 10, page 2 corresponds to an
     * offset of 20 rows.
     */
    var currentPage = 0
    val pageSize = 10

    // ── Session ─────────────────────────────────────────────────────────
    @Inject
    lateinit var sessionPref: SessionPreferences

    /**
     * Requires binding to be set, which onCreate does first, and titleView to be a ProgressBinding
     * whose contentView is a View; otherwise the cast throws. For example, loading true with
     * isLastPage true still hides the view.
     */
    fun setLoading(loading: Boolean) {
        // The progress bar is not shown once the last page has been reached
        ((binding!!.titleView as ProgressBinding).contentView as View).isVisible = loading && !isLastPage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory and sessionPref are ready for
        // the code below.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // binding is assigned before any binding!! dereference in this method.
        binding = CardTextBinding.inflateTransactions(layoutInflater, null)
        setContentView(binding!!.root)

        isDarkMode(this@WalletTransactionPageActivity)
        val statusBarView = WindowUtils.getStatusBarView(window, R.color.colorPrimary)
        // Light-appearance off means light status bar icons over the colorPrimary background.
        WindowInsetsControllerCompat(window, statusBarView).isAppearanceLightStatusBars = false

        // Any exception in this block is logged and skips the remaining steps, including
        // loadTransactions; the click listener below is still attached.
        try {
            // Get shared view model
            ViewModelProvider(this).get(DataShareModel::class.java)

            commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)

            // Get currency
            val currencyCount = sessionPref.getPreferenceMap()[sessionPref.currencyKey] as String?
            currencyCode = (currencyCount ?: "").symbol2()

            (binding!!.subtitleView as ImageCardBinding).title.text = resources.getString(2131953367)

            // The first load uses currentPage 0.
            loadTransactions()

        } catch (ex: Exception) {
            ErrorLogger.log(TAG, ex)
        }

        (binding!!.subtitleView as ImageCardBinding).icon.setOnClickListener(PageClickListener(this, 4))
    }

    /**
     * Uses currentPage as it stands and changes neither currentPage nor isLoading itself; each
     * call registers a new observer on a new LiveData.
     */
    fun loadTransactions() {
        try {
            val response =
                commonViewModel.fetchWalletTransactions(
                    page = currentPage, requestCount = pageSize,
                )
            transactionsResponse = response
            // Bound to this activity's lifecycle, so updates arrive only while it is started and
            // the observer is dropped on destroy.
            response.observe(this, ObserverAdapter(TransactionsCallback(this, 0), 28))
        } catch (ex: Exception) {
            ErrorLogger.log(TAG, ex)
        }
    }

    /**
     * The paging state under the names ScrollHandler (kind 13) reads. hasMore is true once the last
     * page came; offset is the number of rows already requested (currentPage pages of pageSize).
     */
    val linearLayoutManager: LinearLayoutManager
        get() = layoutManager!!
    val hasMore: Boolean
        get() = isLastPage
    /**
     * The setter uses integer division, so setting 25 gives currentPage 2, and the getter then
     * returns 20.
     */
    var offset: Int
        get() = currentPage * pageSize
        set(value) { currentPage = value / pageSize }
}
