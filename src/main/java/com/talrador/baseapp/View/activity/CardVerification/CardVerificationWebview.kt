/*
 * Shows the card authorization page: it reads auth_url and redirect_url from the launching intent
 * and loads the auth URL in a JavaScript-enabled WebView with CardWebViewClient and
 * CardWebChromeClient attached. The redirect URL is kept in a public field. The status bar is set
 * to black with a fixed appearance flag. The back key and the header icon both open an exit dialog
 * rather than closing the page.
 */
package com.talrador.baseapp.View.activity.CardVerification

import app.runtime.AdapterFactory
import android.webkit.WebView
import app.binding.ImageCardBinding
import android.os.Bundle
import android.view.KeyEvent
import app.binding.MultiLayoutBinding
import app.ui.cardverification.CardWebChromeClient
import com.talrador.baseapp.R
import app.base.BaseLocaleActivity
import app.location.contract.ViewContract
import app.data.service.LoadingDialog
import logging.ErrorLogger
import app.chart.AppExecutors
import app.misc.ColorHelper
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import javax.inject.Inject
import ui.WindowUtils
import app.util2.isDarkMode
import web.CardWebViewClient

class CardVerificationWebview : BaseLocaleActivity(0), ViewContract {
    private val TAG: String = CardVerificationWebview::class.java.simpleName
    private var authUrl: String = ""
    /**
     * Public, unlike authUrl, and set only when both URL extras are read without error.
     */
    var redirectUrl: String = ""


    lateinit var binding: MultiLayoutBinding
    @Inject
    lateinit var appExecutors: AppExecutors
    lateinit var paymentProcessCancelDialog: LoadingDialog

    companion object {
        const val DEFAULT_INT: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        dagger.android.AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)
        binding = MultiLayoutBinding.inflateWebPage(layoutInflater, null)
        setContentView(binding.root)

        run {
            val window = window

            // The dark-mode result is not used; the appearance flag is fixed to false below.
            isDarkMode(this)

            val colorStatusBar = WindowUtils.applyStatusBarColor(window, R.color.BLACK)

            val topBar = ColorHelper(colorStatusBar)

            val winController = when {
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R -> {
                    // Android 11+
                    Api30WindowInsetsController(
                        window.insetsController,
                        topBar
                    ).also { it.window = window }
                }

                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O -> {
                    // Android 8–10
                    Api26WindowInsetsController(
                        window,
                        topBar
                    )
                }

                else -> {
                    //  Android <8
                    LegacyInsetsController(
                        window,
                        topBar
                    )
                }
            }


            winController.setAppearanceLightStatusBars(false)
        }


        // Both extras are read with !!, so a missing one throws before the page is set up; the
        // catch logs it and the WebView stays empty.
        try {
            (binding.thirdSlot as ImageCardBinding).title.setText(resources.getString(R.string.authorization));

            authUrl = intent.getStringExtra("auth_url")!!
            redirectUrl = intent.getStringExtra("redirect_url")!!

            val page = binding.secondSlot as WebView
            page.settings.javaScriptEnabled = true
            // The web view client is attached before loadUrl so the first navigation already goes
            // through it; the chrome client is attached right after the load call.
            page.webViewClient = CardWebViewClient(this, 1)
            page.loadUrl(authUrl)
            page.webChromeClient = CardWebChromeClient(this)

        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }


        (binding.thirdSlot as ImageCardBinding).icon.setOnClickListener {

            try {
                showExitDialog()

            } catch (e: Exception) {
                ErrorLogger.log(TAG, e)
            }

        }
    }

    private fun showExitDialog() {
        try {

            // A new dialog replaces the stored one on every call.
            paymentProcessCancelDialog = LoadingDialog({ AdapterFactory(this, 4)() }, 1)
            paymentProcessCancelDialog.show(supportFragmentManager, TAG)

        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }

    }

    /**
     * The back key is not passed to super, so it opens the exit dialog instead of leaving the
     * page.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event)
        }
        showExitDialog()
        return false
    }
}
