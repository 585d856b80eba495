package app.injection;

import provider.Provider;

/** Creates the injector factory selected by its index. */
public final class PresenterFactory implements Provider {

    public final int index;
    public final AppComponent module;

    public PresenterFactory(AppComponent module, int index) {
        this.index = index;
        this.module = module;
    }

    @Override
    public Object get() {
        // Index-to-injector pairs are fixed; callers rely on each index giving the same type and
        // argument.
        switch(index) {
            case 0:
                return new ComponentInjector(module, 1);
            case 1:
                return new ScreenInjector(module, 26);
            case 2:
                return new ExtraInjector(module, 1);
            case 3:
                return new ComponentInjector(module, 23);
            case 4:
                return new ModuleInjector(module, 8);
            case 5:
                return new ActivityInjector(module, 3);
            case 6:
                return new ScreenInjector(module, 13);
            case 7:
                return new ScreenInjector(module, 27);
            case 8:
                return new ScreenInjector(module, 18);
            case 9:
                return new ComponentInjector(module, 29);
            case 10:
                return new ScreenInjector(module, 23);
            case 11:
                return new ComponentInjector(module, 2);
            case 12:
                return new ScreenInjector(module, 24);
            case 13:
                return new ScreenInjector(module, 3);
            case 14:
                return new ExtraInjector(module, 5);
            case 15:
                return new ActivityInjector(module, 18);
            case 16:
                return new ActivityInjector(module, 17);
            case 17:
                return new ActivityInjector(module, 7);
            case 18:
                return new ActivityInjector(module, 9);
            case 19:
                return new ScreenInjector(module, 4);
            case 20:
                return new ActivityInjector(module, 19);
            case 21:
                return new ActivityInjector(module, 11);
            case 22:
                return new ModuleInjector(module, 4);
            case 23:
                return new ModuleInjector(module, 1);
            case 24:
                return new ActivityInjector(module, 29);
            case 25:
                return new ComponentInjector(module, 15);
            case 26:
                return new ModuleInjector(module, 21);
            case 27:
                return new ComponentInjector(module, 16);
            case 28:
                return new ScreenInjector(module, 2);
            // Unlisted indexes, including negative ones, yield ModuleInjector with 2.
            default:
                return new ModuleInjector(module, 2);
        }
    }
}
