/*
 * Result contract: loading, success, retryability and emptiness checks, plus an error fragment.
 */
package app.ui2;

public abstract interface ValidationResult {
    public boolean isLoading();
    public boolean isSuccess();
    public boolean isRetryable(boolean z);
    public boolean isEmpty();
    public SelectionFragment getError();
}
