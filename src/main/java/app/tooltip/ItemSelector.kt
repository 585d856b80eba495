package app.tooltip

import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleRowBinding

/** A tooltip text row; a tap on it reaches [listener]'s item callback with the row's model. */
class ItemSelector(val listener: ToolTipAdapter, val binding: TitleRowBinding) :
    RecyclerView.ViewHolder(binding.root)
