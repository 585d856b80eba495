/*
 * Single-method contract mapping a time and a DriverViewModelOne to a float.
 */
package measure;

import driver.DriverViewModelOne;

public interface Interpolator {
    float interpolate(long time, DriverViewModelOne viewModel);
}
