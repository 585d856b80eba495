/*
 * Turns a payment intent JSON object plus a payment mode held by the instance into IntentParams,
 * builds a PaymentLauncherViewModel from an AppComponent's providers, and animates a FloatVector
 * by giving each component to its own float animation. parse and createViewModel only read the
 * four Any? slots that their constructor filled, and never write them, so one instance serves any
 * number of calls of its role. The animation methods also keep three output vectors that are
 * created on first use and then reused.
 */
package app.db.query

import amount.AmountSupplier
import analytics.Analytics2
import androidx.lifecycle.f0_2
import animation.AnimationFactory
import animation.DecaySpec
import animation.FloatAnimations
import animation.FloatVector
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel
import coroutine.NetworkService
import app.errors.AppException
import holders.ValueHolders
import retrofit2.Call
import retrofit2.Callback
import json.JsonUtils
import launcher.AppComponent
import launcher.PaymentLauncherViewModelFactory
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import parcel.ApiResponse
import parcel.IntentParams
import specs.DecaySpecHolder
import java.util.Locale

/**
 * Library roles that R8 merged into DocumentDao: the Stripe PaymentIntent JSON parser and
 * PaymentLauncherViewModel factory, and the Compose vectorized animation. No app code calls them (the
 * app uses the Stripe stand-in and the real Compose); moved here unchanged and kept out of the build
 * (see README "Out of the build").
 */
/**
 * Each constructor fills the four untyped slots differently, and each method casts them back to
 * what its matching constructor stored. Calling a method on an instance built by another
 * constructor fails at its first cast.
 */
class DocumentDaoInternals : JsonParser<IntentParams>,
    PaymentLauncherViewModelFactory, AnimationFactory<FloatVector> {

    /**
     * Output buffer of getVelocityFromNanos only. No constructor assigns it, so it stays
     * uninitialized until the first velocity call.
     */
    private lateinit var velocityVector: FloatVector
    private lateinit var endVelocityVector: FloatVector
    private lateinit var valueVector: FloatVector


    /**
     * The slots are untyped, so the casts in each method are the only type check. A slot holding
     * another type, or null where a non-null type is cast, fails at that cast.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null

    /**
     * These slots feed parse. Primary holds the client secret, secondary the mode, tertiary the
     * key checked for "live", and quaternary the clock that gives the created time.
     */
    constructor(clientSecret: String?, paymentMode: ApiResponse, apiKey: String, timeProvider: () -> Long) {
        // Read back as String?, so a null client secret is allowed and reaches IntentParams
        // unchanged.
        primary = clientSecret
        secondary = paymentMode
        tertiary = apiKey
        quaternary = timeProvider
    }

    /**
     * Only this constructor fills the slots that createViewModel reads: primary the Boolean,
     * secondary the f0_2, tertiary the component and quaternary the AmountSupplier.
     */
    constructor(component: AppComponent, booleanValue: Boolean, loginResponse: f0_2) {
        tertiary = component
        primary = booleanValue
        secondary = loginResponse
        // Built once here from the component's two holders, so every view model this instance
        // creates receives the very same supplier object.
        quaternary = AmountSupplier(
            component.firstHolder,
            component.secondHolder
        )
    }

    /**
     * Only primary is set here, and the animation methods read the per-component animations from
     * it.
     */
    constructor(animations: FloatAnimations) {
        this.primary = animations
    }

    constructor(anim: DecaySpec) {
        // The decay spec is wrapped together with the fixed argument 28, and only primary is
        // filled; the other three slots stay null.
        val decaySpecHolder = DecaySpecHolder(anim, 28)
        primary = decaySpecHolder

    }

    /**
     * Builds a new view model on every call. The Boolean, the f0_2 value and the shared supplier
     * come from the slots, and every other argument is read from the component. Each provider's
     * get() is called afresh, so mapListenerProvider.get() runs three times per call.
     */
    override fun createViewModel(): PaymentLauncherViewModel? {
        val component = tertiary as AppComponent
        return PaymentLauncherViewModel(
            primary as Boolean,
            NetworkService(
                component.context,
                component.buttonStyle,
                component.executorProvider,
                component.interceptors,
                component.navigationController,
                Analytics2(
                    component.mapListenerProvider.get(),
                    component.executorProvider
                ),
                component.mapListenerProvider.get()
            ),
            component.confirmProvider.get(),
            component.launcherProvider.get(),
            quaternary as AmountSupplier,
            component.mapProvider.get(),
            ValueHolders.wrap(component.lazyFirst),
            ValueHolders.wrap(component.lazySecond),
            Analytics2(
                component.mapListenerProvider.get(),
                component.executorProvider
            ),
            component.navigationController,
            component.workExecutor,
            secondary as f0_2,
            android.support.v4.media.session.a_2.s(component.context)
        )

    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): IntentParams? {
        // optJSONArray gives null when the key is missing or does not hold an array, so for such
        // input the list is whatever JsonUtils.toList returns for null.
        val paymentMethodTypes = JsonUtils.toList(json.optJSONArray("payment_method_types"))

        val unactivatedPaymentMethodTypes: List<String?>? =
            JsonUtils.toList(json.optJSONArray("unactivated_payment_method_types"))

        // Link funding sources are stored in lowercase
        val linkFundingSources: List<String?>? =
            JsonUtils.toList(json.optJSONArray("link_funding_sources"))
        // A separate list leaves the input untouched and holds one entry per source in the same
        // order. For example, ["CARD", "Bank"] becomes ["card", "bank"].
        val formattedLinkFundingSources: MutableList<String?> = ArrayList()
        // A null list or a null entry throws NullPointerException here; it is not skipped.
        for (linkFundingSourceType in linkFundingSources!!) {
            // Locale.ROOT keeps the lowercasing the same on every device locale, so an "I" never
            // turns into a dotless i.
            formattedLinkFundingSources.add(linkFundingSourceType!!.lowercase(Locale.ROOT))
        }

        val countryCode: String? = com.bumptech.glide.JsonDialogUtils.optStringOrNull("country_code", json)

        // The mode comes from the constructor, not the JSON, so amount, currency and
        // setupFutureUsage are the same in every result this instance parses.
        val paymentMode = secondary as ApiResponse
        // Capture method of the mode, as the code the intent expects
        val captureMethod = when (paymentMode.captureMethod.ordinal) {
            // The mapping follows enum declaration order: ordinal 0 gives 1, 1 gives 2 and 2 gives
            // 3. Reordering the enum constants changes the codes, and any added constant throws
            // AppException.
            0 -> 1
            1 -> 2
            2 -> 3
            else -> throw AppException(0)
        }
        // The match is case-sensitive, so a key that contains only "LIVE" is treated as not live.
        val isLiveMode = (tertiary as String).contains("live", false)
        // The clock is read once per parse, so each result carries its own creation time.
        val created = (quaternary as () -> Long).invoke()

        // Arguments are positional. The client secret, the raw method type lists and the
        // lowercased sources go in as read, and the capture code and creation time as derived
        // above. The other positions get fixed values (0L, 0, 1 and nulls) whatever the input.
        return IntentParams(
            primary as String?,
            paymentMethodTypes,
            paymentMode.amount,
            0L,
            0,
            captureMethod,
            null,
            1,
            countryCode,
            created,
            paymentMode.currency,
            null,
            isLiveMode,
            null,
            null,
            null,
            null,
            paymentMode.setupFutureUsage,
            null,
            null,
            unactivatedPaymentMethodTypes,
            formattedLinkFundingSources,
            null,
            null
        )

    }

    /**
     * Each component i is timed by the i-th animation in primary from the i-th initial, target and
     * velocity values. The loop length comes from initialValue, so the other two vectors need at
     * least as many components.
     */
    override fun getDurationNanos(
        initialValue: FloatVector,
        targetValue: FloatVector,
        initialVelocity: FloatVector
    ): Long {
        // Starting at 0 means the result is never below 0, even if every component reports a
        // negative duration.
        var maxDuration = 0L
        // The longest component decides the result. For example, components taking 100 and 300 ns
        // give 300, and a zero-size vector gives 0.
        for (index in 0 until initialValue.size()) {
            // primary is cast again for every index. With a zero-size initialValue the loop never
            // runs, so no cast happens and 0 is returned on any instance.
            maxDuration = maxOf(
                maxDuration, (primary as FloatAnimations).get(index)
                    .durationNanos(
                        initialValue.get(index), targetValue.get(index),
                        initialVelocity.get(index)
                    )
            )
        }
        return maxDuration
    }

    /**
     * Component i of the result is the i-th animation's velocity at playTimeNanos. The loop runs
     * over the buffer's size, which the first call sets, so later inputs need at least that many
     * components.
     */
    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: FloatVector,
        targetValue: FloatVector,
        initialVelocity: FloatVector
    ): FloatVector {
        // The output vector is allocated on the first call and then reused, so each call
        // overwrites the vector returned by the previous one. Its size is fixed by the first
        // call's initialVelocity.
        if (!::velocityVector.isInitialized) {
            velocityVector = initialVelocity.newVector()
        }

        for (i in 0 until velocityVector.size()) {
            velocityVector.set(
                i,
                (primary as FloatAnimations).get(i)
                    .velocityFromNanos(
                        playTimeNanos,
                        initialValue.get(i),
                        targetValue.get(i),
                        initialVelocity.get(i)
                    )
                )
        }

        return velocityVector
    }

    /**
     * Same per-component scheme for positions: component i is the i-th animation's value at
     * playTimeNanos, taken from the i-th initial, target and velocity values.
     */
    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: FloatVector,
        targetValue: FloatVector,
        initialVelocity: FloatVector
    ): FloatVector {
        // This vector is kept apart from the velocity vectors so a velocity call never overwrites
        // a value result. It follows the same reuse rule and is sized from the first initialValue.
        if (!::valueVector.isInitialized) {
            valueVector = initialValue.newVector()
        }

        for (i in 0 until valueVector.size()) {
            valueVector.set(
                i, (primary as FloatAnimations).get(i)
                    .valueFromNanos(
                        playTimeNanos, initialValue.get(i),
                        targetValue.get(i), initialVelocity.get(i)
                    )
            )
        }

        return valueVector
    }

    /**
     * Component i is the i-th animation's end velocity, computed from the i-th initial and target
     * values and the i-th entry of the passed-in velocity vector.
     */
    override fun getEndVelocity(
        initialValue: FloatVector,
        targetValue: FloatVector,
        endVelocity: FloatVector
    ): FloatVector {
        // This vector is sized from the first endVelocity passed in and is reused and overwritten
        // on every call.
        if (!::endVelocityVector.isInitialized) {
            endVelocityVector = endVelocity.newVector()
        }

        for (i in 0 until endVelocityVector.size()) {
            endVelocityVector.set(
                i, (primary as FloatAnimations).get(i)
                    .endVelocity(
                        initialValue.get(i), targetValue.get(i),
                        endVelocity.get(i)
                    )
            )
        }

        return endVelocityVector
    }

}
