/*
 * Replays navigator events onto the WebView until the coroutine is cancelled.
 */
package app.browser

import android.webkit.WebView

internal suspend fun NavigatorCollectCoroutine(navigator: WebViewNavigator, webView: WebView): Nothing {
    navigator.events.collect(WebViewEventCollector(webView))
}
