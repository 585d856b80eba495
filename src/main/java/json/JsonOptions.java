/*
 * Holds the settings JSON writers consult: whether nulls are serialized, quoting checks and a
 * string escaper; DEFAULT shares JsonUtils.QUOTING_CHECK for both checks.
 */
package json;

import java.io.IOException;

public final class JsonOptions {

    public static final JsonOptions DEFAULT;
    public boolean serializeNulls;
    public NeedsQuotingCheck quoteChecker;
    public NeedsQuotingCheck unquotedChecker;
    public StringEscaper escaper;

    static {
        JsonOptions options = new JsonOptions();
        options.serializeNulls = false;
        options.quoteChecker = options.unquotedChecker = JsonUtils.QUOTING_CHECK;
        options.escaper = JsonUtils.ESCAPER;
        DEFAULT = options;
    }

    public final void writeString(String value, StringBuilder jsonBuilder)
            throws IOException {
        // Only unquotedChecker decides; a value it accepts is appended raw, otherwise it is
        // wrapped in double quotes and escaped.
        boolean needsQuoting = unquotedChecker.needsQuoting(value);
        Appendable appendable = jsonBuilder;
        if (!needsQuoting) {
            appendable.append(value);
            return;
        }
        appendable.append('\"');
        JsonOptions defaultOptions = JwtClaimNames.DEFAULT_OPTIONS;
        // A null value that needs quoting yields an empty quoted string.
        if (value != null) {
            escaper.escape(value, jsonBuilder);
        }
        appendable.append('\"');
    }
}
