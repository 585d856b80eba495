package app.ui.adapter3

import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerListBinding

/**
 * Inbox row with an icon and a title.
 */
class IconTitleHolder(val binding: RecyclerListBinding) : RecyclerView.ViewHolder(binding.root)
