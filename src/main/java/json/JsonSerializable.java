/*
 * Adds JSON rendering with caller-supplied options to the Stringable contract.
 */
package json;

public interface JsonSerializable extends Stringable {

    public abstract String toJson(JsonOptions jsonOptions);
}
