/*
 * Turns one source provider into a freshly built object, chosen by the index fixed at
 * construction. Index 3 wraps the map the provider returns in a ViewModelFactory, and indexes 9 to
 * 13, 16 and 17 each build one view model from the dependency the provider returns. Every get asks
 * source for its value again and constructs a new object, so nothing is cached here. The source's
 * value must match the cast for the index, or get fails with ClassCastException.
 */
package app.factories;

import app.api.typetokens.AppComponents;
import app.api.typetokens.LocationDependencies;
import app.api.typetokens.ProfileDependencies;
import app.api.typetokens.RepositoryDependencies;
import app.api.typetokens.ServiceDependencies;
import app.common.viewmodel.AccountSetupViewModel;
import app.common.viewmodel.BasicRegisterViewModel;
import app.common.viewmodel.DocumentPageViewModel;
import app.common.viewmodel.HubViewModel;
import app.common.viewmodel.KycDocumentViewModel;
import app.location.contract.ViewModelFactory;
import app.common.viewmodel.OfficerViewModel;
import app.common.viewmodel.VehicleDetailPageViewModel;
import java.util.Map;
import javax.inject.Provider;
import officer.OfficerRepository;

/**
 * Builds the object selected by its index from one source provider: 3 the screens'
 * ViewModelFactory over the view model map, the others one view model over its repository.
 */
public final class IndexedFactory implements Provider {
    public final Provider source;
    /**
     * Set once at construction; any value other than 3, 9 to 13, 16 or 17 makes get throw an
     * AssertionError carrying that index.
     */
    public final int index;

    public IndexedFactory(Provider source, int index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public Object get() {
        switch (index) {
            case 3:
                return new ViewModelFactory((Map) source.get());
            case 9:
                return new BasicRegisterViewModel((AppComponents) source.get());
            case 10:
                return new DocumentPageViewModel((ServiceDependencies) source.get());
            case 11:
                return new HubViewModel((RepositoryDependencies) source.get());
            case 12:
                return new KycDocumentViewModel((LocationDependencies) source.get());
            case 13:
                return new AccountSetupViewModel((ProfileDependencies) source.get());
            case 16:
                return new OfficerViewModel((OfficerRepository) source.get());
            case 17:
                // The vehicle details screen's view model over the shared RideRepository
                // repository (AppComponent.viewModelFactory, kind 0).
                return new VehicleDetailPageViewModel(source.get());
            default:
                throw new AssertionError(index);
        }
    }
}
