/*
 * Returns a new injector factory chosen by the index given at construction, each built with the
 * stored AppComponent and a sub-index hard-coded per branch. The branches mix five factory kinds
 * in no computed order, so the only way to find an index's target is to read its case. Among the
 * ActivityInjector sub-indexes requested by the sibling providers, only this class asks for 29,
 * which ActivityInjector handles in its default branch.
 */
package app.injection;

import javax.inject.Provider;

/** Creates the injector factory selected by its index. */
public final class PresenterFactory implements Provider {

    /**
     * Any int is accepted; values outside 0 to 28 land in the default branch.
     */
    public final int index;
    /**
     * Only forwarded to the created factory.
     */
    public final AppComponent module;

    public PresenterFactory(AppComponent module, int index) {
        this.index = index;
        this.module = module;
    }

    /**
     * Builds a new object on every call.
     */
    @Override
    public Object get() {
        switch(index) {
            case 0:
                return new ScreenInjectorFactory(module, 1);
            case 1:
                return new ActivityInjectorFactory2(module, 26);
            case 2:
                // ActivityFactory appears twice here, with sub-indexes 1 and 5.
                return new ActivityFactory(module, 1);
            case 3:
                return new ScreenInjectorFactory(module, 23);
            case 4:
                return new ComponentInjectorFactory(module, 8);
            case 5:
                // ActivityInjector 3 expects an ApplicationUpdateActivity and returns
                // FieldInjectorSetTwo(module, 0).
                return new ActivityInjector(module, 3);
            case 6:
                return new ActivityInjectorFactory2(module, 13);
            case 7:
                return new ActivityInjectorFactory2(module, 27);
            case 8:
                return new ActivityInjectorFactory2(module, 18);
            case 9:
                return new ScreenInjectorFactory(module, 29);
            case 10:
                return new ActivityInjectorFactory2(module, 23);
            case 11:
                return new ScreenInjectorFactory(module, 2);
            case 12:
                return new ActivityInjectorFactory2(module, 24);
            case 13:
                return new ActivityInjectorFactory2(module, 3);
            case 14:
                return new ActivityFactory(module, 5);
            case 15:
                return new ActivityInjector(module, 18);
            case 16:
                return new ActivityInjector(module, 17);
            case 17:
                return new ActivityInjector(module, 7);
            case 18:
                return new ActivityInjector(module, 9);
            case 19:
                return new ActivityInjectorFactory2(module, 4);
            case 20:
                return new ActivityInjector(module, 19);
            case 21:
                return new ActivityInjector(module, 11);
            case 22:
                return new ComponentInjectorFactory(module, 4);
            case 23:
                return new ComponentInjectorFactory(module, 1);
            case 24:
                // ActivityInjector 29 takes its default branch: it expects a
                // DigitoDriverProfileActivity and returns ServiceMemberInjector(module, 4).
                return new ActivityInjector(module, 29);
            case 25:
                return new ScreenInjectorFactory(module, 15);
            case 26:
                return new ComponentInjectorFactory(module, 21);
            case 27:
                return new ScreenInjectorFactory(module, 16);
            case 28:
                return new ActivityInjectorFactory2(module, 2);
            // Unlisted indexes, including negative ones, yield ComponentInjectorFactory with 2.
            default:
                return new ComponentInjectorFactory(module, 2);
        }
    }
}
