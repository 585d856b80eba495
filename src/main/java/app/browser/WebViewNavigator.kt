/*
 * Carries navigation events to a WebView and exposes back and forward availability as Compose
 * state. BrowserViewClient writes the flags. load must be running while events are emitted,
 * because this MutableSharedFlow has no replay or buffer.
 */
package app.browser

import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class WebViewNavigator(coroutineScope: CoroutineScope) {

    internal val events = MutableSharedFlow<Any>()

    var canGoBack: Boolean by mutableStateOf(false)
        /**
         * The internal setter limits writes to this module, such as BrowserViewClient.
         */
        internal set

    var canGoForward: Boolean by mutableStateOf(false)
        internal set

    // Collects navigation events on the main thread until the caller is cancelled
    suspend fun load(webView: WebView): Nothing = withContext(Dispatchers.Main) {
        NavigatorCollectCoroutine(this@WebViewNavigator, webView)
    }
}
