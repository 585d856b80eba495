package holders

import app.binding.MultiLayoutBinding
import recycler.BaseViewHolder

/** Picked-image row of the upload list (image_upload_item): preview, file name and size. */
class ImageUploadViewHolder(val binding: MultiLayoutBinding) : BaseViewHolder(binding.root)

/** The preview image (thirdSlot of image_upload_item). */
val MultiLayoutBinding.imageView: Any? get() = thirdSlot

/** The file name text (slot). */
val MultiLayoutBinding.textView: Any? get() = slot

/** The file size text (secondSlot). */
val MultiLayoutBinding.descriptionText: Any? get() = secondSlot
