/*
 * Returns a new injector factory for the index fixed at construction, built with the stored
 * AppComponent; only indexes 0 to 8 have their own branch, so this class supplies ten targets
 * where each sibling provider supplies thirty.
 */
package app.injection;

import javax.inject.Provider;

/** Creates the injector factory selected by its index. */
public final class ServiceFactory implements Provider {

    public final int index;
    public final AppComponent module;

    public ServiceFactory(AppComponent module, int index) {
        this.index = index;
        this.module = module;
    }

    /**
     * Each call returns a new object; nothing is reused.
     */
    @Override
    public Object get() {
        switch(index) {
            case 0:
                return new ActivityInjectorFactory2(module, 6);
            case 1:
                return new ActivityInjectorFactory2(module, 5);
            case 2:
                return new ScreenInjectorFactory(module, 0);
            case 3:
                return new ScreenInjectorFactory(module, 21);
            case 4:
                // ActivityInjector 13 expects a RideBookingFragment and returns
                // FeatureMembersInjector(module, 2).
                return new ActivityInjector(module, 13);
            case 5:
                return new ComponentInjectorFactory(module, 13);
            case 6:
                return new ComponentInjectorFactory(module, 14);
            case 7:
                return new ActivityInjectorFactory2(module, 14);
            case 8:
                return new ScreenInjectorFactory(module, 11);
            // Unlisted indexes, including negative ones, yield ActivityInjectorFactory2 with 1.
            default:
                return new ActivityInjectorFactory2(module, 1);
        }
    }
}
