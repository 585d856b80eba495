/*
 * Unchecked exception holding a message and, optionally, the cause that triggered it.
 */
package encoding2;

public final class EncodingException extends RuntimeException {

    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
