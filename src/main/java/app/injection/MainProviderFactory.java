/*
 * Maps a fixed index to a new injector factory, passing the stored AppComponent and a sub-index
 * that each case fixes. The mapping is written out case by case rather than computed, so changing
 * one case changes which target that index reaches. Across this class and its four sibling
 * providers, each kind and sub-index pair appears in exactly one branch, so editing a case here
 * can leave a target unreachable or reached twice.
 */
package app.injection;

import javax.inject.Provider;

/** Creates the injector factory selected by its index. */
public final class MainProviderFactory implements Provider {

    /**
     * Fixed for the object's lifetime; it selects the single branch that get takes.
     */
    public final int index;
    /**
     * Never read except to hand it to the factory that get creates.
     */
    public final AppComponent module;

    public MainProviderFactory(AppComponent module, int index) {
        this.index = index;
        this.module = module;
    }

    /**
     * Returns a new factory on each call, with no caching.
     */
    @Override
    public Object get() {
        switch(index) {
            case 0:
                // Example chain: ActivityInjector index 1 expects a MenuFragment and returns
                // FeatureMembersInjector(module, 0).
                return new ActivityInjector(module, 1);
            case 1:
                return new ActivityInjectorFactory2(module, 11);
            case 2:
                return new ScreenInjectorFactory(module, 9);
            case 3:
                return new ActivityInjectorFactory2(module, 10);
            case 4:
                return new ActivityInjectorFactory2(module, 9);
            case 5:
                // ActivityInjector 28 expects a DestinationFragment and returns
                // FieldInjectorSetThree(module, 4).
                return new ActivityInjector(module, 28);
            case 6:
                return new ActivityInjector(module, 15);
            case 7:
                return new ComponentInjectorFactory(module, 3);
            case 8:
                return new ScreenInjectorFactory(module, 5);
            case 9:
                return new ComponentInjectorFactory(module, 5);
            case 10:
                return new ActivityInjectorFactory2(module, 15);
            case 11:
                return new ScreenInjectorFactory(module, 7);
            case 12:
                return new ActivityInjector(module, 22);
            case 13:
                return new ActivityInjector(module, 14);
            case 14:
                return new ComponentInjectorFactory(module, 0);
            case 15:
                return new ScreenInjectorFactory(module, 20);
            case 16:
                return new ScreenInjectorFactory(module, 8);
            case 17:
                return new ActivityInjector(module, 10);
            case 18:
                return new ComponentInjectorFactory(module, 18);
            case 19:
                return new ComponentInjectorFactory(module, 20);
            case 20:
                return new ActivityInjector(module, 2);
            case 21:
                return new ActivityInjector(module, 16);
            case 22:
                return new ActivityInjectorFactory2(module, 20);
            case 23:
                return new ActivityInjector(module, 4);
            case 24:
                return new ActivityInjectorFactory2(module, 21);
            case 25:
                return new ScreenInjectorFactory(module, 3);
            case 26:
                // The only ActivityFactory branch in this class, with sub-index 4.
                return new ActivityFactory(module, 4);
            case 27:
                return new ScreenInjectorFactory(module, 26);
            case 28:
                return new ActivityInjectorFactory2(module, 8);
            // Any index not listed, including negative ones, falls through to ActivityInjectorFactory2 with
            // 7.
            default:
                return new ActivityInjectorFactory2(module, 7);
        }
    }
}
