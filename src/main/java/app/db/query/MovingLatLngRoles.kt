/*
 * Three holders each keep four untyped slots and give them meaning only through the casts in their
 * methods. Every slot must hold the type its method casts to before that method runs, or the call
 * fails with ClassCastException, or with NullPointerException for a null cast to a non-null type.
 * The cancel listener stops a view's animation, ends its container's pending transition and
 * optionally logs. The view model creator turns a service, the application and two cached
 * providers into one CoroutineTarget. The page actions holder rebuilds a ViewPager2's page
 * accessibility actions from its adapter size, orientation, layout direction and current item.
 */
package app.db.query

// Split out of MovingLatLngRepository, where R8 had merged these roles with the Room DAO.

import api.ApiService
import aws.AwsRepository
import app.locale.DateValidator
import app.locale.GraphRequest
import common.TypeConverters
import data.StaticRideRepository
import di.ProviderFactory
import dispatch.DispatcherProvider
import inject.BoundProvider
import inject.CachedProvider
import inject.InstanceProvider
import inject.ModuleProvider
import inject.SharedProviders
import os.CancelListener
import repository.ActiveStaticRideRepository
import repository.UserRepository
import ride.CoroutineTarget
import ride.RideRepository
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import state.StateStore
import view.AccessibilityAction
import app.ui.insets.ViewCompat
import viewpager.NextPageCommand
import viewpager.PreviousPageCommand
import android.app.Application
import android.database.Cursor
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.AppDB_Impl
import com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel.StartTripMovingLatLngModel
import java.util.ArrayList

/**
 * Fragment animation cancel listener: view, container, animation and operation.
 */
class AnimationCancelListener : CancelListener {
    /**
     * Read only for the log line in cancel; string concatenation prints any object, and prints a
     * null one as "null".
     */
    @JvmField
    val fourth: Any?
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    var third: Any? = null

    /**
     * Slots are stored in argument order, and cancel casts first to View and second to ViewGroup,
     * so callers must pass the view before its container.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Clearing the animation and ending the transition first lets the view be detached before
     * completion is signalled.
     */
    override fun cancel() {
        // A null first throws here, before anything is cleared, because the cast is to a non-null
        // View.
        val view: View = first as View
        view.clearAnimation()
        (second as ViewGroup).endViewTransition(view)
        (third as androidx.fragment.app.g).f()
        // Level 2 is verbose logging.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v(
                "FragmentManager",
                "Animation from operation " + fourth + " has been cancelled."
            )
        }
    }

}

/**
 * Builds the ride view model from the service, the application and two cached providers.
 */
class RideViewModelCreator {
    /**
     * In the typed constructor, first gets the API service, second the application, third a cached
     * AwsRepository provider and fourth a cached StaticRideRepository provider;
     * createRideViewModel casts them back in that order.
     */
    @JvmField
    val fourth: Any?
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    var third: Any? = null

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(
        graphRequest: GraphRequest?,
        dateValidator: DateValidator?,
        application: Application?,
        stateStore: StateStore?,
        savedStateHandle: SavedStateHandle?,
        apiService: ApiService?
    ) {
        this.first = apiService
        this.second = application
        // Both providers are cached, so each get in createRideViewModel returns the same instance
        // rather than a new one.
        this.third = CachedProvider.of(ModuleProvider(graphRequest, 15))
        // The shared default provider is read once, at construction, so a later change to
        // SharedProviders.defaultProvider does not reach this creator.
        val defaultProvider: BoundProvider? = SharedProviders.defaultProvider
        this.fourth = CachedProvider.of(ProviderFactory(dateValidator, defaultProvider, 6))
    }

    /**
     * The user and ride repositories each get their own UserRepository; the two cached providers
     * serve both their direct and nested uses.
     */
    fun createRideViewModel(): CoroutineTarget {
        val application = second as Application?
        val apiService = first as ApiService?
        val userRepository = UserRepository(apiService, 13)
        val awsRepository = (third as InstanceProvider<*>).get() as AwsRepository?
        val dispatcherProvider = DispatcherProvider.instance
        // RideRepository and the view model receive the same DispatcherProvider instance, while
        // the UserRepository built here is a second one over the same service.
        val rideRepository =
            RideRepository(application, UserRepository(apiService, 13), dispatcherProvider)
        // This and staticRideRepository come from the same cached provider, so the active
        // repository and the view model hold one shared StaticRideRepository.
        val activeRideSource = (fourth as InstanceProvider<*>).get() as StaticRideRepository?
        val activeStaticRideRepository =
            ActiveStaticRideRepository(
                activeRideSource,
                (third as InstanceProvider<*>).get() as AwsRepository?
            )
        val staticRideRepository =
            (fourth as InstanceProvider<*>).get() as StaticRideRepository?
        val viewModel = CoroutineTarget(
            application,
            userRepository,
            awsRepository,
            dispatcherProvider,
            rideRepository,
            activeStaticRideRepository,
            staticRideRepository
        )
        return viewModel
    }

}

/**
 * ViewPager2 page accessibility actions: next/previous page commands and the pager.
 */
class PageAccessibilityActions {
    /**
     * Holds the pager; first and second hold the next and previous commands built once in the
     * constructor, so every update attaches the same command objects.
     */
    @JvmField
    val fourth: Any?
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    var third: Any? = null

    constructor(viewPager: ViewPager2) {
        this.fourth = viewPager
        this.first = NextPageCommand(this, 20)
        this.second = PreviousPageCommand(this, 23)
    }

    /**
     * All four page actions are removed first so a stale action never survives a change of page,
     * adapter or orientation.
     */
    fun updateAccessibilityActions() {
        // Each removal is reported to accessibility services right after it, so a service sees the
        // pager lose the action even when no replacement follows.
        val viewPager2 = fourth as ViewPager2
        ViewCompat.removeAccessibilityAction(viewPager2, android.R.id.accessibilityActionPageLeft)
        ViewCompat.notifyAccessibilityStateChanged(viewPager2, 0)
        ViewCompat.removeAccessibilityAction(viewPager2, android.R.id.accessibilityActionPageRight)
        ViewCompat.notifyAccessibilityStateChanged(viewPager2, 0)
        ViewCompat.removeAccessibilityAction(viewPager2, android.R.id.accessibilityActionPageUp)
        ViewCompat.notifyAccessibilityStateChanged(viewPager2, 0)
        ViewCompat.removeAccessibilityAction(viewPager2, android.R.id.accessibilityActionPageDown)
        ViewCompat.notifyAccessibilityStateChanged(viewPager2, 0)
        val adapter = viewPager2.adapter
        // Without an adapter the method stops after the removals, which leaves the pager with no
        // page actions at all.
        if (adapter == null) {
            return
        }
        val itemCount = adapter.itemCount
        // An empty adapter or disabled user input leaves the pager with no page actions.
        if (itemCount == 0 || !viewPager2.isUserInputEnabled) {
            return
        }
        var canScrollHorizontal: Boolean
        // Orientation 0 is ViewPager2's horizontal mode; any other value takes the vertical branch
        // below.
        val orientation: Int = viewPager2.orientation
        val previousPageCommand = second as PreviousPageCommand?
        val nextPageCommand = first as NextPageCommand?
        if (orientation == 0) {
            // Layout direction 1 is right-to-left, where the next page lies to the left.
            canScrollHorizontal = viewPager2.g.H() == 1
            // Right-to-left layouts swap the left and right page actions
            val rtlModeScrollLeftId =
                if (canScrollHorizontal) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
            val rtlModeScrollRightId =
                if (canScrollHorizontal) android.R.id.accessibilityActionPageRight else android.R.id.accessibilityActionPageLeft
            // Next is offered only before the last page, previous only after the first; with one
            // item neither is offered.
            if (viewPager2.currentItem < itemCount - 1) {
                // In a left-to-right pager the flag is false, so next goes to page right and
                // previous to page left; for example, current item 1 of 3 offers both actions, and
                // item 2 of 3 offers only previous.
                ViewCompat.replaceAccessibilityAction(
                    viewPager2,
                    AccessibilityAction(rtlModeScrollLeftId, null as String?),
                    nextPageCommand
                )
            }
            if (viewPager2.currentItem > 0) {
                ViewCompat.replaceAccessibilityAction(
                    viewPager2,
                    AccessibilityAction(rtlModeScrollRightId, null as String?),
                    previousPageCommand
                )
            }
            // Returning here keeps the vertical down and up actions off a horizontal pager.
            return
        }
        // Vertical pagers use down for next and up for previous regardless of layout direction.
        if (viewPager2.currentItem < itemCount - 1) {
            // With three items and current item 0, only page down is added.
            ViewCompat.replaceAccessibilityAction(viewPager2, AccessibilityAction(android.R.id.accessibilityActionPageDown, null as String?), nextPageCommand)
        }
        if (viewPager2.currentItem > 0) {
            ViewCompat.replaceAccessibilityAction(viewPager2, AccessibilityAction(android.R.id.accessibilityActionPageUp, null as String?), previousPageCommand)
        }
    }
}
