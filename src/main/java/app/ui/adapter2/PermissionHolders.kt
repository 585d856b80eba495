package app.ui.adapter2

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CardTextBinding
import app.binding.TitleRowBinding
import recycler.BaseViewHolder

/** Text row of the permission list. */
class PermissionTitleHolder(val binding: TitleRowBinding) : BaseViewHolder(binding.root)

/** One permission card. */
class PermissionHolder(val binding: CardTextBinding) : BaseViewHolder(binding.root)

/** Button row of the permission list; holds only its layout. */
class PermissionButtonHolder(root: ConstraintLayout) : BaseViewHolder(root)
