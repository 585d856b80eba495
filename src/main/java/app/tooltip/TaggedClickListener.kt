/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor's kind picks a
 * branch of onClick, and target and payload are cast to whatever that branch expects, so each kind
 * must be paired with matching objects or the cast throws ClassCastException. Most branches
 * forward payload to a listener held by an adapter. Others toggle the camera flash mode, cancel an
 * escort booking and observe the result, or handle a photo sheet by asking for camera permission,
 * opening the camera or starting a gallery picker. Every branch reads what it needs from target at
 * click time, so the listener keeps no state of its own.
 */
package app.tooltip

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.adapter.MixedItemAdapter
import app.binding.FragmentServiceLocationBinding
import app.camera.CameraCaptureFragment
import app.core3.MultiplexedHandler
import app.escort.ui.SendImageStateHandler
import logging.LoggerFactory
import app.scanner.ObserverAdapter
import app.officer.OfficerAcceptFragment
import app.officer.StateObserverLambda
import officer.cancelEscortBooking
import ui.dialog.PermissionDialog
import app.escort.ui.PhotoSheetTarget
import app.ui.adapter2.MultiViewAdapter
import app.ui.adapter3.EarningsAdapter2
import app.ui.adapter3.InboxAdapter
import app.ui.adapter3.PackageDetailAdapter
import app.ui.adapter3.ProfileAdapter
import app.ui.model.TrustedContactSelectModel
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.LanguageChooseModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.View.model.ChooseMapAppModel
import com.talrador.baseapp.View.model.EarningsRVModel
import com.talrador.baseapp.View.model.InboxNewUIModel
import com.talrador.baseapp.View.model.PackageDetailUIModel
import com.talrador.baseapp.View.model.ProfileUIModel
import com.talrador.baseapp.View.model.SensitivePermissionModel
import com.talrador.baseapp.WDYOfficer.Activity.EscortSendImageActivity
import com.talrador.baseapp.WDYOfficer.Model.CancelEscortBooking

/**
 * Shared click listener: [kind] selects the action that runs with [target] and [payload].
 */
class TaggedClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The suppression covers the casts of adapter listeners to function types below; with
        // erased generics only the function arity is checked at the cast, so a wrong parameter
        // type fails only when the listener uses its argument.
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // Kinds 0, 1, 13 and 14 share one pattern: the MultiViewAdapter's listener is cast to
            // a function over the payload's model type and called with the payload.
            0 -> ((target as MultiViewAdapter).listener as (TrustedContactSelectModel) -> Unit)(payload as TrustedContactSelectModel)
            1 -> ((target as MultiViewAdapter).listener as (LanguageChooseModel) -> Unit)(payload as LanguageChooseModel)
            2 -> {
                val fragment = target as CameraCaptureFragment
                val row = payload as FragmentServiceLocationBinding
                // Flash taps are ignored while a capture is in progress, so the mode cannot change
                // mid-capture.
                if (!fragment.capturing) {
                    if ((fragment.requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))) {
                        // captureMode toggles between 2 and 1 and the icon follows: from 2 it
                        // becomes 1 with the flash-off icon; from 1, or any other value such as 0,
                        // it becomes 2 with the take-to-flash icon.
                        fragment.captureMode = if (fragment.captureMode == 2) {
                            (row.flashImage as AppCompatImageView).setImageResource(R.drawable.ic_flash_off)
                            1
                        } else {
                            (row.flashImage as AppCompatImageView).setImageResource(R.drawable.ic_take_to_flash)
                            2
                        }
                    } else {
                        // Without a flash unit the mode stays as it is and a long toast explains
                        // why; the toast is skipped if the string resolves to empty.
                        val ctx = fragment.requireContext()
                        val msg = fragment.resources.getString(R.string.flash_not_supported)
                        if (!msg.isNullOrEmpty()) {
                            Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            // Kinds 3 and 4 pass only the date of the tapped earnings row, not the row model, to
            // the EarningsAdapter2 listener.
            3 -> (target as EarningsAdapter2).listener((payload as EarningsRVModel.DaysNewEarningsModel).date)
            4 -> (target as EarningsAdapter2).listener((payload as EarningsRVModel.InstantPaymentEarningsModel).date)
            // Kinds 5 to 7 hand each inbox card model to the same InboxAdapter listener, as kinds
            // 10 to 12 do for ProfileAdapter.
            5 -> (target as InboxAdapter).listener(payload as InboxNewUIModel.IncentiveMainCardModel)
            6 -> (target as InboxAdapter).listener(payload as InboxNewUIModel.NotificationItemModel)
            7 -> (target as InboxAdapter).listener(payload as InboxNewUIModel.InboxTitleDescButtonModel)
            8 -> {
                // Here the roles are swapped compared with the other branches: target is the row
                // model and payload is the adapter.
                val model = target as PackageDetailUIModel.RecipientOrDeliveryPersonInfoModel
                val adapter = payload as PackageDetailAdapter
                // The tap acts only when a recipient phone number exists and the row came from the
                // ride page; the model's type is overwritten with the localized sender label
                // before the optional listener receives it, and activity must be non-null at that
                // point or the !! throws.
                if (model.recipientPhoneNumber.isNotEmpty() && model.isFromRidePage) {
                    model.type = adapter.activity!!.resources.getString(R.string.sender)
                    adapter.listener?.invoke(model)
                }
            }
            // MixedItemAdapter keeps the callback in its payload field, and it is called with the
            // payload string.
            9 -> ((target as MixedItemAdapter).payload as (String) -> Unit)(payload as String)
            10 -> (target as ProfileAdapter).listener(payload as ProfileUIModel.ImageNameRatingModel)
            11 -> (target as ProfileAdapter).listener(payload as ProfileUIModel.ProfileItemModel)
            12 -> (target as ProfileAdapter).listener(payload as ProfileUIModel.ProfilePageVerifyEmailUIModel)
            13 -> ((target as MultiViewAdapter).listener as (CommonRideDataModel) -> Unit)(payload as CommonRideDataModel)
            14 -> ((target as MultiViewAdapter).listener as (ChooseMapAppModel) -> Unit)(payload as ChooseMapAppModel)
            16 -> {
                val handler = target as MultiplexedHandler
                val alert = payload as Dialog
                val fragment = handler.delegate as OfficerAcceptFragment
                // escortBooking stays null when the response, officer or bookingInfo is missing,
                // and the !! below then throws NullPointerException, so this branch needs a loaded
                // booking.
                var escortBooking: CancelEscortBooking? = null
                fragment.officerAcceptResponse?.officer?.bookingInfo?.let {
                    val ongoingBooking = it.ongoingBooking
                    escortBooking = CancelEscortBooking(ongoingBooking)
                }
                val vm = fragment.viewModel
                val repo = vm.repository
                val result =
                    repo.cancelEscortBooking(escortBooking!!)
                // The returned result is stored on the fragment in loaderObserver and observed
                // with viewLifecycleOwner rather than the fragment itself, tying the subscription
                // to the view's lifecycle.
                fragment.loaderObserver = result
                val owner = fragment.viewLifecycleOwner
                val observer = StateObserverLambda(fragment, 0)
                result.observe(owner, ObserverAdapter(observer, 23))
                // The dialog is dismissed right after the cancel request is made, without waiting
                // for its result.
                alert.dismiss()
            }
            17 -> {
                val callback = target as PhotoSheetTarget
                val dialog = payload as Dialog
                val activity = callback.target as EscortSendImageActivity
                // With camera permission already granted the camera opens directly; otherwise a
                // permission flow starts, and the sheet dialog is dismissed afterwards on every
                // path, including when that flow throws.
                if (activity.checkSelfPermission(
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    try {
                        val permissionListModels = ArrayList<SensitivePermissionModel>()
                        // The version code is read from eventListener's map under appVersionKey
                        // and defaults to "0" when the key is missing, which takes the older path;
                        // a non-numeric value throws NumberFormatException, reaches the catch
                        // below and requests nothing.
                        val versionCode = Integer.valueOf(activity.eventListener.getAll()[activity.eventListener.appVersionKey] ?: "0")
                        // At version 111772 or above the permission is requested straight away.
                        if (versionCode < 111772) {
                            // This check normally repeats the outer denial test, so on this path
                            // the list holds one camera entry and the explanatory PermissionDialog
                            // is shown; the direct request in the else branch runs only if the
                            // list stays empty.
                            if (ContextCompat.checkSelfPermission(
                                    activity,
                                    Manifest.permission.CAMERA
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                val permissonTitle = activity.getResources()
                                    .getString(R.string.permission_camera)
                                val permissonMessage = activity.getResources()
                                    .getString(R.string.permission_required_message_camera)
                                val pointItem = SensitivePermissionModel(
                                    title = permissonTitle,
                                    desc = permissonMessage
                                )
                                permissionListModels.add(pointItem)
                            }
                            if (permissionListModels.isNotEmpty()) {
                                val callBack = SendImageStateHandler(activity, 1)
                                PermissionDialog(activity, permissionListModels, callBack).show()
                            } else {
                                activity.requestPermissions(
                                    arrayOf(Manifest.permission.CAMERA),
                                    activity.CAMERA_PERMISSION
                                )
                            }
                        } else {
                            activity.requestPermissions(
                                arrayOf(Manifest.permission.CAMERA),
                                activity.CAMERA_PERMISSION
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        // Any exception in the permission flow is logged under the activity's tag
                        // instead of propagating out of the click.
                        LoggerFactory.tag(activity.logTag)
                            .e(e.toString())
                    }
                } else {
                    activity.openCamera()
                }
                dialog.dismiss()
            }
            else -> {
                // Any kind not matched above, including 15, lands here: the photo sheet opens a
                // content picker for JPEG images whose result returns to the activity under
                // GALLERY_PICK.
                val adapter = target as PhotoSheetTarget
                val alert = payload as Dialog
                val fragment = adapter.target as EscortSendImageActivity
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/jpeg"
                try {
                    // If no app can handle the picker the exception is only printed, and the
                    // dialog is still dismissed.
                    fragment.startActivityForResult(intent, fragment.GALLERY_PICK)
                } catch (e: android.content.ActivityNotFoundException) {
                    e.printStackTrace()
                }
                alert.dismiss()
            }
        }
    }
}
