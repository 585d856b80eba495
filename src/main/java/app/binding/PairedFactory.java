/*
 * Serves as a javax.inject Provider that builds a new view model on every get call. The index
 * fixed at construction chooses which view model, and each constructor argument is pulled from one
 * of the two stored providers.
 */
package app.binding;

import app.api.typetokens.ContactDependencies;
import app.api.typetokens.RideRepository;
import app.api.typetokens.RouteRequester;
import app.common.viewmodel.MobileOtpViewModel;
import app.common.viewmodel.ProfessionalViewModel;
import javax.inject.Provider;

/** Builds the view model selected by its index from two providers. */
public final class PairedFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final int index;

    public PairedFactory(Provider first, Provider second, int index) {
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public Object get() {
        // Only 4 and 5 are handled; any other index throws AssertionError carrying the index. The
        // providers are raw, so a provider of the wrong type fails with ClassCastException only
        // when get runs.
        switch (index) {
            case 4:
                return new ProfessionalViewModel((RideRepository) first.get(), (RouteRequester) second.get());
            case 5:
                return new MobileOtpViewModel((ContactDependencies) first.get(), (RideRepository) second.get());
            default:
                throw new AssertionError(index);
        }
    }
}
