/*
 * The fluent setters fill slots that build then checks and reads. buildOutputConfig reports every
 * empty slot at once before casting. launchCollection pushes a message without suspending and
 * starts a consumer coroutine only when its counter was zero. The action-mode methods look up or
 * create wrappers for the mode and the menu, cache them in the owner list and the application map,
 * and then delegate to the callback held in component. Because each role reuses the same four
 * slots under different casts, one instance serves one role only.
 */
package app.db.query

import actionmode.ActionModeWrapper
import actionmode.CompatActionMode
import app.dispatch2.OptionsProvider
import camera.SurfaceOutputConfig
import camera.openDynamicAddressField
import channels.ChannelClosedException
import channels.ClosedResult
import channels.FailedResult
import channels.MessageChannel
import collection.SimpleMap
import coroutines.CoroutineBuilders
import kotlinx.coroutines.CoroutineScope
import datastore.ConsumeMessagesTask
import datastore.StoreMessage
import di.AppComponent
import di.ComponentBuilder
import di.Requirements
import di.ScopeLifecycle
import di.ViewModelComponent
import di.ViewModelModule
import menu.CompatMenu
import menu.CompatMenuItem
import menu.MenuItemWrapper
import menu.MenuWrapper
import android.app.Application
import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.SavedStateHandle
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Library roles that R8 merged into RideComponentBuilder: the Hilt view-model component builder,
 * the CameraX surface output config, the DataStore message channel and the appcompat action-mode
 * callback. No app code calls them (the real libraries are used); moved here unchanged and kept out
 * of the build (see README "Out of the build").
 */
/**
 * One builder whose four untyped slots take different roles per method: component, lifecycle,
 * saved state and application in build, but channel, counter and scope in launchCollection, and
 * callback, context and caches in the action-mode methods.
 */
class RideComponentBuilderInternals : ComponentBuilder {
    @JvmField
    var component: Any? = null
    @JvmField
    var module: Any? = null
    @JvmField
    var owner: Any? = null
    @JvmField
    var application: Any? = null

    /**
     * The lifecycle, saved state handle and application must each be set first; the parent
     * component slot is passed through without that check.
     */
    override fun build(): ViewModelComponent {
        Requirements.checkSet(ScopeLifecycle::class.java, module as ScopeLifecycle?)
        Requirements.checkSet(SavedStateHandle::class.java, owner as SavedStateHandle?)
        Requirements.checkSet(Application::class.java, application as Application?)
        val viewModelModule = ViewModelModule(17)
        return ViewModelComponent(
            component as AppComponent?,
            viewModelModule,
            module as ScopeLifecycle?,
            owner as SavedStateHandle?,
            application as Application?,
            9
        )
    }

    /**
     * Each setter overwrites its slot and returns this, so calls can chain in any order before
     * build; setting a slot twice keeps the last value.
     */
    override fun application(application: Application?): ComponentBuilder {
        this.application = application
        return this
    }

    override fun savedStateHandle(handle: SavedStateHandle?): ComponentBuilder {
        this.owner = handle
        return this
    }

    override fun lifecycle(lifecycle: ScopeLifecycle?): ComponentBuilder {
        this.module = lifecycle
        return this
    }

    /**
     * Every absent slot is reported in one exception, for example a missing surface and group id
     * gives "Missing required properties: surface surfaceGroupId".
     */
    fun buildOutputConfig(): SurfaceOutputConfig {
        // Slots are tested in a fixed order, so names always appear as surface, sharedSurfaces,
        // surfaceGroupId, dynamicRange, and the casts below run only when all four are set.
        var missing = if (component == null) " surface" else ""
        if (module == null) {
            missing = missing + " sharedSurfaces"
        }
        if (owner == null) {
            missing = missing + " surfaceGroupId"
        }
        if (application == null) {
            missing = missing + " dynamicRange"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        // The casts run only after the null check, so a set slot of the wrong type, such as a
        // non-Int owner, still throws ClassCastException here.
        return SurfaceOutputConfig(
            component as OptionsProvider?,
            module as List<Any?>?,
            owner as Int?,
            application as openDynamicAddressField?
        )
    }

    /**
     * owner must be the MessageChannel, application its AtomicInteger counter, and component the
     * CoroutineScope that the consumer is launched in.
     */
    fun launchCollection(message: StoreMessage?) {
        // The send never suspends; a closed channel rethrows its close cause, or a plain
        // closed-channel error when it was closed without one.
        val result = (owner as MessageChannel).trySendMessage(message)
        if (result is ClosedResult) {
            throw result.cause ?: ChannelClosedException("Channel was closed normally")
        }
        // A failed send that is not a close is treated as a broken invariant, since the channel is
        // expected to accept every message.
        if (result is FailedResult) {
            throw IllegalStateException("Check failed.")
        }
        // Only the message that finds the counter at zero starts the consumer
        if ((application as AtomicInteger).getAndIncrement() == 0) {
            // For example, the first message moves the counter from 0 to 1 and launches
            // ConsumeMessagesTask; a second message arriving before anything lowers the counter
            // moves it to 2 and launches nothing.
            val task = ConsumeMessagesTask(this, null)
            CoroutineBuilders.launchJob(component as CoroutineScope?, null, task, 3)
        }
    }

    /**
     * item must be a CompatMenuItem and component an ActionMode.Callback; a mismatch fails at the
     * cast before the callback runs.
     */
    fun dispatchActionItemClicked(actionMode: CompatActionMode?, item: MenuItem?): Boolean {
        val actionModeWrapper = getOrCreateActionMode(actionMode)
        // A fresh item wrapper is made on every click; only modes and menus are cached.
        val sValue: MenuItem? = MenuItemWrapper(module as Context?, item as CompatMenuItem?)
        return (component as ActionMode.Callback).onActionItemClicked(actionModeWrapper, sValue)
    }

    /**
     * Wrappers are reused by identity of the wrapped mode, so callbacks for one mode always see
     * the same wrapper object; a null mode matches a stored wrapper of a null mode.
     */
    fun getOrCreateActionMode(actionMode: CompatActionMode?): ActionModeWrapper {
        // The search is a linear scan by reference, so its cost grows with the number of distinct
        // modes seen, and equal but distinct mode objects get separate wrappers.
        val impls = owner as ArrayList<ActionModeWrapper?>
        for (i in 0..<impls.size) {
            val implAmode: ActionModeWrapper? = impls[i]
            if (implAmode != null && implAmode.wrappedMode === actionMode) {
                return implAmode
            }
        }
        // A mode seen for the first time is wrapped once and remembered, so the list grows by one
        // per distinct mode.
        val newActionMode = ActionModeWrapper(module as Context?, actionMode)
        impls.add(newActionMode)
        return newActionMode
    }

    fun dispatchCreateActionMode(actionMode: CompatActionMode?, menuItem: CompatMenu?): Boolean {
        val actionModeWrapper = getOrCreateActionMode(actionMode)
        // The menu cache is keyed by the platform-neutral menu, so repeated creation of the same
        // mode reuses its wrapper instead of building a new one.
        val menus = application as SimpleMap<Any?, Any?>
        // A key stored with a null value counts as absent, so a new wrapper is made and stored
        // over it.
        var aSubMenu = menus.getOrDefault(menuItem, null) as Menu?
        if (aSubMenu == null) {
            aSubMenu = MenuWrapper(module as Context?, menuItem)
            menus.put(menuItem, aSubMenu)
        }
        // module supplies the Context for both the mode wrappers and the menu wrappers, so all
        // wrappers from one builder share it.
        return (component as ActionMode.Callback).onCreateActionMode(actionModeWrapper, aSubMenu)
    }

}
