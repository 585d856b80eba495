package app.injection;

import provider.Provider;

/** Creates the injector factory selected by its index. */
public final class ServiceFactory implements Provider {

    public final int index;
    public final AppComponent module;

    public ServiceFactory(AppComponent module, int index) {
        this.index = index;
        this.module = module;
    }

    @Override
    public Object get() {
        // Index-to-injector pairs are fixed; callers rely on each index giving the same type and
        // argument.
        switch(index) {
            case 0:
                return new ScreenInjector(module, 6);
            case 1:
                return new ScreenInjector(module, 5);
            case 2:
                return new ComponentInjector(module, 0);
            case 3:
                return new ComponentInjector(module, 21);
            case 4:
                return new ActivityInjector(module, 13);
            case 5:
                return new ModuleInjector(module, 13);
            case 6:
                return new ModuleInjector(module, 14);
            case 7:
                return new ScreenInjector(module, 14);
            case 8:
                return new ComponentInjector(module, 11);
            // Unlisted indexes, including negative ones, yield ScreenInjector with 1.
            default:
                return new ScreenInjector(module, 1);
        }
    }
}
