/*
 * An Error with a message and an optional cause, so catch blocks for Exception do not catch it.
 */
package error;

public final class CoroutineLibraryError extends Error {
    public CoroutineLibraryError(String message, Throwable cause) {
        super(message, cause);
    }

    public CoroutineLibraryError(String message) {
        super(message);
    }
}
