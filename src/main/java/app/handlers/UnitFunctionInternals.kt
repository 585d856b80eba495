// Library-internal cases of app.handlers.UnitFunction (Stripe payments/analytics/bank account/
// shipping widget, Compose layer/requester, WorkManager constraint tracking, DataStore file, channel
// offer) that no app code constructs; kept here unchanged, out of the build.
package app.handlers

import app.adapters.ProxyCallbackHandler
import app.analysis.AnalysisConfig
import app.analysis.LottieEndListener
import app.bank.BankAccountLauncher
import app.bank.BankAccountResultCallback
import app.binding.ShippingInfoBinding
import app.cache.DiskCache
import app.channel.EventChannel
import app.constraints.ConstraintController
import app.constraints.ConstraintListener
import androidx.viewbinding.ViewBindings
import app.details.DetailsEvent
import app.details.DetailsInput
import app.details.DetailsState
import app.graphics.LayerSettings
import app.holder2.MatchResultWrapper
import app.holder2.RegexValidator
import app.host.DetailsHost
import app.label.TextLabel
import app.layout.LayoutCoordinator
import app.misc.ColorHelper
import app.parcel.MethodCreateParams
import app.parcel.PaymentConfirmParams
import app.parcel.SetupConfirmParams
import app.parcel.TokenParams
import app.picker.PickerEvent
import app.prompt.DismissAction
import app.sheet.Callback2
import app.state.StateReader
import app.status.CompletedState
import app.status.RequestState
import app.store.StoreName
import app.tasks.PendingTask
import app.ui.adapter2.MultiViewAdapter
import app.ui2.ItemConfig
import app.util.callbacks.SafetyCallback
import app.wallet.WalletType
import coroutine.CoroutineBuilders
import coroutine.CoroutineTarget
import coroutine.NavigationController
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.view.CountryTextInputLayout
import com.stripe.android.view.ShippingInfoWidget
import com.stripe.android.view.StripeEditText
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import com.stripe.android.financialconnections.features.institutionpicker.InstitutionPickerViewModel
import java.io.File
import java.io.IOException

/**
 * Dispatches on implId, casts p1 and p2 to the pair of types each case expects, and returns either
 * Unit or the value the case builds. Any id without its own case, such as 7, 8, 19, 23 or 26,
 * falls into the else branch and is treated as a Context and a ShippingInfoWidget to inflate.
 */
internal fun unitFunctionInternalCases(implId: Int, p1: Any?, p2: Any?): Any? = when (implId) {
        0 -> {
            // The resolved state is written through the shared ObjectRef, so the caller reads it
            // from the ref after this returns. Whatever the ref held before is overwritten.
            val state = (p2 as MarkerClickListener).resolveState()
            (p1 as Ref.ObjectRef<ListenerState?>).element = state
            Unit
        }
        1 -> {
            // For example, no method params and a source of type "card" report "card", a source of
            // type "foo" reports "unknown", and method params with a type code report that code
            // directly.
            val event = p1 as PaymentConfirmParams
            // Without a payment method type, a known source type is reported instead
            val code = event.methodParams?.typeCode
                ?: event.sourceParams?.let { source ->
                    val type = source.typeCode
                    // Only these source types are reported by name, and any other becomes
                    // "unknown". With no method type and no sourceParams, the code stays null.
                    when (type) {
                        "bancontact", "alipay", "sofort", "three_d_secure", "wechat", "eps", "p24",
                        "card", "giropay", "ideal", "multibanco", "sepa_debit" -> type
                        else -> "unknown"
                    }
                }
            // The request is built and handed to the target's executor in one step. The event,
            // code and trailing 26 are the only values that differ from the setup case.
            val r = p2 as CoroutineTarget
            r.requestExecutor.execute(
                NavigationController.createRequest(
                    r.requestFactory, PaymentAnalyticsEvent.PaymentIntentConfirm, null, code, null, 26
                )
            )
            Unit
        }
        2 -> {
            val r = p1 as CoroutineTarget
            // Unlike payment confirmation, setup confirmation has no source fallback, so a missing
            // method type reports null.
            val code = (p2 as SetupConfirmParams).methodParams?.typeCode
            val session = r.requestFactory
            r.requestExecutor.execute(
                NavigationController.createRequest(
                    session, PaymentAnalyticsEvent.SetupIntentConfirm, null, code, null, 26
                )
            )
            Unit
        }
        3 -> {
            val r = p1 as CoroutineTarget
            val session = r.requestFactory
            val m = p2 as MethodCreateParams
            val code = m.typeCode
            // Only method creation passes product usage tokens; token creation passes its
            // attribution in that position and no type code.
            val tokens = m.productUsageTokens()
            r.requestExecutor.execute(
                NavigationController.createRequest(
                    session, PaymentAnalyticsEvent.PaymentMethodCreate, tokens, code, null, 24
                )
            )
            Unit
        }
        4 -> {
            val r = p1 as CoroutineTarget
            val tt = (p2 as TokenParams).attribution
            val session = r.requestFactory
            val event = NavigationController.createRequest(
                session,
                PaymentAnalyticsEvent.TokenCreate,
                tt,
                null,
                null,
                20
            )
            r.requestExecutor.execute(event)
            Unit
        }
        5 -> {
            // Returns the opened cache, or null only when opening throws IOException. A p2 that is
            // not a Context throws ClassCastException inside the try, and that exception is not
            // caught.
            try {
                val ctx = p2 as Context
                val path = ctx.cacheDir.path
                // For example, a cache dir of /data/x/cache opens
                // /data/x/cache/stripe_image_cache.
                val dir = File(path + File.separator + "stripe_image_cache")
                DiskCache.open(dir)
            } catch (e: IOException) {
                Log.e("stripe_image_disk_cache", "error opening cache", e)
                null
            }
        }
        6 -> {
            val it = p1 as MultiViewAdapter.Model
            // The adapter's click handler must be an ImageMetadata, or the cast throws.
            val adapter = p2 as MultiViewAdapter
            (adapter.clickHandler as ImageMetadata).invoke(it)
            Unit
        }
        9 -> {
            // This case always passes true as the flag; case 12 calls a one-argument callback with
            // the same kind of wallet type.
            val cb = p1 as (WalletType, Boolean) -> Any?
            cb(p2 as WalletType, true)
            Unit
        }
        10 -> {
            val cb = p1 as SafetyCallback
            // The callback runs before the selector is cleared.
            cb.invoke()
            ItemSelector.clear(p2 as ItemSelector)
            Unit
        }
        11 -> {
            // The selector is cleared before CLOSED is posted.
            ItemSelector.clear(p1 as ItemSelector)
            val event = PickerEvent.CLOSED
            (p2 as InstitutionPickerViewModel).d(event)
            Unit
        }
        12 -> {
            val cb = p1 as (WalletType) -> Any?
            cb(p2 as WalletType)
            Unit
        }
        13 -> {
            val ctx = p2 as ItemConfig
            val host = p1 as CollectBankAccountActivity
            // The result callback wraps the item config, the proxy handler combines it with the
            // host activity, and the launcher built around that handler is returned to the caller.
            val holder = ProxyCallbackHandler(host, BankAccountResultCallback(ctx))
            BankAccountLauncher(ColorHelper(holder, 5))
        }
        14 -> {
            val validator = p1 as RegexValidator
            val input = p2 as CharSequence
            // find(0) resets the matcher and looks for a match anywhere in the input, not only a
            // whole-input match.
            val matcher = validator.pattern.matcher(input)
            // A failed search returns null rather than an empty result.
            if (!matcher.find(0)) null else MatchResultWrapper(matcher, input)
        }
        15 -> {
            // Every state except a completed one triggers dismissal.
            if ((p1 as RequestState) !is CompletedState) {
                (p2 as DismissAction).invoke()
            }
            Unit
        }
        16 -> {
            val host = p1 as AnalysisConfig
            val task = p2 as PendingTask
            // The receiver is derived from the host, so the launched work is tied to that host's
            // scope and not to the caller.
            val vm = androidx.lifecycle.g0_2.l(host)
            // The listener gets both the host and the pending task, so the task is handed to the
            // launched work and not run here.
            CoroutineBuilders.launch(vm, null, LottieEndListener(host, task, null), 3)
            Unit
        }
        17 -> {
            val callback = p1 as ItemSelector
            // Cases 17 and 18 clear the selector before running their callback, which is the
            // reverse of case 10, where the callback runs first.
            ItemSelector.clear(callback)
            val navCallback = p2 as DispatchingLambda
            navCallback.invoke()
            Unit
        }
        18 -> {
            val callback = p1 as ItemSelector
            ItemSelector.clear(callback)
            val unit = p2 as Callback2
            unit.invoke()
            Unit
        }
        20 -> {
            val owner = p1 as LayoutCoordinator
            // The layer is updated with whatever settings arrive; they are not compared with the
            // previous settings first.
            owner.updateLayer(p2 as LayerSettings)
            Unit
        }
        21 -> {
            (p1 as EventChannel).offer(p2)
            Unit
        }
        22 -> {
            val father = (p1 as ConstraintController).tracker
            val child = p2 as ConstraintListener
            // remove and the emptiness check run under one lock, so a concurrent add cannot slip
            // in between them.
            synchronized(father.lock) {
                // Tracking stops only when this call removed the last listener. Removing a
                // listener that isn't present never stops it.
                if (father.listeners.remove(child) && father.listeners.isEmpty()) {
                    // For example, with listeners {a, b}, removing a leaves b and tracking
                    // continues. Removing b next empties the set and stops tracking, and removing
                    // b again returns false and does nothing.
                    father.stopTracking()
                }
            }
            Unit
        }
        24 -> {
            val callback = p1 as Requester
            callback.request()
            val state = p2 as MutableState<*>
            // The state is read only after request() returns.
            StateReader.read(state)
        }
        25 -> {
            val context = p1 as Context
            val name = (p2 as StoreName).name
            // For example, the name "settings" gives <filesDir>/datastore/settings.preferences_pb
            // under the application context's files dir.
            val fileName = name + ".preferences_pb"
            // The application context's files dir is used, so any Context from the same app gives
            // the same path.
            File(context.applicationContext.filesDir, "datastore/" + fileName)
        }
        27 -> {
            val params = p2 as DetailsInput
            // A label that is not a TextLabel becomes null instead of throwing.
            val label = params.label as? TextLabel
            val host = p1 as DetailsHost
            val data = params.id
            val retrofit = params.options
            val jobManager = params.enabled
            val roModeMgr = params.selected
            val resources = params.title
            val partnerManager = params.subtitle
            // The constructor takes host, enabled, selected, title, subtitle, id, label, options,
            // which is not the order the fields were read above.
            DetailsState(host, jobManager, roModeMgr, resources, partnerManager, data, label, retrofit)
        }
        28 -> {
            val connection = p1 as ItemConfig
            // The event is passed straight to the item config's invoke, and this case returns Unit
            // whatever that call returns.
            connection.invoke(p2 as DetailsEvent)
            Unit
        }
        else -> {
            val context = p1 as Context
            val root = p2 as ShippingInfoWidget
            // Passing root attaches the inflated layout to the widget, and every child looked up
            // below must come from it.
            LayoutInflater.from(context)
                .inflate(2131558855, root)

            // A missing child stops the binding with a message that names the resource of its ID.
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

            // Lookups run in this order and the first missing child throws, so later children are
            // never searched and no binding is returned.
            val nameInput = ViewBindings.findChildViewById<CountryTextInputLayout>(root, 2131362297)
                ?: missingView(2131362297)
            val nameInputView = ViewBindings.findChildViewById<StripeEditText>(root, 2131362562)
                ?: missingView(2131362562)
            val phoneNumberInputView = ViewBindings.findChildViewById<StripeEditText>(root, 2131362563)
                ?: missingView(2131362563)
            val line1InputView = ViewBindings.findChildViewById<StripeEditText>(root, 2131362565)
                ?: missingView(2131362565)
            val line2InputView = ViewBindings.findChildViewById<StripeEditText>(root, 2131362568)
                ?: missingView(2131362568)
            val cityInputView = ViewBindings.findChildViewById<StripeEditText>(root, 2131362569)
                ?: missingView(2131362569)
            val stateInputView = ViewBindings.findChildViewById<StripeEditText>(root, 2131362571)
                ?: missingView(2131362571)
            val postalCodeInputView = ViewBindings.findChildViewById<StripeEditText>(root, 2131362572)
                ?: missingView(2131362572)
            val nameInputLayout = ViewBindings.findChildViewById<TextInputLayout>(root, 2131363708)
                ?: missingView(2131363708)
            val phoneNumberInputLayout = ViewBindings.findChildViewById<TextInputLayout>(root, 2131363709)
                ?: missingView(2131363709)
            val line1InputLayout = ViewBindings.findChildViewById<TextInputLayout>(root, 2131363711)
                ?: missingView(2131363711)
            val line2InputLayout = ViewBindings.findChildViewById<TextInputLayout>(root, 2131363714)
                ?: missingView(2131363714)
            val cityInputLayout = ViewBindings.findChildViewById<TextInputLayout>(root, 2131363715)
                ?: missingView(2131363715)
            val stateInputLayout = ViewBindings.findChildViewById<TextInputLayout>(root, 2131363717)
                ?: missingView(2131363717)
            val postalCodeInputLayout = ViewBindings.findChildViewById<TextInputLayout>(root, 2131363718)
                ?: missingView(2131363718)
            // The binding receives root, then the CountryTextInputLayout, then the seven edit
            // texts and the seven text input layouts in the order they were looked up.
            ShippingInfoBinding(
                root,
                nameInput,
                nameInputView,
                phoneNumberInputView,
                line1InputView,
                line2InputView,
                cityInputView,
                stateInputView,
                postalCodeInputView,
                nameInputLayout,
                phoneNumberInputLayout,
                line1InputLayout,
                line2InputLayout,
                cityInputLayout,
                stateInputLayout,
                postalCodeInputLayout
            )
        }
}
