/*
 * Forwards the URL of each page start and page finish in the web view to
 * WebviewActivity.handleRedirectUrl.
 */
package com.talrador.baseapp.View.activity

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Page client of WebviewActivity: every page the web view starts or finishes is reported to
 * handleRedirectUrl, which acts on payment-gateway redirect URLs (it ignores a URL reported twice
 * in a row). Navigation itself stays in the web view.
 */
class WebviewPageClient(private val activity: WebviewActivity) : WebViewClient() {
    /**
     * A single load normally reports the same URL here and again in onPageFinished; a null URL is
     * passed on unchanged.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.handleRedirectUrl(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.handleRedirectUrl(url)
    }
}
