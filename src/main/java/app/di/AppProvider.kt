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
import prefs.SessionPreferences

/**
 * Each instance serves one dependency chosen by switchingField. holder.get() must have the type
 * the chosen branch casts to, or get() throws ClassCastException.
 */
class AppProvider(
    @JvmField val holder: Provider<*>,
    @JvmField val switchingField: Int
): Provider<Any?> {

    /**
     * The first argument is ignored; only holder and switchingField are kept.
     */
    constructor(unused: Any?, holder: Provider<*>, switchingField: Int) : this(holder, switchingField)

    public override fun `get`(): Any? {
        // Any switchingField outside 0..20 falls to the else branch, so an out-of-range index
        // yields a SwitchChangeListener instead of an error.
        when(switchingField) {
            0 -> {
                val context: Context = holder.get() as Context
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
            5 -> {
                val application: Application = holder.get() as Application
                val applicationContext: Context = application.applicationContext
                return ChatNotifier(applicationContext)
            }
            6 -> {
                val application: Application = holder.get() as Application
                val applicationContext: Context = application.applicationContext
                return ChatMessageStore(applicationContext)
            }
            7 -> {
                val application: Application = holder.get() as Application
                val applicationContext: Context = application.applicationContext
                val connectionDetector: ConnectionDetector = ConnectionDetector()
                connectionDetector.context = applicationContext
                return connectionDetector
            }
            8 -> {
                val application: Application = holder.get() as Application
                return application.applicationContext
            }
            9 -> {
                val application: Application = holder.get() as Application
                val builder = Room.databaseBuilder(application, AppDB::class.java, "Taxibooking_Driver.db")
                // Destructive migration is set before build() so it applies to the AppDB it
                // returns.
                builder.fallbackToDestructiveMigration()
                return builder.build() as AppDB
            }
            10 -> {
                val application: Application = holder.get() as Application
                return ContextCompat.getMainExecutor(application.applicationContext)
            }
            11 -> {
                val application: Application = holder.get() as Application
                val applicationContext: Context = application.applicationContext
                // This returns the future from ProcessCameraProvider.getInstance, not the
                // provider, so callers must wait for it to complete.
                return ProcessCameraProvider.getInstance(applicationContext)
            }
            12 -> {
                val application: Application = holder.get() as Application
                val applicationContext: Context = application.applicationContext
                return SessionPreferences(applicationContext)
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
                        return configuration
                    }
                } else {
                    return configuration
                }
            }
            19 -> {
                // Branches 19 and 20 both return the Application unchanged.
                return holder.get() as Application
            }
            20 -> {
                return holder.get() as Application
            }
            else -> {
                val context: Context = holder.get() as Context
                return SwitchChangeListener(context)
            }
        }
    }
 }
