/*
 * Runs only when the WebView state holds a view. snapshotFlow re-reads the lambda after snapshot
 * changes and passes each distinct value to the collector.
 */
package app.browser

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.collect.ContentChangeCollector

internal suspend fun WebViewWaitCoroutine(webView: MutableState<WebView?>, lstate: WebViewState) {
    val wstate = webView
    if (null != wstate.value) {
        snapshotFlow(DependencyProviderLambda(lstate, 0)).collect(ContentChangeCollector(wstate, 1))
    }
}
