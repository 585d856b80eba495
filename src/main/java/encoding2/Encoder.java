/*
 * Declares one encode operation on two objects that may fail with IOException.
 */
package encoding2;

import java.io.IOException;

public interface Encoder {
    abstract void encode(Object obj, Object obj1)
            throws IOException;
}
