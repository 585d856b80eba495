/*
 * Tells DiffUtil when two package-detail list entries are the same row and when that row's content
 * has changed. An item counts as the same only if both entries share one of five listed subtypes
 * and carry an equal id (packageId for the top model); content equality is then delegated to
 * equals.
 */
package app.ui.adapter3

import androidx.recyclerview.widget.DiffUtil
import com.talrador.baseapp.View.model.PackageDetailUIModel

class PackageDetailDiffCallback : DiffUtil.ItemCallback<PackageDetailUIModel>() {
    override fun areContentsTheSame(oldItem: PackageDetailUIModel, newItem: PackageDetailUIModel): Boolean =
        oldItem.equals(newItem)

    /**
     * Example: two PackageInfoItemModel entries with id 7 match, but a PackageInfoItemModel and a
     * PackageImageUploadModel with the same id do not, so DiffUtil removes one and inserts the
     * other. Any subtype outside these five never matches.
     */
    override fun areItemsTheSame(oldItem: PackageDetailUIModel, newItem: PackageDetailUIModel): Boolean {
        val areTopMatching = oldItem is PackageDetailUIModel.PackageUITopModel &&
                newItem is PackageDetailUIModel.PackageUITopModel &&
                oldItem.packageId == newItem.packageId
        val areImaging = oldItem is PackageDetailUIModel.PackageInfoItemModel &&
                newItem is PackageDetailUIModel.PackageInfoItemModel &&
                oldItem.id == newItem.id

        val arePackageImaging = oldItem is PackageDetailUIModel.PackageImageUploadModel &&
                newItem is PackageDetailUIModel.PackageImageUploadModel &&
                oldItem.id == newItem.id

        val areTitleText = oldItem is PackageDetailUIModel.PackageInfoTitleText &&
                newItem is PackageDetailUIModel.PackageInfoTitleText &&
                oldItem.id == newItem.id
        val areRecipientOrDeliveryPersonInfoModel =
            oldItem is PackageDetailUIModel.RecipientOrDeliveryPersonInfoModel &&
                    newItem is PackageDetailUIModel.RecipientOrDeliveryPersonInfoModel &&
                    oldItem.id == newItem.id

        return areTopMatching || areImaging || arePackageImaging || areTitleText || areRecipientOrDeliveryPersonInfoModel
    }
}
