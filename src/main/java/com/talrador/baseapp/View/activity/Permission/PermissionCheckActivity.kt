/*
 * Runs a permission sequence that starts when the user taps the main layout: location permissions
 * first, then the draw-over-other-apps permission, then the home screen. A tap either moves
 * straight on when fine and coarse location are already held, or requests them.
 * onRequestPermissionsResult then finishes on denial or moves on, sometimes through a location
 * update dialog. checkOverlayPermission opens home directly when overlays are allowed, or offers a
 * dialog that leads to the system overlay settings. Returning from those settings,
 * onActivityResult starts location updates and opens home, and openHomePage finishes this
 * activity.
 */
package com.talrador.baseapp.View.activity.Permission

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.context.LocationState
import app.base.BaseLocaleActivity
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import dialog.ComponentContainer
import dispatch.ResultDispatcher
import listener.PermissionListener
import location.LocationUtils
import logging.LoggerFactory
import logging.ErrorLogger
import app.data.service.OptionsDialog
import statusbar.StatusBarFrame
import app.util2.isDarkMode

class PermissionCheckActivity : BaseLocaleActivity(), View.OnClickListener, PermissionListener  {

    val TAG = "PermissionCheckActivity"
    private val LOCATION_PERMISSION_REQUEST_CODE = 100
    private val LOCATION_PERMISSION_REQUEST_CODE_SECOND = 200

    /**
     * Only compared in onRequestPermissionsResult, where both outcomes run checkOverlayPermission.
     */
    val OVERLAY_PERMISSION_REQUEST_CODE = 300 //for overlay permission
    /**
     * Passed when opening the overlay settings; onActivityResult checks for it to start location
     * updates before going home.
     */
    private val OVERLAY_PERMISSION_REQUEST_CODE_SETTINGS = 1 //for overlay permission
    /**
     * Set to this in onCreate and used as the context for permission checks, requests, dialogs and
     * the home intent.
     */
    private lateinit var mContext : PermissionCheckActivity

    lateinit var location_update_dialog: ComponentContainer


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_check_layout)
        window.apply {

            // === REAL SYSTEM BARS ===
            val isDarkMode = isDarkMode(this@PermissionCheckActivity)
            val statusBarView = StatusBarFrame.createStatusBarView(this, R.color.White)
            // Light status bar appearance is requested only outside dark mode, which puts dark
            // icons over the white bar view.
            WindowInsetsControllerCompat(this, statusBarView).isAppearanceLightStatusBars = isDarkMode.not()
        }

        mContext = this
        // Find and set the parent linear layout click listener
        val parentLayout = findViewById<LinearLayout>(R.id.linearLayout)
        parentLayout.setOnClickListener(this)

    }

    override fun onClick(p0: View?) {
        // The view is force-unwrapped, so a null view throws here.
        when (p0!!.id) {
            R.id.linearLayout ->
            {
                // Registered before the check so the dispatch below reaches onPermissionGranted on
                // this activity, which goes on to checkOverlayPermission.
                ResultDispatcher.permission_listener = this
                if (ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&

                    ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    ResultDispatcher.permission_listener.onPermissionGranted()
                    return
                }

                when {
                    // Both branches use request code 100; below Android R, background location is
                    // added as a third entry, which onRequestPermissionsResult reads as the last
                    // result.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> ActivityCompat.requestPermissions(
                        mContext,
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        100
                    )

                    else -> ActivityCompat.requestPermissions(
                        mContext,
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ),
                        LOCATION_PERMISSION_REQUEST_CODE
                    )
                }



            }
        }
    }


    /**
     * The positive choice opens the system overlay settings for this package with request code 1;
     * the negative choice goes straight to the home screen.
     */
    private fun showPermissionDialog() {
        try {
            // Show a dialog explaining why the permission is required
            val optionsDialog = OptionsDialog(
                {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                    )
                    startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST_CODE_SETTINGS)
                },
                {
                    openHomePage()
                }
            )
            optionsDialog.show(supportFragmentManager, TAG)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun checkOverlayPermission()
    {
        try {
            // Settings.canDrawOverlays exists only from API 23; on older platforms the call throws
            // NoSuchMethodError, which is caught below and logged at debug level.
            if (!Settings.canDrawOverlays(this)) {
                showPermissionDialog()
            }
            else
            {
                openHomePage()
            }
        } catch (error: NoSuchMethodError) {
            LoggerFactory.tag(TAG).debug(error.toString())
        }
        catch (e: Exception)
        {
            ErrorLogger.log(TAG, e)
        }
    }

    @SuppressLint("BatteryLife")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Check if the request code matches your location permission request
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Index 0 is fine location, the first permission requested, and the size check covers
            // an empty result array; denial of fine location finishes the activity.
            if (grantResults.size > 0 && grantResults[DEFAULT_INT] == PackageManager.PERMISSION_GRANTED) {
                // Location permission granted
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    showLocationUpdateDialog()
                } else
                {
                    // Below R the last entry is background location. Example: on API 29 with
                    // results granted, granted, denied, the location update dialog shows; on API
                    // 28 the same results go straight to the overlay check.
                    if (grantResults[grantResults.size - 1] == PackageManager.PERMISSION_DENIED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            showLocationUpdateDialog()
                        }
                        else
                        {
                            checkOverlayPermission()
                        }
                    }
                    else
                    {
                        checkOverlayPermission()
                    }
                }
            } else {
                finish()
            }
        }
        else if(requestCode == OVERLAY_PERMISSION_REQUEST_CODE )
        {
            if (grantResults.size > 0 && grantResults[DEFAULT_INT] == PackageManager.PERMISSION_GRANTED) {
                    checkOverlayPermission()
            }
            else
            {
                checkOverlayPermission()
            }
        }
    }

    @SuppressLint("BatteryLife")
    private fun showLocationUpdateDialog() {
        try {
            // Both dialog buttons lead to the same overlay check, and the Int argument is ignored.
            val START: (Int) -> Unit = {
                checkOverlayPermission()
            }

            val finishActivity: (Int) -> Unit = {
                checkOverlayPermission()
            }

            location_update_dialog = ComponentContainer(
                positiveListener = START,
                negativeListener = finishActivity,
                context = mContext
            )

            // build runs before createDialog, and the container stays in the
            // location_update_dialog field.
            location_update_dialog.build()
            val alertDialog = location_update_dialog.createDialog()
            alertDialog.show()

        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun openHomePage() {
        try {
            val intent = Intent(mContext, HomePageActivity::class.java)
            // CLEAR_TOP with NEW_TASK starts home, and finish then removes this screen from the
            // back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
        catch (e: Exception)
        {
            ErrorLogger.log(TAG, e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not read, so location updates start and the pending flag is set whatever
        // the user chose in the overlay settings.
        if (requestCode == OVERLAY_PERMISSION_REQUEST_CODE_SETTINGS) {
            LocationUtils.start(this)
            LocationState.locationActivationPending = true
            openHomePage()
        } else {
            // Any other request code goes home without starting location.
            openHomePage()
        }
    }

    override fun onPermissionGranted() {
        // Reached from the tap handler when location is already granted.
        checkOverlayPermission()
    }

    companion object {
        private const val DEFAULT_INT = 0
    }
}
