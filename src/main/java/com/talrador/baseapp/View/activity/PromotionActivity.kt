/*
 * Shows a promotion screen filled from intent extras. onCreate inflates the layout, looks up five
 * required child views in a fixed order and wraps them in a RecyclerListBinding before setting the
 * content view. It then colours the status bar and picks a window-insets controller by API level.
 * Finally it writes the subject, title and content extras into text views, loads an optional image
 * with Glide and attaches a click handler to the footer icon. A missing view stops creation with
 * an exception naming that view's resource; onDestroy drops the binding.
 */
package com.talrador.baseapp.View.activity

import android.os.Build
import app.util2.isDarkMode
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.BaseLocaleActivity
import app.binding.ImageCardBinding
import app.binding.RecyclerListBinding
import app.ui.click.ClickHandler
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.R
import app.ui.insets.WindowInsetsHelper
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import logging.ErrorLogger
import app.misc.ColorHelper
import ui.WindowUtils
import androidx.viewbinding.ViewBindings

class PromotionActivity : BaseLocaleActivity(0) {
    /**
     * Non-null from a successful onCreate until onDestroy; the code below dereferences it with !!
     * on that basis.
     */
    var binding: RecyclerListBinding? = null
    val TAG = "PromotionActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is later cast to RelativeLayout, so the layout's
        // root must be one.
        val view = layoutInflater.inflate(2131558485, null, false)
        // Binds the layout's views; the id of the first missing one is reported
        var missingId = 2131362282
        // missingId is updated before each lookup. When a lookup returns null, control falls
        // through to the throw at the end with the id of the view that was just tried.
        val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131362282)
        if (firstTextView != null) {
            missingId = 2131362744
            val imageView = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362744)
            if (imageView != null) {
                missingId = 2131363594
                val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131363594)
                if (secondTextView != null) {
                    missingId = 2131363707
                    val thirdTextView = ViewBindings.findChildViewById<TextView>(view, 2131363707)
                    if (thirdTextView != null) {
                        missingId = 2131363735
                        val footerContainer = ViewBindings.findChildViewById<View>(view, 2131363735)
                        if (footerContainer != null) {
                            val footerBinding = ImageCardBinding.bind(footerContainer)
                            val layout = view as RelativeLayout
                            // Later code reads the views back through this binding's properties
                            // and casts them to their concrete types.
                            binding = RecyclerListBinding(
                                layout as ViewGroup, firstTextView, imageView as View,
                                secondTextView as Any, thirdTextView as Any, footerBinding, 7
                            )
                            setContentView(layout)

                            // Pick the insets controller for the running API level
                            val window = this.window
                            isDarkMode(this)
                            // The returned view is wrapped in a ColorHelper that every controller
                            // below receives.
                            val statusBarView = WindowUtils.setStatusBarColor(window, R.color.appBackgroundColorDayNight)
                            val colorHelper = ColorHelper(statusBarView)
                            val sdkInt = Build.VERSION.SDK_INT
                            val insetsHelper: WindowInsetsHelper
                            // API 30 and up uses the window's own insetsController and also needs
                            // the window set on it; API 26 to 29 and older versions each get their
                            // own controller.
                            if (sdkInt >= Build.VERSION_CODES.R) {
                                val api30Controller = Api30WindowInsetsController(window.insetsController, colorHelper)
                                insetsHelper = api30Controller
                                api30Controller.window = window
                            } else {
                                insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(window, colorHelper)
                                else LegacyInsetsController(window, colorHelper)
                            }
                            // Applied to whichever controller was chosen, so status bar icons are
                            // set to the non-light style on every API level.
                            insetsHelper.setLightStatusBars(false)

                            // A failure here is only logged, so the screen still shows and the
                            // footer click handler below is still attached.
                            try {
                                var subject = intent.getStringExtra("subject")
                                var title = intent.getStringExtra("title")
                                var content = intent.getStringExtra("content")
                                var image = intent.getStringExtra("image")
                                (binding!!.iconView as TextView).text = subject
                                (binding!!.actionView as TextView).text = title
                                (binding!!.titleView as TextView).text = content
                                if (image != null && image.length > 0) {
                                    val profileURL: String =
                                        if (!image.startsWith("https", false)
                                            && !image.startsWith("http", false)
                                        ) "https://api.service.example" + image else image
                                    Glide.with((binding!!.headerView as ShapeableImageView).context).load(profileURL)
                                        .into(binding!!.headerView as ShapeableImageView)
                                }
                            } catch (e: Exception) {
                                ErrorLogger.log(TAG, e)
                            }

                            (binding!!.footerView as ImageCardBinding).icon.setOnClickListener(ClickHandler(this, 28))
                            // Returning here skips the throw, which is reached only when a lookup
                            // failed.
                            return
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view hierarchy so the destroyed activity's views are not held.
        binding = null
    }
}
