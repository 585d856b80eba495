/*
 * Mirrors web page load progress onto the verification screen's progress bar: shown for 0 to 99,
 * hidden at 100.
 */
package app.ui.cardverification

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationWebview

class CardWebChromeClient(private val webview: CardVerificationWebview) :
    WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // The slot binding is cast to ProgressBar on each callback, so a different view type there
        // would throw.
        if (newProgress < 100) {
            (webview.binding.slot as ProgressBar).visibility = View.VISIBLE
        } else {
            (webview.binding.slot as ProgressBar).visibility = View.GONE
        }
    }
}
