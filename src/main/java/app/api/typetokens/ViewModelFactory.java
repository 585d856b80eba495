/*
 * Builds one of three objects from eight injected providers, and kind chooses which one when get()
 * is called. Each case fetches every provider, casts each result to the type that case expects and
 * passes them to a new RideRepository, RepositoryDependencies or RouteRequester. The same provider
 * field feeds different types in different kinds, so the order in which a caller hands providers
 * to a constructor must match the kind it selects. A mismatch only shows up at get(), as a
 * ClassCastException.
 */
package app.api.typetokens;

import android.app.Application;

import app.api.ProfessionalApi;
import app.api.MapConfigService;
import app.api.SocketClient;
import app.chart.AppExecutors;
import app.chart.ConnectionDetector;
import app.error.ErrorMessageParser;
import session.SessionPreferences;
import javax.inject.Provider;

import com.talrador.baseapp.Repository.database.AppDB;

public final class ViewModelFactory implements Provider {
    // Selects which object get() builds
    public final int kind;
    /**
     * Field names do not describe what each provider supplies, so go by the casts in get().
     * preferencesProvider yields AppExecutors in every kind, while databaseProvider yields AppDB
     * for kinds 0 and 1 but SessionPreferences for kind 2.
     */
    public final Provider preferencesProvider, databaseProvider, apiClientProvider, walletProvider, tripProvider, profileProvider;
    public final Provider settingsProvider;
    /**
     * Cast to Application in every kind.
     */
    public final Provider applicationHolder;

    /**
     * Stores the arguments in order and takes kind from i. A value outside 0 to 2 is accepted here
     * but makes get() throw.
     */
    public ViewModelFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider valueHolder, int i) {
        this.kind = i;
        this.preferencesProvider = provider;
        this.databaseProvider = provider2;
        this.apiClientProvider = provider3;
        this.walletProvider = provider4;
        this.tripProvider = provider5;
        this.profileProvider = provider6;
        this.settingsProvider = provider7;
        this.applicationHolder = valueHolder;
    }

    /**
     * Fixes kind at 2. Unlike the other constructor, the seventh argument becomes
     * applicationHolder and the eighth becomes settingsProvider, so kind 2 gets Application from
     * position seven and ErrorMessageParser from position eight.
     */
    public ViewModelFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider valueHolder, Provider provider7) {
        this.kind = 2;
        this.preferencesProvider = provider;
        this.databaseProvider = provider2;
        this.apiClientProvider = provider3;
        this.walletProvider = provider4;
        this.tripProvider = provider5;
        this.profileProvider = provider6;
        this.applicationHolder = valueHolder;
        this.settingsProvider = provider7;
    }

    @Override // suppliers.Supplier
    public final Object get() {
        switch (this.kind) {
            // In kind 0, profileProvider supplies MapConfigService and settingsProvider supplies
            // ErrorMessageParser, and RideRepository takes its arguments in a different order from
            // the one they are fetched in.
            case 0:
                AppExecutors appExecutors = (AppExecutors) this.preferencesProvider.get();
                AppDB appDB = (AppDB) this.databaseProvider.get();
                SessionPreferences sessionPreferences = (SessionPreferences) this.apiClientProvider.get();
                ProfessionalApi professionalApi = (ProfessionalApi) this.walletProvider.get();
                ConnectionDetector connectionDetector = (ConnectionDetector) this.tripProvider.get();
                MapConfigService rideApiService = (MapConfigService) this.profileProvider.get();
                ErrorMessageParser errorMessageParser = (ErrorMessageParser) this.settingsProvider.get();
                Application application = (Application) this.applicationHolder.get();
                return new RideRepository(professionalApi, rideApiService, sessionPreferences, application, appDB, appExecutors, connectionDetector, errorMessageParser);
            // Kind 1 is the only case that uses SocketClient, taken from settingsProvider. Here
            // profileProvider supplies ErrorMessageParser instead of MapConfigService.
            case 1:
                AppExecutors appExecutors2 = (AppExecutors) this.preferencesProvider.get();
                AppDB appDB2 = (AppDB) this.databaseProvider.get();
                SessionPreferences sessionPreferences2 = (SessionPreferences) this.apiClientProvider.get();
                ProfessionalApi professionalApi2 = (ProfessionalApi) this.walletProvider.get();
                ConnectionDetector connectionDetector2 = (ConnectionDetector) this.tripProvider.get();
                ErrorMessageParser errorMessageParser2 = (ErrorMessageParser) this.profileProvider.get();
                SocketClient socketClient = (SocketClient) this.settingsProvider.get();
                Application application2 = (Application) this.applicationHolder.get();
                return new RepositoryDependencies(appExecutors2, appDB2, sessionPreferences2, professionalApi2, connectionDetector2, errorMessageParser2, socketClient, application2);
            // Kind 2 maps the providers differently: databaseProvider gives SessionPreferences,
            // apiClientProvider gives MapConfigService, walletProvider gives ConnectionDetector,
            // tripProvider gives AppDB and profileProvider gives ProfessionalApi.
            case 2:
                AppExecutors appExecutors3 = (AppExecutors) this.preferencesProvider.get();
                SessionPreferences sessionPreferences3 = (SessionPreferences) this.databaseProvider.get();
                MapConfigService rideApiService2 = (MapConfigService) this.apiClientProvider.get();
                ConnectionDetector connectionDetector3 = (ConnectionDetector) this.walletProvider.get();
                AppDB appDB3 = (AppDB) this.tripProvider.get();
                ProfessionalApi professionalApi3 = (ProfessionalApi) this.profileProvider.get();
                Application application3 = (Application) this.applicationHolder.get();
                ErrorMessageParser errorMessageParser3 = (ErrorMessageParser) this.settingsProvider.get();
                return new RouteRequester(professionalApi3, rideApiService2, sessionPreferences3, application3, appDB3, appExecutors3, connectionDetector3, errorMessageParser3);
            // Any other kind lands here and throws, with the kind value as the message.
            default:
                // Kind 3 (the payment-sheet presenter R8 merged in) is in ViewModelFactoryInternals.java.
                throw new AssertionError(kind);
        }
    }
}
