/*
 * Three save policies: Automatic, Never and Full, whose ordinals follow this order.
 */
package app.flow;

public enum SaveMode {
    Automatic,
    Never,
    Full
}
