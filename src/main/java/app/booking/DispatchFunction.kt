/*
 * Implements a zero-argument function whose behaviour is chosen by the integer kind given at
 * construction. invoke casts target to the class that kind expects, then either builds and returns
 * an object for it or runs an action on it and returns Unit. Built objects include a country
 * picker, linear layout managers, a list of bottom-sheet row models, a push-notification handler,
 * the notification system service, a registration verifier, session preferences and cipher
 * helpers. Any kind with no branch of its own falls into the final branch, and a target of the
 * wrong class makes invoke throw ClassCastException.
 */
package app.booking

import android.app.NotificationManager
import android.text.SpannableString
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.callbacks.AnalyzerHolder
import logging.ErrorLogger
import app.notification.PushNotificationHandler
import permissions.PermissionStore
import app.picker.CountryPickerBuilder
import session.SessionPreferences
import app.ui.model.CommonTextViewUIModel
import app.ui.model.BottomSheetItemUiModel
import app.ui.model.TitleDescIconUIModel
import app.util2.RideUiFactory
import app.chart.RegistrationVerifier
import app.crypto.CipherHelper
import app.profile.callbacks.ProfileCallback
import app.callback.AcceptedRidesFragment
import app.callback.PreorderRidesFragment
import app.callback.ProfileFragment
import app.callback.SavedRidesFragment
import com.talrador.baseapp.Repository.Services.BYFirebaseMessagingService
import com.talrador.baseapp.Repository.Services.PhoneCallService
import com.talrador.baseapp.View.activity.FeedBack.FeedBackPageActivity
import com.talrador.baseapp.View.activity.Permission.EnablePermissionActivity
import com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity
import com.talrador.baseapp.View.activity.Profile.ProfileActivity
import com.talrador.baseapp.View.activity.Register.DocumentVerificationPageActivity
import com.talrador.baseapp.View.activity.Register.DriverProfilePictureChooseActivity
import com.talrador.baseapp.View.activity.Register.MobileNumberLoginPageActivity
import com.talrador.baseapp.View.activity.Register.MobileOTPActivity
import verification.OtpVerificationFragment
import verification.EmailVerificationFragment
import java.util.ArrayList

/**
 * target is stored as Any and is only cast inside invoke, so a target that does not match kind is
 * accepted here and fails only when the function is called.
 */
class DispatchFunction(
    val target: Any,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Every branch returns directly. Kinds 1, 2, 7 to 10, 13 to 15 and 19 to 21 have no branch
        // and reach else.
        when (kind) {
            0 -> {
                val frag = target as PhoneEntryFragment
                // The picker is configured on the builder step by step, and nothing is created
                // until build() is called at the end of this branch.
                val builder = CountryPickerBuilder(frag.mContext)
                builder.setSnapToCountrySelection(true)
                builder.setEnableFlags(true)
                // An empty list is passed, so this call adds no preferred ISO codes.
                builder.addFilterPreferredIsoCodes(ArrayList())
                builder.setSearchEnabled(true)
                // Country selection is routed to an AnalyzerHolder built from the same fragment
                // with selector 2.
                builder.onCountrySelected(AnalyzerHolder(frag, 2))
                return builder.build()
            }
            3 -> {
                val frag = target as AcceptedRidesFragment
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // this kind must only be invoked while it is.
                return LinearLayoutManager(frag.requireContext())
            }
            4 -> {
                val frag = target as PreorderRidesFragment
                return LinearLayoutManager(frag.requireContext())
            }
            5 -> {
                val frag = target as ProfileFragment
                val lang = RideUiFactory.ENGLISH
                val ctx = frag.requireContext()
                val items = ArrayList<BottomSheetItemUiModel>()
                // W and H are pixel sizes read from dimension resources. Padding of W / 2 uses
                // integer division, so a W of 15 gives 7.
                val W = ctx.resources.getDimensionPixelSize(2131165860)
                val H = ctx.resources.getDimensionPixelSize(2131165267)
                // Rows are appended in display order, and each one carries a distinct string id.
                items +=
                    CommonTextViewUIModel(
                        "WELCOME_TEXT_ID",
                        SpannableString(ctx.resources.getString(2131953381)),
                        textStyle = 2132018415,
                        paddingStart = H,
                        paddingTop = H,
                        paddingEnd = H,
                        paddingBottom = W / 2,
                    )
                // Unlike its neighbours, this row passes an extra positional argument before the
                // text style. Its top and bottom padding are zero, so it sits flush between the
                // welcome title and the description.
                items +=
                    CommonTextViewUIModel(
                        "PREORDER_TEXT_ID",
                        SpannableString(ctx.resources.getString(2131952674)),
                        2131099700,
                        2132018415,
                        paddingStart = H,
                        paddingTop = 0,
                        paddingEnd = H,
                        paddingBottom = 0,
                    )
                items +=
                    CommonTextViewUIModel(
                        "WELCOME_DESC_ID",
                        SpannableString(ctx.resources.getString(2131952514)),
                        textStyle = 2132018425,
                        paddingStart = H,
                        paddingTop = W / 2,
                        paddingEnd = H,
                        paddingBottom = H,
                    )
                // Each of these three rows takes a title string, a description string and a
                // drawable resource, with W padding above and below.
                items +=
                    TitleDescIconUIModel(
                        "NEW_LIST_INFO_ID",
                        ctx.resources.getString(2131952344),
                        ctx.resources.getString(2131952511),
                        2131231240,
                        paddingStart = H,
                        paddingTop = W,
                        paddingEnd = H,
                        paddingBottom = W,
                    )
                items +=
                    TitleDescIconUIModel(
                        "SAVED_LIST_INFO_ID",
                        ctx.resources.getString(2131952663),
                        ctx.resources.getString(2131952512),
                        2131231178,
                        paddingStart = H,
                        paddingTop = W,
                        paddingEnd = H,
                        paddingBottom = W,
                    )
                // This last row uses H rather than W as bottom padding, which closes the list.
                items +=
                    TitleDescIconUIModel(
                        "ACCEPTED_LIST_INFO_ID",
                        ctx.resources.getString(2131951657),
                        ctx.resources.getString(2131952513),
                        2131231200,
                        paddingStart = H,
                        paddingTop = W,
                        paddingEnd = H,
                        paddingBottom = H,
                    )

                // The returned list always holds six rows: three text rows followed by three
                // title, description and icon rows.
                return items
            }
            6 -> {
                val frag = target as SavedRidesFragment
                return LinearLayoutManager(frag.requireContext())
            }
            11 -> {
                val frag = target as OtpVerificationFragment
                // Runs only the side effect on the fragment. Unit is returned because no value is
                // produced.
                frag.refreshOtpState()
                return Unit
            }
            12 -> {
                val frag = target as EmailVerificationFragment
                frag.refreshEmailState()
                return Unit
            }
            // Delegates to another DispatchFunction held as target and discards its result,
            // returning Unit instead. The target must not be this same instance with kind 16, or
            // the call would recurse without end.
            16 -> {
                (target as DispatchFunction).invoke()
                return Unit
            }
            17 -> {
                val this_ = target as FeedBackPageActivity
                // Closes the feedback activity and produces no value.
                this_.finish()
                return Unit
            }
            18 -> {
                // The cast serves only as a type check, because the returned PermissionStore is
                // built without the activity.
                val this_ = target as EnablePermissionActivity
                val adapter = PermissionStore()
                return adapter
            }
            22 -> {
                val this_ = target as BYFirebaseMessagingService
                // The handler is built from the application context rather than the service
                // itself, together with the session, analytics, logging, database, notification,
                // push-settings and ride dependencies the service holds.
                val pnRepository =
                    PushNotificationHandler(
                        this_.getApplicationContext(), this_.sessionPref,
                        this_.analyticsTracker,
                        this_.networkLogger,
                        this_.appDb,
                        this_.notificationRepository,
                        this_.pushSettings,
                        this_.rideRepository,
                    )
                return pnRepository
            }
            23 -> {
                val this_ = target as PhoneCallService
                // getSystemService returns a nullable Any, so the non-null cast throws if no
                // service is returned.
                val notificationManager =
                    this_.getSystemService(android.content.Context.NOTIFICATION_SERVICE)
                        as NotificationManager
                return notificationManager
            }
            24 -> {
                val this_ = target as ManageVehicleActivity
                val sessionPref = this_.sessionPref
                // A new verifier is built on each call over the activity's session preferences.
                val registrationVerifier = RegistrationVerifier(sessionPref)
                return registrationVerifier
            }
            25 -> {
                val this_ = target as ProfileActivity
                // The logout call, the assignment and the observer registration all sit in one try
                // block. Any Exception is logged under the activity's tag rather than thrown, and
                // Unit is returned either way.
                try {
                    val profileLiveData = this_.commonViewModel.logout()
                    // The LiveData is stored on the activity before it is observed.
                    this_.logoutLiveData = profileLiveData
                    // Because the activity is passed as the lifecycle owner, results are only
                    // delivered to the ProfileCallback wrapper while the activity is active.
                    profileLiveData.observe(
                        this_,
                        FunctionObserver(ProfileCallback(this_, 0), 10),
                    )
                } catch (e: Exception) {
                    ErrorLogger.logError(this_.logTag, e)
                }
                return Unit
            }
            26 -> {
                val this_ = target as DocumentVerificationPageActivity
                // The safe call means a null adapter skips the logout silently.
                this_.adapter?.logout()
                return Unit
            }
            27 -> {
                val this_ = target as DriverProfilePictureChooseActivity
                // A fresh SessionPreferences is created on every invoke. No instance is cached
                // here.
                return SessionPreferences(this_)
            }
            28 -> {
                val this_ = target as MobileNumberLoginPageActivity
                // Kind 28 and the else branch build the same kind of CipherHelper, each bound to
                // its own activity.
                val cipherHelper = CipherHelper(this_)
                return cipherHelper
            }
            else -> {
                // Because else also catches every unlisted kind, any such kind must be given a
                // MobileOTPActivity target.
                val this_ = target as MobileOTPActivity
                val cipherHelper = CipherHelper(this_)
                return cipherHelper
            }
        }
    }
}
