/*
 * Callback with one method, onComplete, taking no arguments and returning nothing.
 */
package app.flow;

public interface CompletionListener {
    void onComplete();
}
