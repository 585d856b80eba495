/*
 * Tells DiffUtil when two profile list entries stand for the same row and when that row must be
 * rebound. Identity depends on both the subtype and the id, and content comparison relies on the
 * model's own equals.
 */
package app.ui.adapter3

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talrador.baseapp.View.model.ProfileUIModel

class ProfileDiffCallback : DiffUtil.ItemCallback<ProfileUIModel>() {
    override fun areItemsTheSame(any: ProfileUIModel, any2: ProfileUIModel): Boolean {
        // Two entries match only when both are the same one of the five listed subtypes with equal
        // id; different subtypes with equal id, or any other subtype, count as different rows.
        return (any is ProfileUIModel.ImageNameRatingModel && any2 is ProfileUIModel.ImageNameRatingModel && any.id == any2.id)
                || (any is ProfileUIModel.WalletAndRewardsModel && any2 is ProfileUIModel.WalletAndRewardsModel && any.id == any2.id)
                || (any is ProfileUIModel.TitleTextModel && any2 is ProfileUIModel.TitleTextModel && any.id == any2.id)
                || (any is ProfileUIModel.ProfileItemModel && any2 is ProfileUIModel.ProfileItemModel && any.id == any2.id)
                || (any is ProfileUIModel.ProfilePageVerifyEmailUIModel && any2 is ProfileUIModel.ProfilePageVerifyEmailUIModel && any.id == any2.id)
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(any: ProfileUIModel, any2: ProfileUIModel): Boolean {
        // A row is rebound whenever equals reports any difference between the two models.
        return any == any2
    }

}
