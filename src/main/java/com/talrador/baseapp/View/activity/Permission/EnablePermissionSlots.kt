/*
 * Maps CardBinding2's slots and MultiViewAdapter's one-argument callback onto the names and
 * three-argument click shape the permission screen uses.
 */
package com.talrador.baseapp.View.activity.Permission

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardBinding2
import app.binding.ImageCardBinding
import app.callbacks.ItemSelectCallback
import app.ui.adapter2.MultiViewAdapter

/** The screen's names for CardBinding2's slots: the top bar (back icon + title) and the list. */
val CardBinding2.detailView: ImageCardBinding get() = homeOptionsBloc
val CardBinding2.listView: RecyclerView get() = homeSelectionContainer

/**
 * The permission list adapter (type 0). Its listener only receives the tapped row, so [onClick]
 * gets the listener as source, no click kind (null) and the row item.
 */
fun permissionListAdapter(onClick: (Any?, Any?, Any?) -> Unit): MultiViewAdapter =
    MultiViewAdapter(object : ItemSelectCallback {
        // Inside the object expression, this is the ItemSelectCallback instance, not the screen,
        // so the first argument is the listener itself.
        override fun invoke(p1: Any?) = onClick(this, null, p1)
    })
