/*
 * Works as a single one-argument function whose behaviour is fixed by the kind given at
 * construction. invoke switches on kind, casts context to the object that branch works on and p1
 * to the value it receives, then runs one small action. Examples are routing a permission request,
 * reacting to a feedback or document request result, copying graphics-layer properties onto a
 * view, or cancelling a pending continuation. The branches share nothing except the two
 * constructor fields, and the only requirement is that context matches the chosen kind. Most
 * branches return Unit; kinds 0, 5, 13, 18 and 23 return a value the caller uses, and a kind with
 * no branch does nothing and returns Unit.
 */
package app.handlers

import timber.log.Timber
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.compose.ui.platform.A0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.LanguageChooseModel
import com.talrador.baseapp.Repository.database.Model.register_model.HubVerificationDocumentModel
import com.talrador.baseapp.View.activity.Chat.Enum.ChatMemberHelper
import com.talrador.baseapp.View.activity.Earnings.DaysEarningListActivity
import com.talrador.baseapp.View.activity.FeedBack.FeedBackPageActivity
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnHistoryActivity
import com.talrador.baseapp.View.activity.Permission.EnablePermissionActivity
import com.talrador.baseapp.View.activity.Profile.DeleteThisAccountActivity
import com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity
import com.talrador.baseapp.View.activity.Profile.ProfileEditActivity
import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity
import com.talrador.baseapp.View.activity.Register.DocumentVerificationPageActivity
import com.talrador.baseapp.View.activity.Register.DriverDocumentPageActivity
import com.talrador.baseapp.View.activity.Register.DriverProfilePictureChooseActivity
import com.talrador.baseapp.View.activity.Register.LanguageChooseActivity
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import com.stripe.android.financialconnections.features.accountpicker.AccountPickerState

import java.io.InputStream

import kotlin.jvm.internal.Lambda

import org.json.JSONObject

import graphics.GraphicsLayerSettings
import graphics.MessageView

import geometry.BoundsCalculator

import items.SelectableItem

import requests.Request2

import runtime.AppGlobals

import app.data.service.OutcomeDialogController

import accounts.AccountListProvider
import actions.ActivityAction
import animation.AnimationState
import awaiting.ContinuationHolder
import bounds.BoundsHolder
import callbacks.PendingAction
import results.CoroutineUtils
import drawing.RenderScope
import logging.ErrorLogger
import launch.LaunchConfig
import launch.LaunchRequest
import layout.LayoutHandle
import logging.LogFlusher
import logging.LoggerFactory
import permissions.PermissionEvent
import permissions.PermissionRequested
import providers.ValueProvider
import selection.ItemSelectionHandler
import starter.StarterConfig
import traversal.NodeTraversal
import util.SharedFunctions
import vehicles.AddVehicleClicked
import vehicles.VehicleClicked
import vehicles.VehicleEvent

import app.adapter.MultiTypeAdapter
import app.binding.InputRowBinding
import app.binding.RecyclerListBinding
import app.callback.AcceptedRidesFragment
import app.callback.ActionCallback
import app.callback.CallbackAdapter
import app.callback.ResponseHandler
import app.chart.Resource
import app.compose.lambdas.LabelView
import app.compose.lambdas.ViewRunnable
import app.diff.OpportunitiesItemUIModel
import app.diff.OpportunitiesUIModel
import app.parcel.DistanceComparator
import app.registration.models.RegistrationOTPUIModel
import app.registration.models.RegistrationTextFieldModel
import app.ui.document.MultiTypeDocumentAdapter
import verification.EmailVerificationFragment
import verification.OtpVerificationFragment

// Library internals that R8 merged into ActionHandler: Compose graphics-layer, draw and
// animation lambdas, Stripe financial-connections account picking, Link support and launcher
// hosts, and a bitmap decoder's stream close. No app code builds ActionHandler for these kinds (the
// libraries use their own classes); moved here unchanged and kept out of the build (see README
// "Out of the build").
class ActionHandlerInternals(
    @JvmField val context: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Used to close a stream: it stores the InputStream as the context with kind 15, and the
     * options argument is not kept.
     */
    constructor(options: BitmapFactory.Options, localCloseable: InputStream) : this(localCloseable, 15)

    /**
     * Every branch casts context and p1 before doing any work, so a context or argument of the
     * wrong type throws ClassCastException and changes nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 27 of ActionHandler (document verification page state, handleDocumentState below): no code constructs it; moved unchanged.
            27 -> handleDocumentState(p1)
            // Kind 14 of ActionHandler (permission screen row events): no code constructs it; moved unchanged.
            14 -> {
                // An argument that is not a PermissionEvent throws here. Events other than
                // PermissionRequested skip the key switch and still return Unit.
                val event = p1 as PermissionEvent
                if (event is PermissionRequested) {
                    val permissionsActivity = context as EnablePermissionActivity
                    val enablePermissionActivity = permissionsActivity

                    // Keys are matched as exact strings, so an unknown or differently cased key
                    // does nothing.
                    when (event.key) {
                        "POST_NOTIFICATION" -> {
                            // POST_NOTIFICATIONS exists only from API 33 and
                            // ACCESS_BACKGROUND_LOCATION only from API 29; on older versions the
                            // request is skipped.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                enablePermissionActivity.itemsSource.requestPermission(enablePermissionActivity.permissionLauncher, Manifest.permission.POST_NOTIFICATIONS)
                            }
                        }

                        "BACKGROUND_LOCATION" -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                enablePermissionActivity.itemsSource.requestPermission(enablePermissionActivity.permissionLauncher, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            }
                        }

                        "BATTERY_OPTIMIZATION" -> {
                            // Unlike the two permission keys, this key has no SDK check and always
                            // goes through openSettings.
                            enablePermissionActivity.itemsSource.openSettings()
                        }

                        "OVERLAY_PERMISSION" -> {
                            val overlayManager = enablePermissionActivity.itemsSource
                            val launcher = enablePermissionActivity.settingsLauncher

                            try {
                                // Opens the overlay settings for this package; if launching
                                // throws, it falls back to the general settings screen and logs
                                // the error.
                                val intent = Intent("android.intent.action.MAIN").apply {
                                    // The action set here replaces the MAIN action given to the
                                    // constructor, so only the overlay settings action is
                                    // launched.
                                    action = "android.settings.action.MANAGE_OVERLAY_PERMISSION"
                                    // The package URI limits the settings screen to this app; for
                                    // example, a package name of com.example.x gives
                                    // package:com.example.x.
                                    data = Uri.parse("package:" + overlayManager.context.packageName)
                                }
                                launcher.a(intent, null)
                            } catch (e: Exception) {
                                overlayManager.openSettings()
                                ErrorLogger.log(overlayManager.logTag, e)
                            }
                        }

                    }
                }
                Unit

            }
            // Kind 10 of ActionHandler (feedback submit result): no code constructs it; moved unchanged.
            10 -> {
                // The switch is on the status ordinal, not the enum constant, so reordering
                // ResourceStatus would change which branch runs. Ordinals above 4 match nothing
                // and leave the screen unchanged.
                val result = p1 as Resource<*>
                val feedBackPageActivity = context as FeedBackPageActivity
                when (result.status.ordinal) {
                    0 -> {
                        feedBackPageActivity.setLoading(true)
                    }

                    1 -> {
                        // On success the dialog button triggers the activity's next step; a
                        // failure to show the dialog is logged and not rethrown, and the loading
                        // flag is not cleared in this branch.
                        feedBackPageActivity.resultLiveData?.removeObservers(feedBackPageActivity)
                        try {
                            OutcomeDialogController.showLottieDialog(
                                OutcomeDialogController(feedBackPageActivity),
                                onFinished = ActivityAction(feedBackPageActivity, 17)
                            )
                        } catch (e: Exception) {
                            ErrorLogger.log(feedBackPageActivity.TAG, e)
                        }
                    }

                    2, 3, 4 -> {
                        Timber.tag(feedBackPageActivity.TAG)
                        // Observers are removed on every failure status, so a later emission from
                        // the same live data cannot show a second toast.
                        feedBackPageActivity.resultLiveData?.removeObservers(feedBackPageActivity)
                        feedBackPageActivity.setLoading(false)
                        val msg = result.message
                        // A null or empty message shows no toast, but the observers are still
                        // removed and loading is still cleared.
                        if (!msg.isNullOrEmpty()) {
                            Toast.makeText(feedBackPageActivity, msg, Toast.LENGTH_LONG).show()
                        }
                    }

                }
                Unit

            }
            2 -> {
                // Both casts happen before the first property is written, so a mismatched pair
                // leaves the view untouched rather than partly updated.
                val messageView = p1 as MessageView
                val layerSettings = context as GraphicsLayerSettings
                messageView.scaleX = layerSettings.scaleX
                messageView.scaleY = layerSettings.scaleY
                messageView.alpha = layerSettings.alpha
                // Translation is always reset to zero rather than copied, so the view keeps its
                // layout position while scale, alpha, shadow and shape follow the layer settings.
                messageView.translationX = 0f
                messageView.translationY = 0f
                messageView.shadowElevation = layerSettings.shadowElevation
                messageView.transformOrigin = layerSettings.transformOrigin
                messageView.shape = layerSettings.shape
                messageView.clip = layerSettings.clip
                messageView.ambientShadowColor = layerSettings.ambientShadowColor
                messageView.spotShadowColor = layerSettings.spotShadowColor
                Unit
            }
            4 -> {
                // Drawing is delegated entirely to the label's drawer with the given scope. The
                // return value is Unit whatever the drawer does.
                val scope = p1 as RenderScope
                (context as LabelView).drawer.draw(scope)
                Unit
            }
            13 -> {
                // The given state is not changed. A copy is returned in which only selectedIds
                // differs, and every other field is carried over.
                val state = p1 as AccountPickerState
                // Preselects only the first account, or none when the provider returns no accounts
                // or that account has no id.
                val firstAccount = (context as AccountListProvider).accounts()
                    .firstOrNull() as com.stripe.android.financialconnections.model.x_2?
                val selectedId = firstAccount?.c
                state.copy(
                    selectedIds = if (selectedId != null) SharedFunctions.singletonSet(selectedId) else emptySet()
                )

            }
            15 -> {
                val inputStream = context as InputStream
                try {
                    // Any Throwable from close, not only IOException, is caught here and passed to
                    // handleException. The branch then returns Unit.
                    inputStream.close()
                } catch (e: Throwable) {
                    CoroutineUtils.handleException(e)
                }
                Unit

            }
            16 -> {
                val builder = p1 as MessageView
                val builder1 = context as AnimationState
                // The progress value must be a Number, and it is converted to Float for the view;
                // for example, a progress of 12.5 moves the view down by 12.5f.
                builder.translationY = (builder1.progress.value as Number).toFloat()

                Unit
            }
            17 -> {
                val a0 = context as A0_2
                a0.a("https://support.link.co/contact/email?skipVerification=true")
                Unit
            }
            18 -> {
                val host = p1 as com.stripe.android.view.s_2
                val launcher = (context as LaunchConfig).resultLauncher
                // Prefers the configured result launcher and uses the host only when that launcher
                // is null.
                if (launcher != null) LaunchRequest(launcher) else LaunchRequest(host)
            }
            23 -> {
                val host = p1 as com.stripe.android.view.s_2
                // This follows the same rule as kind 18, but the starter config is read from the
                // provider at the moment of the call, and the result is a Request2, not a
                // LaunchRequest.
                val launcher = ((context as ValueProvider).get() as StarterConfig).resultLauncher
                if (launcher != null) Request2(launcher) else Request2(host)
            }
            0 -> {
                val fromUp = p1 as MarkerClickListener
                // Returns false when the focus search comes back to the node it started from, so
                // focus is not requested on itself again.
                if (fromUp == context as MarkerClickListener) false
                else {
                    // Walks up from the focused node; when no MarkerClickListener ancestor is
                    // found within the 1024 bound, the search has reached the root and this is
                    // treated as an error rather than a no-op.
                    if (NodeTraversal.nearestAncestor(fromUp, 1024) as? MarkerClickListener == null) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    // The result of requestFocus for the focused node is returned as the value of
                    // invoke.
                    SharedFunctions.requestFocus(fromUp)
                }
            }
            5 -> {
                val kSVSampleApp = context as AppGlobals
                // The argument is ignored, and a new ViewRunnable is built on every call and
                // returned without being run here.
                ViewRunnable(kSVSampleApp, 0)
            }
            8 -> {
                (context as PendingOperation).finish()
                Unit
            }
            9 -> {
                val latLng = p1 as LayoutHandle
                // Bounds are recomputed from the given layout handle, and the holder's previous
                // bounds are overwritten on every call.
                val newLatLngZoom = BoundsCalculator.boundsOf(latLng)
                (context as BoundsHolder).bounds = newLatLngZoom
                Unit
            }
            12 -> {
                (context as PendingAction).invoke()
                Unit
            }
            19 -> {
                val cause = p1 as Throwable
                val holder = context as ContinuationHolder
                // Cancels any pending continuation with the given cause, then clears it so the
                // same continuation is never resumed or cancelled twice.
                holder.continuation?.cancel(cause)
                holder.continuation = null
                Unit
            }
            24 -> {
                val it = p1 as SelectionResult
                // Only a confirmed selection runs the pending action; any other result returns
                // Unit with no effect.
                if (it.isConfirmed()) {
                    (context as PendingAction).invoke()
                }
                Unit
            }
            25 -> {
                val it = p1 as SelectableItem
                (context as ItemSelectionHandler).invoke(it, false)
                Unit
            }
            else -> Unit
        }
    }

    /**
     * Always returns Unit so it can serve as the result of invoke. Every branch except loading
     * rebinds the activity to its live data before updating the screen.
     */
    private fun handleDocumentState(p1: Any?): Any {
        val result = p1 as Resource<*>
        val documentVerificationPageActivity = context as DocumentVerificationPageActivity
        val logTag = documentVerificationPageActivity.logTag

        // Status ordinal 0 shows the details layout while loading; success and every failure
        // rebind the live data and hide it.
        when (result.status.ordinal) {
            2 -> {
                Timber.tag(logTag)
                documentVerificationPageActivity.bindTo(documentVerificationPageActivity.liveData)
                documentVerificationPageActivity.detailsLayout.visibility = View.GONE
            }

            4 -> {
                Timber.tag(logTag)
                documentVerificationPageActivity.bindTo(documentVerificationPageActivity.liveData)
                documentVerificationPageActivity.detailsLayout.visibility = View.GONE
                // Ordinal 4 does everything the ordinal 2 branch does, then also shows the
                // no-internet sheet using the activity's context.
                com.bumptech.glide.JsonDialogUtils.showNoInternetSheet(documentVerificationPageActivity.mContext)
            }

            // Success is the only branch that rebuilds the document list and starts a follow-up
            // request.
            1 -> {
                Timber.tag(logTag)
                documentVerificationPageActivity.bindTo(documentVerificationPageActivity.liveData)
                // The pending items start empty so a null payload or null list shows an empty
                // document list.
                documentVerificationPageActivity.pendingItems = ArrayList()

                // A payload of another type throws ClassCastException here, outside the try blocks
                // below, so neither the list nor the config sync runs.
                val verficationList: HubVerificationDocumentModel? = result.data as HubVerificationDocumentModel?
                val documentList = verficationList?.verificationDocumentList
                if (documentList != null) {
                    // The payload's list is assigned directly, not copied, so the adapter below
                    // shares the same list object as the model.
                    documentVerificationPageActivity.pendingItems = documentList
                }

                try {
                    // Each success creates a new layout manager and adapter, which replace any set
                    // by an earlier success.
                    val layoutManager = LinearLayoutManager(documentVerificationPageActivity.mContext).apply {
                        orientation = RecyclerView.VERTICAL
                    }

                    documentVerificationPageActivity.recyclerView.layoutManager = layoutManager

                    val listener = LogFlusher(18)

                    val adapter = MultiTypeDocumentAdapter(
                        mcontext = documentVerificationPageActivity.mContext,
                        arrayList = documentVerificationPageActivity.pendingItems,
                        listener = listener
                    )

                    documentVerificationPageActivity.recyclerView.adapter = adapter

                } catch (e: Exception) {
                    ErrorLogger.log(logTag, e)
                }

                try {
                    // The common config sync starts only after a success, and its result goes to
                    // the activity callback of kind 4.
                    documentVerificationPageActivity.secondaryLiveData = documentVerificationPageActivity.commonViewModel.syncCommonConfig()
                    // The observer is bound to the activity's lifecycle, so LiveData stops
                    // delivering to it once the activity is destroyed.
                    documentVerificationPageActivity.secondaryLiveData?.observe(
                        documentVerificationPageActivity,
                        CallbackAdapter(documentVerificationPageActivity, 4)
                    )

                } catch (e: Exception) {
                    ErrorLogger.log(logTag, e)
                }

            }

            0 -> {
                Timber.tag(logTag)
                documentVerificationPageActivity.detailsLayout.visibility = View.VISIBLE
            }

            else -> {
                // Ordinal 3, and any ordinal above 4, behaves like ordinal 2: it rebinds and hides
                // the details, without the no-internet sheet.
                Timber.tag(logTag)
                documentVerificationPageActivity.bindTo(documentVerificationPageActivity.liveData)
                documentVerificationPageActivity.detailsLayout.visibility = View.GONE
            }

        }
        return Unit
    }
}
