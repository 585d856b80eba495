package schedule

import androidx.recyclerview.widget.RecyclerView
import app.binding.ScheduleRideItemBinding

/** One scheduled ride row of [MireVikAdapter]. */
class MireVikViewHolder(val binding: ScheduleRideItemBinding) : RecyclerView.ViewHolder(binding.root)
