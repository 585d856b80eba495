package holders

import app.binding.RowBinding
import recycler.BaseViewHolder

/** One officer review row (item_review): rating, reviewer, date, thread id and avatar. */
class OfficerRatingViewHolder(val binding: RowBinding) : BaseViewHolder(binding.root)
