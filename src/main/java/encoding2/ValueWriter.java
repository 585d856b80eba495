/*
 * Adds a single string or boolean value, returning a ValueWriter for chaining.
 */
package encoding2;

import java.io.IOException;

public interface ValueWriter {

    public abstract ValueWriter add(String p0)
            throws IOException;

    public abstract ValueWriter add(boolean p0)
            throws IOException;
}
