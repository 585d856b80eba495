/*
 * Supplies, for a fixed index, a new injector factory of one of five kinds, each given the shared
 * AppComponent and its own sub-index. get reads the index in a switch whose targets follow no
 * numeric pattern, so each mapping has to be looked up case by case. Together with
 * MainProviderFactory, PresenterFactory, RepositoryFactory and ServiceFactory, it covers every
 * pairing exactly once: sub-indexes 0 to 29 for ActivityInjector, ScreenInjectorFactory,
 * ComponentInjectorFactory and ActivityInjectorFactory2, and 0 to 9 for ActivityFactory.
 */
package app.injection;

import javax.inject.Provider;

/** Creates the injector factory selected by its index. */
public final class ActivityProviderFactory implements Provider {

    /**
     * Set once by the constructor; get reads it on every call.
     */
    public final int index;
    public final AppComponent module;

    public ActivityProviderFactory(AppComponent module, int index) {
        this.index = index;
        this.module = module;
    }

    /**
     * Each call builds a new object; no factory is reused between calls.
     */
    @Override
    public Object get() {
        switch(index) {
            case 0:
                return new ScreenInjectorFactory(module, 28);
            case 1:
                return new ActivityInjectorFactory2(module, 0);
            case 2:
                return new ScreenInjectorFactory(module, 4);
            case 3:
                return new ScreenInjectorFactory(module, 6);
            case 4:
                return new ComponentInjectorFactory(module, 10);
            case 5:
                return new ScreenInjectorFactory(module, 14);
            case 6:
                // Chain example: ActivityInjector index 0 casts to AcceptedRidesFragment and
                // returns ActivityMembersInjector(module, 0).
                return new ActivityInjector(module, 0);
            case 7:
                return new ScreenInjectorFactory(module, 13);
            case 8:
                // Index 8 leads to ActivityInjector 5, which expects a BYFirebaseMessagingService.
                return new ActivityInjector(module, 5);
            case 9:
                return new ComponentInjectorFactory(module, 22);
            case 10:
                return new ScreenInjectorFactory(module, 19);
            case 11:
                return new ActivityInjectorFactory2(module, 25);
            case 12:
                return new ComponentInjectorFactory(module, 19);
            case 13:
                return new ActivityFactory(module, 0);
            case 14:
                return new ComponentInjectorFactory(module, 26);
            case 15:
                return new ActivityInjector(module, 21);
            case 16:
                return new ComponentInjectorFactory(module, 27);
            case 17:
                return new ActivityFactory(module, 3);
            case 18:
                return new ActivityFactory(module, 2);
            case 19:
                return new ComponentInjectorFactory(module, 23);
            case 20:
                return new ActivityFactory(module, 7);
            case 21:
                return new ActivityFactory(module, 6);
            case 22:
                return new ScreenInjectorFactory(module, 18);
            case 23:
                return new ActivityInjector(module, 25);
            case 24:
                return new ActivityInjector(module, 6);
            case 25:
                return new ActivityInjector(module, 8);
            case 26:
                return new ActivityInjectorFactory2(module, 28);
            case 27:
                return new ActivityInjector(module, 20);
            case 28:
                return new ScreenInjectorFactory(module, 22);
            // Any index other than 0 to 28, negatives included, yields ActivityInjector with 24.
            default:
                return new ActivityInjector(module, 24);
        }
    }
}
