/*
 * Drives the driver profile ID screen through one callback class, where the constructor's type
 * picks which branch invoke runs and how its argument is cast. Type 1 receives the vehicle list
 * and fills in the name, the avatar and the default vehicle's plate. It then either shows a stored
 * QR image or requests one, and observes that request with a new instance of type 0. Type 0
 * handles the request's Resource states and saves the returned image path into the session
 * profile. Any other type takes a string command that either shares a bitmap of the detail layout
 * or submits a task to the picker dialog's executor.
 */
package app.profile.callbacks

import timber.log.Timber
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.booking.FunctionObserver
import app.chart.Resource
import app.chart.ResourceStatus
import logging.ErrorLogger
import app.dispatch.TaskRunnable
import logging.ErrorLogger as ErrorReporter
import logging.LoggerFactory
import app.util2.capitalizeWords
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.QRModel.ProfileQRCodeModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.View.activity.Profile.DriverProfileIDActivity
import java.util.Locale

/**
 * Each instance serves one fixed branch, so the caller must pass a value for p1 whose type matches
 * that branch; generic arguments are not checked at runtime.
 */
class DriverProfileIdCallback(val activity: DriverProfileIDActivity, val type: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val tag = activity.logTag
        when(type){
            0 ->{
                val it = p1 as Resource<ProfileQRCodeModel>
                when (it.status) {
                    ResourceStatus.LOADING -> {
                        activity.showLoading(true)
                    }
                    ResourceStatus.SUCCESS -> {
                        // Observers of the pending QR request are dropped once it succeeds, so the
                        // same result is not handled again.
                        activity.pendingDialog?.removeObservers(activity)
                        it.data?.let { qr ->
                            qr.qrImage?.let { path ->
                                activity.loadImage(path)
                                try {
                                    // Storing the path as scanQr means the next type 1 run can
                                    // load it directly instead of requesting it again, provided
                                    // the path starts with http.
                                    val profileData = activity.sessionPref.getDriverProfile()?.copy(scanQr = path)
                                    profileData?.let {
                                        activity.sessionPref.saveDriverProfile(it)
                                    }
                                } catch (e: Exception){ErrorReporter.report(tag,e)}
                            }
                        }
                    }
                    // All three failure states share one handling: the loading indicator is hidden
                    // and a toast appears only when the message is non-empty.
                    ResourceStatus.ERROR, ResourceStatus.INVALIDTOKEN, ResourceStatus.NOINTERNET -> {
                        Timber.tag(tag)
                        activity.pendingDialog?.removeObservers(activity)
                        activity.showLoading(false)
                        val message = it.message
                        if (!message.isNullOrEmpty()) Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    }
                    else -> {}
                }
            }
            1 -> {
                // A null list leaves the existing itemList untouched, but the rest of the branch
                // still runs against it.
                val it = p1 as List<VehicleInfoModel>?
                it?.let {
                    // The list is wrapped in a new ArrayList, so later changes to itemList do not
                    // touch the list object that was received.
                    activity.itemList = ArrayList(it)
                }
                try {
                    val profileData =
                        activity.sessionPref.getDriverProfile()
                    activity.binding.label.text =
                        profileData?.firstName?.let { it.capitalizeWords() }
                    val avatar = profileData?.avatar
                    val gender = profileData?.gender
                    // The comparison ignores case, so "female" and "Female" both match; any other
                    // value, including null, gives the male placeholder.
                    val placeholder = if (gender?.uppercase(Locale.ROOT) == "FEMALE")
                        R.drawable.image_placeholder_female
                    else R.drawable.image_placeholder_male
                    if (!avatar.isNullOrEmpty()) {
                        // Relative avatar paths are joined to the backend.url system property
                        // after its trailing slash is removed. For example, a base of "X/" and an
                        // avatar of "/img/a.png" give "X/img/a.png".
                        val newString =
                            if (avatar.startsWith("https", false) || avatar.startsWith(
                                    "Https",
                                    false
                                )
                            ) avatar
                            else System.getProperty("backend.url", "https://api.service.example/").removeSuffix("/") + avatar
                        // The same gender placeholder is shown while the image loads and if
                        // loading fails.
                        Glide.with((activity.binding.icon as ShapeableImageView).context).load(newString)
                            .placeholder(placeholder).error(placeholder)
                            .into(activity.binding.icon as ShapeableImageView)
                    }
                    // show the plate number of the default vehicle
                    val defaultVehicle =
                        activity.itemList.find { (it as VehicleInfoModel).isDefaultVehicle } as VehicleInfoModel?
                    val label = defaultVehicle?.licensePlateNo
                    (activity.binding.extra as TextView).text = label
                    // A missing scanQr becomes the empty string, which fails the http check and
                    // therefore triggers a fresh request.
                    val scanMeUrl = profileData?.scanQr ?: ""
                    if (scanMeUrl.startsWith("http", ignoreCase = true)) {
                        activity.loadImage(scanMeUrl)
                    } else {
                        // otherwise request the QR code and observe the result
                        try {
                            // The returned LiveData is kept in pendingDialog before it is
                            // observed, so the type 0 handler can later remove its own observer.
                            activity.commonViewModel.getQrCode()
                                .also { pending -> activity.pendingDialog = pending }
                                .observe(
                                    activity,
                                    FunctionObserver(
                                        DriverProfileIdCallback(activity, 0),
                                        8
                                    )
                                )
                        } catch (e: Exception){ErrorReporter.report(tag,e)}
                    }
                } catch (e: Exception){ErrorReporter.report(tag,e)}
                // Removing the vehicle observers makes this branch run once per observation, even
                // if the vehicle data emits again.
                activity.vehicleLiveData?.removeObservers(activity)
            }
            else ->{
                val source = p1 as String
                when(source){
                    "1"-> {
                        // Sharing is enabled before the attempt and switched back off in the catch
                        // block if anything throws.
                        activity.setShareEnabled(true)
                        try {
                            // draw the card layout into a bitmap
                            val bitmap =
                                Bitmap.createBitmap(
                                    (activity.binding.detail as RelativeLayout).width,
                                    (activity.binding.detail as RelativeLayout).height,
                                    Bitmap.Config.ARGB_8888
                                )
                            val canvas = Canvas(bitmap)
                            (activity.binding.detail as RelativeLayout).draw(canvas)
                            // The layout is drawn onto a canvas backed by the bitmap, so the image
                            // that gets shared is the detail card as it is currently rendered.
                            activity.shareImage(bitmap)
                        } catch (e: Exception) {
                            activity.setShareEnabled(false)
                            val errorMsg = e.message.toString()
                            if (errorMsg.isNotEmpty()) Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show()
                        }
                    }
                    "2" -> {
                        activity.setShareEnabled(true)
                        try {
                            // If pickerDialog is null, the non-null assertion throws, so the task
                            // is never submitted and the catch block shows a toast and disables
                            // sharing.
                            activity.pickerDialog!!.singleExecutor.execute(TaskRunnable(activity, 18))
                        } catch (e: Exception) {
                            LoggerFactory.forTag(tag)
                            ErrorLogger.log()
                            val errorMsg = e.message.toString()
                            if (errorMsg.isNotEmpty()) Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show()
                            activity.setShareEnabled(false)
                        }
                    }
                }
            }
        }
    }
}
