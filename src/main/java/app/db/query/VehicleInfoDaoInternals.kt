/*
 * Three unrelated jobs share one object and its four untyped slots. One builds a Stripe
 * PaymentLauncherViewModel from the providers of a NetworkServiceHolder, one computes the
 * per-component velocity of a decay animation at a play time, and one parses SetupIntent JSON into
 * SetupIntentParams. Each job reads its slots only through casts, so the caller must fill them for
 * that job first. computeVelocity also keeps its output vector between calls.
 */
package app.db.query

import amount.AmountSupplier
import analytics.Analytics2
import androidx.lifecycle.f0_2
import animation.FloatVector
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel
import coroutine.NavigationController
import coroutine.NetworkService
import holders.ValueHolders
import json.JsonUtils
import launcher.NetworkServiceHolder
import org.json.JSONException
import org.json.JSONObject
import parcel.SetupIntentParams
import parcel.UsageHolder
import specs.DecaySpecHolder
import velocity.ScaleUtils
import velocity.VelocityProvider
import java.util.Locale

/**
 * Library roles that R8 merged into VehicleInfoDao: the Stripe PaymentLauncherViewModel factory and
 * SetupIntent JSON parser, and the Compose decay-animation velocity. No app code calls them (the app
 * uses the Stripe stand-in and the real Compose); moved here unchanged and kept out of the build
 * (see README "Out of the build").
 */
/**
 * The four untyped slots hold different things per role. createViewModel expects primary Boolean,
 * secondary f0_2, tertiary NetworkServiceHolder and quaternary AmountSupplier. loadVehicleInfos
 * expects primary AppDB_Impl, and computeVelocity expects primary DecaySpecHolder. parse expects
 * primary the client secret, secondary a UsageHolder, tertiary the key string and quaternary the
 * clock. A method called on an instance filled for another role fails at its first cast.
 */
class VehicleInfoDaoInternals : JsonParser<SetupIntentParams>, PaymentLauncherViewModelFactory {

    /**
     * Because the same object is returned on every call, a caller that keeps an earlier result
     * sees it change on the next call.
     */
    private lateinit var velocityVector: FloatVector

    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null

    /**
     * Two separate NavigationController and two separate Analytics2 instances are built from the
     * same component values. One of each goes into the NetworkService and the other is passed
     * directly.
     */
    override fun createViewModel(): PaymentLauncherViewModel? {
        // Each provider's get() is called where its value is used, so executorProvider and
        // mapListenerProvider are each asked three times, once per consumer.
        val component = tertiary as NetworkServiceHolder
        // primary is the first argument evaluated, so a null or non-Boolean primary throws at its
        // cast before any provider is asked.
        return PaymentLauncherViewModel(
            primary as Boolean,
            NetworkService(
                component.application,
                component.paymentLauncherConfig,
                component.executorProvider.get(),
                component.keys,
                NavigationController(
                    component.application,
                    component.paymentLauncherConfig,
                    component.keys
                ), Analytics2(
                    component.mapListenerProvider.get(),
                    component.executorProvider.get()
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
                component.executorProvider.get()
            ), NavigationController(component.application, component.paymentLauncherConfig, component.keys),
            component.lazyExecutor.get(),
            secondary as f0_2,
            android.support.v4.media.session.a_2.s(component.application)
        )

    }


    fun computeVelocity(
        playTimeNanos: Long, initialValue: FloatVector,
        initialVelocity: FloatVector
    ): FloatVector {
        // The output vector is sized from the first call's initialValue and reused, so each call
        // overwrites the previous result.
        if (!::velocityVector.isInitialized) {
            velocityVector = initialValue.newVector()
        }

        // The loop length comes from the stored vector, so only as many components as the first
        // initialValue had are computed, whatever the size of later inputs.
        for (i in 0 until velocityVector.size()) {
            val velocity = initialVelocity.get(i)
            val decaySpecHolder = primary as DecaySpecHolder
            // Integer division truncates, so for example 1_999_999 ns becomes 1 ms.
            val playTimeMillis = playTimeNanos / 1000000L
            // The estimate is made separately for each component from that component's starting
            // velocity.
            val estimate = (decaySpecHolder.spec as VelocityProvider).estimate(velocity)
            // Only the sign of the estimate's initial velocity enters the result: with a negative
            // estimate, the distance 500, duration 1000 ms and velocityScale 0.5 example gives
            // -250.
            val duration = estimate.duration
            // Fraction of the fling that has elapsed; a fling without duration counts as finished
            val scale = ScaleUtils.scaleAt(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f)
            // Distance divided by a duration in milliseconds gives units per millisecond, and the
            // factor 1000 turns that into units per second. For example, distance 500, duration
            // 1000 ms and velocityScale 0.5 give 0.5 × 500 / 1000 × 1000 = 250, signed like the
            // initial velocity.
            velocityVector.set(
                i,
                Math.signum(estimate.initialVelocity) * scale.velocityScale * estimate.distance / duration * 1000.0f
            )
        }

        return velocityVector
    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): SetupIntentParams? {
        // optJSONArray gives null when the key is missing or holds no array, and that result goes
        // to JsonUtils.toList unchanged.
        val paymentMethodTypes = JsonUtils.toList(json.optJSONArray("payment_method_types"))

        val unactivatedPaymentMethodTypes: List<String?>? =
            JsonUtils.toList(json.optJSONArray("unactivated_payment_method_types"))

        // Link funding sources are stored in lowercase
        val linkFundingSources: List<String?>? =
            JsonUtils.toList(json.optJSONArray("link_funding_sources"))
        val formattedLinkFundingSources: MutableList<String?> = ArrayList()
        // The same rules apply as in DocumentDao.parse: a null list or a null entry throws, and
        // entries are lowercased with Locale.ROOT.
        for (linkFundingSourceType in linkFundingSources!!) {
            // For example, ["CARD", "Bank_Account"] becomes ["card", "bank_account"].
            formattedLinkFundingSources.add(linkFundingSourceType!!.lowercase(Locale.ROOT))
        }

        val countryCode: String? = com.bumptech.glide.JsonDialogUtils.optStringOrNull("country_code", json)

        // The match is case-sensitive, so only a lowercase "live" in the key marks live mode.
        val isLiveMode = (tertiary as String).contains("live", false)
        // tertiary must be a non-null String and quaternary a function returning Long. A key
        // containing "pk_live_" gives live mode, and the clock is called once per parse for the
        // created time.
        val created = (quaternary as () -> Long).invoke()

        // No capture method is derived here. The setup-future usage comes from the UsageHolder in
        // secondary.
        return SetupIntentParams(
            primary as String?,
            0,
            created,
            countryCode,
            null,
            null,
            isLiveMode,
            null,
            null,
            paymentMethodTypes,
            null,
            (secondary as UsageHolder).setupFutureUsage,
            null,
            unactivatedPaymentMethodTypes,
            formattedLinkFundingSources,
            null,
            null
        )

    }

}
