/*
 * If the state holds a WebView, starts the navigator's event loop for it; otherwise it returns at
 * once.
 */
package app.browser

import android.webkit.WebView
import androidx.compose.runtime.MutableState

internal suspend fun WebViewAwaitCoroutine(navigator: WebViewNavigator, webView: MutableState<WebView?>) {
    val nav = navigator
    val sview = webView.value
    if (sview != null) {
        nav.load(sview)
    }
}
