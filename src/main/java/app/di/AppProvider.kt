/*
 * Hands out app-wide dependencies through javax.inject.Provider, with switchingField fixing at
 * construction which object an instance builds. On each get() the instance reads holder again and
 * builds that object from the Application it yields, or, for a few kinds, returns the Application
 * or its context directly. Nothing is cached here, so any single-instance scoping must come from
 * whatever wraps this provider. A kind with no branch fails at get() time, not at construction.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.camera.lifecycle.ProcessCameraProvider
import app.chart.ConnectionDetector
import app.player.ChatMessageStore
import app.player.ChatNotifier
import dagger.internal.Preconditions
import com.talrador.baseapp.Repository.database.AppDB
import androidx.core.content.ContextCompat
import androidx.room.Room
import javax.inject.Provider
import session.SessionPreferences

/**
 * Each instance serves one dependency chosen by switchingField. holder.get() must have the type
 * the chosen branch casts to, or get() throws ClassCastException.
 */
class AppProvider(
    @JvmField val holder: Provider<*>,
    @JvmField val switchingField: Int
): Provider<Any?> {

    /**
     * Ignores its first argument and builds the same provider as the primary constructor, so
     * three-argument call sites get identical behaviour.
     */
    constructor(unused: Any?, holder: Provider<*>, switchingField: Int) : this(holder, switchingField)

    public override fun `get`(): Any? {
        // Only kinds 5 to 12, 19 and 20 return a value; for example, switchingField 13 reaches
        // else and throws on every get().
        when(switchingField) {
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
                // The context is assigned as a property right after the no-argument constructor,
                // so callers never receive a detector whose context is still unset.
                connectionDetector.context = applicationContext
                return connectionDetector
            }
            8 -> {
                val application: Application = holder.get() as Application
                return application.applicationContext
            }
            9 -> {
                val application: Application = holder.get() as Application
                // Each get() runs a new builder, so calling it twice opens two separate AppDB
                // objects over the same database file.
                val builder = Room.databaseBuilder(application, AppDB::class.java, "Taxibooking_Driver.db")
                // Destructive migration is set before build() so it applies to the AppDB it
                // returns.
                builder.fallbackToDestructiveMigration()
                return builder.build() as AppDB
            }
            10 -> {
                val application: Application = holder.get() as Application
                // The executor runs submitted tasks on the main thread of the application's
                // context.
                return ContextCompat.getMainExecutor(application.applicationContext)
            }
            11 -> {
                val application: Application = holder.get() as Application
                val applicationContext: Context = application.applicationContext
                // The value returned is the ListenableFuture from getInstance, not a
                // ProcessCameraProvider, so consumers must wait for it to complete.
                return ProcessCameraProvider.getInstance(applicationContext)
            }
            12 -> {
                val application: Application = holder.get() as Application
                val applicationContext: Context = application.applicationContext
                return SessionPreferences(applicationContext)
            }
            // Kinds 19 and 20 both return the Application unchanged, with no wrapping.
            19 -> {
                return holder.get() as Application
            }
            20 -> {
                return holder.get() as Application
            }
            else -> {
                // The other kinds are the Stripe roles R8 merged in; they are in
                // AppProviderInternals (out of the build) and AppComponent builds none of them.
                throw UnsupportedOperationException("AppProvider kind " + switchingField)
            }
        }
    }
 }
