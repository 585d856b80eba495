package app.injection;

import provider.Provider;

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
        // Each index selects a StatelessFactory with its own fixed argument.
        switch(index) {
            case 0:
                return new StatelessFactory(8);
            case 1:
                return new StatelessFactory(5);
            case 2:
                return new StatelessFactory(7);
            case 3:
                return new StatelessFactory(3);
            case 4:
                return new StatelessFactory(9);
            case 5:
                return new StatelessFactory(0);
            case 6:
                return new StatelessFactory(2);
            case 7:
                return new StatelessFactory(1);
            case 8:
                return new StatelessFactory(4);
            // Unlisted indexes, including negative ones, yield StatelessFactory with 6.
            default:
                return new StatelessFactory(6);
        }
    }
}
