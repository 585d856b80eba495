/*
 * Mutable holder of JSON settings as public fields; none are initialized, so booleans start false
 * and the strings and callback start null.
 */
package json.tree;

import common.ElementCallback;

public final class JsonConfiguration {
    public boolean encodeDefaults;
    public boolean ignoreUnknownKeys;
    public boolean isLenient;
    public boolean explicitNulls;
    public String prettyPrintIndent;
    public boolean allowSpecialFloatingPointValues;
    public String classDiscriminator;
    public boolean useAlternativeNames;
    public ElementCallback callback;
}
