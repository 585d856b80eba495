/*
 * Builds a PushRegistrationManager from the session preferences and the application when the index
 * is 1, asking both providers afresh on each get, so every call yields a new manager. Any other
 * index throws an AssertionError carrying the index. The casts require the two providers to yield
 * SessionPreferences and an Application.
 */
package app.factories;

import android.app.Application;
import app.modules.AppModule;
import javax.inject.Provider;
import push.PushRegistrationManager;
import session.SessionPreferences;

/** Builds the binding selected by its index from the session preferences and the application. */
public final class PairBindingFactory implements Provider {
    public final AppModule module;
    public final Provider sessionPreferencesProvider;
    public final Provider applicationProvider;
    public final int index;

    public PairBindingFactory(AppModule module, Provider sessionPreferencesProvider, Provider applicationProvider, int index) {
        this.module = module;
        this.sessionPreferencesProvider = sessionPreferencesProvider;
        this.applicationProvider = applicationProvider;
        this.index = index;
    }

    @Override
    public Object get() {
        switch (index) {
            case 1:
                return new PushRegistrationManager((SessionPreferences) sessionPreferencesProvider.get(), (Application) applicationProvider.get());
            default:
                throw new AssertionError(index);
        }
    }
}
