/*
 * Pairs a detail-row binding with the MultiTypeDocumentAdapter it reports to.
 */
package app.ui.adapter3

import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailRowBinding
import app.ui.document.MultiTypeDocumentAdapter

class ProfileViewHolder(
    val listener: MultiTypeDocumentAdapter, val binding: DetailRowBinding
) : RecyclerView.ViewHolder(binding.root)
