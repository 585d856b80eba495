/*
 * Pairs a failed request, which may be null, with its WebView error.
 */
package app.browser

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest

data class WebViewError(
    val request: WebResourceRequest?,
    val error: WebResourceError
)
