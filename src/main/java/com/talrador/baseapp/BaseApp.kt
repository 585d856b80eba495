/*
 * Builds the dependency graph once when the process starts and hands the resulting injector to
 * Android components through androidInjector. The same object is also exposed to the restart
 * receiver as dispatchingBroadCastReceiver. Both lateinit fields must be assigned in onCreate
 * before any activity, service or receiver asks for injection, or reading them throws
 * UninitializedPropertyAccessException. The periodic cleanup job is enqueued by unique name with
 * KEEP, so each process start leaves an existing schedule and its interval untouched instead of
 * restarting it.
 */
package com.talrador.baseapp

import android.app.Application
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.injection.AppComponent
import app.injection.BroadcastReceiverInjectorProvider
import app.lifecycle.LifecycleCallbacks
import app.modules.AppModule
import com.talrador.baseapp.Utils.WorkManager.MyPeriodicWork
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import java.util.concurrent.TimeUnit

/**
 * The application: builds the dependency graph and is the injector host for activities,
 * fragments, services and receivers.
 */
class BaseApp : Application(), HasAndroidInjector, BroadcastReceiverInjectorProvider, Configuration.Provider {

    /**
     * The string-keyed map passed to the factory is empty, so only the class-keyed entries from
     * buildActivityProviderMap can be injected.
     */
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    /** The same injector, read by ServiceRestartReceiver. */
    lateinit var dispatchingBroadCastReceiver: DispatchingAndroidInjector<Any>

    override fun onCreate() {
        super.onCreate()
        val appComponent = AppComponent(AppModule(), this)
        dispatchingAndroidInjector =
            DispatchingAndroidInjector_Factory.newInstance(appComponent.buildActivityProviderMap(), emptyMap())
        // Both fields point at one injector, so whatever the provider map registers serves
        // receivers as well.
        dispatchingBroadCastReceiver = dispatchingAndroidInjector
        registerActivityLifecycleCallbacks(LifecycleCallbacks(0))
        registerActivityLifecycleCallbacks(LifecycleCallbacks(1))
        // The background cleanup (MyPeriodicWork) is kept as one periodic job at WorkManager's
        // shortest interval; WorkManager starts on demand from getWorkManagerConfiguration.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(MyPeriodicWork::class.java.simpleName, ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(MyPeriodicWork::class.java, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS).build())
    }

    /**
     * The default builder sets no custom worker factory or executor, so WorkManager creates
     * MyPeriodicWork with its default factory.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector
}
