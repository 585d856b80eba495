/*
 * Records a short video through the system camera app into an app-private file, then compresses it
 * to an MP4 in the public Downloads folder and reports progress to a CompressionListener.
 * Recording starts from onRecordClick or from a granted camera permission result.
 * recordEmergencyVideo then launches the capture intent, and onActivityResult picks the output
 * path and starts VideoCompressor. A cancelled capture, a denied permission or a failed
 * compression start finishes the activity. onCreate must run first: it injects dependencies,
 * builds the binding, sets mContext and reads the booking extras that the later calls rely on.
 */
package com.talrador.baseapp.WDYOfficer.Activity

import app.base.BaseLocaleActivity
import callbacks.ActivityCallback
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import keyboard.KeyboardController
import listeners.CompressionListener
import logging.ErrorLogger
import session.SessionPreferences
import ui.WindowUtils
import app.util2.isDarkMode
import app.binding.PairLayoutBinding
import app.binding.ProgressBinding
import app.common.viewmodel.OfficerViewModel
import app.ui.insets.WindowInsetsHelper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.talrador.baseapp.R
import java.io.File

class SendEscortVideoActivity : BaseLocaleActivity(), ViewContract,
    ActivityCallback {

    /**
     * Used as the log tag for every ErrorLogger entry in this activity.
     */
    val tag = "SendEscortVideoActivity"

    /**
     * Never assigned here, so the injection in onCreate must fill it before ViewModelProvider
     * reads it, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: OfficerViewModel
    lateinit var lifecycleComponent: LiveData<*>

    lateinit var binding: ProgressBinding
    /**
     * Always this activity once onCreate runs; recordEmergencyVideo and onActivityResult pass it
     * on, so calling them earlier throws on the lateinit read.
     */
    lateinit var mContext: SendEscortVideoActivity
    lateinit var presenter: SessionPreferences

    private val REQUEST_VIDEO_CAPTURE = 101
    private val REQUEST_CAMERA_PERMISSION = 100
    /**
     * Content Uri of the capture file; null until recordEmergencyVideo runs, and it is the
     * compressor's input.
     */
    private var videoUri: Uri? = null
    /**
     * Stays empty until a successful capture result builds the Downloads path.
     */
    private var destinationPath = ""
    /**
     * Read from intent extras in onCreate; a missing extra becomes the text "null", not an empty
     * string, because of toString on a null String?.
     */
    var escortBookingId = ""
    var escortPageType = ""

    /** Where the compressed recording is written; CompressionListener sends this file. */
    val compressedVideoPath: String get() = destinationPath

    companion object {
        /**
         * Same value as Activity.RESULT_CANCELED, so a cancelled capture matches this branch.
         */
        internal const val CANCELED_RESULT = 0
    }

    /**
     * Toggles the inner progress view built in onCreate; GONE also removes it from layout, and any
     * exception, such as a read before binding is set, is only logged.
     */
    fun setLoadingVisible(visible: Boolean) {
        try {
            if (visible) {
                binding.run {
                    (contentView as PairLayoutBinding).run { contentView.visibility = View.VISIBLE }
                }
            } else {
                binding.run {
                    (contentView as PairLayoutBinding).run { contentView.visibility = View.GONE }
                }
            }

        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            RESULT_OK -> {
                // Compression starts when the result carries a data Uri or an EXTRA_OUTPUT file was
                // supplied. The compressor reads videoUri, the EXTRA_OUTPUT file, not a returned Uri.
                (data?.data ?: videoUri)?.let {
                    try {
                        // Gives a name like VID_1234.mp4 in Downloads; the millisecond timestamp
                        // keeps each run from overwriting the last.
                        destinationPath = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                        ).toString() + File.separator +
                                "VID_${System.currentTimeMillis()}" +
                                ".mp4"

                        // Compress the recorded video into the Downloads folder
                        VideoCompressor.start(
                            mContext,
                            videoUri,
                            destinationPath,
                            CompressionListener(this, 26),
                            Configuration(
                                quality = VideoQuality.LOW,
                                isMinBitRateEnabled = true
                            )
                        )

                    } catch (e: Exception) {
                        ErrorLogger.logException(tag, e)
                        e.toString().run {
                            if (isNotEmpty())
                                Toast.makeText(mContext, this, Toast.LENGTH_LONG).show()
                        }

                        // Closes the screen after showing the error text, so the user is not left
                        // on the progress view.
                        finish()
                    }
                }
            }

            CANCELED_RESULT -> finish()
        }
    }

    /**
     * Requires a front camera feature; otherwise it only shows a toast and no capture starts.
     */
    fun recordEmergencyVideo() {
        try {
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                val videoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                // Fixed name, so each recording replaces the previous one; a null external files
                // dir throws here and is caught below.
                val filePath: File = File(
                    getExternalFilesDir("")!!.absolutePath + "/emergency_video" +
                            ".mp4"
                )
                // FileProvider throws IllegalArgumentException unless a provider with authority
                // packageName + ".provider" is declared; the catch logs it.
                videoUri =
                    FileProvider.getUriForFile(
                        mContext,
                        mContext.packageName + ".provider",
                        filePath
                    )
                videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, -1)
                // The camera app stops recording after 30 seconds.
                videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
                startActivityForResult(videoIntent, REQUEST_VIDEO_CAPTURE)
            } else {
                Toast.makeText(this, "No camera on device", Toast.LENGTH_LONG).show()
            }

        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    /**
     * Records only when this request code returns with the first permission granted; a denial, an
     * empty result from a dismissed dialog or another code shows a message and finishes.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            recordEmergencyVideo()
            return
        }

        resources.getString(R.string.request_permissions).run {
            if (isNotEmpty()) Toast.makeText(this@SendEscortVideoActivity, this, Toast.LENGTH_LONG).show()
        }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields exist before any lifecycle
        // work uses them.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Inflates the root layout by resource ID; the progress child and an animation view inside
        // it are required, and a missing one throws NullPointerException naming its resource.
        val rootView = layoutInflater.inflate(2131558496, null, false)
        val progressView = ViewBindings.findChildViewById<View>(rootView, 2131362855)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(2131362855)
            )
        val progressLayout = progressView as RelativeLayout
        if ((ViewBindings.findChildViewById<LottieAnimationView>(progressView, 2131362853)) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + progressView.resources.getResourceName(2131362853)
            )
        }
        val bindView = rootView as RelativeLayout
        binding = ProgressBinding(bindView, PairLayoutBinding(progressLayout, progressLayout), 0)
        setContentView(bindView)

        // Light status bar icons unless the app is in dark mode
        val activityWindow = window
        val lightStatusBars = !isDarkMode(this)
        val decorView = WindowUtils.applyStatusBarColor(activityWindow, 2131100615)
        val keyboardController = KeyboardController(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController: WindowInsetsHelper
        // Picks an insets controller by API level; on API 28, for example, this falls to
        // Api26WindowInsetsController.
        if (sdkInt >= Build.VERSION_CODES.R) {
            val api30Controller = Api30WindowInsetsController(activityWindow.insetsController, keyboardController)
            insetsController = api30Controller
            api30Controller.window = activityWindow
        } else {
            insetsController = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(activityWindow, keyboardController)
            else LegacyInsetsController(activityWindow, keyboardController)
        }
        // Dark mode gives false here, so the status bar icons stay light.
        insetsController.setLightStatusBars(lightStatusBars)

        // Set before the extras are read and before any recording can start, since both recording
        // and compression read it.
        mContext = this@SendEscortVideoActivity
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(OfficerViewModel::class.java)

        escortBookingId = intent.getStringExtra("ESCORT_BOOKING_ID").toString()
        escortPageType = intent.getStringExtra("ESCORT_PAGE_TYPE").toString()
    }

    /**
     * ActivityCallback entry point; it calls straight into recordEmergencyVideo with no permission
     * step.
     */
    override fun onRecordClick() {
        recordEmergencyVideo()
    }
}
