/*
 * Serves many dependency kinds from one Provider class: switchingField, fixed at construction,
 * selects the branch of get() that turns the holder's object into the requested value. Nothing is
 * cached in this class, so each get() calls holder.get() again and derives its result anew. Kind
 * 18 is the exception, because it reads and writes the shared PaymentConfiguration.instance. Kinds
 * without a branch of their own (5 to 12, 19 upward and negatives) all reach the else branch.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.support.v4.media.session.a_2
import androidx.camera.lifecycle.ProcessCameraProvider
import app.chart.ConnectionDetector
import app.player.ChatMessageStore
import app.player.ChatNotifier
import app.sheet.ThreeStringRecord
import dagger.internal.Preconditions
import com.talrador.baseapp.Repository.database.AppDB
import androidx.core.content.ContextCompat
import androidx.room.Room
import identity.PackageIdentifier
import image.codec.AppComponent
import javax.inject.Provider
import launcher.LauncherArgs
import listeners.SwitchChangeListener
import com.stripe.android.PaymentConfiguration
import payment.args.PaymentConfigStore
import session.SessionPreferences

// Library internals that R8 merged into AppProvider (Stripe's dagger providers: resources,
// package name, publishable-key record, image codec component, package identifiers, launcher
// args, app name, payment configuration, switch listener). AppComponent builds only kinds 5-12;
// moved here unchanged and kept out of the build (see README "Out of the build").
class AppProviderInternals(
    @JvmField val holder: Provider<*>,
    @JvmField val switchingField: Int
): Provider<Any?> {

    /**
     * Each branch casts holder.get() to the type it needs, so the holder must match
     * switchingField. Kinds 0, 13 to 15, 17, 18 and the else branch need a Context, 1 and 4 an
     * Application, 2 and 3 a ThreeStringRecord, and 16 a LauncherArgs. A mismatch throws
     * ClassCastException from get().
     */
    public override fun `get`(): Any? {
        // Any switchingField outside 0..20 falls to the else branch, so an out-of-range index
        // yields a SwitchChangeListener instead of an error.
        when(switchingField) {
            0 -> {
                val context: Context = holder.get() as Context
                // The Resources come from whichever Context the holder returns, so they reflect
                // that context's configuration.
                val resources: Resources = context.resources
                return resources
            }
            1 -> {
                val application: Application = holder.get() as Application
                return application.packageName
            }
            2 -> {
                val configuration: ThreeStringRecord = holder.get() as ThreeStringRecord
                val primary: String = configuration.primary
                // primary goes through checkProvidesNotNull before it is returned; branch 3
                // returns secondary with no such check.
                Preconditions.checkNotNullFromProvides(primary)
                return primary
            }
            3 -> {
                val configuration: ThreeStringRecord = holder.get() as ThreeStringRecord
                return configuration.secondary
            }
            4 -> {
                val application: Application = holder.get() as Application
                return AppComponent(application, 14)
            }
            13 -> {
                val context: Context = holder.get() as Context
                // Branches 13 and 14 build equal identifiers from the same package name.
                return PackageIdentifier(context.packageName)
            }
            14 -> {
                val context: Context = holder.get() as Context
                return PackageIdentifier(context.packageName)
            }
            15 -> {
                val context: Context = holder.get() as Context
                return a_2.s(context)
            }
            16 -> {
                val args: LauncherArgs = holder.get() as LauncherArgs
                val value: String = args.value
                // Dagger's check throws NullPointerException when the value is null, so a bad
                // value fails here instead of in the code that receives it.
                Preconditions.checkNotNullFromProvides(value)
                return value
            }
            17 -> {
                val appContext: Context = holder.get() as Context
                // This cast needs holder.get() to be the Application itself; any other Context
                // throws here.
                val context: Context = appContext as Application
                // loadLabel falls back to a non-label name when the app declares no label, so the
                // result is normally non-null.
                val label: CharSequence = context.applicationInfo.loadLabel(context.packageManager)
                // toString turns the label into a plain String, dropping any styling a
                // CharSequence label carries.
                val appName: String = label.toString()
                Preconditions.checkNotNullFromProvides(appName)
                return appName
            }
            18 -> {
                val appContext: Context = holder.get() as Context
                // A cached instance always wins, and shared preferences are read only when none is
                // set.
                var configuration: PaymentConfiguration? = PaymentConfiguration.instance
                if (configuration == null) {
                    // Restores the configuration from the values persisted in shared preferences
                    val prefs: SharedPreferences = PaymentConfigStore(appContext).prefs
                    val publishableKey: String? = prefs.getString("key_publishable_key", null)
                    // With no stored publishable key there is nothing to restore, so this path
                    // ends in the exception below. The account id may be null.
                    if (publishableKey == null) {
                        configuration = null
                    } else {
                        configuration = PaymentConfiguration(publishableKey, prefs.getString("key_account_id", null))
                    }
                    if (configuration == null) {
                        throw IllegalStateException(
                            "PaymentConfiguration was not initialized. Call PaymentConfiguration.init()."
                        )
                    } else {
                        // The restored value is cached, so later calls skip the preferences read.
                        PaymentConfiguration.instance = configuration
                        // The caller and every later call get this same cached object.
                        return configuration
                    }
                } else {
                    return configuration
                }
            }
            else -> {
                // For example, switchingField 7 has no branch, so get() reads a Context from
                // holder and returns a new SwitchChangeListener. Kinds 19, 20 and 25 do the same.
                val context: Context = holder.get() as Context
                return SwitchChangeListener(context)
            }
        }
    }
}
