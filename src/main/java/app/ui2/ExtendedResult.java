/*
 * Failure result with a code and optional format arguments that is always retryable. The
 * constructor's flag bits decide whether the arguments are kept and what isEmpty reports.
 */
package app.ui2;

public final class ExtendedResult extends ResultBase {
    public final Object[] args2;
    public final int code3;
    public final boolean ownsArgs;

    public ExtendedResult(Object[] objArr, int i, int i2) {
        // Flag bit 2 drops the arguments, flag bit 4 clears ownsArgs
        super(i, (i2 & 2) != 0 ? null : objArr);
        // The local is nulled too, so args2 matches what was handed to the superclass. For
        // example, flags 6 keep no arguments and leave ownsArgs false, so isEmpty is false.
        if ((i2 & 2) != 0) {
            objArr = null;
        }
        this.code3 = i;
        this.args2 = objArr;
        this.ownsArgs = (i2 & 4) == 0;
    }

    @Override
    public final boolean isEmpty() {
        return this.ownsArgs;
    }

    @Override
    public final boolean isRetryable(boolean z) {
        return true;
    }

    @Override
    public final boolean isSuccess() {
        return false;
    }

    @Override
    public final int getCode() {
        return this.code3;
    }

    @Override
    public final Object[] getArgs() {
        return this.args2;
    }
}
