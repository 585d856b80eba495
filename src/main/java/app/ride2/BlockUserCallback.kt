/*
 * Handles each status update from the block-user request started in RatingSubmitClickListener,
 * carrying the reason and rating chosen before the block. On success it stops observing and
 * submits that rating. On failure it stops observing, shows any non-empty server message, and
 * hides the loading state. The extension below returns the request as a raw Resource stream, so
 * this callback can branch on status.
 */
package app.ride2

import timber.log.Timber

import android.widget.Toast
import app.chart.Resource

class BlockUserCallback(
    val fragment: RatingFragment,
    val reason: String?,
    val rating: Double,
) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // A null emission is ignored, so nothing changes until a non-null Resource arrives.
        val res = value as Resource<*>?
        if (res != null) {
            // status ordinal: 1 = success, 2..4 = failure
            when (res.status.ordinal) {
                // Ordinal 0 only creates a Timber tag and logs nothing; observers stay attached,
                // so the later success or failure still arrives.
                0 -> Timber.tag(fragment.TAG)
                1 -> {
                    // Observers are removed before submitting, so a repeated success emission
                    // cannot submit the rating twice.
                    fragment.statusLiveData?.removeObservers(fragment.viewLifecycleOwner)
                    fragment.submitRating(reason, rating)
                }
                2, 3, 4 -> {
                    fragment.statusLiveData?.removeObservers(fragment.viewLifecycleOwner)
                    val message = res.message
                    if (message != null) {
                        val context = fragment.requireContext()
                        if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }
                    fragment.showLoading(false)
                }
            }
        }
    }
}

/**
 * The block request as the raw resource, so BlockUserCallback can branch on its status
 * (ProfessionalViewModel.blockUser maps the same request to a Boolean).
 */
fun app.common.viewmodel.ProfessionalViewModel.blockUserResource(
    model: com.talrador.baseapp.Repository.database.Model.block_model.BlockUserRequestModel
): androidx.lifecycle.MutableLiveData<Resource<com.talrador.baseapp.Repository.database.Model.block_model.BlockUserResponseModel>> =
    repository.request<com.talrador.baseapp.Repository.database.Model.block_model.BlockUserResponseModel>(
        repository.apiService.manageBlockedUsers(repository.sessionManager.getHeaders(), model),
        com.talrador.baseapp.Repository.database.Model.block_model.BlockUserResponseModel::class.java
    )
