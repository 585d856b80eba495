package com.talrador.baseapp.View.activity.CustomCamera

import android.app.Activity
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.camera.CameraCaptureFragment
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.DataShareModel
import app.binding.ActivityCameraBinding
import app.location.contract.ViewContract
import logging.ErrorLogger
import ui.WindowUtils
import app.util2.isDarkMode

class CustomCameraActivity : BaseLocaleActivity(), ViewContract {

    private val logTag = "CustomCameraActivity"

    lateinit var dateShareViewModel: DataShareModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        com.bumptech.glide.c_2.r(this)
        val viewBinding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Dark status bar icons unless the app is in dark mode
        val window = window
        val lightStatusBar = !isDarkMode(this)
        val barView = WindowUtils.applyStatusBarColor(window, R.color.colorFillDeep)
        WindowInsetsControllerCompat(window, barView).isAppearanceLightStatusBars = lightStatusBar
        try {
            // Scoped to this activity, so a fragment that asks with the activity as owner gets
            // this same instance and its facing value.
            dateShareViewModel = ViewModelProvider(this).get(DataShareModel::class.java)
            // A missing extra counts as false, so facing 1 is the default; true selects facing 0.
            val cameraType = intent.getBooleanExtra("cameraFacing", false)
            if (cameraType) {
                dateShareViewModel.setCameraFacing(0)
            } else {
                dateShareViewModel.setCameraFacing(1)
            }
            // If anything above throws, the error is only logged and the activity stays open with
            // an empty camera container.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_camera, CameraCaptureFragment())
                .commit()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }

        onBackPressedDispatcher.addCallback(this) {
            // Back always reports a cancelled result to the caller before closing.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }
}
