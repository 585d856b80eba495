/*
 * Provider singleton that builds a new AppExecutors on each get call.
 */
package app.chart;

import javax.inject.Provider;

public final class DataFactory implements Provider {
    public static final DataFactory INSTANCE = new DataFactory();

    @Override
    public final Object get() {
        return new AppExecutors();
    }
}
