/*
 * Builds one of six objects from the same six injected providers, picking the class by an integer
 * fixed at construction. Each call to get() calls get() on all six providers and passes the
 * results in one fixed order: executors, database, session preferences, API, connection detector,
 * error parser. The providers are raw, so every value is cast, and a provider of the wrong type
 * fails with ClassCastException only when get() runs.
 */
package app.api.typetokens;

import com.talrador.baseapp.Repository.database.AppDB;
import app.api.ProfessionalApi;
import app.chart.AppExecutors;
import app.chart.ConnectionDetector;
import app.error.ErrorMessageParser;
import session.SessionPreferences;
import javax.inject.Provider;
import officer.OfficerRepository;

/**
 * A switching provider that builds one of several objects sharing the same dependencies.
 * The {@link #switchId} field is an integer used to distinguish between the different objects created by this class.
 */
public final class ViewModelProviderFactory implements Provider {
    /**
     * Picks the class that get() builds: 0 to 4 select a specific class, and any other value,
     * negatives included, falls to OfficerRepository.
     */
    public final int switchId;
    public final Provider firstProvider;
    public final Provider dbProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;
    public final Provider sixthProvider;

    /**
     * switchId comes last here although it is the first field, so callers must pass the six
     * providers in the order get() casts them.
     */
    public ViewModelProviderFactory(Provider firstProvider, Provider dbProvider,
            Provider thirdProvider, Provider fourthProvider, Provider fifthProvider,
            Provider sixthProvider, int switchId) {
        this.switchId = switchId;
        this.firstProvider = firstProvider;
        this.dbProvider = dbProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so each call builds a new instance; for example, switchId 7 reaches
        // default and returns a new OfficerRepository every time.
        switch (this.switchId) {
            case 0:
                // Every case passes the arguments in this same order, so a provider wired to the
                // wrong position surfaces as a ClassCastException on this line.
                return new AppComponents((AppExecutors) this.firstProvider.get(), (AppDB) this.dbProvider.get(), (SessionPreferences) this.thirdProvider.get(), (ProfessionalApi) this.fourthProvider.get(), (ConnectionDetector) this.fifthProvider.get(), (ErrorMessageParser) this.sixthProvider.get());
            case 1:
                return new ServiceDependencies((AppExecutors) this.firstProvider.get(), (AppDB) this.dbProvider.get(), (SessionPreferences) this.thirdProvider.get(), (ProfessionalApi) this.fourthProvider.get(), (ConnectionDetector) this.fifthProvider.get(), (ErrorMessageParser) this.sixthProvider.get());
            case 2:
                return new LocationDependencies((AppExecutors) this.firstProvider.get(), (AppDB) this.dbProvider.get(), (SessionPreferences) this.thirdProvider.get(), (ProfessionalApi) this.fourthProvider.get(), (ConnectionDetector) this.fifthProvider.get(), (ErrorMessageParser) this.sixthProvider.get());
            case 3:
                return new ContactDependencies((AppExecutors) this.firstProvider.get(), (AppDB) this.dbProvider.get(), (SessionPreferences) this.thirdProvider.get(), (ProfessionalApi) this.fourthProvider.get(), (ConnectionDetector) this.fifthProvider.get(), (ErrorMessageParser) this.sixthProvider.get());
            case 4:
                return new ProfileDependencies((AppExecutors) this.firstProvider.get(), (AppDB) this.dbProvider.get(), (SessionPreferences) this.thirdProvider.get(), (ProfessionalApi) this.fourthProvider.get(), (ConnectionDetector) this.fifthProvider.get(), (ErrorMessageParser) this.sixthProvider.get());
            // Unmatched ids are not rejected; they silently yield an OfficerRepository.
            default:
                return new OfficerRepository((AppExecutors) this.firstProvider.get(), (AppDB) this.dbProvider.get(), (SessionPreferences) this.thirdProvider.get(), (ProfessionalApi) this.fourthProvider.get(), (ConnectionDetector) this.fifthProvider.get(), (ErrorMessageParser) this.sixthProvider.get());
        }
    }

}
