/*
 * Callable as (String) -> Unit: stores the given URL on the upload model, then passes that model
 * to the adapter's listener when one is set.
 */
package app.ui.adapter3

import com.talrador.baseapp.View.model.PackageDetailUIModel

class PackageImageUrlCallback(
    private val model: PackageDetailUIModel.PackageImageUploadModel,
    private val viewModel: PackageDetailAdapter
) : Function1<String, Unit> {

    override fun invoke(url: String) {
        model.apply {
            selectedImageUrl = url
            viewModel.listener?.invoke(model)
        }
    }
}
