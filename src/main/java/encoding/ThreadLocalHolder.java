/*
 * Provides one untyped ThreadLocal, shared statically, that gives each thread its own value slot.
 */
package encoding;

public abstract class ThreadLocalHolder {
    public static final ThreadLocal cache = new ThreadLocal();
}
