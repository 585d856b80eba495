package json;

import constants.EmailVerificationMembersFactory;

public abstract class JsonUtils {

    public static final app.calendar.MultiTypeFactory QUOTING_CHECK = new app.calendar.MultiTypeFactory(19);
    public static final EmailVerificationMembersFactory ESCAPER = new EmailVerificationMembersFactory(18);

    // True for the literals null, true, false and NaN
    public static boolean isLiteral(String value) {
        // Nothing shorter can match a literal, and this also guards charAt(0) on empty input.
        if (value.length() < 3) {
            return false;
        }
        char charAt = value.charAt(0);
        if (charAt == 'n') {
            return value.equals("null");
        }
        if (charAt == 't') {
            return value.equals("true");
        }
        if (charAt == 'f') {
            return value.equals("false");
        }
        if (charAt == 'N') {
            return value.equals("NaN");
        }
        return false;
    }

    public static boolean isUnicodeControl(char c) {
        // Covers 0-31 (C0 controls), 127-159 (DEL and C1 controls) and 8192-8447 (U+2000-U+20FF).
        return (c >= 0 && c <= 31) || (c >= 127 && c <= 159) || (c >= 8192 && c <= 8447);
    }

    public static boolean isSpecialChar(char c) {
        // Characters with JSON structural meaning, plus both quote marks.
        return c == '{' || c == '[' || c == ',' || c == '}' || c == ']' || c == ':' || c == '\'' || c == '\"';
    }
}
