// Stand-in for CameraX UseCase: knows the lens it is bound to (none until bindToLifecycle).
package androidx.camera.core;

public abstract class UseCase {

    private CameraSelector boundTo;

    public void bind(CameraSelector selector) {
        boundTo = selector;
    }

    public void unbind() {
        boundTo = null;
    }

    CameraSelector getBoundCamera() {
        return boundTo;
    }
}
