/*
 * Loads an image from a URL into the screen, lets the user share a bitmap through a send intent,
 * and watches a Room table. onCreate binds the layout by hand and colours the status bar. It then
 * obtains the view model and starts observing a query on the VehicleInfoModel table, whose results
 * go to a callback object. loadImage resolves a relative path against a base URL and hands it to
 * Glide, while showLoading swaps the progress view for the image. shareImage writes a bitmap to a
 * cache file and sends it through a FileProvider URI, then calls setShareEnabled to put the share
 * icon back in its clickable state.
 */
package com.talrador.baseapp.View.activity.Profile

import androidx.viewbinding.ViewBindings
import dagger.android.AndroidInjection
import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import app.base.BaseLocaleActivity
import app.binding.ImageCardBinding
import app.binding.RowBinding
import app.booking.FunctionObserver
import com.aseem.versatileprogressbar.ProgBar
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.db.query.CursorQueryTask
import logging.ErrorLogger
import app.chart.AppExecutors
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.misc.ColorHelper
import logging.LoggerFactory as TreeLogger
import keyboard.SoftKeyboardController
import logtree.LogTree
import app.profile.callbacks.DriverProfileIDClickListener
import app.profile.callbacks.DriverProfileIdCallback
import app.data.service.LoadingDialog
import androidx.room.RoomSQLiteQuery
import session.SessionPreferences
import ui.WindowUtils
import app.util2.createCacheFile
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import views.ViewFinder
import app.ui.insets.WindowInsetsHelper
import java.io.FileOutputStream

class DriverProfileIDActivity : BaseLocaleActivity(0), ViewContract {
    val logTag = DriverProfileIDActivity::class.java.simpleName

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var sessionPref: SessionPreferences

    lateinit var binding: RowBinding
    lateinit var commonViewModel: ProfessionalViewModel

    var vehicleLiveData: androidx.lifecycle.LiveData<*>? = null
    var itemList = ArrayList<Any>()

    /**
     * Toggles between the loading indicator (badge) and the image view (secondary), so exactly one
     * of the two is visible after any call.
     */
    fun showLoading(isShow: Boolean) {
        (binding.badge as View).visibility = if (isShow) View.VISIBLE else View.GONE
        (binding.secondary as View).visibility = if (!isShow) View.VISIBLE else View.GONE
    }

    /**
     * Writes the bitmap into a new cache file, turns it into a content URI and opens a send intent
     * with it. Every path ends in setShareEnabled(false), including a null file and any exception,
     * so the share icon is re-enabled after each attempt. On failure the exception text is also
     * shown in a long toast.
     */
    fun shareImage(bitm: Bitmap) {
        try {
            val file = createCacheFile(this, "jpg")

            if (file != null) {
                val fOut = FileOutputStream(file)
                // The stream is flushed and closed before the URI is built, so the receiving app
                // reads a complete file.
                bitm.compress(Bitmap.CompressFormat.PNG, 50, fOut)
                fOut.flush()
                fOut.close()

                // The authority string has to match a provider declared for this app; otherwise
                // getUriForFile throws and the catch block runs.
                val uri = FileProvider.getUriForFile(this, "com.example.driver.provider", file)

                val share = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_SUBJECT, resources.getString(2131951774))
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "image/*"
                }
                startActivity(share)
                setShareEnabled(false)
            } else {
                setShareEnabled(false)
            }
        } catch (exp: Exception) {
            setShareEnabled(false) // Enable the icon in case of error
            TreeLogger.tag(logTag)
            LogTree.logError()
            val error = exp.toString()
            if (error.isNotEmpty()) {
                Toast.makeText(this, error, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Last resolved image address, absolute once loadImage has run; it stays empty until a
     * non-empty url is loaded.
     */
    var imageUrl = ""
    var pendingDialog: MutableLiveData<*>? = null
    /**
     * Does nothing for an empty url. A value not starting with http is treated as a path on the
     * backend. The base comes from the backend.url system property or its default, and loses a
     * trailing slash before the path is appended, so "/img/a.png" joins without a doubled slash.
     * Glide loads asynchronously, so showLoading(false) runs at once and shows the image view
     * while it fills in. Errors are only logged.
     */
    fun loadImage(url: String) {
        try {
            if (url.isNotEmpty()) {
                imageUrl = if (!url.startsWith("http") && !url.startsWith("https")) {
                    System.getProperty("backend.url", "https://api.backend.example/").removeSuffix("/") + url
                } else {
                    url
                }

                (binding.secondary as ImageView).context.let { context ->
                    Glide.with(context)
                        .load(imageUrl)
                        .into(binding.secondary as ImageView)
                }

                showLoading(false)
            }
        } catch (ex: Exception) {
            ErrorLogger.logException(logTag, ex)
        }
    }

    /**
     * Passing true disables the share image and gives it one drawable; false enables it with the
     * other. shareImage always passes false when it ends.
     */
    fun setShareEnabled(status: Boolean) {
        val shareImg = (binding.tertiary as ImageCardBinding).image
        if (status) {
            shareImg.apply {
                isEnabled = false
                setImageResource(2131231292)
            }
        } else {
            shareImg.apply {
                isEnabled = true
                setImageResource(2131231176)
            }
        }
    }

    @JvmField
    var pickerDialog: AppExecutors? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so anything it supplies is in place before the
        // base class and the rest of this method run.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558455, null, false)
        // Bind the layout's views; a missing one ends in the exception below
        var missingId = 2131362066
        // missingId always holds the ID currently being looked up, so when a lookup returns null
        // the exception after the chain names that view. This ID and the one at the ImageView
        // check are only tested for presence and are not passed to RowBinding.
        if (ViewBindings.findChildViewById<View>(view, 2131362066) != null) {
            missingId = 2131362152
            val nameText = ViewBindings.findChildViewById<TextView>(view, 2131362152)
            if (nameText != null) {
                missingId = 2131362478
                val idImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362478)
                if (idImage != null) {
                    missingId = 2131362479
                    val idText = ViewBindings.findChildViewById<TextView>(view, 2131362479)
                    if (idText != null) {
                        missingId = 2131362728
                        val contentLayout = ViewBindings.findChildViewById<RelativeLayout>(view, 2131362728)
                        if (contentLayout != null) {
                            missingId = 2131362854
                            val progressBar = ViewBindings.findChildViewById<ProgBar>(view, 2131362854)
                            if (progressBar != null) {
                                missingId = 2131362873
                                if (ViewBindings.findChildViewById<ImageView>(view, 2131362873) != null) {
                                    missingId = 2131363254
                                    val profileImage =
                                        ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363254)
                                    if (profileImage != null) {
                                        missingId = 2131363735
                                        val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363735)
                                        if (toolbarView != null) {
                                            val toolbarBinding = ImageCardBinding.bind(toolbarView)
                                            val root = view as RelativeLayout
                                            // Only reached when every lookup above returned a
                                            // view.
                                            binding = RowBinding(
                                                root, nameText, idImage, idText,
                                                contentLayout, progressBar, profileImage, toolbarBinding
                                            )
                                            setContentView(root)

                                            // Set color for system bars
                                            val window = window
                                            // Light-status-bar mode is requested only when the
                                            // device is not in dark mode.
                                            val isLightTheme = !isDarkMode(this)
                                            val decorView = WindowUtils.applyStatusBarColor(window, 2131099800)
                                            val keyboardController = SoftKeyboardController(decorView)
                                            val insetsHelper: WindowInsetsHelper
                                            // Picks an insets helper by API level. API 30 and up
                                            // wraps window.insetsController, which exists only
                                            // from that level; 26 to 29 and older versions use
                                            // window-based helpers. Each helper gets the keyboard
                                            // controller built on the decor view returned by
                                            // applyStatusBarColor.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                val controller = Api30WindowInsetsController(
                                                    window.insetsController, keyboardController
                                                )
                                                insetsHelper = controller
                                                controller.window = window
                                            } else {
                                                insetsHelper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    Api26WindowInsetsController(window, keyboardController)
                                                } else {
                                                    LegacyInsetsController(window, keyboardController)
                                                }
                                            }
                                            insetsHelper.setLightStatusBars(isLightTheme)
                                            // If getting the view model fails, commonViewModel
                                            // stays uninitialised and the share image keeps its
                                            // layout visibility. The Room setup below then throws
                                            // on first access and is logged by its own catch.
                                            try {
                                                commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
                                                (binding.tertiary as ImageCardBinding).image.visibility = View.VISIBLE
                                            } catch (exp: Exception) {
                                                ErrorLogger.logException(logTag, exp)
                                            }

                                            try {
                                                // Builds Room LiveData by hand. The invalidation
                                                // tracker watches the VehicleInfoModel table and
                                                // re-runs the zero-argument SELECT through the
                                                // CursorQueryTask whenever that table changes, so
                                                // the observer receives each new full result.
                                                val dao = commonViewModel.commonPageRepository.appDB
                                                    .vehicleInfoHolder()
                                                val query = RoomSQLiteQuery.acquire("Select * from VehicleInfoModel", 0)
                                                val liveData = dao.database.invalidationTracker.createLiveData(
                                                    arrayOf("VehicleInfoModel"),
                                                    CursorQueryTask(5, dao, query)
                                                )
                                                vehicleLiveData = liveData
                                                // Observation is tied to this activity's lifecycle,
                                                // so updates stop once it is destroyed.
                                                liveData.observe(
                                                    this,
                                                    FunctionObserver(DriverProfileIdCallback(this, 1), 8)
                                                )
                                            } catch (ex: Exception) {
                                                ErrorLogger.logException(logTag, ex)
                                            }

                                            (binding.tertiary as ImageCardBinding).image.setOnClickListener(
                                                DriverProfileIDClickListener(this, 0)
                                            )
                                            (binding.tertiary as ImageCardBinding).icon.setOnClickListener(
                                                DriverProfileIDClickListener(this, 1)
                                            )
                                            // Returning here keeps a fully bound layout from
                                            // reaching the exception below.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package, type and entry name of the absent ID, which
        // makes the message identify the view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
