/*
 * Appends a double and an end character to the builder and returns the builder's full text.
 */
package format;

/** Finishes the toString text of value classes: appends the last value and the closing character. */
public final class CoordinateFormatter {

    private CoordinateFormatter() {
    }

    public static String appendAndBuild(StringBuilder sb, double value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
