/*
 * Holds one shared static Callback, built once with the argument 4.
 */
package app.shared;

import app.common.Callback;

public abstract class SharedDefaults {
    public static final Callback cache = new Callback(4);
}
