/*
 * Failure result that carries only a code and no arguments: it is never a success, and it is
 * retryable only when isRetryable is passed false.
 */
package app.ui2;

public final class CodedResult extends ResultBase {
    public final int code2;

    public CodedResult(int i) {
        super(i, null);
        this.code2 = i;
    }

    @Override
    public final boolean isRetryable(boolean z) {
        return !z;
    }

    @Override
    public final boolean isSuccess() {
        return false;
    }

    @Override
    public final int getCode() {
        return this.code2;
    }
}
