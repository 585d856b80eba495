/*
 * Turns the asynchronous booking result and the user's taps on PackageDetailPageActivity into
 * screen updates, with the integer kind fixed at construction choosing the branch. Kind 0 receives
 * a Resource holding ride data. On success it rebuilds the activity's shared packageList into an
 * ordered sequence of UI rows and hands that list to the adapter; on any other status except
 * loading it hides the header and shows the message. Kinds 1 and 2 receive the text of a
 * call-masking dialog button and lead to a permission request or a direct dial, and any other kind
 * handles a tapped row. Every branch casts the untyped value, so each instance must only be given
 * the type its kind expects.
 */
package app.ui.callbacks2

import android.view.View
import android.widget.Toast
import app.chart.Resource
import date.DateUtils
import app.date.getDateAndTime
import app.chart.ResourceStatus
import app.data.service.OutcomeDialogController
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.View.activity.Dashboard.PackageDetailPageActivity
import com.talrador.baseapp.View.model.PackageDetailUIModel
import logging.ErrorLogger

/**
 * Callbacks used by PackageDetailPageActivity; [kind] selects which one runs.
 */
class PackageDetailCallback(
    val activity: PackageDetailPageActivity,
    val kind: Int,
) : (Any) -> Unit {
    /**
     * Dispatches on kind alone, and each branch casts the same value to a different type. A
     * mismatched value raises ClassCastException, and the casts sit outside the try blocks inside
     * the branches, so that exception is not caught here.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                // The generic argument is unchecked at runtime; only the Resource type itself is
                // verified here, and a wrong payload type would fail later when it.data is read as
                // CommonRideDataModel.
                val it = value as Resource<CommonRideDataModel>
                when (it.status) {
                        // Loading emissions leave the header and the list untouched, so whatever
                        // was shown before stays until a success or failure status arrives.
                        ResourceStatus.LOADING -> {
                            // nothing to do while loading
                        }
                        ResourceStatus.SUCCESS -> {
                            // A success is treated as the final answer: observers registered under
                            // the activity are removed before anything else, so later emissions
                            // from that source are not delivered to them and do not rebuild the
                            // list again.
                            activity.bookingLiveData.removeObservers(activity)

                            // The header is hidden on every outcome other than loading, both here
                            // and in the failure branch.
                            activity.binding.headerBinding.rootView.visibility = View.GONE

                            // Get ride details from response
                            val rideDetails: CommonRideDataModel? = it.data
                            // A null payload skips the rebuild entirely and leaves the previous
                            // list and adapter contents in place, even though observation has
                            // already been stopped above.
                            rideDetails?.let { rideData ->
                                try {
                                    // Build package details list only when success
                                    // Reset the list
                                    activity.packageList.clear()

                                    // Top - Booking ID and Booking Status
                                    activity.packageList?.add(
                                        PackageDetailUIModel.PackageUITopModel(
                                            rideData.bookingId ?: "",
                                            rideData.bookingStatus ?: ""
                                        )
                                    )


                                    // Source and Destination addresses
                                    val rideStops = rideData.activity.rideStops
                                    // find returns the first stop whose type matches exactly, with
                                    // case counting. With no match the source row is still added,
                                    // showing an empty address.
                                    val sourceAddress = rideStops.find {
                                        it.addressType == "ORIGIN"
                                    }
                                    activity.packageList?.add(
                                        PackageDetailUIModel.PackageInfoItemModel(
                                            System.currentTimeMillis().toString(),
                                            activity.resources.getString(R.string.source),
                                            sourceAddress?.addressName ?: ""
                                        )
                                    )

                                    // The destination uses the same lookup, so source and
                                    // destination rows are always present in the list, unlike the
                                    // optional rows that follow.
                                    val destinationAddress = rideStops.find {
                                        it.addressType == "DESTINATION"
                                    }
                                    activity.packageList?.add(
                                        PackageDetailUIModel.PackageInfoItemModel(
                                            System.currentTimeMillis().toString(),
                                            activity.resources.getString(R.string.destination),
                                            destinationAddress?.addressName ?: ""
                                        )
                                    )

                                    // Package Details Section Title
                                    activity.packageList?.add(
                                        PackageDetailUIModel.PackageInfoTitleText(
                                            System.currentTimeMillis().toString(),
                                            activity.resources.getString(R.string.package_details)
                                        )
                                    )

                                    // Selected Package Content
                                    val packageContent =
                                        rideData.packageData.selectedPackageContent
                                    // Joins the selected contents with a comma and a space, e.g.
                                    // ["Documents", "Food"] becomes "Documents, Food"; a null or
                                    // empty collection leaves the text empty.
                                    var packageContentText = ""
                                    if (packageContent != null) {
                                        for (content in packageContent) {
                                            packageContentText = if (packageContentText.isNotEmpty()) {
                                                "$packageContentText, $content"
                                            } else {
                                                content
                                            }
                                        }
                                    }
                                    // The content row appears only when the joined text is
                                    // non-empty, so an empty selection drops the row instead of
                                    // showing a blank value.
                                    if (packageContentText.isNotEmpty()) {
                                        activity.packageList?.add(
                                            PackageDetailUIModel.PackageInfoItemModel(
                                                System.currentTimeMillis().toString(),
                                                activity.resources.getString(R.string.package_content),
                                                packageContentText
                                            )
                                        )
                                    }

                                    // Instructions
                                    val instructions = rideData.packageData.instruction ?: ""
                                    // A null instruction was mapped to an empty string just above,
                                    // so null and empty instructions both omit this row.
                                    if (instructions.isNotEmpty()) {
                                        activity.packageList?.add(
                                            PackageDetailUIModel.PackageInfoItemModel(
                                                System.currentTimeMillis().toString(),
                                                activity.resources.getString(R.string.instructions),
                                                instructions
                                            )
                                        )
                                    }

                                    // Booking Date
                                    val bookingDate = rideData.bookingDate
                                    // The date row needs both a non-null booking date and a
                                    // non-empty formatted result; if the formatter returns an
                                    // empty string, the row is skipped rather than shown blank.
                                    if (bookingDate != null) {
                                        val formatedDate: String = DateUtils.getDateAndTime(bookingDate)
                                        if (formatedDate.isNotEmpty()) {
                                            activity.packageList?.add(
                                                PackageDetailUIModel.PackageInfoItemModel(
                                                    System.currentTimeMillis().toString(),
                                                    activity.resources.getString(R.string.date_and_time),
                                                    formatedDate
                                                )
                                            )
                                        }
                                    }

                                    // Recipient Info (only if from ride page)
                                    if (activity.isFromRidePage) {
                                        val itemId = System.currentTimeMillis().toString()
                                        // A missing recipient number becomes an empty string, yet
                                        // the recipient row is still added.
                                        val recipientNumber =
                                            rideData.packageData.recipientNo
                                                ?: ""
                                        val type =
                                            activity.resources.getString(R.string.recipient)
                                        val description =
                                            activity.resources.getString(R.string.contact_number)
                                        activity.packageList?.add(
                                            PackageDetailUIModel.RecipientOrDeliveryPersonInfoModel(
                                                itemId,
                                                type,
                                                description,
                                                recipientNumber,
                                                true,
                                                ""
                                            )
                                        )
                                    }


                                    // Package Images Section (User, Professional Pickup, Professional Delivery)
                                    val userImages =
                                        rideData.packageData.userImage
                                            ?.map { doc ->
                                                doc.documentUrl ?: ""
                                            } ?: emptyList()

                                    // Each image list keeps one entry per document, so a document
                                    // without a URL still counts and contributes an empty string,
                                    // while a null document list becomes an empty list.
                                    val pickupImages =
                                        rideData.packageData.professionalImagePickup
                                            ?.map { doc ->
                                                doc.documentUrl ?: ""
                                            } ?: emptyList()

                                    val deliveryImages =
                                        rideData.packageData.professionalImageDelivery
                                            ?.map { doc ->
                                                doc.documentUrl ?: ""
                                            } ?: emptyList()

                                    // Add Package Images title if there are any images
                                    if (userImages.isNotEmpty() || pickupImages.isNotEmpty() || deliveryImages.isNotEmpty()) {
                                        // The title is added once, and only when at least one of
                                        // the three groups below will add a row, so it never
                                        // appears without image rows after it.
                                        activity.packageList?.add(
                                            PackageDetailUIModel.PackageInfoTitleText(
                                                System.currentTimeMillis().toString(),
                                                activity.resources.getString(R.string.package_images)
                                            )
                                        )
                                    }

                                    // User Images
                                    if (userImages.isNotEmpty()) {
                                        // Each non-empty group becomes a single row holding a copy
                                        // of its URLs, its upload time (empty when missing) and a
                                        // fixed uploader label; the groups are appended in the
                                        // order user, pickup, delivery.
                                        val itemId = System.currentTimeMillis().toString()
                                        val userImageDate =
                                            rideData.packageData.userImageUploadedAt ?: ""
                                        activity.packageList?.add(
                                            PackageDetailUIModel.PackageImageUploadModel(
                                                itemId,
                                                ArrayList(userImages),
                                                userImageDate,
                                                "USER"
                                            )
                                        )
                                    }

                                    // Professional Pickup Images
                                    if (pickupImages.isNotEmpty()) {
                                        // Pickup images carry the professional pickup time as
                                        // their date.
                                        val itemId = System.currentTimeMillis().toString()
                                        val pickupDate =
                                            rideData.packageData.professionalPickupedAt
                                                ?: ""
                                        activity.packageList?.add(
                                            PackageDetailUIModel.PackageImageUploadModel(
                                                itemId,
                                                ArrayList(pickupImages),
                                                pickupDate,
                                                "PROFESSIONAL"
                                            )
                                        )
                                    }

                                    // Professional Delivery Images
                                    if (deliveryImages.isNotEmpty()) {
                                        // Delivery images carry the professional delivered time as
                                        // their date.
                                        val itemId = System.currentTimeMillis().toString()
                                        val deliveryDate =
                                            rideData.packageData.professionalDeliveredAt
                                                ?: ""
                                        activity.packageList?.add(
                                            PackageDetailUIModel.PackageImageUploadModel(
                                                itemId,
                                                ArrayList(deliveryImages),
                                                deliveryDate,
                                                "PACKAGEDELIVERY"
                                            )
                                        )
                                    }

                                    // Update adapter with the populated list
                                    activity.packageAdapter?.submitList(
                                        activity.packageList.filterIsInstance<PackageDetailUIModel>()
                                    )
                                } catch (e: Exception) {
                                    // Any exception while building rows is only logged. Rows added
                                    // before the failure stay in packageList, but the adapter
                                    // never receives the new list, because the submitList call
                                    // comes last in the try block.
                                    ErrorLogger.logException(activity.logTag, e)
                                }
                            }
                        }
                        else -> {
                            // Every status other than loading and success lands here, such as
                            // errors; the header is hidden just as on success.
                            activity.binding.headerBinding.rootView.visibility = View.GONE

                            // Show error message if provided
                            it.message?.let { message ->
                                if (message.isNotEmpty()) {
                                    // Only a non-null, non-empty message produces a long toast;
                                    // otherwise the failure passes without any feedback.
                                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                                }
                            }



                            // Observers are removed after the toast, so a failure ends observation
                            // just as a success does.
                            activity.bookingLiveData.removeObservers(activity)
                        }
                    }
            }
            // Kind 1 clears the dialog reference for any button. Both "1" and "2" request call
            // permissions and differ only in whether callPermissionPending is set to true or
            // false; any other text does nothing further.
            1 -> {
                val buttonClickText = value as String
                activity.callMaskingDialog = null
                if (buttonClickText == "1" || buttonClickText == "2") {
                    activity.callPermissionPending = buttonClickText == "1"
                    activity.requestCallPermissions()
                }
            }
            // Kind 2 treats the buttons differently: "1" marks a pending call and requests
            // permissions, while "2" dials the stored phoneNumber directly without requesting
            // permissions here. Other text only clears the dialog reference.
            2 -> {
                val buttonClickText = value as String
                activity.callMaskingDialog = null
                if (buttonClickText == "1") {
                    activity.callPermissionPending = true
                    activity.requestCallPermissions()
                } else if (buttonClickText == "2") {
                    activity.dialNumber(activity.phoneNumber)
                }
            }
            else -> {
                // This is the tapped-row branch. The cast is outside the try, so a value that is
                // not a model throws instead of being logged.
                val model = value as PackageDetailUIModel
                try {
                    if (model is PackageDetailUIModel.RecipientOrDeliveryPersonInfoModel) {
                        // Only rows whose type equals the recipient_type string open the
                        // call-masking dialog. The number is stored on the activity first, so the
                        // direct dial in kind 2 uses it later.
                        if (model.type == activity.resources.getString(R.string.recipient_type)) {
                            activity.phoneNumber = model.recipientPhoneNumber
                            activity.showCallMaskingDialog()
                        }
                    } else if (model is PackageDetailUIModel.PackageImageUploadModel) {
                        // A URL starting with http or https opens the viewer dialog; a relative
                        // path, or an empty string left by a document without a URL, is ignored
                        // without any feedback.
                        val selectedImageUrl = model.selectedImageUrl
                        // Only web links are opened in the image viewer
                        if (selectedImageUrl.startsWith("https") || selectedImageUrl.startsWith("http")) {
                            OutcomeDialogController(activity, selectedImageUrl).show()
                        }
                    }
                } catch (e: Exception) {
                    // Failures while reading resources or showing the dialog are only logged.
                    ErrorLogger.logException(activity.logTag, e)
                }
            }
        }
    }
}
