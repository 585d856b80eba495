/*
 * Successful result carrying a resource code and arguments that is never retryable.
 * SUCCESS_RESOURCE is one shared instance with a fixed code and no arguments.
 */
package app.ui2;

public final class ResourceValue extends ResultBase {
    public static final ResourceValue SUCCESS_RESOURCE;

    static {
        ResourceValue resourceValue = new ResourceValue(2131952912, (Object[]) null);
        SUCCESS_RESOURCE = resourceValue;
    }

    public ResourceValue(int i, Object[] objArr) {
        super(i, objArr);
    }

    @Override
    public final boolean isRetryable(boolean z) {
        return false;
    }

    @Override
    public final boolean isSuccess() {
        return true;
    }
}
