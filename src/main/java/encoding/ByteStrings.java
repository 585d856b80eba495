package encoding;

import actions.ValueAction;

import java.security.AccessController;

public abstract class ByteStrings {
    /**
     * Always 0; the static block never changes it.
     */
    public static final int flags;

    static {
        flags = 0;
        try {
            // The privileged lookup result is not used.
            String str = (String) AccessController.doPrivileged(new ValueAction(3));
        } catch (Exception unused) {
            try {
                String.format("%n", new Object[0]);
            } catch (Exception unused2) {
            }
        }
    }

    // Maps each byte to the char with the same unsigned value.
    public static String toLatin1String(byte[] bytes) {
        char[] cArr = new char[bytes.length];
        int i = 0;
        while (true) {
            int i1 = i;
            if (i == cArr.length) {
                return new String(cArr);
            }
            // Masking with 255 stops sign extension for bytes above 127.
            cArr[i1] = (char) (bytes[i1] & 255);
            i = i1 + 1;
        }
    }
}
