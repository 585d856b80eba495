package app.ui.adapter3

import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintTextBinding
import app.binding.PackageImageUploadBinding
import app.binding.RecipientInfoBinding
import app.binding.TitleRowBinding

/* Rows of the package detail list (PackageDetailAdapter). */

/** Package id and its status line. */
class PackageUITopViewHolder(val binding: ConstraintTextBinding) : RecyclerView.ViewHolder(binding.root)

/** Images uploaded at one step of the delivery, with the time and who uploaded them. */
class PackageImageUploadViewHolder(val binding: PackageImageUploadBinding) : RecyclerView.ViewHolder(binding.root)

/** One title/value line of the package information. */
class PackageInfoItemViewHolder(val binding: ConstraintTextBinding) : RecyclerView.ViewHolder(binding.root)

/** A section title. */
class PackageInfoTitleViewHolder(val binding: TitleRowBinding) : RecyclerView.ViewHolder(binding.root)

/** The recipient or delivery person, with a button to reach them. */
class RecipientInfoViewHolder(val binding: RecipientInfoBinding) : RecyclerView.ViewHolder(binding.root)
