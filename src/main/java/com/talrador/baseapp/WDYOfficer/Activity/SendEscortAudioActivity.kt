/*
 * Records a microphone clip for an escort booking. toggleRecording switches one MediaRecorder on
 * or off, and it is reached from the record tap, the permission callback and the runtime
 * permission result. isRecording is the shared flag: startRecordingUI sets it once the recorder
 * and countdown timer are running, and releaseRecorder reads it to decide whether stop() must
 * precede release(). onCreate picks an insets controller by API level, reads the booking id and
 * page type from the intent and attaches AudioRecordClickListener to three views.
 */
package com.talrador.baseapp.WDYOfficer.Activity

import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import callbacks.ListHost
import com.talrador.baseapp.R
import app.ui.insets.WindowInsetsHelper
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import androidx.core.content.ContextCompat
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import java.io.IOException
import javax.inject.Inject
import app.misc.ColorHelper
import layouts.AudioRecordView
import app.escort.ui.AudioRecordClickListener
import logging.LoggerFactory as AppLog
import ui.WindowUtils
import session.SessionPreferences
import app.util2.isDarkMode
import app.callback.ArrivalCountdownTimer
import app.common.viewmodel.OfficerViewModel

class SendEscortAudioActivity : BaseLocaleActivity(), ListHost, ViewContract, listener.PermissionListener {


    val TAG = SendEscortAudioActivity::class.java.simpleName

    lateinit var binding: AudioRecordView

    private lateinit var viewModel: OfficerViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionPref: SessionPreferences

    /**
     * Null whenever no recorder is set up; startRecording creates it, and releaseRecorder releases
     * it and sets it back to null.
     */
    var mediaRecorder: MediaRecorder? = null
    private var outputFilePath: String? = null
    /**
     * True only from the end of startRecordingUI until resetRecordingUI; releaseRecorder calls
     * stop() only while it is true.
     */
    var isRecording = false

    var messageType = 0
    var requestType = 0
    var countDownTimer: ArrivalCountdownTimer? = null
    /**
     * Matched in onRequestPermissionsResult; a result carrying any other code is ignored there.
     */
    val REQUEST_RECODE_AUDIO_PERMISSION = 100
    /**
     * Holds -1 until the first recording starts; startRecordingUI sets it to 0 on every start.
     */
    var recordingTimeInSeconds = -1
    var escortBookingId = ""
    var ESCORT_PAGE_TYPE = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = AudioRecordView.inflate(layoutInflater)
        setContentView(binding.root)

        val activityWindow = window
        isDarkMode(this)
        val decorView = WindowUtils.applyWindowColor(activityWindow, R.color.main_bg)
        val keyboardController = ColorHelper(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // Insets controller matching the running API level
        val insetsHelper: WindowInsetsHelper
        // R is API 30 and O is API 26, so API 28 gets Api26WindowInsetsController and API 24 gets
        // LegacyInsetsController.
        if (sdkInt >= Build.VERSION_CODES.R) {
            val api30Controller =
                Api30WindowInsetsController(activityWindow.insetsController, keyboardController)
            insetsHelper = api30Controller
            api30Controller.window = activityWindow
        } else {
            insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(activityWindow, keyboardController)
            else LegacyInsetsController(activityWindow, keyboardController)
        }
        insetsHelper.setLightStatusBars(false)

        viewModel =
            ViewModelProvider(this, viewModelFactory).get(OfficerViewModel::class.java)

        binding.includeTitleView.textView1.text = resources.getString(R.string.s_escort_toolbar)

        // getStringExtra returns null for a missing extra, and Kotlin's toString on null yields
        // the text "null", so a missing extra is stored as "null" rather than as an empty string.
        escortBookingId = intent.getStringExtra("ESCORT_BOOKING_ID").toString()
        ESCORT_PAGE_TYPE = intent.getStringExtra("ESCORT_PAGE_TYPE").toString()


        binding.includeTitleView.icBackView.setOnClickListener(AudioRecordClickListener(this, 0))
        binding.audioView.setOnClickListener(AudioRecordClickListener(this, 1))
        binding.centerText.setOnClickListener(AudioRecordClickListener(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.getDefault().unregister(this)
            if (countDownTimer != null) countDownTimer!!.cancel()
            releaseRecorder()
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only a grant of the first requested permission starts recording; a denial or an empty
        // result from a cancelled request leaves the screen idle.
        if (requestCode == REQUEST_RECODE_AUDIO_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toggleRecording()
        }
    }

    fun setLoadingState(isLoading: Boolean) {
        try {
            // The false branch shows centerText and hides the loader but does not bring back
            // tvRecord, so tvRecord stays hidden after loading ends.
            if (isLoading) {
                binding.loader.visibility = View.VISIBLE
                binding.tvRecord.visibility = View.GONE
                binding.centerText.visibility = View.GONE
            } else {
                binding.loader.visibility = View.GONE
                binding.centerText.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }


    fun toggleRecording() {
        try {
            if (isRecording) {
                // The release must come before resetRecordingUI, because the UI reset clears
                // isRecording and releaseRecorder only calls stop() while that flag is still true.
                releaseRecorder()
                if (countDownTimer != null) countDownTimer!!.cancel()
                resetRecordingUI()
            } else {
                startRecording()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    private fun releaseRecorder() {
        try {
            // stop() is skipped when no recording was started; a failing stop() is logged so that
            // release() and the null assignment below still run.
            if (isRecording) mediaRecorder?.stop()
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
        mediaRecorder?.release()
        mediaRecorder = null
    }

    private fun resetRecordingUI() {
        try {
            isRecording = false
            binding.messageImageView.visibility = View.GONE
            binding.audioView.background =
                ContextCompat.getDrawable(this, R.drawable.bg_card_trans)
            binding.tvRecord.visibility = View.VISIBLE
            binding.centerText.visibility = View.VISIBLE
            binding.audioImageView.visibility = View.VISIBLE
            binding.animationView.visibility = View.GONE
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    fun startRecording() {

        try {
            // getExternalFilesDir can return null, and the !! then throws into the outer catch,
            // which calls releaseRecorder.
            outputFilePath = getExternalFilesDir("")!!.absolutePath
            // The path is fixed, so every recording targets the same file.
            outputFilePath += "/AudioRecording.mp3"
            mediaRecorder = MediaRecorder()
            // MediaRecorder needs this order: audio source, then output format, then encoder and
            // output file, then prepare() before start().
            mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mediaRecorder!!.setOutputFile(outputFilePath)

            try {
                mediaRecorder!!.prepare()
            } catch (e: IOException) {
                // An IOException from prepare() is only logged; start() is still attempted, and if
                // it throws, the outer catch releases the recorder.
                AppLog.getLogger(TAG).error(e.toString())
            }

            // Each new start creates a fresh MediaRecorder instance; the previous one is released
            // when its recording stops.
            mediaRecorder!!.start()
            startRecordingUI()
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
            // isRecording is still false at this point, so releaseRecorder skips stop() and only
            // releases the partly set-up recorder.
            releaseRecorder()
        }


    }

    private fun startRecordingUI() {

        try {
            binding.centerText.visibility = View.GONE
            binding.tvRecord.visibility = View.GONE
            binding.messageImageView.visibility = View.VISIBLE
            binding.audioView.background =
                ContextCompat.getDrawable(this, R.drawable.bg_card_trans)
            binding.messageImageView.setImageResource(R.drawable.circle_stop)
            binding.audioImageView.visibility = View.GONE
            binding.animationView.visibility = View.VISIBLE
            recordingTimeInSeconds = 0
            countDownTimer = ArrivalCountdownTimer(this)
            countDownTimer!!.start()
            // Set last, after the timer has started, so the flag reads true only once the
            // recording UI and the timer are in place.
            isRecording = true
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    override fun onRecordClicked() {
        toggleRecording()
    }

    // Recording clock shown by ArrivalCountdownTimer as hours:minutes:seconds (seconds is the
    // counter startRecordingUI resets; minutes and hours are named sourceType and mode there).
    var recordingSeconds: Int
        get() = recordingTimeInSeconds
        set(value) { recordingTimeInSeconds = value }
    var sourceType = 0
    var mode = 0

    /** The 20-second recording limit ran out (ArrivalCountdownTimer finish): back to the idle state. */
    fun resetRecordingUi() {
        // resetRecordingUI clears isRecording before releaseRecorder runs, so the recorder is
        // released here without a stop() call, and this method does not cancel the countdown
        // timer.
        sourceType = 0
        mode = 0
        resetRecordingUI()
        releaseRecorder()
    }

    /** The media report being sent (OfficerViewModel.sendMedia); ResultHandler detaches it when done. */
    var sendMediaResult: androidx.lifecycle.MutableLiveData<app.chart.Resource<Any>> = androidx.lifecycle.MutableLiveData()
    /** The escort view model the send listeners use. */
    val officerViewModel: OfficerViewModel get() = viewModel

    /** The microphone permission is held (AudioRecordClickListener kind 1): recording is toggled, as after a granted request. */
    override fun onPermissionGranted() {
        toggleRecording()
    }

}
