/*
 * Assembles a new SessionCleaner on each get from four providers: the application, passed as a
 * Context, the session preferences, the app executors and the push registration manager. Each
 * provider is asked again on every call, in that argument order, and its value must match the cast
 * or get fails with ClassCastException. Unlike the indexed factories, it has no index and only one
 * product.
 */
package app.factories;

import android.content.Context;
import app.chart.AppExecutors;
import app.chart.SessionCleaner;
import app.modules.AppModule;
import javax.inject.Provider;
import push.PushRegistrationManager;
import session.SessionPreferences;

/** Builds the SessionCleaner (the app's logout and session manager). */
public final class SessionManagerFactory implements Provider {
    public final AppModule module;
    public final Provider applicationProvider;
    public final Provider sessionPreferencesProvider;
    public final Provider appExecutorsProvider;
    public final Provider pushRegistrationProvider;

    public SessionManagerFactory(AppModule module, Provider applicationProvider, Provider sessionPreferencesProvider, Provider appExecutorsProvider, Provider pushRegistrationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.sessionPreferencesProvider = sessionPreferencesProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.pushRegistrationProvider = pushRegistrationProvider;
    }

    @Override
    public Object get() {
        return new SessionCleaner((Context) applicationProvider.get(), (SessionPreferences) sessionPreferencesProvider.get(), (AppExecutors) appExecutorsProvider.get(), (PushRegistrationManager) pushRegistrationProvider.get());
    }
}
