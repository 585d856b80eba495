/*
 * Shows the details of one officer order alert, taken from the "OFFICER_ORDER_LIST" intent extra.
 * onCreate binds seven child views by hand, using the same missing-view check as the profile
 * screen. On API 33 and up it reads the extra through ApiCompat, and on older versions with
 * getSerializableExtra. It then fills in the avatar, the formatted alert date and type, the
 * capitalized user name, the address and the review rating. All reads use safe calls, so a missing
 * extra or missing nested field leaves the affected views empty or shows the text "null".
 */
package com.talrador.baseapp.WDYOfficer.Activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseLocaleActivity
import androidx.viewbinding.ViewBindings
import app.binding.ImageCardBinding
import app.binding.RowBinding
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderResponseModel
import app.ride.request.ApiCompat
import date.DateUtils
import java.util.Locale

class OrderDetailsActivity : BaseLocaleActivity() {

    lateinit var binding: RowBinding

    /**
     * Stays null when the extra is absent or not an OfficerOrderResponseModel, which is why every
     * read below goes through safe calls.
     */
    private var orderResponse: OfficerOrderResponseModel? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558477, null, false)
        // Tracks the view being looked up, so the exception at the end names the first missing
        // view.
        var missingId = 2131363055
        val imageView = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363055)
        if (imageView != null) {
            missingId = 2131363057
            val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131363057)
            if (firstTextView != null) {
                missingId = 2131363089
                val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131363089)
                if (secondTextView != null) {
                    missingId = 2131363090
                    val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363090)
                    if (toolbarView != null) {
                        val toolbar = ImageCardBinding.bind(toolbarView)
                        missingId = 2131363096
                        val thirdTextView = ViewBindings.findChildViewById<TextView>(view, 2131363096)
                        if (thirdTextView != null) {
                            missingId = 2131363785
                            val fourthTextView = ViewBindings.findChildViewById<TextView>(view, 2131363785)
                            if (fourthTextView != null) {
                                missingId = 2131363786
                                val ratingBar = ViewBindings.findChildViewById<RatingBar>(view, 2131363786)
                                if (ratingBar != null) {
                                    // The root must be a ConstraintLayout, or this cast fails.
                                    val layout = view as ConstraintLayout
                                    binding = RowBinding(
                                        layout,
                                        imageView,
                                        firstTextView,
                                        secondTextView,
                                        toolbar,
                                        thirdTextView,
                                        fourthTextView,
                                        ratingBar
                                    )
                                    setContentView(layout)

                                    val intent = intent
                                    // On API 33 (TIRAMISU) and up the extra is read through
                                    // ApiCompat. Older versions use the untyped
                                    // getSerializableExtra, whose result is checked with a safe
                                    // cast, so a wrong type yields null instead of throwing.
                                    val id = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        ApiCompat.getOfficerOrderExtra(intent)
                                    } else {
                                        (intent.getSerializableExtra("OFFICER_ORDER_LIST") as? OfficerOrderResponseModel)
                                    }) as OfficerOrderResponseModel?
                                    if (id != null) {
                                        orderResponse = id
                                    }

                                    (binding.detail as ImageCardBinding).title.text = this.resources.getText(2131952419)

                                    // The avatar path is always prefixed with the API host. If the
                                    // order or its user is null, the concatenation yields the host
                                    // followed by "null". The placeholder drawable shows until an
                                    // image loads.
                                    Glide.get(this).requestManagerRetriever
                                        .get(this)
                                        .load("https://api.app.example" + orderResponse?.user?.avatar)
                                        .placeholder(2131231478)
                                        .into(binding.icon as ShapeableImageView)

                                    (binding.extra as TextView).text = orderResponse?.security?.alertDate?.let {
                                        // Called only when alertDate is non-null; otherwise the
                                        // text is set to null and the view shows nothing.
                                        DateUtils.formatIsoDateTime(
                                            14,
                                            it,
                                            null
                                        )
                                    }
                                    (binding.secondary as TextView).text = orderResponse?.security?.alertType

                                    // Each name part gets its first character title-cased only
                                    // when that character is lower case, so "alpha" and "beta"
                                    // show as "Alpha Beta". A missing part appears as "null".
                                    binding.label.text = (orderResponse?.user?.firstName?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } + " " + orderResponse?.user?.lastName?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() })
                                    (binding.tertiary as TextView).text = orderResponse?.security?.alertLocation?.fullAddress
                                    // Alerts without a user review show an empty rating
                                    (binding.badge as RatingBar).rating = orderResponse?.security?.escortReview?.userReview?.rating?.toFloat() ?: 0f

                                    (binding.detail as ImageCardBinding).icon.setOnClickListener { finish() }
                                    // Returning here skips the exception below, which is reached
                                    // only when a required view is missing.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the stored ID into its resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
