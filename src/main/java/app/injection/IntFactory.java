package app.injection;

import javax.inject.Provider;

/** Creates the factory selected by its index. */
public final class IntFactory implements Provider {

    public final int index;

    /**
     * The module argument is accepted but not kept, since the factories here take none.
     */
    public IntFactory(AppComponent module, int index) {
        this.index = index;
    }

    @Override
    public Object get() {
        // Each index selects a ActivityInjectorFactory with its own fixed argument.
        switch(index) {
            case 0:
                return new ActivityInjectorFactory(8);
            case 1:
                return new ActivityInjectorFactory(5);
            case 2:
                return new ActivityInjectorFactory(7);
            case 3:
                return new ActivityInjectorFactory(3);
            case 4:
                return new ActivityInjectorFactory(9);
            case 5:
                return new ActivityInjectorFactory(0);
            case 6:
                return new ActivityInjectorFactory(2);
            case 7:
                return new ActivityInjectorFactory(1);
            case 8:
                return new ActivityInjectorFactory(4);
            // Unlisted indexes, including negative ones, yield ActivityInjectorFactory with 6.
            default:
                return new ActivityInjectorFactory(6);
        }
    }
}
