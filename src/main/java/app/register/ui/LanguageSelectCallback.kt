/*
 * Adapts a plain function to ItemSelectCallback by forwarding the tapped item unchanged and
 * dropping whatever handler returns.
 */
package app.register.ui

import app.callbacks.ItemSelectCallback

/**
 * The language list's row callback as the ItemSelectCallback the language adapter takes; the tap
 * goes to [handler] (ActionHandler kind 29: mark the language picked).
 */
class LanguageSelectCallback(val handler: (Any?) -> Any?) : ItemSelectCallback {
    override fun invoke(p1: Any?) {
        handler.invoke(p1)
    }
}
