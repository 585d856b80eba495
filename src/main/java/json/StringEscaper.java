/*
 * Appends an escaped form of a string to the given builder.
 */
package json;

public interface StringEscaper {

    public abstract void escape(String value, StringBuilder builder);
}
