/*
 * Produces a fresh injector factory for the index fixed at construction, passing along the stored
 * AppComponent and a per-branch sub-index. Twelve of its thirty branches build a
 * ComponentInjectorFactory, more than any other kind here, and the sub-indexes follow no order. No
 * kind and sub-index pair appears twice across this class and its sibling providers, so copying a
 * case from one of them would make that pair appear twice.
 */
package app.injection;

import javax.inject.Provider;

/** Creates the injector factory selected by its index. */
public final class RepositoryFactory implements Provider {

    /**
     * Read only by get; negative or large values take the default branch.
     */
    public final int index;
    /**
     * Stored only to pass to whatever factory get builds.
     */
    public final AppComponent module;

    public RepositoryFactory(AppComponent module, int index) {
        this.index = index;
        this.module = module;
    }

    /**
     * No instance is cached; every call constructs a new factory.
     */
    @Override
    public Object get() {
        switch(index) {
            case 0:
                return new ActivityInjectorFactory2(module, 19);
            case 1:
                return new ScreenInjectorFactory(module, 24);
            case 2:
                // ActivityInjector 23 expects a CustomerServiceActivity and returns
                // ServiceMemberInjector(module, 3).
                return new ActivityInjector(module, 23);
            case 3:
                return new ActivityInjector(module, 26);
            case 4:
                return new ActivityInjector(module, 27);
            case 5:
                return new ScreenInjectorFactory(module, 10);
            case 6:
                return new ScreenInjectorFactory(module, 12);
            case 7:
                return new ComponentInjectorFactory(module, 16);
            case 8:
                return new ComponentInjectorFactory(module, 15);
            case 9:
                return new ComponentInjectorFactory(module, 28);
            case 10:
                return new ComponentInjectorFactory(module, 17);
            case 11:
                return new ActivityInjectorFactory2(module, 12);
            case 12:
                return new ActivityInjectorFactory2(module, 22);
            case 13:
                // ActivityInjector 12 expects a BlockedMessageShowActivity and returns
                // ActivityMembersInjector(module, 2).
                return new ActivityInjector(module, 12);
            case 14:
                return new ComponentInjectorFactory(module, 12);
            case 15:
                return new ComponentInjectorFactory(module, 25);
            case 16:
                // The two ActivityFactory branches here use 8 and 9.
                return new ActivityFactory(module, 8);
            case 17:
                return new ComponentInjectorFactory(module, 24);
            case 18:
                return new ComponentInjectorFactory(module, 29);
            case 19:
                return new ComponentInjectorFactory(module, 9);
            case 20:
                return new ActivityInjectorFactory2(module, 16);
            case 21:
                return new ComponentInjectorFactory(module, 7);
            case 22:
                return new ComponentInjectorFactory(module, 6);
            case 23:
                return new ScreenInjectorFactory(module, 27);
            case 24:
                return new ActivityInjectorFactory2(module, 29);
            case 25:
                return new ComponentInjectorFactory(module, 11);
            case 26:
                return new ActivityFactory(module, 9);
            case 27:
                return new ScreenInjectorFactory(module, 25);
            case 28:
                return new ActivityInjectorFactory2(module, 17);
            // Unlisted indexes, including negative ones, yield ScreenInjectorFactory with 17.
            default:
                return new ScreenInjectorFactory(module, 17);
        }
    }
}
