/*
 * Intercepts navigations in the card verification web view; on the first URL that starts with the
 * activity's redirect prefix, it returns the query result and finishes.
 */
package web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationWebview

/**
 * Watches the card authorization page (kind 1): once the gateway sends the browser to the screen's
 * redirect URL, the page's "code" and "message" query values go back to the caller and the screen
 * closes. Other pages load in the view as usual.
 */
class CardWebViewClient(private val activity: CardVerificationWebview, private val kind: Int) : WebViewClient() {

    /**
     * Returning true keeps the web view from loading the redirect URL itself; any other URL
     * returns false and loads normally.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        finishOnRedirect(request.url.toString())

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The check runs again at page start to catch URLs that begin loading without passing
        // shouldOverrideUrlLoading.
        if (url != null) finishOnRedirect(url)
    }

    private fun finishOnRedirect(url: String): Boolean {
        val redirectUrl = activity.redirectUrl
        // An empty redirectUrl disables matching, and the isFinishing test stops a second result
        // after the first; the match is a plain prefix, so a redirect R matches R and R followed
        // by any query.
        if (redirectUrl.isEmpty() || !url.startsWith(redirectUrl) || activity.isFinishing) return false
        val uri = Uri.parse(url)
        val result = Intent()
        // Missing query values become empty strings, so the caller never reads null extras.
        result.putExtra("code", uri.getQueryParameter("code") ?: "")
        result.putExtra("message", uri.getQueryParameter("message") ?: "")
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
        return true
    }
}
