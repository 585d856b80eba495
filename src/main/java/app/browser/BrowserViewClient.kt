/*
 * Keeps a WebViewState and WebViewNavigator in step with the WebView's page lifecycle. A page
 * start resets the page fields, a page finish marks loading done, errors accumulate, and history
 * changes refresh the back and forward flags. Both lateinit fields must be set before the WebView
 * loads anything.
 */
package app.browser

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class BrowserViewClient : WebViewClient() {

    lateinit var state: WebViewState

    lateinit var navigator: WebViewNavigator

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)

        // A null view sets both flags to false rather than leaving them unchanged.
        navigator.canGoBack = view?.canGoBack() ?: false
        navigator.canGoForward = view?.canGoForward() ?: false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        state.loadingState = LoadingState.Finished
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        // Leaving Finished here lets BrowserChromeClient report progress for the new page, since
        // it ignores progress while the state is Finished.
        state.loadingState = LoadingState.Progress(0.0f)
        // Errors from the previous page are dropped, so the list holds only this load's errors.
        state.errors.clear()

        state.pageTitle = null
        state.pageIcon = null
        state.pageUrl = url
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)

        // Null errors are skipped because WebViewError requires a non-null error.
        if (error == null) return
        else state.errors.add(WebViewError(request, error))
    }
}
