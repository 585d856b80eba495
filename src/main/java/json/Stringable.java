/*
 * Produces an object's JSON text as a String, without options.
 */
package json;

public interface Stringable {

    public abstract String toJsonString();
}
