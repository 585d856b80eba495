/*
 * Shows the signed-in driver's profile with name, avatar and a QR image, and can share a Bitmap
 * through the system share sheet. onCreate checks nine required child views, binds them into
 * MultiViewBinding, and sets the status bar colour and icon mode from dark mode. It then gets
 * ProfessionalViewModel from the injected factory and calls loadProfile, in that order because
 * loadProfile may use commonViewModel. loadProfile reads the stored DriverProfileDataModel: a
 * stored absolute QR URL goes straight to loadPhoto, otherwise the LiveData from getQrCode is
 * observed and DigitoDriverProfileResultHandler takes the result. Relative avatar and QR paths are
 * prefixed with a fixed base URL before Glide loads them.
 */
package com.talrador.baseapp.View.activity.Profile

import dagger.android.AndroidInjection
import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBindings
import app.binding.ImageCardBinding
import app.binding.MultiViewBinding
import app.profile.callbacks.DigitoDriverProfileClickListener
import app.profile.callbacks.DigitoDriverProfileResultHandler
import com.aseem.versatileprogressbar.ProgBar
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import app.location.contract.ViewModelFactory
import app.chart.AppExecutors
import app.base.BaseLocaleActivity
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import java.io.FileOutputStream
import java.util.Locale
import javax.inject.Inject
import keyboard.KeyboardController
import logging.ErrorLogger
import logging.LoggerFactory
import app.callback.CallbackAdapter
import session.SessionPreferences
import app.logger.TaggedLogger
import app.util2.capitalizeWords
import app.util2.createCacheFile
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import app.ui.insets.WindowInsetsHelper
import ui.WindowUtils

class DigitoDriverProfileActivity : BaseLocaleActivity() {
    val TAG: String = "DigitoDriverProfileActivity"

    /**
     * Null outside the span from onCreate to onDestroy; every method below dereferences it with
     * !!, so each one works only while the views are bound.
     */
    var binding: MultiViewBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionpref: SessionPreferences

    /**
     * Assigned in onCreate just before loadProfile runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commonViewModel: ProfessionalViewModel

    /**
     * Holds the QR LiveData currently observed; it is replaced on each loadProfile call that has
     * to fetch.
     */
    var responseLiveData: MutableLiveData<*>? = null

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Holds the full URL last given to loadPhoto; it starts empty.
     */
    var photoUrl: String? = ""

    /**
     * Toggles the footer ProgBar; loadPhoto hides it once its Glide request has been issued.
     */
    fun setProgressVisible(show: Boolean) {
        val b = binding!!
        (b.footerView as ProgBar).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun shareBitmap(bitmap: Bitmap) {
        try {
            // createCacheFile can return null, in which case nothing is shared, but the action
            // state is still reset below.
            val file = createCacheFile(this, "jpg")

            if (file != null) {
                val fos = FileOutputStream(file)

                // The stream is flushed and closed before the content URI is built, so the
                // receiving app reads a fully written file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos)
                fos.flush()
                fos.close()
                // FileProvider turns the private cache file into a content URI; getUriForFile
                // throws IllegalArgumentException if the authority does not match a provider the
                // app declares.
                val path = FileProvider.getUriForFile(
                    this,
                    "com.example.driverapp.provider",
                    file
                )
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(2131951774))
                intent.putExtra(Intent.EXTRA_STREAM, path)
                intent.setType("image/*")
                startActivity(intent)
            }

            // setActionEnabled(false) is called on success, on failure, and when no file could be
            // created.
            this.setActionEnabled(false)
        } catch (ex: Exception) {
            this.setActionEnabled(false)
            LoggerFactory.tag(this.TAG)
            ex.toString()
            TaggedLogger.log()

            val msg = ex.toString()
            // The exception text is shown as a long toast only when it is non-empty.
            if (msg.length != 0) Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Loads the driver's name, avatar and QR image.
     */
    fun loadProfile() {
        try {
            // profile may be null, and every field read below is null-safe. With no profile, the
            // name is cleared, no avatar load starts, and url stays empty.
            val profile: DriverProfileDataModel? = sessionpref.getDriverProfile()
            val firstName: String? = profile?.firstName
            val b = binding!!
            (b.subtitleView as TextView).text = if (firstName != null) firstName.capitalizeWords() else null

            val avatarUrl: String? = profile?.avatar
            val gender: String? = profile?.gender
            // The gender is upper-cased with Locale.ROOT, so "female" and "Female" both pick the
            // first placeholder; null or any other value picks the second.
            val placeholderId =
                if (gender?.uppercase(Locale.ROOT) == "FEMALE") 2131231479 else 2131231478

            // Glide starts only for a non-empty avatar; otherwise the ShapeableImageView keeps
            // what the layout gave it.
            if (avatarUrl != null && !avatarUrl.equals("")) {
                // The prefix test ignores case, so an avatar starting with "HTTP" is kept as is,
                // while a path such as "/img/a.png" gets the fixed base URL in front of it.
                val renderUrl =
                    if (!avatarUrl.startsWith("http", ignoreCase = true)) "https://api.driverapp.example" + avatarUrl else avatarUrl
                val request = com.bumptech.glide.Glide
                    .with(this)
                    .load(renderUrl)
                    .placeholder(placeholderId)
                    .error(placeholderId)
                request.into(binding!!.detailView as ShapeableImageView)
            }

            // url stays empty when profile or scanQr is null, which sends control to the fetch
            // branch below.
            var url = ""
            if (profile != null) {
                val tmp: String? = profile.scanQr
                if (tmp != null) url = tmp
            }

            // A stored absolute QR URL is used directly. Otherwise the QR code is fetched, and
            // the result handler takes over.
            if (url.startsWith("http", ignoreCase = true)) {
                this.loadPhoto(url)
            } else {
                // A failed fetch is logged in its own try, so the name and avatar already set stay
                // on screen.
                try {
                    val liveData = commonViewModel.getQrCode()
                    this.responseLiveData = liveData
                    // CallbackAdapter of kind 8 wraps the result handler as the Observer.
                    // Observing with this activity as owner ties the subscription to its
                    // lifecycle, so it ends on destroy.
                    liveData.observe(this, CallbackAdapter(DigitoDriverProfileResultHandler(this, 0), 8))
                } catch (e: Exception) {
                    ErrorLogger.log(TAG, e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun loadPhoto(u: String) {
        try {
            // Any path that does not start with http gets the fixed base URL in front; the
            // resulting full URL is both stored and loaded.
            this.photoUrl =
                if (!u.startsWith("http", ignoreCase = false) && !u.startsWith(
                        "https",
                        ignoreCase = false
                    )
                ) "https://api.driverapp.example" + u else u

            val request = com.bumptech.glide.Glide
                .with(this)
                .load(this.photoUrl)
            request.into(binding!!.titleView as ImageView)
            // The progress bar is hidden as soon as the request is issued, not when the image has
            // arrived.
            this.setProgressVisible(false)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * active=true disables the footer image and sets one drawable; false re-enables it and sets
     * the other. Because shareBitmap passes false on every exit, the image is tappable again after
     * any share attempt.
     */
    fun setActionEnabled(active: Boolean) {
        val b = binding!!
        val image = (b.iconView as ImageCardBinding).image

        if (active) {
            image.setEnabled(false)
            image.setImageResource(2131231292)
            return
        }
        image.setEnabled(true)
        image.setImageResource(2131231176)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val rootView: View = layoutInflater.inflate(2131558452, null, false)
        // Each required child is looked up in turn; the first missing one is reported below.
        var missingId = 2131361829
        if ((ViewBindings.findChildViewById<TextView>(rootView, 2131361829)) != null) {
            missingId = 2131362472
            val avatarImage = ViewBindings.findChildViewById<ShapeableImageView>(rootView, 2131362472)
            if (avatarImage != null) {
                missingId = 2131362473
                val nameView = ViewBindings.findChildViewById<TextView>(rootView, 2131362473)
                if (nameView != null) {
                    missingId = 2131362727
                    val cardView = ViewBindings.findChildViewById<CardView>(rootView, 2131362727)
                    if (cardView != null) {
                        missingId = 2131362854
                        val progressBar = ViewBindings.findChildViewById<ProgBar>(rootView, 2131362854)
                        if (progressBar != null) {
                            missingId = 2131363252
                            if ((ViewBindings.findChildViewById<CardView>(rootView, 2131363252)) != null) {
                                missingId = 2131363254
                                val profileImage = ViewBindings.findChildViewById<ImageView>(rootView, 2131363254)
                                if (profileImage != null) {
                                    missingId = 2131363394
                                    if ((ViewBindings.findChildViewById<TextView>(rootView, 2131363394)) != null) {
                                        missingId = 2131363735
                                        val footerView: View? = ViewBindings.findChildViewById<View>(rootView, 2131363735)
                                        if (footerView != null) {
                                            val footerBinding = ImageCardBinding.bind(footerView)
                                            val layout = rootView as ConstraintLayout
                                            this.binding = MultiViewBinding(
                                                layout, avatarImage, nameView, cardView, progressBar,
                                                profileImage, footerBinding, 2
                                            )
                                            setContentView(layout)

                                            // Status bar colour and icon appearance based on the theme
                                            val currentWindow = window
                                            // Light status bar mode is requested only in the light
                                            // theme; dark mode gives lightBars=false.
                                            val lightBars = !isDarkMode(this@DigitoDriverProfileActivity)
                                            val decorView = WindowUtils.applyStatusBarColor(currentWindow, 2131099798)
                                            val keyboardController = KeyboardController(decorView)
                                            val sdkInt = Build.VERSION.SDK_INT
                                            val insetsHelper: WindowInsetsHelper
                                            // The insets helper is chosen by API level, as on the
                                            // other profile screens, and then receives the
                                            // theme-derived flag.
                                            if (sdkInt >= Build.VERSION_CODES.R) {
                                                val api30Controller = Api30WindowInsetsController(
                                                    currentWindow.insetsController,
                                                    keyboardController
                                                )
                                                insetsHelper = api30Controller
                                                api30Controller.window = currentWindow
                                            } else {
                                                insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(
                                                    currentWindow,
                                                    keyboardController
                                                ) else LegacyInsetsController(currentWindow, keyboardController)
                                            }
                                            insetsHelper.setLightStatusBars(lightBars)

                                            try {
                                                // This must run before loadProfile, which calls
                                                // commonViewModel.getQrCode when no absolute QR URL
                                                // is stored.
                                                commonViewModel = androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
                                                val b = binding!!
                                                (b.iconView as ImageCardBinding).image.visibility = View.VISIBLE
                                                this.loadProfile()
                                            } catch (e: Exception) {
                                                ErrorLogger.log(TAG, e)
                                            }

                                            // Click listeners
                                            (binding!!.iconView as ImageCardBinding).icon.setOnClickListener(
                                                DigitoDriverProfileClickListener(
                                                    this@DigitoDriverProfileActivity,
                                                    0
                                                )
                                            )
                                            (binding!!.iconView as ImageCardBinding).image.setOnClickListener(
                                                DigitoDriverProfileClickListener(
                                                    this@DigitoDriverProfileActivity,
                                                    1
                                                )
                                            )
                                            // Reached after listener 0 is set on the footer icon
                                            // and 1 on the footer image; each
                                            // DigitoDriverProfileClickListener gets the activity
                                            // and its index.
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
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The views are released here, and any later call to a method using binding!! would throw.
        this.binding = null
    }
}
