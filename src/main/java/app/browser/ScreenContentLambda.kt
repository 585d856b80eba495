/*
 * Stores the arguments of one composable call so Compose can rerun it when its scope restarts.
 * Each shared field holds the web screen's value (kind 0) or the item section's value (kind 1), as
 * its paired name shows. The public constructors fix the kind and the slot order, and invoke casts
 * the fields back before calling WebViewScreen or ItemSection with the given composer.
 */
package app.browser

import android.webkit.WebView
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.config.ItemConfig
import app.handler.ItemHandler
import app.section.ItemSection
import app.style.ItemStyle
import app.webview.WebViewScreen

// Restart lambda shared by two composables; [kind] selects which one is recomposed.
internal class ScreenContentLambda private constructor(
    private val kind: Int,
    private val stateOrLabel: Any?,
    private val modifier: Modifier,
    private val flag: Boolean,
    private val navigatorOrConfig: Any?,
    private val onCreatedOrHandler: Any?,
    private val onDisposeOrSelection: Any?,
    private val clientOrItems: Any?,
    private val chromeClientOrStyle: Any?,
    private val changed: Int
) : (Composer, Int) -> Unit {

    /**
     * Stores the web screen arguments under kind 0, with captureBackPresses kept in flag.
     */
    constructor(
        state: WebViewState,
        modifier: Modifier,
        captureBackPresses: Boolean,
        navigator: WebViewNavigator,
        onCreated: (WebView) -> Unit,
        onDispose: WebViewInitLambda,
        client: BrowserViewClient,
        chromeClient: BrowserChromeClient,
        changed: Int
    ) : this(0, state, modifier, captureBackPresses, navigator, onCreated, onDispose, client, chromeClient, changed)

    /**
     * Stores the item section arguments under kind 1. Modifier comes last in this list but goes
     * into the shared modifier slot.
     */
    constructor(
        label: String,
        flag: Boolean,
        config: ItemConfig,
        handler: ItemHandler,
        selection: Set<*>,
        items: List<*>,
        style: ItemStyle,
        modifier: Modifier,
        changed: Int
    ) : this(1, label, modifier, flag, config, handler, selection, items, style, changed)

    /**
     * The incoming changedFlags is unused; the stored changed mask is passed on instead.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Any kind other than 0 takes the item section branch, though only 0 and 1 can be stored.
        when (kind) {
            0 -> {
                val lstate = stateOrLabel as WebViewState
                val navigator = navigatorOrConfig as WebViewNavigator
                // Function types are erased, so a mismatched lambda would only fail once
                // WebViewScreen calls it.
                @Suppress("UNCHECKED_CAST")
                val onCreated = onCreatedOrHandler as (WebView) -> Unit
                val onDispose = onDisposeOrSelection as WebViewInitLambda
                val client = clientOrItems as BrowserViewClient
                val chromeClient = chromeClientOrStyle as BrowserChromeClient
                // changed or 0x1 sets the lowest bit of the stored mask before updateChangedFlags,
                // e.g. a stored 0b110 is passed as 0b111.
                WebViewScreen(
                    lstate,
                    modifier,
                    flag,
                    navigator,
                    onCreated,
                    onDispose,
                    client,
                    chromeClient,
                    composer,
                    updateChangedFlags(changed or 0x1)
                )
            }
            else -> {
                val label = stateOrLabel as String
                val config = navigatorOrConfig as ItemConfig
                val handler = onCreatedOrHandler as ItemHandler
                // Star projections avoid unchecked casts, so element types are not checked here.
                val selection = onDisposeOrSelection as Set<*>
                val items = clientOrItems as List<*>
                val style = chromeClientOrStyle as ItemStyle
                ItemSection(
                    label,
                    flag,
                    config,
                    handler,
                    selection,
                    items,
                    style,
                    modifier,
                    composer,
                    updateChangedFlags(changed or 0x1)
                )
            }
        }
    }
}
