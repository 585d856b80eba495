/*
 * Stateless key type: equals accepts the same object or any other EmptyKey, and hashCode returns
 * one fixed value, so all instances behave as one key; INSTANCE is the shared instance.
 */
package auth.keys;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class EmptyKey {

    public static final EmptyKey INSTANCE = new EmptyKey();

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EmptyKey) {
                ((EmptyKey) obj).getClass();
                if (Objects.equal(null, null) && Objects.equal(null, null)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, null});
    }
}
