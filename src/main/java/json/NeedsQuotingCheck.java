/*
 * Decides whether a string must be quoted when written as JSON.
 */
package json;

public interface NeedsQuotingCheck {

    public abstract boolean needsQuoting(String value);
}
