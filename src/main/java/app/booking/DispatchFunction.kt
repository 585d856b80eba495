package app.booking

import android.app.NotificationManager
import android.text.SpannableString
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.AddressJson
import app.address.FieldFilter
import app.address.FieldRepository
import app.address.ImageMetadata
import app.util.callbacks.AnalyzerHolder
import app.cachedDb.AppDatabaseHelper
import app.cachedDb.DatabaseHolder
import app.cachedDb.DatabaseParams
import app.focus.CommonNodeWrapper
import app.focus.FocusNode
import app.focus.FocusState
import app.focusstate.FocusStateResolver
import app.invalidation.LiveMeterDao
import logging.ErrorLogger
import app.modifier.Node
import app.nodes.collectChild
import app.notification.PushNotificationHandler
import app.permission.PermissionItemsAdapter
import app.picker.PickerBuilder
import session.SessionPreferences
import app.toolbar.BackArrowHolder
import app.toolbar.BackArrowProvider
import app.ui.model.CommonTextViewUIModel
import app.ui.model.CommonUIModel
import app.ui.model.TitleDescIconUIModel
import app.util2.RideUiFactory
import app.chart.RegistrationVerifier
import app.crypto.CipherHelper
import app.profile.callbacks.ProfileCallback
import app.compose.lambdas.LabelView
import app.compose.lambdas.SwitchChangeListener
import app.callback.AcceptedRidesFragment
import app.callback.PreorderRidesFragment
import app.callback.ProfileFragment
import app.callback.SavedRidesFragment
import app.location.contract.ViewContract
import app.util2.SafetyCallback
import app.vector.NodeStack
import app.viewmodel.ViewModelHolder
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
import java.io.File
import java.util.ArrayList
import kotlinx.serialization.builtins.ListSerializer

/**
 * One Function0 that dispatches on kind; target is cast to the type that branch expects, so a kind
 * paired with the wrong target throws ClassCastException on invoke.
 */
class DispatchFunction(
    val target: Any,
    val kind: Int,
) : Function0<Any?> {
    /**
     * Each branch either returns a built object or Unit; the else branch takes every kind not
     * listed, so any unknown kind is treated as a MobileOTPActivity target.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val frag = target as PhoneEntryFragment
                val builder = PickerBuilder(frag.mContext)
                builder.setSnapToCountrySelection(true)
                builder.setEnableFlags(true)
                // An empty preferred list passes no preferred ISO codes to the picker.
                builder.addFilterPreferredIsoCodes(ArrayList())
                builder.setSearchEnabled(true)
                // Kind 2 of AnalyzerHolder is what receives the selected country for this
                // fragment.
                builder.onCountrySelected(AnalyzerHolder(frag, 2))
                return builder.build()
            }
            1 -> {
                val holder = target as LiveMeterDao
                // Collect the focus targets below every pending node.
                for (node in holder.pending) {
                    val n = (node as CommonNodeWrapper).node
                    check(n.isAttached)
                    // Sixteen slots is the initial stack size only; the traversal is not limited
                    // to sixteen nodes by this array alone.
                    val visited = arrayOfNulls<Node>(16)
                    val stack = NodeStack(visited)
                    val parent = n.parent
                    // A node without a parent is searched through its own children; otherwise the
                    // search starts from the parent.
                    if (parent == null) {
                        collectChild(stack, n)
                    } else {
                        stack.push(parent)
                    }
                    while (stack.hasItems()) {
                        val curr = stack.pop()
                        // A zero aggregate bit means nothing at or below curr carries the 0x400
                        // flag, so the walk descends into its children instead of searching
                        // upward.
                        if ((curr.aggregateMask and 0x400) == 0) {
                            collectChild(stack, curr)
                        } else {
                            // Walk from curr toward the root and stop at the first node whose own
                            // mask has 0x400; only a FocusNode there is recorded, any other
                            // flagged node ends the search without adding anything.
                            var pick: Node? = curr
                            while (pick != null) {
                                if ((pick.mask and 0x400) != 0) {
                                    if (pick is FocusNode) {
                                        holder.active.add(pick)
                                    }
                                    break
                                }
                                pick = pick.parent
                            }
                        }
                    }
                }
                // Pending entries are consumed here so the checks at the end hold.
                holder.pending.clear()
                val skipSet = mutableSetOf<FocusNode>()
                for (wrapper in holder.removed) {
                    val n = wrapper.node
                    // A detached removed node cannot be traversed, so it is set Inactive directly.
                    if (!n.isAttached) {
                        wrapper.setState(FocusState.Inactive)
                    } else {
                        check(n.isAttached)
                        val visited = arrayOfNulls<Node>(16)
                        val stack = NodeStack(visited)
                        val parent = n.parent
                        if (parent == null) {
                            collectChild(stack, n)
                        } else {
                            stack.push(parent)
                        }
                        var isFocusPresent = false
                        var lastSelected: FocusNode? = null
                        var conflicting = false
                        while (stack.hasItems()) {
                            val curr = stack.pop()
                            if ((curr.aggregateMask and 0x400) == 0) {
                                collectChild(stack, curr)
                            } else {
                                var pick: Node? = curr
                                while (pick != null) {
                                    if ((pick.mask and 0x400) != 0) {
                                        if (pick is FocusNode) {
                                            // Seeing a second FocusNode means more than one target
                                            // was found, which routes the state through the
                                            // resolver instead of copying one target's state.
                                            if (lastSelected != null) {
                                                isFocusPresent = true
                                            }
                                            // A target already in active will be cleared and
                                            // notified in the pass below, so it is marked in
                                            // skipSet to force a notify there even if its state is
                                            // unchanged.
                                            if (holder.active.contains(pick)) {
                                                skipSet.add(pick)
                                                conflicting = true
                                            }
                                            lastSelected = pick
                                        }
                                        break
                                    }
                                    pick = pick.parent
                                }
                            }
                        }
                        // Nodes whose targets are already scheduled get their state from the target pass below.
                        if (!conflicting) {
                            // With several targets the resolver decides, with one target its state
                            // is copied, and with none the node becomes Inactive.
                            val outcome =
                                if (isFocusPresent) {
                                    FocusStateResolver.resolve(wrapper)
                                } else if (lastSelected != null) {
                                    lastSelected.focusState
                                } else {
                                    FocusState.Inactive
                                }
                            wrapper.setState(outcome)
                        }
                    }
                }
                holder.removed.clear()
                // Detached active nodes are skipped entirely and get no notification.
                for (n in holder.active) {
                    if (n.isAttached) {
                        val oldState = n.focusState
                        n.clearFocus()
                        val newState = n.focusState
                        // Notify on a real state change, or for nodes skipped above, whose
                        // wrappers took no state in the removed pass.
                        if (oldState != newState || skipSet.contains(n)) {
                            FocusStateResolver.notify(n)
                        }
                    }
                }
                holder.active.clear()
                skipSet.clear()
                // All three collections must be empty once the pass is done; a reentrant add
                // during notification would fail these checks.
                check(holder.pending.isEmpty())
                check(holder.removed.isEmpty())
                check(holder.active.isEmpty())
                return Unit
            }
            2 -> {
                (target as FocusNode).unfocus()
                return Unit
            }
            3 -> {
                val frag = target as AcceptedRidesFragment
                return LinearLayoutManager(frag.requireContext())
            }
            4 -> {
                val frag = target as PreorderRidesFragment
                return LinearLayoutManager(frag.requireContext())
            }
            5 -> {
                val frag = target as ProfileFragment
                // The language value is read but not passed to any item built here.
                val lang = RideUiFactory.ENGLISH
                val ctx = frag.requireContext()
                val items = ArrayList<CommonUIModel>()
                // W and H are pixel sizes from dimension resources; W / 2 halves the first one, so
                // an odd pixel size rounds down.
                val W = ctx.resources.getDimensionPixelSize(2131165860)
                val H = ctx.resources.getDimensionPixelSize(2131165267)
                items +=
                    CommonTextViewUIModel(
                        "WELCOME_TEXT_ID",
                        SpannableString(ctx.resources.getString(2131953381)),
                        2132018415,
                        H,
                        H,
                        H,
                        W / 2,
                    )
                items +=
                    CommonTextViewUIModel(
                        "PREORDER_TEXT_ID",
                        SpannableString(ctx.resources.getString(2131952674)),
                        2131099700,
                        2132018415,
                        H,
                        0,
                        H,
                        0,
                    )
                items +=
                    CommonTextViewUIModel(
                        "WELCOME_DESC_ID",
                        SpannableString(ctx.resources.getString(2131952514)),
                        2132018425,
                        H,
                        W / 2,
                        H,
                        H,
                    )
                items +=
                    TitleDescIconUIModel(
                        "NEW_LIST_INFO_ID",
                        ctx.resources.getString(2131952344),
                        ctx.resources.getString(2131952511),
                        2131231240,
                        H,
                        W,
                        H,
                        W,
                    )
                items +=
                    TitleDescIconUIModel(
                        "SAVED_LIST_INFO_ID",
                        ctx.resources.getString(2131952663),
                        ctx.resources.getString(2131952512),
                        2131231178,
                        H,
                        W,
                        H,
                        W,
                    )
                // Unlike the two items above, the last argument here is H rather than W.
                items +=
                    TitleDescIconUIModel(
                        "ACCEPTED_LIST_INFO_ID",
                        ctx.resources.getString(2131951657),
                        ctx.resources.getString(2131952513),
                        2131231200,
                        H,
                        W,
                        H,
                        H,
                    )

                return items
            }
            6 -> {
                val frag = target as SavedRidesFragment
                return LinearLayoutManager(frag.requireContext())
            }
            7 -> {
                val params = target as DatabaseParams
                val name = params.name
                val ctx = params.context
                val helper =
                    if (name != null && params.inMemory) {
                        val base = ctx.noBackupFilesDir
                        AppDatabaseHelper(ctx, File(base, params.name).absolutePath, DatabaseHolder(), params.migrations, params.flag)
                    } else {
                        AppDatabaseHelper(ctx, params.name, DatabaseHolder(), params.migrations, params.flag)
                    }
                // The write-ahead logging setting is applied after construction, on both branches.
                helper.setWriteAheadLoggingEnabled(params.writeAheadLogging)
                return helper
            }
            8 -> {
                val holder = target as FieldRepository
                val files =
                    FieldRepository.fields
                        .associateWith { "addressinfo/$it.json" }
                return files.mapValues { (_, path) ->
                    val res = holder.resources
                    val jsonStr =
                        res
                            ?.getAssets()
                            ?.open(path)
                            ?.bufferedReader()
                            ?.use { it.readText() }
                    requireNotNull(
                        jsonStr?.let {
                            // Each file must decode as a JSON list of ImageMetadata; a decode
                            // failure throws and aborts the whole map.
                            AddressJson.format.decodeFromString<List<ImageMetadata>>(
                                ListSerializer(ImageMetadata.serializer()),
                                it,
                            )
                        },
                    )
                }
            }
            9 -> {
                val holder = target as LabelView
                // The flag is set before the callback runs, so the callback already sees it as
                // true.
                holder.invoked = true
                holder.callback.invoke()
                return Unit
            }
            10 -> {
                val holder = target as SwitchChangeListener
                // The switch value is only ever set to true here, never toggled.
                holder.checked.setValue(true)
                return Unit
            }
            11 -> {
                val frag = target as OtpVerificationFragment
                frag.refreshOtpState()
                return Unit
            }
            12 -> {
                val frag = target as EmailVerificationFragment
                frag.refreshEmailState()
                return Unit
            }
            13 -> {
                val holder = target as ViewContract
                val map = holder.createMap()
                return map
            }
            14 -> {
                val f = target as FieldFilter
                f.callback().invoke()
                return Unit
            }
            15 -> {
                val func = (target as SafetyCallback).callback
                // A null callback is allowed and makes this branch a no-op.
                if (func != null) func.invoke()
                return Unit
            }
            16 -> {
                (target as DispatchFunction).invoke()
                return Unit
            }
            17 -> {
                val this_ = target as FeedBackPageActivity
                this_.finish()
                return Unit
            }
            18 -> {
                val this_ = target as EnablePermissionActivity
                val adapter = PermissionItemsAdapter(this_)
                return adapter
            }
            19 -> {
                val b = target as BackArrowHolder
                return b.value
            }
            20 -> {
                val b = target as BackArrowProvider
                return b.provide()
            }
            21 -> {
                val holder = target as ViewModelHolder
                return holder.viewModel
            }
            22 -> {
                val this_ = target as BYFirebaseMessagingService
                val pnRepository =
                    PushNotificationHandler(
                        this_.getApplicationContext(), this_.sessionPref,
                        this_.appExecutors,
                        this_.apiService,
                        this_.appDB,
                        this_.connectionDetector,
                        this_.errorMessageGet,
                        this_.commonPageRepository,
                    )
                return pnRepository
            }
            23 -> {
                val this_ = target as PhoneCallService
                val notificationManager =
                    this_.getSystemService(android.content.Context.NOTIFICATION_SERVICE)
                        as NotificationManager
                return notificationManager
            }
            24 -> {
                val this_ = target as ManageVehicleActivity
                val sessionPref = this_.sessionPref
                val registrationVerifier = RegistrationVerifier(sessionPref)
                return registrationVerifier
            }
            25 -> {
                val this_ = target as ProfileActivity
                // Failures while fetching or observing profile settings are logged and not
                // rethrown, so the activity keeps running without the observer.
                try {
                    val profileLiveData = this_.commonViewModel.fetchProfileSettings()
                    // The LiveData is kept on the activity before observe is called, so it is
                    // stored even if the observe call throws.
                    this_.profileLiveData = profileLiveData
                    profileLiveData.observe(
                        this_,
                        EmptyDisposable(ProfileCallback(this_, 0), 10),
                    )
                } catch (e: Exception) {
                    ErrorLogger.logError(this_.tag, e)
                }
                return Unit
            }
            26 -> {
                val this_ = target as DocumentVerificationPageActivity
                this_.commonLogout.logout()
                return Unit
            }
            27 -> {
                val this_ = target as DriverProfilePictureChooseActivity
                // A new SessionPreferences is built on every invocation.
                return SessionPreferences(this_)
            }
            28 -> {
                val this_ = target as MobileNumberLoginPageActivity
                // A new CipherHelper is built on each call; the else branch builds one the same
                // way for its own target.
                val cipherHelper = CipherHelper(this_)
                return cipherHelper
            }
            else -> {
                val this_ = target as MobileOTPActivity
                val cipherHelper = CipherHelper(this_)
                return cipherHelper
            }
        }
    }
}
