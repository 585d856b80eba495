package app.adapter

import androidx.recyclerview.widget.DiffUtil

/** The item comparison the app's list adapters are built with. */
typealias AdapterConfig<T> = DiffUtil.ItemCallback<T>
