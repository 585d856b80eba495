/*
 * A javax.inject Provider that builds a new RegistrationViewModel on every get call. It pulls the
 * application, the executors and the database from their own providers at that moment, and caches
 * nothing.
 */
package app.registration.binding;

import android.app.Application;
import app.chart.AppExecutors;
import app.registration.upload.RegistrationViewModel;
import com.talrador.baseapp.Repository.database.AppDB;
import javax.inject.Provider;

/** Builds the RegistrationViewModel from the application, the executors and the database. */
public final class RegistrationViewModelFactory implements Provider {
    /**
     * The providers are untyped, so get casts each result. A provider that yields another type
     * fails with a ClassCastException when get runs.
     */
    public final Provider applicationProvider;
    public final Provider appExecutorsProvider;
    public final Provider appDatabaseProvider;
    public final int index;

    public RegistrationViewModelFactory(Provider applicationProvider, Provider appExecutorsProvider, Provider appDatabaseProvider, int index) {
        this.applicationProvider = applicationProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.appDatabaseProvider = appDatabaseProvider;
        this.index = index;
    }

    @Override
    public Object get() {
        return new RegistrationViewModel((Application) applicationProvider.get(), (AppExecutors) appExecutorsProvider.get(), (AppDB) appDatabaseProvider.get());
    }
}
