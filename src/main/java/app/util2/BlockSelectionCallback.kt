/*
 * Implements ActionMode.Callback with constant answers that refuse every step.
 */
package app.util2

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Selection action mode callback that never starts: the redeem amount field uses it, with
 * long-press and text selection off, so nothing can be pasted past its input filter.
 */
class BlockSelectionCallback : ActionMode.Callback {
    /**
     * Returning false here cancels the action mode before it is shown, so the other three
     * callbacks are never reached for it.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false
    override fun onDestroyActionMode(mode: ActionMode?) = Unit
}
