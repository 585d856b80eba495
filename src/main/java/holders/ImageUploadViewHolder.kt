/*
 * Wraps one upload-list row: the holder passes its binding's root view to BaseViewHolder and
 * exposes the same binding through ImageUploadRow, whose getters read the binding's slots afresh
 * on every access.
 */
package holders

import app.binding.MultiLayoutBinding
import recycler.BaseViewHolder

/** Picked-image row of the upload list (image_upload_item): preview, file name and size. */
class ImageUploadViewHolder(views: MultiLayoutBinding) : BaseViewHolder(views.root) {
    val binding = ImageUploadRow(views)
}

/** The image_upload_item views by role. */
class ImageUploadRow(val views: MultiLayoutBinding) {
    /** The preview image (thirdSlot). */
    val imageView: Any? get() = views.thirdSlot

    /** The file name text (slot). */
    val textView: Any? get() = views.slot

    /** The file size text (secondSlot). */
    val descriptionText: Any? get() = views.secondSlot
}
