package app.ui.adapter3

import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterItemInboxShimmerBinding

/**
 * Inbox loading placeholder row.
 */
class ShimmerHolder(val binding: AdapterItemInboxShimmerBinding) : RecyclerView.ViewHolder(binding.root)
