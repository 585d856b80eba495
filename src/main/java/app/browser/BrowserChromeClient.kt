/*
 * Feeds WebView chrome callbacks (loading progress, page title, favicon) into a shared
 * WebViewState; state is lateinit and must be assigned before the WebView fires any callback.
 */
package app.browser

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView

internal class BrowserChromeClient : WebChromeClient() {
    lateinit var state: WebViewState

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        val loadingState = state.loadingState
        // Once the page is Finished, late progress callbacks are ignored, so they cannot pull the
        // state back into Progress.
        if (loadingState is LoadingState.Finished) return
        // Scales 0–100 to a fraction, e.g. 45 becomes 0.45f.
        state.loadingState = LoadingState.Progress(newProgress / 100.0f)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)

        state.pageTitle = title
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)

        state.pageIcon = icon
    }
}
