/*
 * A do-nothing WebView callback for places that require a (WebView) -> Unit.
 */
package app.browser

import android.webkit.WebView

internal object WebViewInitLambda : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
    }
}
