/*
 * Implements many unrelated callback interfaces in one class. Each override casts target to the
 * object its role needs and forwards the call, and type picks the branch where one method serves
 * several roles. The constructors fix target for the role: the type-only one creates it, the
 * others wrap the object passed in or register a result launcher. Calling a method whose role does
 * not match the stored target throws ClassCastException. Key mapping tries modifier combinations
 * first and falls back to the base mapping, and the two menu hover methods share one handler with
 * the menu as message token.
 */
package app.adapters

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.SparseArray
import android.view.KeyEvent
import android.widget.EditText
import androidx.fragment.app.X_2
import com.google.android.gms.common.internal.M_2
import com.google.android.gms.internal.measurement.zzs
import com.google.android.gms.internal.measurement.zzv
import com.google.gson.n_2
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageImageUploadModel
import com.talrador.baseapp.View.activity.BankAccount.BankAccountDynamicInputFieldActivity
import com.talrador.baseapp.View.activity.BankAccount.BankDropDownValueCheckActivity
import com.talrador.baseapp.View.activity.BankAccount.model.BankInputFieldResponseModel
import com.talrador.baseapp.View.activity.Cancellation.CancellationActivity
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity
import com.talrador.baseapp.View.activity.safety.SafetyActivity
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import app.bankaccount.BankAccountContract
import app.bankaccount.BankAccountResultCallback
import app.bankaccount.ResultCallbackAdapter
import app.callbacks.CompletionCallback
import app.dispatch.ExecutorTask
import app.events.SessionEvent
import javax.inject.Provider
import app.observers.ModelInfo
import app.observers.NetworkCallbacks
import app.observers.Observer
import app.data.service.GenderSelectDialog
import app.wallet.listeners.ClientConfigHolder
import app.wallet.listeners.LiveHolder
import app.wallet.listeners.StatePolicies
import app.prefetch.Disposable
import app.prefetch.Empty
import app.prefetch.Update
import app.ui.StopClickListener
import app.ui.insets.TaskRunnable
import app.location.contract.ViewContract
import app.dispatch4.MultiHandler
import app.location.LocationHolder
import app.core2.ClientConfig
import app.base.BaseLocaleActivity
import app.session.BackHandler
import app.ui.config.ItemConfig
import app.payment.PaymentFailure
import app.payment.PaymentOutcome
import app.payment.ResultWrapper
import app.payment.StripeResultListener
import app.flow.Emitter
import app.flow.PendingCall
import app.flow.ValueCollector
import app.input.BaseKeyMapping
import app.input.KeyEventHandler
import app.input.MappedKeys
import app.menu.MenuHelper
import app.menu.MenuItemRef
import app.result.ResultCallback
import app.tasks.EventTransformer
import app.text.EditTextHelper
import app.transport.Event
import app.transport.PayloadFormat
import app.transport.Priority
import app.transport.runtime.EventTransportFactory
import app.util.PreferenceUtil
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import support.compat.CompatCallback
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.Type
import java.util.Locale
import com.google.gson.Gson
import logging.ErrorLogger

// Library internals that R8 merged into ProxyCallbackHandler: Gson constructors, Play services
// config and logging, Facebook token preferences, Stripe bank-account collection, emoji2 EditText
// help, Compose key mapping and value updates, Firebase sessions events, AppCompat menus,
// Fragment back stack and a Retrofit call adapter. No app code builds ProxyCallbackHandler for
// these roles (the libraries use their own classes); moved here unchanged and kept out of the
// build (see README "Out of the build"). ProxyCallbackHandler keeps the app's bank-field, gender,
// safety-call, cancellation, package-image and wallet payment roles.
class ProxyCallbackHandlerInternals(
    var target: Any?,
    val type: Int
) : AdapterCallback, CompatCallback, ObjectConstructor<Any?>, zzv, ModelInfo, ResultCallback,
    StopClickListener, KeyEventHandler, StripeResultListener, ValueCollector, ItemConfig {


    /**
     * flag is ignored; this only sets type with a null target.
     */
    constructor(type: Int, flag: Boolean) : this(null, type)

    /**
     * target depends on type: types without a case get an empty ArrayList.
     */
    constructor(type: Int) : this(null, type) {
        // Example: type 25 stores a SparseArray sized for 10 entries, type 14 a new Gson, and type
        // 3, which has no case, an empty ArrayList.
        target = when (type) {
            10 -> ClientConfigHolder.create(null, StatePolicies.DEFAULT)
            14 -> Gson()
            22 -> LocationHolder.context().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
            25 -> SparseArray<Any>(10)
            else -> ArrayList<Any>()
        }
    }

    /**
     * config is passed to M_2.j before being stored as the target.
     */
    constructor(config: ClientConfig) : this(null, 6) {
        M_2.j(config)
        target = config
    }

    /**
     * Registration happens during construction, so this must run while the activity can still
     * register for results.
     */
    constructor(activity: CollectBankAccountActivity, callback: BankAccountResultCallback) : this(null, 4) {
        // target keeps the launcher that registerForActivityResult returns, and results reach
        // callback through the adapter.
        target = activity.registerForActivityResult(ResultCallbackAdapter(callback, 2), BankAccountContract(3))
    }

    /**
     * Builds type 13, whose target is an EditTextHelper wrapping the given EditText.
     */
    constructor(text: EditText) : this(EditTextHelper(text), 13)

    /**
     * Forwards to target as X_2, so only an instance built with such a target may receive this
     * call.
     */
    override fun perform() { (target as X_2).a() }
    /**
     * Forwards the closing menu to the BackHandler target; allMenusAreClosing is not used.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) { (target as BackHandler).closeActionMenu(menu) }

    /**
     * Only type 8 builds an instance, without calling any constructor; every other type throws n_2
     * with target as its message.
     */
    override fun construct(): Any? {
        return when (type) {
            8 -> (target as Class<*>).let { cls ->
                try {
                    // Gson's UnsafeAllocator skips constructors, so field initialisers do not run
                    // and fields keep their JVM defaults (null, 0, false).
                    UnsafeAllocator.INSTANCE.newInstance(cls as Class<Any?>)
                } catch (e: Exception) {
                    // Any allocation failure is rethrown with the class named in the message and
                    // the original exception as cause.
                    throw RuntimeException("Unable to create instance of $cls. Registering an InstanceCreator or a TypeAdapter for this type, " +
                            "or adding a no-args constructor may fix this problem.", e)
                }
            }
            else -> throw n_2(target as String)
        }
    }

    /**
     * Every completion, whatever its status, is forwarded unchanged to the target's onFailure.
     */
    override fun onComplete(id: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<String, List<String>>?) {
        (target as NetworkCallbacks).onFailure(id, status, error, body, headers)
    }

    /**
     * Modifier checks are ordered: shift plus control must be tested before control alone or shift
     * alone, or the combined codes would never be returned.
     */
    override fun mapKey(event: KeyEvent): Int {
        // Worked cases: Ctrl+Shift+Left gives 35 and Ctrl+Left gives 4. Shift+Alt+Backspace enters
        // the Shift branch, finds no match and gets 0, so the base mapping decides. Alt is only
        // checked when neither Shift nor Ctrl is held.
        return when {
            event.isShiftPressed && event.isCtrlPressed ->
                PreferenceUtil.keyOf(event.keyCode).run {
                    when {
                        ViewContract.isSameKey(this, MappedKeys.directionLeft) -> 35
                        ViewContract.isSameKey(this, MappedKeys.directionRight) -> 36
                        ViewContract.isSameKey(this, MappedKeys.directionUp) -> 38
                        ViewContract.isSameKey(this, MappedKeys.directionDown) -> 37
                        else -> 0
                    }
                }
            event.isCtrlPressed ->
                PreferenceUtil.keyOf(event.keyCode).run {
                    when {
                        ViewContract.isSameKey(this, MappedKeys.directionLeft) -> 4
                        ViewContract.isSameKey(this, MappedKeys.directionRight) -> 3
                        ViewContract.isSameKey(this, MappedKeys.directionUp) -> 6
                        ViewContract.isSameKey(this, MappedKeys.directionDown) -> 5
                        ViewContract.isSameKey(this, MappedKeys.keyH) -> 20
                        ViewContract.isSameKey(this, MappedKeys.delete) -> 23
                        ViewContract.isSameKey(this, MappedKeys.backspace) -> 22
                        ViewContract.isSameKey(this, MappedKeys.backslash) -> 43
                        else -> 0
                    }
                }
            event.isShiftPressed ->
                PreferenceUtil.keyOf(event.keyCode).run {
                    when {
                        ViewContract.isSameKey(this, MappedKeys.moveHome) -> 33
                        ViewContract.isSameKey(this, MappedKeys.moveEnd) -> 34
                        else -> 0
                    }
                }
            event.isAltPressed ->
                PreferenceUtil.keyOf(event.keyCode).run {
                    when {
                        ViewContract.isSameKey(this, MappedKeys.backspace) -> 24
                        ViewContract.isSameKey(this, MappedKeys.delete) -> 25
                        else -> 0
                    }
                }
            else -> 0
        }.takeIf { it != 0 } ?: (target as BaseKeyMapping).mapKey(event)
    }

    /**
     * Each send gets the transport factory from the provider again and schedules the event at
     * default priority; the transport name and JSON format are fixed.
     */
    fun sendSessionEvent(event: SessionEvent) {
        ((target as Provider<*>).get() as EventTransportFactory).getTransport("FIREBASE_APPQUALITY_SESSION", PayloadFormat("json"),
            EventTransformer(this, 11)
        ).schedule(Event(event, Priority.DEFAULT, null), MultiHandler(7))
    }

    /**
     * Removes only messages posted with this menu as token, which is the token onItemHoverEnter
     * uses, so other menus' pending tasks stay queued.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItemImpl): Unit =
        (target as MenuHelper).handler.removeCallbacksAndMessages(menu)

    /**
     * Always reports the submenu as handled.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        (target as BackHandler).window.callback?.onMenuOpened(108, menu)
        // Returns true even when the window has no callback and nothing is told about the menu.
        return true
    }

    /**
     * The call is enqueued immediately; the returned PendingCall is the object its completion
     * callback reports to.
     */
    override fun adapt(call: Emitter): Any = PendingCall(call).also {
        call.enqueue(CompletionCallback(it, 18))
    }

    /**
     * Meaningful only when target was built as a Type; any other target throws on the cast.
     */
    override fun responseType(): Type = target as Type

    /**
     * Returns Empty when the holder has no value; otherwise queues the update and posts the
     * value's runnable only once until isPosted is reset elsewhere.
     */
    fun postValueUpdate(i1: Int, l1: Long): Disposable =
        (target as LiveHolder).value?.run {
            Update(i1, l1).also {
                // Every call queues its Update, but only a call that finds isPosted false posts.
                // For example, three calls before a reset queue three updates and post once.
                queue.add(it)
                if (!isPosted) {
                    isPosted = true
                    view.post(this)
                }
            }
        } ?: Empty

    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItemImpl) {
        (target as MenuHelper).run {
            // Clears all pending hover tasks, not only this menu's, before scheduling a new one.
            handler.removeCallbacksAndMessages(null)
            // Matched by identity (===), so an equal but distinct menu object does not count.
            val index = showingMenus.indexOfFirst { menu === it.menu }
            // A menu not in showingMenus schedules nothing.
            if (index == -1) return@run
            // nextInfo is the menu shown after this one, or null when this one is last; for
            // example, with two menus showing, hovering in the second gives null.
            val nextInfo: MenuItemRef? = if (index + 1 < showingMenus.size) showingMenus[index + 1] else null
            // Posted with menu as token so onItemHoverExit can cancel it; it runs 200 ms after
            // now.
            handler.postAtTime(TaskRunnable(this@ProxyCallbackHandler, nextInfo, item, menu, 14, false),
                menu, SystemClock.uptimeMillis() + 200)
        }
    }

    /**
     * Only type 0 adds the fragment part, and its target must then be a BaseLocaleActivity; other
     * types add nothing.
     */
    override fun toString(): String = super.toString() + when (type) {
        0 -> "{fragment=" + target as BaseLocaleActivity + "}"
        else -> ""
    }


    override fun zza(level: zzs, format: String, args: List<Any?>, isService: Boolean, isClient: Boolean) {
        // Ordinal 1 and 4 pick among service, plain and client variants: isService wins over
        // isClient; unlisted ordinals log at info level.
        val logger: ExecutorTask = when (level.ordinal) {
            // Example: a level with ordinal 1, isService false and isClient true selects
            // warnClientLog; ordinal 2 falls through to infoLog.
            0 -> (target as Observer).getLogger().errorLog
            3 -> (target as Observer).getLogger().debugLog
            4 -> if (isService) (target as Observer).getLogger().verboseServiceLog
                else if (!isClient) (target as Observer).getLogger().verboseLog
                else (target as Observer).getLogger().verboseClientLog
            1 -> if (isService) (target as Observer).getLogger().warnServiceLog
                else if (!isClient) (target as Observer).getLogger().warnLog
                else (target as Observer).getLogger().warnClientLog
            else -> (target as Observer).getLogger().infoLog
        }
        // Up to three arguments are forwarded; any other count logs only the format, dropping the
        // arguments.
        when (args.size) {
            // Example: two arguments call log(format, a, b), while four arguments call log(format)
            // alone.
            1 -> logger.log(format, args[0])
            2 -> logger.log(format, args[0], args[1])
            3 -> logger.log(format, args[0], args[1], args[2])
            else -> logger.log(format)
        }
    }
}
