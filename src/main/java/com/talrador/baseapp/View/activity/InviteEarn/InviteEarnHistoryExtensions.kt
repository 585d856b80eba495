/*
 * Hands items to submitList, which replaces the shown list, so callers pass the full list to show.
 */
package com.talrador.baseapp.View.activity.InviteEarn

import app.ui.adapter.MultiTypeAdapter

/** Shows [items] (a fresh list) in the history list; the flag is the caller's "append" marker. */
internal fun MultiTypeAdapter.onUpdate(items: List<Any>, append: Boolean) {
    submitList(items)
}
