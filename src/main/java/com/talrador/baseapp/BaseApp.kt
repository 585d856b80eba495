package com.talrador.baseapp

import android.app.Application
import app.injection.AppComponent
import app.injection.BroadcastReceiverInjectorProvider
import app.lifecycle.LifecycleCallbacks
import app.modules.AppModule
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector

/**
 * The application: builds the dependency graph and is the injector host for activities,
 * fragments, services and receivers.
 */
class BaseApp : Application(), HasAndroidInjector, BroadcastReceiverInjectorProvider {

    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    /** The same injector, read by ServiceRestartReceiver. */
    lateinit var dispatchingBroadCastReceiver: DispatchingAndroidInjector<Any>

    override fun onCreate() {
        super.onCreate()
        val appComponent = AppComponent(AppModule(), this)
        dispatchingAndroidInjector =
            DispatchingAndroidInjector_Factory.newInstance(appComponent.buildActivityProviderMap(), emptyMap())
        dispatchingBroadCastReceiver = dispatchingAndroidInjector
        registerActivityLifecycleCallbacks(LifecycleCallbacks(0))
        registerActivityLifecycleCallbacks(LifecycleCallbacks(1))
    }

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector
}
