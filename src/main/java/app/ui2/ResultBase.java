/*
 * Base for validation results that holds a code and an argument array. isLoading is fixed at
 * false. getError wraps whatever getCode and getArgs return, so subclass overrides of either reach
 * the SelectionFragment.
 */
package app.ui2;

public abstract class ResultBase implements ValidationResult {
    public final Object[] args;
    public final int code;

    public ResultBase(int i, Object[] objArr) {
        this.code = i;
        this.args = objArr;

    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    public int getCode() {
        return this.code;
    }

    public Object[] getArgs() {
        return this.args;
    }

    @Override
    public final SelectionFragment getError() {
        return new SelectionFragment(getCode(), getArgs());
    }
}
