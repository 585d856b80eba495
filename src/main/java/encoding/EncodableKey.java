/*
 * Declares a source of encoded bytes whose production may fail with IOException.
 */
package encoding;

import java.io.IOException;

public interface EncodableKey {
    byte[] getEncoded() throws IOException;
}
